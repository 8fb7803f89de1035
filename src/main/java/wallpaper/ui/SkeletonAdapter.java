/*
 * Lets the wallpaper list show placeholder rows while data loads, with loadingState picking the
 * mode. In states 24577 and 24578 the list reports three rows, each inflated from the wallpaper
 * item layout and covered with shimmer blocks by applySkeleton. In any other state rows come from
 * WallpaperAdapter's wallpapers list, split into ad rows (view type 1) and wallpaper rows (type
 * 2). Fields are read through casts of this to WallpaperAdapter, so the class only works as that
 * class's superclass.
 */
package wallpaper.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.share.ExtraHolder;

import com.applovin.impl.adview.t_2;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;

import java.util.ArrayDeque;
import java.util.List;

import wallpaper.AdViewHolder;

public abstract class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts at 24576, which is neither loading value, so the adapter begins in the data-backed
     * mode.
     */
    public int loadingState;
    public final int[] shimmerColors;

    public SkeletonAdapter() {
        super();
        this.loadingState = 24576;
        // Placeholder colors, cycled by row position in applySkeleton.
        this.shimmerColors = new int[]{-2109463, -2431293, -3086627};
    }

    /**
     * Turns every leaf view of a row into a shimmer block sized for its kind, then starts the
     * shared animator so the blocks animate.
     */
    public final void applySkeleton(int position, View itemView) {
        if(itemView instanceof ViewGroup) {

        }

        ArrayDeque queue = new ArrayDeque();
        queue.addLast(itemView);

        // Breadth-first walk: containers enqueue their children, leaf views get a placeholder look
        while(!queue.isEmpty()) {
            // Peeks rather than removes, so the head stays in place while its children are
            // appended at the tail; pollFirst at the bottom then drops it.
            View child = (View)queue.getFirst();
            if(child instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)child;
                int childCount = viewGroup.getChildCount();
                int i = 0;
                while(i < childCount) {
                    queue.addLast(viewGroup.getChildAt(i));
                    ++i;
                }
            }
            else {
                int[] shimmerColors = this.shimmerColors;
                // The color index is position modulo 3, so rows 0, 1, 2 and 3 get colors 0, 1, 2
                // and 0.
                child.setBackground(new ShimmerDrawable(shimmerColors[position % shimmerColors.length]));
                if(child instanceof TextView) {
                    TextView textView = (TextView)child;
                    // Text is cleared so only the block shows; a wrap_content (-2) width would
                    // then shrink to nothing, hence the fixed widths below.
                    textView.setText(((CharSequence)""));
                    if(child.getLayoutParams().width == -2) {
                        if(textView.getMinWidth() > 0) {
                            child.getLayoutParams().width = textView.getMinWidth();
                        }
                        else {
                            child.getLayoutParams().width = ((int)itemView.getContext().getResources().getDimension(R.dimen.skeleton_min_width));
                        }
                    }

                    // Heights that wrap (-2) or match the parent (-1) both become a fixed skeleton
                    // height, using the view's own minimum height when one is set.
                    if(child.getLayoutParams().height == -2 || child.getLayoutParams().height == -1) {
                        if(textView.getMinHeight() > 0) {
                            child.getLayoutParams().height = textView.getMinHeight();
                        }
                        else {
                            child.getLayoutParams().height = ((int)itemView.getContext().getResources().getDimension(R.dimen.skeleton_min_height));
                        }
                    }
                }
                else {
                    if(child instanceof ImageView) {
                        ((ImageView)child).setImageDrawable(new ColorDrawable(0));
                        if(child.getLayoutParams().width == -2) {
                            child.getLayoutParams().width = ((int)itemView.getContext().getResources().getDimension(R.dimen.skeleton_image_min_width));
                        }

                        if(child.getLayoutParams().height == -2) {
                            child.getLayoutParams().height = ((int)itemView.getContext().getResources().getDimension(R.dimen.skeleton_image_min_height));
                        }
                    }
                    else {
                        // Other leaves get the same default sizes as text views, without checking
                        // a minimum.
                        if(child.getLayoutParams().width == -2) {
                            child.getLayoutParams().width = ((int)itemView.getContext().getResources().getDimension(R.dimen.skeleton_min_width));
                        }

                        if(child.getLayoutParams().height == -2 || child.getLayoutParams().height == -1) {
                            child.getLayoutParams().height = ((int)itemView.getContext().getResources().getDimension(R.dimen.skeleton_min_height));
                        }
                    }
                }
            }

            queue.pollFirst();
        }

        if(ShimmerAnimator.instance == null) {
            synchronized(ShimmerAnimator.class) {
                if(ShimmerAnimator.instance == null) {
                    ShimmerAnimator.instance = new ShimmerAnimator();
                }
            }
        }
        ShimmerAnimator shimmerAnimator = ShimmerAnimator.instance;
        if(shimmerAnimator.animator == null) {
            shimmerAnimator.setUp();
        }
        // Every skeleton bind calls start on the one shared animator that all ShimmerDrawable
        // listeners hang from.
        shimmerAnimator.animator.start();
    }

    @Override
    public final int getItemCount() {
        // During either loading state the list shows exactly three skeleton rows; otherwise it
        // shows the wallpapers count, with a null list counting as empty.
        if(this.loadingState != 24577 && this.loadingState != 24578) {
            List wallpapers = ((WallpaperAdapter) this).wallpapers;
            return wallpapers == null ? 0 : wallpapers.size();
        }
        return 3;
    }

    @Override
    public final int getItemViewType(int position) {
        int v0 = 24577;
        if(this.loadingState == v0) {
            return v0;
        }

        if(this.loadingState == 24578) {
            return 24578;
        }

        // Outside loading, ads map to type 1 and wallpapers to type 2, the values
        // onCreateViewHolder branches on.
        return ((WallpaperBean) ((WallpaperAdapter) this).wallpapers.get(position)).isAd() ? 1 : 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if(this.loadingState == 24577) {
            this.applySkeleton(position, holder.itemView);
        }
        else if(this.loadingState == 24578) {
            this.applySkeleton(position, holder.itemView);
        }
        else {
            // The base version forwards to the two-argument onBindViewHolder, which the subclass
            // implements for real data.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Skeleton rows reuse the wallpaper layout with its icon hidden, so the placeholder
        // matches a real row's shape.
        if(this.loadingState == 24577) {
            View view = LayoutInflater.from(((WallpaperAdapter) this).fragment).inflate(R.layout.mi_layout_wallpaper_9_16_item, parent, false);
            view.findViewById(R.id.icon).setVisibility(View.GONE);
            return new ExtraHolder(this, view);
        }

        if(this.loadingState == 24578) {
            View view = LayoutInflater.from(((WallpaperAdapter) this).fragment).inflate(R.layout.mi_layout_wallpaper_9_16_item, parent, false);
            view.findViewById(R.id.icon).setVisibility(View.GONE);
            return new ExtraHolder(this, view);
        }

        WallpaperAdapter adapter = (WallpaperAdapter) this;
        RecyclerView.ViewHolder holder;
        // Type 2 gets a wallpaper holder; any other type here, including 1, gets the ad layout and
        // an AdViewHolder using the adapter's adHelper.
        if(viewType == 2) {
            View view = LayoutInflater.from(adapter.fragment).inflate(R.layout.mi_layout_wallpaper_9_16_item, parent, false);
            holder = new WallpaperViewHolder(adapter, view);
        }
        else {
            View view = t_2.a(parent, R.layout.mi_layout_all_theme_ad_item, parent, false);
            holder = new AdViewHolder(view, adapter.adHelper);
        }
        return holder;
    }
}
