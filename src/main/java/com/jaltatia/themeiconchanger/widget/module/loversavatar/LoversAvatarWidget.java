/*
 * Renders a widget showing two avatar images plus a text line that counts time from or to a date
 * in a chosen unit. Images are registered by view id and drawn in one of two ways: a
 * ShapeImageView in the layout takes the path and config directly, while a plain ImageView gets a
 * bitmap drawn off-screen by a temporary ShapeImageView, whose listener finishes the work after
 * drawing. The cache map keeps these bitmaps between applyImages calls and is shared with the
 * listeners through getCacheBitmap. The count text is rebuilt whenever the date or unit is set,
 * and the unit also decides how long refreshes are skipped.
 */
package com.jaltatia.themeiconchanger.widget.module.loversavatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.IdRes;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.tools.CountTimeUtils;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.widget.BaseWidget;
import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.edit.color.GradientColor;
import com.jaltatia.themeiconchanger.widget.edit.color.ShadowLayer;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;
import com.jaltatia.themeiconchanger.widget.view.ShapeImageView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import w4.CacheBitmapListener;
import w4.RunnableListener;
import w4.DrawCanvasListener;

public class LoversAvatarWidget extends BaseWidget {

    private static final String TAG = LoversAvatarWidget.class.getSimpleName();

    /**
     * Null until setCountTime or setTimeUnit runs; while null, ignoreUpdateIfNotChanged never
     * skips an update.
     */
    private CountTime countTime;
    /**
     * Keyed by the target view id; created on the first setImage call.
     */
    private Map<Integer, Pair<String, PhotoFramePackage.Configuration>> imageMap;

    /**
     * Fills the two avatar slots of the layout, first and second in that order.
     */
    public void setImage(Pair<String, PhotoFramePackage.Configuration> image1, Pair<String, PhotoFramePackage.Configuration> image2) {
        setImage(R.id.mw_avatar_1, image1);
        setImage(R.id.mw_avatar_2, image2);
    }

    /**
     * Setting the same id again replaces the earlier pair, and a null pair may be stored but is
     * skipped when images are applied.
     */
    public void setImage(@IdRes int imageViewId, Pair<String, PhotoFramePackage.Configuration> image) {
        if (imageMap == null) {
            imageMap = new HashMap<>();
        }
        imageMap.put(imageViewId, image);
    }

    /**
     * Keyed by the hashCode of the image pair, so equal pairs share one cached bitmap; the initial
     * capacity of two fits the two avatar slots.
     */
    private Map<Integer, Bitmap> cacheBitmap = new HashMap<>(2);

    // Gives the bitmap cache to the listeners that fill it after drawing
    public static Map getCacheBitmap(LoversAvatarWidget widget) {
        return widget.cacheBitmap;
    }

    /**
     * Base setup runs first, then the avatars are applied to the same view.
     */
    @Override
    public void applyBefore(View widgetView, WidgetSize size) {
        super.applyBefore(widgetView, size);
        applyImages(widgetView);
    }

