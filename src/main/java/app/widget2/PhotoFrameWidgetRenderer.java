/*
 * Renderer for the avatar counting widget that extends the base renderer in two ways. It shows the
 * time counted since a date as one text with its unit. It also binds each view id in viewConfigs
 * to an image path and crop configuration. Crop views get the pair directly; plain ImageViews show
 * a bitmap cached by the pair's hash, or else get an offscreen crop view rendered onto a new
 * bitmap. reset clears that bitmap cache.
 */
package app.widget2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.edit.color.ShadowLayer;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;
import com.jaltatia.themeiconchanger.widget.view.CropPartWithUserEdit;

import app.collage.picker.StaticCropPart;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import drawing.ShareSession;
import ui.gradient.Gradient;
import com.jaltatia.themeiconchanger.widget.module.loversavatar.LoversAvatarWidget;
import app.widget.template.BaseWidgetRenderer;
import com.jaltatia.themeiconchanger.widget.WidgetSize;

public final class PhotoFrameWidgetRenderer extends BaseWidgetRenderer {
    /**
     * Created lazily by whichever of bindDate or the factory runs first, then reused.
     */
    public LoversAvatarWidget.CountTime timeFormatter;
    /**
     * Maps view id to a pair of image path and PhotoFramePackage.Configuration; stays null until
     * the factory fills it.
     */
    public HashMap viewConfigs;
    /**
     * Sized for the two avatar slots; keyed by the hash code of the pair being shown.
     */
    public final HashMap bitmapCache = new HashMap(2);

    @Override
    public final void reset() {
        if(this.bitmapCache != null) {
            this.bitmapCache.clear();
        }
    }

    @Override
    public final void setTextColorAll(Gradient gradient) {
        super.setTextColorAll(gradient);
        this.putTextColor(R.id.mw_count_time_and_unit, gradient);
    }

    @Override
    public final void setShadowAll(ShadowLayer shadowLayer) {
        super.setShadowAll(shadowLayer);
        this.putShadow(R.id.mw_count_time_and_unit, shadowLayer);
    }

    public final void bindDate(Date date) {
        if(this.timeFormatter == null) {
            this.timeFormatter = new LoversAvatarWidget.CountTime();
        }
        // The formatter is reused, so counting down is switched off each time and the time since
        // the date is shown.
        LoversAvatarWidget.CountTime.disableCountDown(this.timeFormatter);
        LoversAvatarWidget.CountTime.setCountTime2(this.timeFormatter, date);
        this.putText(R.id.mw_count_time_and_unit, this.timeFormatter.getCountTimeAndUnit());
    }

    @Override
    public final void onBindView(View view, WidgetSize widgetSize) {
        HashMap map = this.viewConfigs;
        if(map == null || view == null) {
            return;
        }
        for(Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            View child = view.findViewById((Integer) entry.getKey());
            Pair pair = (Pair) entry.getValue();
            if(pair == null) {
                continue;
            }
            // A crop view in the layout takes the path and configuration itself, so no bitmap is
            // needed.
            if(child instanceof StaticCropPart) {
                CropPartWithUserEdit edit = (StaticCropPart) child;
                edit.setSrcPath((String) ((Pair) entry.getValue()).first);
                edit.setUserEditConfig((PhotoFramePackage.Configuration) ((Pair) entry.getValue()).second);
                continue;
            }
            if(!(child instanceof ImageView)) {
                continue;
            }
            // A recycled cached bitmap counts as missing and is rendered again.
            Bitmap bitmap = (Bitmap) this.bitmapCache.get(pair.hashCode());
            if(bitmap != null && !bitmap.isRecycled()) {
                ((ImageView) child).setImageBitmap(bitmap);
                continue;
            }
            // Render the configured image offscreen at a fixed width of 360 px
            StaticCropPart cropPart = new StaticCropPart(child.getContext());
            // The configuration's isLeft flag picks which of the layout's shape resources masks
            // the image.
            cropPart.setImageShapeHolder(((PhotoFramePackage.Configuration) pair.second).isLeft
                    ? layouts.titleRes : layouts.textRes);
            cropPart.setLayoutParams(child.getLayoutParams());
            Bitmap source = cropPart.srcBitmap;
            float ratio = 1.0F;
            if(source != null) {
                // The height follows the source's aspect ratio. A 1200×800 source gives a ratio of
                // 1.5 and renders at 360×240; without a source the ratio stays 1, giving 360×360.
                ratio = source.getWidth() * 1.0F / cropPart.srcBitmap.getHeight();
            }
            // The render size is fixed regardless of the target view.
            cropPart.measure(
                    View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((int) (360 / ratio), View.MeasureSpec.EXACTLY));
            cropPart.layout(0, 0, cropPart.getMeasuredWidth(), cropPart.getMeasuredHeight());
            cropPart.setSrcPath((String) pair.first);
            cropPart.setUserEditConfig((PhotoFramePackage.Configuration) pair.second);
            // The bitmap gets the measured size, so it has the same proportions as the layout
            // above.
            Bitmap rendered = Bitmap.createBitmap(cropPart.getMeasuredWidth(),
                    cropPart.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(rendered);
            // The listener receives this renderer, the crop view, the canvas, the target view, the
            // bitmap and the pair, so whatever it does with the result can reach all of them.
            cropPart.setListener(new ShareSession(this, cropPart, canvas, child, rendered, pair));
            cropPart.draw(canvas);
        }
    }
}
