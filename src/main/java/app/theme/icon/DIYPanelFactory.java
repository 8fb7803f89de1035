/*
 * Builds and caches the DIY editor's panels and handles icon generation, text input, background
 * type and icon pattern events for a DIYActivity. createPanel stores each panel on the activity
 * the first time it is needed, configures it, and records it once in the activity's panel list.
 * Several panels get a new DIYPanelFactory for the same activity as their listener, so their
 * events come back to the methods below. All state lives on the activity; this object keeps only
 * the activity reference.
 */
package app.theme.icon;

import android.app.Activity;
import android.view.View;
import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerator;
import app.callback3.AccountHelper;
import app.common.TaggedDelegate;
import app.diy.BgTypeListener;
import app.diy.BgTypePickerView;
import app.diy.ColorAdapter;
import app.diy.ColorPickerView;
import app.diy.IconPatternPickerView;
import app.diy.IconSelectListener;
import app.diy.ImagePickerView;
import app.diy.ManagedView;
import app.diy.ScalePickerView;
import app.diy.TextInputListener;
import app.diy.TextInputView;
import app.libraries.SignInCallback;
import app.util.AppUtils;
import app.wrapper.CancelCollectCallback;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYActivity;

import java.util.ArrayList;
import java.util.List;

import com.jaltatia.themeiconchanger.diy.GradientColorHelper;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.IconPattern;

import handlers.WallpaperHandler;

import callback.CollectCallback;

public final class DIYPanelFactory implements DIYIconGenerator.OnGenerateListener, TextInputListener, BgTypeListener, IconSelectListener {

    public DIYPanelFactory(DIYActivity diyActivity) {
        activity = diyActivity;
    }

    /**
     * Returns the panel for the given view type, or null for an ordinal outside 0 to 8, in which
     * case nothing is added to the panel list. Cases 0, 1 and 2 attach their listener only when
     * the view is first created; cases 3 to 8 replace the listener on every call, and cases 4, 6
     * and 7 also reset their title each time.
     */
    public final ManagedView createPanel(ViewType viewType) {
        ManagedView managedView;
        DIYActivity activity = this.activity;
        // panels are picked by the position of the view type
        switch (viewType.ordinal()) {
            case 0: {
                if (activity.bgTypePickerView == null) {
                    activity.bgTypePickerView = new BgTypePickerView(activity);
                    // A fresh factory bound to the same activity receives the background type
                    // choices.
                    activity.bgTypePickerView.setOnBGTypeSelectedListener(new DIYPanelFactory(activity));
                }
                managedView = activity.bgTypePickerView;
                break;
            }
            case 1: {
                ImagePickerView imagePickerView;
                if (activity.imagePickerView == null) {
                    activity.imagePickerView = new ImagePickerView(activity, 0);
                    activity.imagePickerView.setOnIconPickListener(new CancelCollectCallback(activity, 21));
                }
                imagePickerView = activity.imagePickerView;
                // The image list is reloaded from the current tab's icon group on every call, so
                // the picker shows the icons of whichever tab is active.
                imagePickerView.setImage(activity.currentTab.iconGroup.getIcons());
                managedView = activity.imagePickerView;
                break;
            }
            case 2: {
                if (activity.filterColorPicker == null) {
                    activity.filterColorPicker = new ColorPickerView(activity);
                    activity.filterColorPicker.setTitle(R.string.mi_filter_color);
                    ColorPickerView colorPickerView = activity.filterColorPicker;
                    GradientColorHelper detachedCallback = GradientColorHelper.getsInstance();
                    // The shared palette loads its colors only while its gradient list is null.
                    // Here colors are pushed only on first creation, while case 7 pushes them on
                    // every call.
                    if ((List) detachedCallback.getGradientColorList() == null) {
                        detachedCallback.init();
                    }
                    List list2 = (List) detachedCallback.getSolidColorList();
                    ColorAdapter adapter = colorPickerView.adapter;
                    // If the picker has no adapter yet, the colors are skipped and never retried,
                    // because this block runs only on first creation.
                    if (adapter != null) {
                        adapter.setItems(list2, true);
                    }
                    activity.filterColorPicker.setOnSelectedColorListener(new SignInCallback(activity));
                }
                managedView = activity.filterColorPicker;
                break;
            }
            case 3: {
                if (activity.textInputView == null) {
                    activity.textInputView = new TextInputView(activity);
                }
                activity.textInputView.setOnTextInputListener(new DIYPanelFactory(activity));
                managedView = activity.textInputView;
                break;
            }
            case 4: {
                if (activity.textColorPicker == null) {
                    activity.textColorPicker = new ColorPickerView(activity);
                }
                activity.textColorPicker.setTitle(R.string.mi_text_color);
                activity.textColorPicker.setOnSelectedColorListener(new AccountHelper(activity, 18));
                managedView = activity.textColorPicker;
                break;
            }
            case 5: {
                if (activity.iconPatternPicker == null) {
                    activity.iconPatternPicker = new IconPatternPickerView(activity);
                }
                // As in cases 0 and 3, a new factory for this activity is the listener, so pattern
                // choices arrive at onIconSelected.
                activity.iconPatternPicker.setOnSelectedIconPatternListener(new DIYPanelFactory(activity));
                managedView = activity.iconPatternPicker;
                break;
            }
            case 6: {
                if (activity.iconPatternColorPicker == null) {
                    activity.iconPatternColorPicker = new ColorPickerView(activity);
                }
                activity.iconPatternColorPicker.setTitle(R.string.mi_icon_pattern_color);
                activity.iconPatternColorPicker.setOnSelectedColorListener(new TaggedDelegate((Object) activity, 16));
                managedView = activity.iconPatternColorPicker;
                break;
            }
            case 7: {
                if (activity.iconLightPicker == null) {
                    activity.iconLightPicker = new ColorPickerView(activity);
                }
                activity.iconLightPicker.setTitle(R.string.mi_icon_light);
                ColorPickerView colorPickerView2 = activity.iconLightPicker;
                GradientColorHelper detachedCallback = GradientColorHelper.getsInstance();
                List list3;
                if ((List) detachedCallback.getGradientColorList() == null) {
                    detachedCallback.init();
                }
                list3 = (List) detachedCallback.getSolidColorList();
                // A null adapter only skips this call; the next request for this panel tries
                // again.
                ColorAdapter adapter = colorPickerView2.adapter;
                if (adapter != null) {
                    adapter.setItems(list3, true);
                }
                activity.iconLightPicker.setOnSelectedColorListener(new WallpaperHandler(activity, 20));
                managedView = activity.iconLightPicker;
                break;
            }
            case 8: {
                if (activity.scalePicker == null) {
                    activity.scalePicker = new ScalePickerView(activity);
                }
                activity.scalePicker.setmOnItemSelectedListener(new CollectCallback(activity, 23));
                managedView = activity.scalePicker;
                break;
            }
            default:
                return null;
        }
        // The contains check keeps a panel from being added twice when the same type is requested
        // again.
        ArrayList arrayList = activity.panels;
        if (!arrayList.contains(managedView)) {
            arrayList.add(managedView);
        }
        return managedView;
    }

