/*
 * Holds one suit cell in the grid: its root view, the R.id.suit_bg background image and Glide
 * request options that round image corners by 10 dp.
 */
package app.suit;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import kotlin.Lazy;

import com.bumptech.glide.request.RequestOptions;

import datastore.SwitchLambda;

import kotlin.jvm.internal.Intrinsics;
import app.common.DeviceUtils;

import kotlin.LazyKt;

public final class SuitViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_OFFSET = 0;
    public final ImageView background;
    public final View rootView;
    public final Lazy lazyHelper = LazyKt.lazy(new SwitchLambda(this, 10));
    public final RequestOptions requestOptions = new RequestOptions();

    public SuitViewHolder(View view) {
        super(view);
        this.rootView = view;
        View findViewById = this.itemView.findViewById(R.id.suit_bg);
        // Throws at construction if the item layout has no R.id.suit_bg view.
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.suit_bg)");
        ImageView imageView = (ImageView) findViewById;
        this.background = imageView;
        // RoundedCorners takes its radius in pixels, so 10 dp is converted with the image's
        // context. On a display with a density of 3, this is a 30-pixel radius.
        this.requestOptions.transform(new RoundedCorners(DeviceUtils.dpToPx(imageView.getContext(), 10.0f)));
    }
}
