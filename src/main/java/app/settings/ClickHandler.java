/*
 * Handles clicks for debug settings, shortcut permission dialogs, theme lists, widget suit and
 * preset lists, widget templates, the widget guide and an interval picker. onClick runs eleven
 * numbered branches plus a default. The three Object slots are cast inside each branch to the
 * types that branch needs, so the objects given to the constructor must match the kind, or the
 * click throws ClassCastException. Any kind outside 0 to 10 runs the interval-picker branch.
 */
package app.settings;

import app.widget.ui.WidgetEditListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.support.util.BatteryUtils;
import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerator;

import app.me.BaseViewHolder;
import app.me.MineThemeFragment;
import app.me.PresetAdapter;
import app.me.RefreshListener;
import app.me.SelectionCallback;
import app.me.SuitAdapter;
import app.me.SuitViewHolder;
import app.me.ThemeItemViewHolder;

import app.collage.picker.IntervalPickListener;
import app.collage.picker.IntervalPickView;

import app.prefs.UserInfoPrefs;

import app.widget.model.WidgetConfig;
import app.widget.model.WidgetDefaults;
import app.widget.template.ApplyClickListener;
import app.widget.template.BaseWidgetRenderer;
import app.widget.template.NoOpDismissListener;
import app.widget.template.TemplateClickListener;
import app.widget.template.TemplateViewHolder;
import app.widget.template.WidgetActionListener;
import com.jaltatia.themeiconchanger.widget.WidgetType;

import ui.widget.AdDialog;
import ui.widget.WallpaperDialog;

import com.jaltatia.themeiconchanger.GlideApp;

import app.dispatch.ImageApplyTask;

import callback.ActionCallback;
import values.WidgetPair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.util.AppUtils;
import app.theme.list.ThemeAdapter;

import com.applovin.impl.gt;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.debug.DebugActivity;
import com.jaltatia.themeiconchanger.debug.SettingItemInfo;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.widget.HomeTemplatesListView;
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData;
import com.jaltatia.themeiconchanger.widget.ui.UseWidgetGuideDialogActivity;
import com.jaltatia.themeiconchanger.widget.ui.WidgetEditActivity;
import com.jaltatia.themeiconchanger.widget.view.MWViewPager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

// Shared click listener; kind selects which action onClick performs.
public final class ClickHandler implements View.OnClickListener {
    /**
     * Fixed at construction; values 0 to 10 pick their own branch and every other value picks the
     * interval-picker branch.
     */
    public final int kind;
    /**
     * Main object of a branch: an activity, generator, view holder, adapter, context or picker
     * view, depending on kind.
     */
    public final Object target;
    /**
     * Usually the AdDialog to dismiss; in kinds 3, 4, 5, 6 and 9 it holds a RefreshListener,
     * parent ViewGroup, parent ViewGroup, WidgetSuitData or WidgetActionListener instead.
     */
    public final Object dialog;
    /**
     * Secondary argument, by kind: EditText, Context, Runnable, View, SuitAdapter, view holder,
     * Function2, Function0, WidgetDefaults, View, MWViewPager, or RadioGroup for the default
     * branch.
     */
    public final Object extra;

    /**
     * Overload whose second parameter is typed AdDialog and stored in dialog, while the third
     * parameter goes to extra.
     */
    public ClickHandler(Object target, AdDialog dialog, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
        this.extra = extra;
    }

