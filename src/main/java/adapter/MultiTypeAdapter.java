/*
 * Drives several different RecyclerView lists from one adapter, choosing the behaviour through
 * viewMode, which each constructor fixes: 0 for daily sign-in rows, 1 for debug settings, 2 for
 * the DIY background picker, 3 for the icons of one pack, 4 for the icon-pack list with ad slots,
 * 5 for a pack's icon grid with a header row, and 6 for widget editor pickers. The overrides
 * getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder all switch on viewMode
 * and read the untyped data and owner fields differently for each mode, so a field's meaning
 * depends on the mode. Mode 4 rows nest mode-3 adapters: binding a downloaded pack stores that
 * pack in the child adapter's owner and refreshes it. In mode 2, owner holds the current
 * selection, and setSelectedItem pushes a changed selection to the DIY activity.
 */
package adapter;

import app.callback3.AccountHelper;
import ads.RecyclerNativeAdManager;
import app.ads.load.AdLoadCallback;
import app.wrapper.CancelCollectCallback;
import app.diy.AddIconViewHolder;
import app.diy.BindableViewHolder;
import app.diy.ImagePickListener;
import app.diy.ImagePickerView;
import app.diy.IconItem;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import app.theme.icon.ThemeIconHolder;
import app.iconpack.IconPackManager;
import app.iconpack.DownloadState;
import app.iconpicker.AdIconViewHolder;
import app.iconpicker.IconItemViewHolder;
import app.iconpicker.IconPackageViewHolder;
import com.bumptech.glide.signature.ObjectKey;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import net.NetUtils;
import com.jaltatia.themeiconchanger.debug.SettingItemInfo;
import app.settings.SettingItemHolder;
import app.task.DispatchTask;
import app.util.AppUtils;
import app.collage.picker.PickerView;
import app.widget.ui.EmptyRecyclerAdapter;
import app.widget.ui.WidgetViewType;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.c_2;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.sign.bean.DaySign;
import com.jaltatia.themeiconchanger.base.sign.bean.ReWard;
import com.jaltatia.themeiconchanger.debug.DebugActivity;
import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.jaltatia.themeiconchanger.icon.MIAllIconsActivity;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.main.MainFragment;
import com.jaltatia.themeiconchanger.widget.ui.WidgetEditActivity;