    /**
     * A null error means success. The loader is hidden either way. Only success
     * sets result -1 (RESULT_OK) and finishes the activity.
     */
    @Override
    public final void onGenerateFinish(Exception error) {
        activity.loadingView.setVisibility(View.GONE);
        if (error != null) {
            AppUtils.showToastRes(R.string.mi_generate_fail);
        } else {
            AppUtils.showToastRes(R.string.mi_generate_success);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public final void onIconSelected(IconPattern iconItem, boolean isUserClick) {
        DIYIcon backgroundImage = activity.currentImage;
        DIYIcon backgroundImage2 = activity.emptyImage;
        // An identity match with the activity's emptyImage placeholder means no real image is
        // selected: a user click goes to handleEmptySelection, and a programmatic selection is
        // dropped without changing anything.
        if (backgroundImage == backgroundImage2) {
            if (isUserClick) {
                activity.handleEmptySelection();
                return;
            }
            return;
        }
        // A null pattern is stored as is and also clears the pattern in the preview below.
        backgroundImage.setIconPattern(iconItem);
        if (iconItem != null) {
            activity.previewView.setIconPattern(iconItem.drawableRes);
        } else {
            activity.previewView.setIconPattern(null);
        }
        // The image picker exists only once its panel has been created, so its refresh is skipped
        // before that.
        if (activity.imagePickerView != null) {
            activity.imagePickerView.refreshCurrentImage();
        }
        activity.refreshPreview();
        // Only user clicks are reported; the label depends on whether the current tab is the color
        // tab, compared by identity, so every other tab reports tab_localImg.
        if (isUserClick) {
            if (activity.currentTab != activity.colorTab) {
                AppUtils.reportSelectDiyIconPattern("tab_localImg");
            } else {
                AppUtils.reportSelectDiyIconPattern("tab_color");
            }
        }
    }

    public final DIYActivity activity;
}