    /**
     * Overload taking extra second and dialog third, both untyped, so non-dialog objects can be
     * placed in the dialog slot.
     */
    public ClickHandler(Object target, Object extra, Object dialog, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DebugActivity debugActivity = (DebugActivity) this.target;
                EditText editText = (EditText) this.extra;
                AdDialog adDialog = (AdDialog) this.dialog;
                int debugFlags = DebugActivity.DEFAULT_FLAGS;
                debugActivity.getClass();
                Editable text = editText.getText();
                // Null or empty input shows a toast and returns before saving or dismissing, so
                // the dialog stays open for another try.
                if (text == null || TextUtils.isEmpty(text.toString())) {
                    AppUtils.showAppToast("must input op!");
                    return;
                }
                String op = text.toString();
                // The op text is persisted under "k_no" in the debug preferences before the dialog
                // closes.
                DebugPrefs.getInstance(debugActivity.getApplicationContext()).putString("k_no", op);
                adDialog.dismiss();
                // The manual-op row shows the saved text as its summary, and notifyItemChanged
                // redraws only that row, located by its index in items.
                SettingItemInfo debugOpItem = debugActivity.itemMap.get(R.id.setting_item_debug_input_op_manually);
                debugOpItem.summary = op;
                debugActivity.adapter.notifyItemChanged(debugActivity.items.indexOf(debugOpItem));
                return;
            // Asks the generator to check its permission against the given context, then closes
            // the prompt dialog.
            case 1:
                ((DIYIconGenerator) this.target).checkPermissionIfNecessary((Context) this.extra, false);
                ((AdDialog) this.dialog).dismiss();
                return;
            case 2:
                MIIconDetailsActivity mIIconDetailsActivity = (MIIconDetailsActivity) this.target;
                Runnable runnable = (Runnable) this.extra;
                AdDialog adDialog2 = (AdDialog) this.dialog;
                mIIconDetailsActivity.getClass();
                // The caller's runnable runs before the dialog closes, and the event is reported
                // after both.
                runnable.run();
                adDialog2.dismiss();
                boolean fromDetail = mIIconDetailsActivity.packageInfo != null;
                Bundle bundle = new Bundle();
                // The reported value is "from_detail" when the activity has package info and
                // "from_custom" when it has none.
                bundle.putString("click_btn_allow_shortcut_permis", fromDetail ? "from_detail" : "from_custom");
                AppUtils.reportEvent(bundle);
                return;
            case 3:
                ThemeItemViewHolder themeItemViewHolder = (ThemeItemViewHolder) this.target;
                View view2 = (View) this.extra;
                RefreshListener refreshListener = (RefreshListener) this.dialog;
                themeItemViewHolder.getClass();
                // The clicked view's tag must hold the row index as an Integer; it picks the theme
                // from the adapter's list.
                int intValue = ((Integer) view2.getTag()).intValue();
                ThemeInfo themeInfo = (ThemeInfo) ((ArrayList) themeItemViewHolder.themeAdapter.context).get(intValue);
                // Nothing opens unless both the refresh listener and its fragment's adapter exist.
                if (refreshListener != null) {
                    MineThemeFragment mineThemeFragment = refreshListener.page;
                    Intrinsics.checkNotNullParameter(mineThemeFragment, "this$0");
                    Intrinsics.checkNotNullParameter(themeInfo, "themeInfo");
                    if (mineThemeFragment.themeAdapter != null) {
                        Bundle bundle2 = new Bundle();
                        ThemeAdapter themeAdapter = mineThemeFragment.themeAdapter;
                        Intrinsics.checkNotNull(themeAdapter);
                        // The theme pager gets the full theme list plus the clicked index, so it
                        // can open at that theme and page through the rest.
                        bundle2.putParcelableArrayList("extra_data", (ArrayList) themeAdapter.context);
                        bundle2.putInt("extra_position", intValue);
                        MIFenroLioActivity.start(mineThemeFragment.getContext(), bundle2);
                        BatteryUtils.reportThemeClick("me", themeInfo.getId());
                        return;
                    }
                    return;
                }
                return;
            case 4:
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.target;
                SuitAdapter suitAdapter = (SuitAdapter) this.extra;
                ViewGroup viewGroup = (ViewGroup) this.dialog;
                Intrinsics.checkNotNullParameter(viewHolder, "$vh");
                Intrinsics.checkNotNullParameter(suitAdapter, "this$0");
                Intrinsics.checkNotNullParameter(viewGroup, "$parent");
                // A negative position means the holder is not bound to an item, and the click is
                // ignored.
                int adapterPosition = ((SuitViewHolder) viewHolder).getAdapterPosition();
                WidgetConfig widgetConfig = null;
                if (adapterPosition >= 0) {
                    WidgetPair item = (WidgetPair) suitAdapter.items.get(adapterPosition);
                    // In select mode a click toggles the item in the selected list, then reports
                    // the selected count against the total item count.
                    if (suitAdapter.selectMode) {
                        ArrayList selected = suitAdapter.selected;
                        if (selected.contains(item)) {
                            selected.remove(item);
                        } else {
                            selected.add(item);
                        }
                        try {
                            // A BaseViewHolder redraws its own select flag in place; any other
                            // holder type is refreshed through notifyItemChanged.
                            if (viewHolder instanceof BaseViewHolder) {
                                ((SuitViewHolder) viewHolder).updateSelectFlag(item);
                            } else {
                                suitAdapter.notifyItemChanged(adapterPosition);
                            }
                            SelectionCallback selectionCallback = suitAdapter.listener;
                            if (selectionCallback != null) {
                                selectionCallback.onRangeChanged(selected.size(), suitAdapter.getItemCount());
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    // Outside select mode the owner callback gets the position and the item's
                    // config, but only when both the item and its config are non-null.
                    if (item != null) {
                        widgetConfig = (WidgetConfig) item.config;
                    }
                    if (widgetConfig != null) {
                        WidgetConfig widgetConfig2 = (WidgetConfig) item.config;
                        suitAdapter.owner.invoke(Integer.valueOf(adapterPosition), widgetConfig2);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                PresetAdapter presetAdapter = (PresetAdapter) this.target;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.extra;
                ViewGroup viewGroup2 = (ViewGroup) this.dialog;
                presetAdapter.getClass();
                int adapterPosition2 = holder.getAdapterPosition();
                // Negative positions, such as a click after the row was unbound, do nothing.
                if (adapterPosition2 < 0) {
                    return;
                }
                Pair pair = (Pair) presetAdapter.items.get(adapterPosition2);
                // Rows with no pair or no config in pair.first are ignored in both modes.
                if (pair == null || pair.first == null) {
                    return;
                }
                // Select mode toggles the pair, redraws the row and reports the selected count
                // against the total through the optional callback.
                if (presetAdapter.selectionMode) {
                    ArrayList selectedItems = presetAdapter.selectedItems;
                    if (selectedItems.contains(pair)) {
                        selectedItems.remove(pair);
                    } else {
                        selectedItems.add(pair);
                    }
                    presetAdapter.notifyItemChanged(adapterPosition2);
                    SelectionCallback selectionCallback2 = presetAdapter.callback;
                    if (selectionCallback2 != null) {
                        selectionCallback2.onRangeChanged(selectedItems.size(), presetAdapter.getItemCount());
                        return;
                    }
                    return;
                } else if (viewGroup2 != null) {
                    Context context = viewGroup2.getContext();
                    WidgetConfig widgetConfig3 = (WidgetConfig) pair.first;
                    if (widgetConfig3 != null) {
                        Intent intent = new Intent(context, WidgetEditActivity.class);
                        // The editor receives the config under "extra_data" and the report tag
                        // "no_ad".
                        intent.putExtra("extra_data", widgetConfig3);
                        intent.putExtra("extra_data_report", "no_ad");
                        context.startActivity(intent);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 6:
                app.suit.SuitViewHolder suitItemHolder = (app.suit.SuitViewHolder) this.target;
                Function2 suitCallback = (Function2) this.extra;
                WidgetSuitData widgetSuitData = (WidgetSuitData) this.dialog;
                Intrinsics.checkNotNullParameter(suitItemHolder, "this$0");
                Intrinsics.checkNotNullParameter(widgetSuitData, "$suit");
                // The holder's current adapter position and the suit are passed to the callback; a
                // null callback means the click does nothing.
                int adapterPosition3 = suitItemHolder.getAdapterPosition();
                if (suitCallback != null) {
                    suitCallback.invoke(Integer.valueOf(adapterPosition3), widgetSuitData);
                    return;
                }
                return;
            case 7:
                Context context2 = (Context) this.target;
                AdDialog adDialog3 = (AdDialog) this.dialog;
                Function0 onConfirm = (Function0) this.extra;
                Intrinsics.checkNotNullParameter(context2, "$context");
                Intrinsics.checkNotNullParameter(adDialog3, "$dialog");
                // The consent flag is saved before the dialog closes and before onConfirm runs, so
                // the callback sees it already stored.
                UserInfoPrefs.getInstance(context2).putBoolean("key_user_data_publish", true);
                adDialog3.dismiss();
                if (onConfirm != null) {
                    Object result = onConfirm.invoke();
                    return;
                }
                return;
            case 8:
                Context context3 = (Context) this.target;
                WidgetDefaults widgetDefaults = (WidgetDefaults) this.extra;
                AdDialog adDialog4 = (AdDialog) this.dialog;
                // Saves the widget defaults as a preset, closes the dialog, opens the usage guide
                // and confirms with a short toast, in that order.
                HomeTemplatesListView.savePreset(context3, widgetDefaults);
                HomeTemplatesListView.dismissDialog(adDialog4);
                UseWidgetGuideDialogActivity.start(context3);
                Toast.makeText(context3, R.string.mw_save_to_preset_success, Toast.LENGTH_SHORT).show();
                return;
            case 9:
                TemplateViewHolder templateViewHolder = (TemplateViewHolder) this.target;
                View view3 = (View) this.extra;
                WidgetActionListener widgetActionListener = (WidgetActionListener) this.dialog;
                WidgetType widgetType = templateViewHolder.item.frequency;
                String typeName = "";
                // Image templates open an in-app preview dialog; every other type is reported by
                // name and shown in a WallpaperDialog.
                if (widgetType == WidgetType.Image) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("type", "image");
                    BatteryUtils.reportType(bundle3);
                    Context context4 = view3.getContext();
                    WidgetDefaults widgetDefaults2 = templateViewHolder.item;
                    BaseWidgetRenderer baseWidgetRenderer = templateViewHolder.boundTemplate;
                    int adapterPosition4 = templateViewHolder.getAdapterPosition();
                    View dialogView = LayoutInflater.from(context4).inflate(R.layout.mw_preview_widget_dialog, null);
                    AdDialog adDialog5 = new AdDialog(context4, 1);
                    View loadingView = dialogView.findViewById(R.id.loading_view);
                    // One shared flag is passed to the action callback and to both the use and
                    // edit buttons, so those handlers all read and write the same state.
                    AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                    ActionCallback actionCallback = new ActionCallback(loadingView, atomicBoolean, new gt(context4, widgetDefaults2, baseWidgetRenderer, adDialog5, 10), new ImageApplyTask(context4, widgetDefaults2, adDialog5, 16), context4);
                    dialogView.findViewById(R.id.close).setOnClickListener(new TemplateClickListener(adDialog5, widgetActionListener, adapterPosition4, widgetDefaults2, baseWidgetRenderer));
                    // The use and edit buttons share a listener class and differ only in the final
                    // mode argument, 0 for use and 1 for edit.
                    dialogView.findViewById(R.id.use_btn).setOnClickListener(new ApplyClickListener(widgetActionListener, adapterPosition4, widgetDefaults2, baseWidgetRenderer, atomicBoolean, actionCallback, loadingView, 0));
                    dialogView.findViewById(R.id.edit_btn).setOnClickListener(new ApplyClickListener(widgetActionListener, adapterPosition4, widgetDefaults2, baseWidgetRenderer, atomicBoolean, actionCallback, loadingView, 1));
                    ViewGroup viewGroup3 = (ViewGroup) dialogView.findViewById(R.id.preview_container);
                    View previewView;
                    if (widgetDefaults2.frequency == WidgetType.PhotoFrame) {
                        ImageView imageView = new ImageView(context4);
                        previewView = imageView;
                        previewView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                        imageView.setAdjustViewBounds(true);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        GlideApp.with(previewView).load(widgetDefaults2.bgGifPath).placeholder(R.drawable.mw_photoframe_medium_placeholder).error(R.drawable.mw_photoframe_medium_placeholder).into(imageView);
                    } else {
                        previewView = baseWidgetRenderer.inflateWide(context4, viewGroup3);
                    }
                    // The preview is placed in preview_container, the whole layout becomes the
                    // dialog content, and the dialog is shown before the listener is notified.
                    viewGroup3.addView(previewView);
                    adDialog5.addContent(dialogView);
                    adDialog5.setOnDismissListener(new NoOpDismissListener());
                    adDialog5.show();
                    WidgetActionListener widgetActionListener2 = templateViewHolder.listener;
                    if (widgetActionListener2 != null) {
                        // The optional listener learns which template was selected, with its
                        // position, defaults and the renderer's layouts.
                        widgetActionListener2.onSelect(templateViewHolder.getAdapterPosition(), templateViewHolder.item, templateViewHolder.boundTemplate.layouts);
                        return;
                    }
                    return;
                }
                // Maps the type's ordinal to a report name, for example ordinal 1 gives
                // "countdown" and ordinal 4 gives "clock"; ordinals with no case, such as 3, keep
                // typeName empty.
                switch (widgetType.ordinal()) {
                    case 0:
                        typeName = "date";
                        break;
                    case 1:
                        typeName = "countdown";
                        break;
                    case 2:
                        typeName = "text";
                        break;
                    case 4:
                        typeName = "clock";
                        break;
                    case 5:
                        typeName = "group";
                        break;
                    case 6:
                        typeName = "avatar";
                        break;
                    case 7:
                        typeName = "frame";
                        break;
                }
                Bundle bundle4 = new Bundle();
                bundle4.putString("type", typeName);
                BatteryUtils.reportType(bundle4);
                new WallpaperDialog(view3.getContext(), templateViewHolder.item.frequency).show();
                return;
            case 10:
                UseWidgetGuideDialogActivity useWidgetGuideDialogActivity = (UseWidgetGuideDialogActivity) this.target;
                MWViewPager mWViewPager = (MWViewPager) this.extra;
                AdDialog adDialog6 = (AdDialog) this.dialog;
                int guideFlags = UseWidgetGuideDialogActivity.DEFAULT_FLAGS;
                useWidgetGuideDialogActivity.getClass();
                // Pages before index 1 advance with a smooth scroll; a click on page 1 or later
                // closes the dialog and finishes the guide activity. For example, page 0 moves to
                // page 1, and the next click closes it.
                if (mWViewPager.getCurrentItem() < 1) {
                    int currentItem = mWViewPager.getCurrentItem() + 1;
                    mWViewPager.setCurrentItem(currentItem, true);
                    return;
                }
                adDialog6.dismiss();
                useWidgetGuideDialogActivity.finish();
                return;
            default:
                IntervalPickView intervalPickView = (IntervalPickView) this.target;
                AdDialog adDialog7 = (AdDialog) this.dialog;
                RadioGroup radioGroup = (RadioGroup) this.extra;
                intervalPickView.getClass();
                // The dialog closes first, so a checked id with no matching option still closes it
                // and then changes nothing.
                adDialog7.dismiss();
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                Pair pair2 = (Pair) intervalPickView.intervalOptions.get(checkedRadioButtonId);
                if (pair2 == null) {
                    return;
                }
                // The option's int array holds the interval at index 0 and the label's string
                // resource id at index 1, which setText(int) resolves.
                intervalPickView.selectedId = checkedRadioButtonId;
                intervalPickView.intervalText.setText(((int[]) pair2.first)[1]);
                IntervalPickListener intervalListener = intervalPickView.intervalListener;
                if (intervalListener != null) {
                    int interval = ((int[]) pair2.first)[0];
                    String label = (String) pair2.second;
                    // The listener is assumed to be a WidgetEditListener; its activity stores the
                    // interval in the preset, then reapplies it to the renderer and refreshes the
                    // preview.
                    WidgetEditActivity widgetEditActivity = ((WidgetEditListener) intervalListener).activity;
                    widgetEditActivity.preset.widgetType = interval;
                    widgetEditActivity.renderer.setFlipInterval2(interval);
                    widgetEditActivity.renderer.applyFlipIntervals(widgetEditActivity.previewContent, widgetEditActivity.previewBackground);
                    widgetEditActivity.updatePreviewBackground();
                    return;
                }
                return;
        }
    }
}