import com.jaltatia.themeiconchanger.GlideApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One adapter class shared by several screens; {@code viewMode} selects which list it serves.
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter {
   /**
    * Selects the list this adapter serves. Every override switches on it, and mode 6 is handled by
    * the default branches everywhere except getItemViewType.
    */
   public int viewMode;
   /**
    * Per mode: the DaySign list (0), the DebugActivity (1), the ImagePickerView (2), the
    * MIAllIconsActivity (3), the IconPackageInfo list (4), the MainFragment (5) or the
    * WidgetViewType list (6).
    */
   public Object data;
   /**
    * Per mode: a Context (0), a LayoutInflater (1), the selected IconItem (2), the pack being
    * shown (3 and 5), the MIAllIconsActivity (4) or the WidgetEditActivity (6).
    */
   public Object owner;

   /**
    * The inflater is created once here and kept in owner, so onCreateViewHolder for mode 1 reuses
    * it instead of looking it up for every row.
    */
   public MultiTypeAdapter(DebugActivity activity) {
      this.viewMode = 1;
      this.data = activity;
      this.owner = LayoutInflater.from(activity);
   }

   /**
    * Requires images to be non-empty, because the first entry is read immediately; an empty list
    * throws here.
    */
   public MultiTypeAdapter(ImagePickerView bgData) {
      this.viewMode = 2;
      this.data = bgData;
      // the first entry starts out selected
      this.owner = (IconItem)bgData.images.get(0);
   }

   /**
    * Mode 5 with the fragment as data. owner stays null until a pack is assigned, and until then
    * getItemCount reports only the header row.
    */
   public MultiTypeAdapter(MainFragment fragment) {
      this(fragment, 5);
   }

   /**
    * Builds the pack list for mode 4 from a copy of the manager's downloaded packs, or from a copy
    * of the preset packs when none are downloaded.
    */
   public MultiTypeAdapter(MIAllIconsActivity activity) {
      this.viewMode = 4;
      this.owner = activity;
      ThemeIconHolder holder = activity.adController;
      IconPackManager manager = IconPackManager.INSTANCE;
      ArrayList loaded = manager.downloadedPacks;
      ArrayList packages;
      if(loaded.isEmpty()) {
         ArrayList defaults = manager.presetPacks;
         packages = new ArrayList(defaults.size());
         packages.addAll(defaults);
      } else {
         packages = new ArrayList(loaded.size());
         packages.addAll(loaded);
      }

      // The holder and this adapter keep the same list object, so removals made by removeAds,
      // removeAdAt and removePackage are also seen through holder.primary.
      holder.primary = packages;
      this.data = packages;
   }

   /**
    * The int argument is ignored: this always gives mode 3 with the activity as data, and owner
    * stays null until a parent mode-4 row assigns a pack.
    */
   public MultiTypeAdapter(MIAllIconsActivity activity, int type) {
      this((Object)activity, 3);
   }

   /**
    * In mode 6 each entry of types becomes one row whose view comes from the activity's picker for
    * that type.
    */
   public MultiTypeAdapter(WidgetEditActivity activity, ArrayList types) {
      this.viewMode = 6;
      this.owner = activity;
      this.data = types;
   }

   public MultiTypeAdapter(Object source, int mode) {
      this.viewMode = mode;
      this.data = source;
   }

   /**
    * Mode 0 starts with data null, so getItemCount returns 0 until a DaySign list is assigned.
    */
   public MultiTypeAdapter(Context context) {
      this.viewMode = 0;
      this.owner = context;
   }

   /**
    * Appends the non-null items to the picker's list and selects the first one appended; nulls are
    * skipped. For example [null, A, B] appends A and B and selects A. Empty or all-null input
    * changes nothing and triggers no redraw, and otherwise the redraw comes from setSelectedItem's
    * notifyDataSetChanged.
    */
   public final void addItems(ArrayList items) {
      if(!items.isEmpty()) {
         IconItem first = null;
         for(Object element : items) {
            IconItem item = (IconItem)element;
            if(item != null) {
               ((ImagePickerView)this.data).images.add(item);
               if(first == null) {
                  first = item;
               }
            }
         }

         if(first != null) {
            this.setSelectedItem(first);
         }
      }
   }

   /**
    * Clicking the add entry opens the background picker and does not change the selection; any
    * other entry becomes the selection.
    */
   public final void onItemClicked(IconItem item) {
      // type 0 is the "add" entry
      if(item.type == 0) {
         ((ImagePickerView)this.data).showBgPicker();
         // The tab name is sent only while a pick listener is attached: bgType 1 sends the
         // local-image tab, 2 sends the color tab, and other values send nothing.
         ImagePickerView bgData = (ImagePickerView)this.data;
         ImagePickListener picker = bgData.iconPickListener;
         if(picker != null) {
            int tabType = bgData.bgType;
            if(tabType == 1) {
               AppUtils.sendDiyIconPage("tab_localImg");
            } else if(tabType == 2) {
               AppUtils.sendDiyIconPage("tab_color");
            }
         }
      } else {
         this.setSelectedItem(item);
      }
   }

   @Override
   public final int getItemCount() {
      // Modes 0 and 6 accept a null list and modes 3 and 5 accept a null pack or icon list, but
      // modes 1, 2 and 4 assume their data is present.
      switch(this.viewMode) {
      case 0: {
         List list = (List)this.data;
         return list != null ? list.size() : 0;
      }
      case 1:
         return ((DebugActivity)this.data).items.size();
      case 2:
         return ((ImagePickerView)this.data).images.size();
      case 3: {
         // No header row in mode 3, so the count is exactly the pack's icon count, and 0 when no
         // pack is assigned yet.
         IconPackageInfo info = (IconPackageInfo)this.owner;
         int count = 0;
         if(info != null) {
            List<app.iconpack.IconItem> iconList = info.iconList;
            if(iconList != null) {
               count = iconList.size();
            }
         }

         return count;
      }
      case 4:
         return ((List)this.data).size();
      case 5: {
         IconPackageInfo info = (IconPackageInfo)this.owner;
         int count = 0;
         if(info != null) {
            List<app.iconpack.IconItem> iconList = info.iconList;
            if(iconList != null) {
               count = iconList.size();
            }
         }

         // one extra row for the header at position 0
         return count + 1;
      }
      default: {
         List list = (List)this.data;
         return list != null ? list.size() : 0;
      }
      }
   }

   @Override
   public final long getItemId(int position) {
      // Only the picker mode reports ids, using the position itself; every other mode returns -1,
      // which RecyclerView treats as no id.
      switch(this.viewMode) {
      case 2:
         return (long)position;
      default:
         return -1L;
      }
   }

   @Override
   public final int getItemViewType(int position) {
      switch(this.viewMode) {
      // The last sign-in day gets type 3 when the day count is not a multiple of 4, otherwise type
      // 2, and all other days get type 1. For example, with 7 days position 6 is type 3 (7 % 4 =
      // 3), and with 8 days position 7 is type 2; binding recolors the status text of both
      // last-row types.
      case 0:
         if(position == ((List)this.data).size() - 1) {
            if(((List)this.data).size() % 4 > 0) {
               return 3;
            }

            return 2;
         }

         return 1;
      case 2:
         // The item's own type is the view type, and type 0 (the add entry) gets its own holder in
         // onCreateViewHolder.
         return ((IconItem)((ImagePickerView)this.data).images.get(position)).type;
      case 4:
         // entries with the id "ad" are ad slots
         if("ad".equals(((IconPackageInfo)((List)this.data).get(position)).id)) {
            return 1;
         }

         return 2;
      case 5:
         if(position != 0) {
            return 1;
         }

         return 0;
      case 6:
         // The enum ordinal is the view type, and onCreateViewHolder turns it back into the enum
         // with values()[viewType].
         return ((WidgetViewType)((List)this.data).get(position)).ordinal();
      default:
         return 0;
      }
   }

   /**
    * Always redraws the whole list so the old and new selection both update. Only when the item
    * actually changed, is non-null and a pick listener exists is the choice pushed to the DIY
    * activity; selecting the same item again only redraws. The listener is expected to be a
    * CancelCollectCallback whose target is the DIYActivity.
    */
   public final void setSelectedItem(IconItem item) {
      boolean changed = (IconItem)this.owner != item;
      this.owner = item;
      this.notifyDataSetChanged();
      if(changed && (IconItem)this.owner != null && ((ImagePickerView)this.data).iconPickListener != null) {
         ImagePickListener picker = ((ImagePickerView)this.data).iconPickListener;
         DIYIcon style = ((IconItem)this.owner).icon;
         Object target = ((CancelCollectCallback)picker).target;
         // An item without an icon (the "none" entry) selects the activity's empty placeholder.
         if(style == null) {
            style = ((DIYActivity)target).emptyImage;
         }

         DIYActivity activity = (DIYActivity)target;
         activity.selectBackground(style);
         activity.refreshPreview();
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      switch(this.viewMode) {
      case 0:
         // Rows whose holder is not a SignViewHolder are left untouched.
         if(holder != null && holder instanceof SignViewHolder) {
            SignViewHolder signHolder = (SignViewHolder)holder;
            DaySign sign = (DaySign)((List)this.data).get(position);
            int itemViewType = this.getItemViewType(position);
            if(sign != null) {
               // The day number gets a leading zero, so day 5 shows as "05".
               StringBuilder dayBuilder = new StringBuilder("0");
               dayBuilder.append(sign.getDay());
               String day = dayBuilder.toString();
               TextView dayText = signHolder.dayText;
               dayText.setText(day);
               TextView statusText = signHolder.statusText;
               statusText.setSelected(true);
               int status = sign.getStatus();
               ImageView statusIcon = signHolder.statusIcon;
               // Status 1 shows the signed icon and text, and 0 the unsigned ones; any other value
               // leaves whatever a recycled holder showed before.
               if(status == 1) {
                  statusIcon.setImageResource(R.drawable.mi_sign_done);
                  statusText.setText(R.string.mi_yet_sign);
               } else if(status == 0) {
                  statusIcon.setImageResource(R.drawable.mi_sign_not);
                  statusText.setText(R.string.mi_no_sign);
               }

               ReWard reward = sign.getReward();
               MultiTypeAdapter adapter = signHolder.adapter;
               if(reward != null) {
                  int receiveStatus = reward.getReceiveStatus();
                  ImageView rewardIcon = signHolder.rewardIcon;
                  // receiveStatus 0 hides the reward icon and 1 shows and animates it; other
                  // values keep its previous visibility.
                  if(receiveStatus == 0) {
                     rewardIcon.setVisibility(View.GONE);
                  } else if(receiveStatus == 1) {
                     rewardIcon.setVisibility(View.VISIBLE);
                     // pop-in animation for a reward that can be received
                     AccountHelper animHelper = new AccountHelper(22, 0);
                     // Both axes scale from 0 to 1.2 together, then settle back to 1.0.
                     // setDuration applies 600 ms to each child animation, so the pop and the
                     // settle take about 1200 ms in total.
                     AnimatorSet set = new AnimatorSet();
                     animHelper.value = set;
                     set.play(ObjectAnimator.ofFloat(rewardIcon, View.SCALE_X, new float[]{0.0F, 1.2F}))
                           .with(ObjectAnimator.ofFloat(rewardIcon, View.SCALE_Y, new float[]{0.0F, 1.2F}))
                           .before(ObjectAnimator.ofFloat(rewardIcon, View.SCALE_X, new float[]{1.2F, 1.0F}))
                           .before(ObjectAnimator.ofFloat(rewardIcon, View.SCALE_Y, new float[]{1.2F, 1.0F}));
                     ((AnimatorSet)animHelper.value).addListener(new androidx.appcompat.widget.d_2(animHelper, 7));
                     ((AnimatorSet)animHelper.value).setDuration(600L);
                     ((AnimatorSet)animHelper.value).start();
                  }

                  // A theme or voucher reward replaces the status icon and text chosen from the
                  // sign status above.
                  if("theme".equals(reward.getRewardType())) {
                     statusIcon.setImageResource(R.drawable.mi_sign_theme);
                     // isLimited 1 shows the limited-theme text, and 0 shows the theme label, a
                     // colon and the theme name.
                     if(reward.getIsLimited() == 1) {
                        statusText.setText(R.string.mi_limit_theme_info);
                     } else if(reward.getIsLimited() == 0) {
                        StringBuilder themeBuilder = new StringBuilder();
                        // In mode 0 the holder's adapter keeps a Context in owner, and that
                        // Context supplies the resources.
                        themeBuilder.append(((Context)adapter.owner).getResources().getString(R.string.mi_theme_info));
                        themeBuilder.append(":");
                        themeBuilder.append(reward.getThemeName());
                        statusText.setText(themeBuilder.toString());
                     }
                  } else if(TextUtils.equals("voucher", reward.getRewardType())) {
                     statusIcon.setImageResource(R.drawable.mi_voucher_icon);
                     // Builds the label, an "x" and the quantity, so a quantity of 3 ends in "x3".
                     StringBuilder voucherBuilder = new StringBuilder();
                     voucherBuilder.append(((Context)adapter.owner).getResources().getString(R.string.mi_me_voucher_text));
                     voucherBuilder.append("x");
                     voucherBuilder.append(reward.voucherQty);
                     statusText.setText(voucherBuilder.toString());
                  }
               }

               // Only the last day, types 2 and 3, gets the special text color.
               if(itemViewType == 2 || itemViewType == 3) {
                  statusText.setTextColor(((Context)adapter.owner).getResources().getColor(R.color.mi_sign_day_color));
               }
            }
         }
         break;
      case 1: {
         SettingItemHolder settingHolder = (SettingItemHolder)holder;
         SettingItemInfo item = (SettingItemInfo)((DebugActivity)this.data).items.get(position);
         View itemView = settingHolder.itemView;
         itemView.setBackgroundResource(R.color.colorWhite);
         settingHolder.title.setText(item.title);
         // The subtitle check is made on null rather than on an item field.
         boolean noSubtitle = TextUtils.isEmpty(null);
         TextView subtitleText = settingHolder.subtitle;
         if(noSubtitle) {
            subtitleText.setVisibility(View.GONE);
         } else {
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(null);
         }

         boolean noSummary = TextUtils.isEmpty(item.summary);
         TextView summaryText = settingHolder.summary;
         if(noSummary) {
            summaryText.setVisibility(View.GONE);
         } else {
            summaryText.setVisibility(View.VISIBLE);
            summaryText.setText(item.summary);
         }

         settingHolder.icon.setImageResource(item.iconRes);
         // A row with a visible switch also gets a click handler built from the holder and item.
         // Rows without a switch clear the handler, so a recycled holder does not keep the
         // previous row's action.
         if(item.isSwitchVisible) {
            settingHolder.switchButton.setVisibility(View.VISIBLE);
            settingHolder.switchButton.setChecked(item.isSwitchOn);
            settingHolder.switchButton.setOnCheckedChangeListener(item.mCheckListener);
            settingHolder.itemView.setOnClickListener(new c_2(3, settingHolder, item));
         } else {
            settingHolder.switchButton.setVisibility(View.GONE);
            settingHolder.itemView.setOnClickListener(null);
         }

         settingHolder.dot.setVisibility(View.GONE);
         settingHolder.rightArrow.setVisibility(View.GONE);
         View textContainer = settingHolder.line;
         if(textContainer != null) {
            ((RelativeLayout.LayoutParams)textContainer.getLayoutParams()).addRule(5, R.id.setting_item_title);
         }
         break;
      }
      case 2:
         ((BindableViewHolder)holder).bind((IconItem)((ImagePickerView)this.data).images.get(position), (IconItem)this.owner);
         break;
      case 3: {
         IconItemViewHolder iconHolder = (IconItemViewHolder)holder;
         IconPackageInfo info = (IconPackageInfo)this.owner;
         // Positions index the icon list directly, because mode 3 has no header row.
         app.iconpack.IconItem icon = info.iconList.get(position);
         iconHolder.packageInfo = info;
         iconHolder.selectedIcon = icon;
         ImageView iconImage = iconHolder.iconImage;
         // The cache signature includes the modification time, so a changed icon at the same path
         // is fetched again instead of being served from cache.
         GlideApp.with(iconImage).load(icon.path).signature(new ObjectKey(icon.path + icon.lastModified)).error(R.drawable.mi_icon_placeholder).placeholder(R.drawable.mi_icon_placeholder).into(iconImage);
         break;
      }
      case 4:
         if(this.getItemViewType(position) == 2) {
            IconPackageViewHolder packageHolder = (IconPackageViewHolder)holder;
            IconPackageInfo info = (IconPackageInfo)((List)this.data).get(position);
            // isCharge 1 shows the crown image, and any other value hides it.
            if(info.getIsCharge() == 1) {
               packageHolder.crownImage.setVisibility(View.VISIBLE);
            } else {
               packageHolder.crownImage.setVisibility(View.GONE);
            }

            packageHolder.nameText.setText(info.getName());
            MIAllIconsActivity activity = packageHolder.activity;
            String counts = activity.getString(R.string.mi_icon_counts, new Object[]{Integer.toString(info.iconCount)});
            packageHolder.sizeText.setText(counts);
            // A downloaded pack is shown by giving it to the row's nested adapter as owner and
            // refreshing that adapter. Otherwise the row shows its loading view and asks the
            // manager for the pack, passing the activity's data listener.
            if(info.state == DownloadState.Downloaded) {
               packageHolder.loadingView.setVisibility(View.GONE);
               packageHolder.iconRecycler.setVisibility(View.VISIBLE);
               MultiTypeAdapter packageAdapter = packageHolder.packageAdapter;
               switch(packageAdapter.viewMode) {
               case 3:
                  packageAdapter.owner = info;
                  packageAdapter.notifyDataSetChanged();
                  break;
               default:
                  packageAdapter.owner = info;
                  packageAdapter.notifyDataSetChanged();
                  break;
               }
            } else {
               packageHolder.loadingView.setVisibility(View.VISIBLE);
               packageHolder.iconRecycler.setVisibility(View.GONE);
               IconPackManager.INSTANCE.requestPack(info.id, activity.dataListener);
            }
         } else {
            AdIconViewHolder adHolder = (AdIconViewHolder)holder;
            MIAllIconsActivity activity = adHolder.activity;
            // The cached ad view for this position may still be attached to a recycled container.
            // It is detached first because a View can have only one parent, and addView would
            // throw otherwise. Without a cached view an ad is requested for the position.
            if(NetUtils.isAdEnabled(activity.getClass().getSimpleName(), activity.adPlacement)) {
               adHolder.selectedPosition = position;
               MaxNativeAdView adView = activity.iconLoader.getAdView(position);
               ViewGroup adContainer = adHolder.adContainer;
               adContainer.removeAllViews();
               if(adView != null) {
                  ViewGroup parent = (ViewGroup)adView.getParent();
                  if(parent != null) {
                     parent.removeView(adView);
                  }

                  adHolder.hideEmptyAdvertiser(adView);
                  adContainer.addView(adView);
               } else {
                  activity.iconLoader.requestAd(position, new AdLoadCallback(adHolder, 2));
               }
            } else if(activity.recyclerView.isComputingLayout()) {
               activity.recyclerView.post(new androidx.activity.e_2(adHolder, 21));
            } else {
               activity.iconAdapter.removeAds();
            }
         }
         break;
      case 5: {
         com.jaltatia.themeiconchanger.main.IconPackageViewHolder mainHolder = (com.jaltatia.themeiconchanger.main.IconPackageViewHolder)holder;
         int itemViewType = this.getItemViewType(position);
         // Type 1 rows are shifted by one for the header, so position 3 binds iconList[2]; the
         // header row is bound with a null icon.
         if(itemViewType == 1) {
            IconPackageInfo info = (IconPackageInfo)this.owner;
            mainHolder.bind(info, info.iconList.get(position - 1));
         } else if(itemViewType == 0) {
            mainHolder.bind((IconPackageInfo)this.owner, (app.iconpack.IconItem)null);
         }
         break;
      }
      default: {
         // Widget picker rows need no binding, because each picker view is created once per holder
         // in onCreateViewHolder.
         EmptyRecyclerAdapter widgetHolder = (EmptyRecyclerAdapter)holder;
         break;
      }
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      switch(this.viewMode) {
      case 0:
         return new SignViewHolder(LayoutInflater.from((Context)this.owner).inflate(R.layout.mi_sign_data_item, (ViewGroup)null, false), this);
      case 1:
         return new SettingItemHolder(((LayoutInflater)this.owner).inflate(R.layout.mi_setting_item_layout, parent, false));
      case 2: {
         BindableViewHolder bindable;
         // View type 0 is the add entry, and every other type uses the regular background item
         // holder.
         if(viewType == 0) {
            bindable = new AddIconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mi_diy_add_bg_picker_view_item, (ViewGroup)null), this);
         } else {
            bindable = new app.diy.IconItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mi_diy_icon_bg_picker_view_item, (ViewGroup)null), this);
         }

         return bindable;
      }
      case 3:
         return new IconItemViewHolder((MIAllIconsActivity)this.data, com.applovin.impl.adview.t_2.a(parent, R.layout.mi_all_icon_pkg_icon_item, parent, false));
      case 4:
         // View type 2 is a pack row, and anything else is an ad slot.
         return viewType == 2 ? new IconPackageViewHolder((MIAllIconsActivity)this.owner, com.applovin.impl.adview.t_2.a(parent, R.layout.mi_all_icon_pkgs_item, parent, false)) : new AdIconViewHolder((MIAllIconsActivity)this.owner, com.applovin.impl.adview.t_2.a(parent, R.layout.mi_icon_more_ad, parent, false));
      case 5:
         // The last argument marks the holder as the header row, view type 0.
         return new com.jaltatia.themeiconchanger.main.IconPackageViewHolder((MainFragment)this.data, com.applovin.impl.adview.t_2.a(parent, R.layout.mi_all_icon_pkg_icon_item, parent, false), viewType == 0);
      default: {
         EmptyRecyclerAdapter widgetHolder;
         try {
            // An unknown ordinal, a missing picker or any exception while building the view falls
            // back to an empty View, so the list can still create and bind the row. The picker
            // view gets match-parent width and wrap-content height (-1 and -2).
            PickerView itemView = WidgetEditActivity.getPicker((WidgetEditActivity)this.owner, WidgetViewType.values()[viewType]);
            if(itemView == null) {
               widgetHolder = new EmptyRecyclerAdapter(new View(parent.getContext()));
            } else {
               View view = itemView.getView();
               view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
               widgetHolder = new EmptyRecyclerAdapter(view);
            }
         } catch (Exception e) {
            LogHelper.error("WidgetEditActivity", "Exception", e);
            widgetHolder = new EmptyRecyclerAdapter(new View(parent.getContext()));
         }

         return widgetHolder;
      }
      }
   }

   /**
    * Removes an entry only if the position is in range and the entry is an ad slot. The range
    * notification rebinds every later row with its new position; for example, removing index 3
    * from 10 entries leaves 9 and refreshes positions 3 through 8.
    */
   public final void removeAdAt(int position) {
      if(position < 0) {
         return;
      }

      if(position >= ((List)this.data).size()) {
         return;
      }

      if("ad".equals(((IconPackageInfo)((List)this.data).get(position)).id)) {
         ((List)this.data).remove(position);
         this.notifyItemRemoved(position);
         this.notifyItemRangeChanged(position, ((List)this.data).size() - position);
      }
   }

   /**
    * Strips every ad entry from the pack list, tears down all ads held by the activity's loader,
    * and redraws the whole list.
    */
   public final void removeAds() {
      Iterator iterator = ((List)this.data).iterator();

      while(iterator.hasNext()) {
         if("ad".equals(((IconPackageInfo)iterator.next()).id)) {
            iterator.remove();
         }
      }

      RecyclerNativeAdManager adLoader = ((MIAllIconsActivity)this.owner).iconLoader;
      if(adLoader != null) {
         adLoader.destroyAll();
      }

      this.notifyDataSetChanged();
   }

   /**
    * Removes the first pack whose id matches. The index is taken before removal so
    * notifyItemRemoved gets the old position, and no match changes nothing.
    */
   public final void removePackage(String id) {
      Iterator iterator = ((List)this.data).iterator();

      IconPackageInfo found;
      while(true) {
         if(iterator.hasNext()) {
            IconPackageInfo info = (IconPackageInfo)iterator.next();
            if(!TextUtils.equals(info.id, id)) {
               continue;
            }

            found = info;
            break;
         }

         found = null;
         break;
      }

      if(found != null) {
         int index = ((List)this.data).indexOf(found);
         ((List)this.data).remove(found);
         this.notifyItemRemoved(index);
      }
   }

   /**
    * Rebinds only the row of the first pack whose id matches, which re-runs the
    * downloaded-or-loading branch of onBindViewHolder; no match changes nothing.
    */
   public final void updatePackage(String id) {
      if(!((MIAllIconsActivity)this.owner).recyclerView.isComputingLayout()) {
         Iterator iterator = ((List)this.data).iterator();

         IconPackageInfo found;
         while(true) {
            if(iterator.hasNext()) {
               IconPackageInfo info = (IconPackageInfo)iterator.next();
               if(!TextUtils.equals(info.id, id)) {
                  continue;
               }

               found = info;
               break;
            }

            found = null;
            break;
         }

         if(found != null) {
            this.notifyItemChanged(((List)this.data).indexOf(found));
         }
      } else {
         // retry once the RecyclerView has finished its layout pass
         ((MIAllIconsActivity)this.owner).recyclerView.post(new DispatchTask(28, this, id));
      }
   }
}
