/*
 * Shows a single drawable resource in the mw_img_place ImageView of the widget_suit_drawable
 * layout, set the same way whether the module is inflated as a view or built as RemoteViews.
 */
package app.widget.suit3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.jaltatia.themeiconchanger.R;

import kotlin.jvm.internal.Intrinsics;
// 显示单张图片资源的微件模块
public final class DrawableWidget extends AbstractWidgetModule {

    // 图片资源
    public final int drawableRes;

    public DrawableWidget(int drawableRes, String varName) {
        super(R.layout.widget_suit_drawable, varName);
        this.drawableRes = drawableRes;
    }

    @Override
    public final void applyRemoteViews(Context context, RemoteViews widgetViews) {
        Intrinsics.checkNotNullParameter(context, "context");
        widgetViews.setImageViewResource(R.id.mw_img_place, drawableRes);
    }

    @Override
    public final void bindView(View widgetView) {
        ImageView imageView = (ImageView) widgetView.findViewById(R.id.mw_img_place);
        // A layout without mw_img_place leaves the inflated view unchanged rather than failing.
        if (null != imageView) {
            imageView.setImageResource(drawableRes);
        }
    }
}