    @Override
    public void applyConfigOnPool(View widgetView, Size sizeAppWidget, WidgetSize widgetSize,
            int batteryPercent, Runnable onDone) {
        // With no images or no view the method returns at once without running onDone.
        if (imageMap == null || widgetView == null) return;
        for (Map.Entry<Integer, Pair<String, PhotoFramePackage.Configuration>> entry
                : imageMap.entrySet()) {
            View img = widgetView.findViewById(entry.getKey());
            Pair<String, PhotoFramePackage.Configuration> pair = entry.getValue();
            if (pair == null) {
                continue;
            }
            // A layout ShapeImageView draws itself, so only its source, config and a listener
            // wrapping onDone are set.
            if (img instanceof ShapeImageView) {
                ShapeImageView shapeImg = (ShapeImageView) img;
                shapeImg.setSrcPath(pair.first);
                shapeImg.setUserEditConfig(pair.second);
                shapeImg.setListener(new RunnableListener(onDone));
            } else if (img instanceof ImageView) {
                // A plain ImageView cannot shape the image itself, so a temporary ShapeImageView
                // with the same layout params is measured at width 540, drawn into an ARGB_8888
                // bitmap of its measured size, and the listener passes the result to the real view
                // before onDone.
                ImageView bitmapImg = (ImageView) img;
                try {
                    ShapeImageView shapeImageView = new ShapeImageView(img.getContext());
                    // The config's isLeft flag picks the style's title resource as the shape,
                    // otherwise the text resource.
                    shapeImageView.setImageShapeHolder(
                            pair.second.isLeft ? style.titleRes
                                    : style.textRes);
                    ViewGroup.LayoutParams lp = img.getLayoutParams();
                    shapeImageView.setLayoutParams(lp);
                    shapeImageView.measureByWidth(540);

                    shapeImageView.setSrcPath(pair.first);
                    shapeImageView.setUserEditConfig(pair.second);

                    Bitmap cpBitmap = Bitmap.createBitmap(shapeImageView.getMeasuredWidth(),
                            shapeImageView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas cpBitmapCanvas = new Canvas(cpBitmap);
                    shapeImageView.setListener(
                            new DrawCanvasListener(shapeImageView,
                                    cpBitmapCanvas, bitmapImg, cpBitmap, onDone));
                    shapeImageView.draw(cpBitmapCanvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Accepts several root views and applies every registered image to each; null roots and null
     * pairs are skipped.
     */
    public void applyImages(View... applyViews) {
        if (imageMap == null || applyViews == null) return;
        for (View widgetView : applyViews) {
            if (widgetView == null) {
                continue;
            }
            for (Map.Entry<Integer, Pair<String, PhotoFramePackage.Configuration>> entry
                    : imageMap.entrySet()) {
                View img = widgetView.findViewById(entry.getKey());
                Pair<String, PhotoFramePackage.Configuration> pair = entry.getValue();
                if (pair == null) {
                    continue;
                }
                if (img instanceof ShapeImageView) {
                    ShapeImageView shapeImg = (ShapeImageView) img;
                    shapeImg.setSrcPath(entry.getValue().first);
                    shapeImg.setUserEditConfig(entry.getValue().second);
                } else if (img instanceof ImageView) {
                    ImageView bitmapImg = (ImageView) img;
                    // The cache is checked first; only a missing or recycled bitmap leads to a new
                    // draw.
                    Bitmap bitmap = cacheBitmap.get(pair.hashCode());
                    if (bitmap == null || bitmap.isRecycled()) {
                        ShapeImageView shapeImageView = new ShapeImageView(img.getContext());
                        shapeImageView.setImageShapeHolder(
                                pair.second.isLeft ? style.titleRes
                                        : style.textRes);
                        ViewGroup.LayoutParams lp = img.getLayoutParams();
                        shapeImageView.setLayoutParams(lp);
                        // Unlike applyConfigOnPool, this path measures at width 360 and hands the
                        // widget and pair to a CacheBitmapListener instead of a completion
                        // callback.
                        shapeImageView.measureByWidth(360);

                        shapeImageView.setSrcPath(pair.first);
                        shapeImageView.setUserEditConfig(pair.second);

                        Bitmap cpBitmap = Bitmap.createBitmap(shapeImageView.getMeasuredWidth(),
                                shapeImageView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        Canvas cpBitmapCanvas = new Canvas(cpBitmap);
                        shapeImageView.setListener(
                                new CacheBitmapListener(this, shapeImageView,
                                        cpBitmapCanvas, bitmapImg, cpBitmap, pair));
                        shapeImageView.draw(cpBitmapCanvas);
                    } else {
                        bitmapImg.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Only the map entries are dropped here.
        if (cacheBitmap != null) {
            cacheBitmap.clear();
        }
    }

    @Override
    public boolean ignoreUpdateIfNotChanged(Context context, Bundle oldOptions) {
        // Bundle.getLong gives 0 when the key is absent, so the elapsed time is then the whole
        // current epoch time and the update normally goes ahead.
        long savedWidgetUpdateTime = oldOptions.getLong("widget_update_time");
        long nowTime = System.currentTimeMillis();
        LogHelper.i(TAG, "savedWidgetUpdateTime:" + savedWidgetUpdateTime + " nowTime:" + nowTime);
        if (countTime != null) {
            // One unit in milliseconds, for example 86,400,000 for DAYS; a saved time one hour ago
            // is inside that span, so the refresh is skipped, while a saved time in the future
            // fails the first test and the update runs.
            long countUnitOffset = CountTime.getTimeUnit(countTime).toMillis(1);
            if (nowTime > savedWidgetUpdateTime && nowTime - savedWidgetUpdateTime < countUnitOffset) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every call turns the countdown flag off before storing the date, so text built afterwards
     * always uses countDown false.
     */
    public void setCountTime(Date countTime) {
        if (this.countTime == null) {
            this.countTime = new LoversAvatarWidget.CountTime();
        }

        CountTime.disableCountDown(this.countTime);
        CountTime.setCountTime2(this.countTime, countTime);
        // The text view is updated at once, so a later setTimeUnit call rebuilds it with the new
        // unit.
        setTextText(R.id.mw_count_time_and_unit, this.countTime.getCountTimeAndUnit());
    }

    /**
     * Only the unit changes; the stored date and countdown flag stay as they were.
     */
    public void setTimeUnit(TimeUnit timeUnit) {
        if (this.countTime == null) {
            this.countTime = new LoversAvatarWidget.CountTime();
        }

        CountTime.setTimeUnit2(this.countTime, timeUnit);
        setTextText(R.id.mw_count_time_and_unit, this.countTime.getCountTimeAndUnit());
    }

    /**
     * The color also goes to the count text view, which the base call does not cover.
     */
    @Override
    public void setTextColor(GradientColor color) {
        super.setTextColor(color);
        setTextColor(R.id.mw_count_time_and_unit, color);
    }

    @Override
    public void setTextShadow(ShadowLayer shadowLayer) {
        super.setTextShadow(shadowLayer);
        setTextShadow(R.id.mw_count_time_and_unit, shadowLayer);
    }

    /**
     * Starts as a countdown from the moment of creation, measured in days, until the outer setters
     * change it.
     */
    public static class CountTime {

        private boolean countDown = true;
        private Date countTime = new Date();
        private TimeUnit timeUnit = TimeUnit.DAYS;

        public static void disableCountDown(CountTime countTime) {
            countTime.countDown = false;
        }

        public static void setCountTime2(CountTime countTime, Date time) {
            countTime.countTime = time;
        }

        public static void setTimeUnit2(CountTime countTime, TimeUnit timeUnit) {
            countTime.timeUnit = timeUnit;
        }

        public static TimeUnit getTimeUnit(CountTime countTime) {
            return countTime.timeUnit;
        }

        /**
         * Joins the number text and the unit text with no separator; both come from CountTimeUtils
         * with the same flag, date and unit, and the unit text also uses the application instance
         * as context.
         */
        public String getCountTimeAndUnit() {
            String countTimeText = CountTimeUtils.getCountTimeText(countDown, countTime, timeUnit);
            String timeUnitText = CountTimeUtils.getTimeUnitText(
                    MyIconBaseApplication.getInstance(), countDown, countTime, timeUnit);
            return countTimeText + timeUnitText;
        }
    }

}
