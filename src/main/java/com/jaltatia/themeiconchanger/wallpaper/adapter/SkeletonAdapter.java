/*
 * A base RecyclerView adapter that shows placeholder rows while data loads or after a load fails,
 * and real rows otherwise. Attaching to a RecyclerView switches it to waiting, and loadSuccess or
 * loadFailed switches state and rebinds every row. In the waiting and error states, item count,
 * view type and holder creation come from the skeleton hooks. Binding then paints each leaf view
 * with a SkeletonDrawable and starts the shared animator. Subclasses supply real rows through
 * getItemCount(int), onCreateViewHolder(ViewGroup, int, int) and getItemViewType(int, int), which
 * this class calls only with STATUS_NORMAL.
 */
package com.jaltatia.themeiconchanger.wallpaper.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

import java.util.ArrayDeque;
import java.util.List;

public abstract class SkeletonAdapter<T extends RecyclerView.ViewHolder> extends
    RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int DEFAULT_LOAD_COUNT = 3;

  /**
   * In the waiting and error states these codes also serve as item view types, so a subclass's own
   * view types must avoid 0x6001 and 0x6002, or pooled skeleton holders could be reused for real
   * rows.
   */
  protected static final int STATUS_NORMAL = 0x6000;
  protected static final int STATUS_WAITING = 0x6001;
  protected static final int STATUS_ERROR = 0x6002;

  /**
   * Starts as normal but becomes waiting as soon as the adapter is attached.
   */
  protected int mStatus = STATUS_NORMAL;
  protected RecyclerView mRecyclerView = null;

  public abstract View onCreateSkeletonView(@NonNull ViewGroup parent, int status, int viewType);
  public abstract T onCreateViewHolder(@NonNull ViewGroup parent, int status, int viewType);
  public abstract int getItemCount(int status);
  public int getItemViewType(int status, int position) {
    return 0;
  }

  /**
   * Number of placeholder rows in the waiting and error states; 3 unless overridden.
   */
  public int getLoadItemCount(int status) {
    return DEFAULT_LOAD_COUNT;
  }

  private void onLoadFailed() {
    mStatus = STATUS_ERROR;
    notifyDataSetChanged();
  }

  private void onLoadSuccess() {
    mStatus = STATUS_NORMAL;
    notifyDataSetChanged();
  }

  public void loadFailed() {
    onLoadFailed();
  }

  public void loadSuccess() {
    onLoadSuccess();
  }

  /**
   * For example, while waiting with the default count this reports 3 rows, whatever the size of
   * the data.
   */
  @Override
  public final int getItemCount() {
    if (mStatus == STATUS_WAITING || mStatus == STATUS_ERROR) {
      return getLoadItemCount(mStatus);
    }
    return getItemCount(STATUS_NORMAL);
  }

  @NonNull
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (mStatus == STATUS_WAITING) {
      View skeletonView = onCreateSkeletonView(parent, STATUS_WAITING, viewType);
      return new SkeletonViewHolder(skeletonView);
    } else if (mStatus == STATUS_ERROR) {
      View skeletonView = onCreateSkeletonView(parent, STATUS_ERROR, viewType);
      return new SkeletonViewHolder(skeletonView);
    }
    return onCreateViewHolder(parent, STATUS_NORMAL, viewType);
  }

  @Override
  public final int getItemViewType(int position) {
    if (mStatus == STATUS_WAITING) {
      return STATUS_WAITING;
    } else if (mStatus == STATUS_ERROR) {
      return STATUS_ERROR;
    }
    return getItemViewType(STATUS_NORMAL, position);
  }

  /**
   * Attaching resets the state to waiting, so skeleton rows show until loadSuccess or loadFailed
   * is called.
   */
  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    mRecyclerView = recyclerView;
    mStatus = STATUS_WAITING;
  }

  /**
   * Only the payload overload is overridden. In the normal state the default implementation
   * forwards to the subclass's onBindViewHolder(holder, position), while skeleton rows are
   * repainted on every bind.
   */
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
      @NonNull List<Object> payloads) {
    if (mStatus == STATUS_WAITING) {
      drawSkeletonView(holder.itemView, position);
    } else if (mStatus == STATUS_ERROR) {
      drawSkeletonView(holder.itemView, position);
    } else {
      super.onBindViewHolder(holder, position, payloads);
    }
  }

  /**
   * Placeholder tints cycle by position: rows 0, 3 and 6 get the first colour, rows 1 and 4 the
   * second, and so on.
   */
  private int[] colors = new int[]{
      0xFFDFCFE9, 0xFFDAE6C3, 0xFFD0E6DD
  };

  /**
   * Breadth-first walk over the row: groups only enqueue their children, and each leaf gets a new
   * SkeletonDrawable background and has its content cleared. Wrap-content sizes are replaced with
   * skeleton dimensions so an emptied view still shows a block.
   */
  private void drawSkeletonView(View view, int position) {
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
    }
    ArrayDeque<View> queue = new ArrayDeque<>();
    queue.addLast(view);
    while (!queue.isEmpty()) {
      // The head is only peeked here and is removed at the end of the loop, after its children
      // have been queued behind it.
      View currentView = queue.getFirst();
      if (currentView instanceof ViewGroup) {
        ViewGroup tempViewGroup = (ViewGroup) currentView;
        int count = tempViewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
          queue.addLast(tempViewGroup.getChildAt(i));
        }
      } else {
        SkeletonDrawable skeletonDrawable = new SkeletonDrawable(colors[position % colors.length]);
        currentView.setBackground(skeletonDrawable);
        if (currentView instanceof TextView) {
          TextView textView = (TextView) currentView;
          textView.setText("");
          // Emptied wrap-content text would collapse, so the width becomes minWidth when one is
          // set, otherwise skeleton_min_width.
          if (currentView.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (textView.getMinWidth() > 0) {
              currentView.getLayoutParams().width = textView.getMinWidth();
            } else {
              currentView.getLayoutParams().width = (int) view.getContext().getResources()
                  .getDimension(
                      R.dimen.skeleton_min_width);
            }
          }
          // Match-parent heights are replaced too, so text placeholders keep a bar height instead
          // of filling the row.
          if (currentView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
              || currentView.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            if (textView.getMinHeight() > 0) {
              currentView.getLayoutParams().height = textView.getMinHeight();
            } else {
              currentView.getLayoutParams().height = (int) view.getContext().getResources()
                  .getDimension(
                      R.dimen.skeleton_min_height);
            }
          }
        } else if (currentView instanceof ImageView) {
          ImageView imageView = (ImageView) currentView;
          // Replaces the real image with a transparent one so only the placeholder background
          // shows.
          imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
          if (currentView.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            currentView.getLayoutParams().width = (int) view.getContext().getResources()
                .getDimension(
                    R.dimen.skeleton_image_min_width);
          }
          if (currentView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            currentView.getLayoutParams().height = (int) view.getContext().getResources()
                .getDimension(
                    R.dimen.skeleton_image_min_height);
          }
        } else {
          if (currentView.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            currentView.getLayoutParams().width = (int) view.getContext().getResources()
                .getDimension(
                    R.dimen.skeleton_min_width);
          }
          if (currentView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
              || currentView.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            currentView.getLayoutParams().height = (int) view.getContext().getResources()
                .getDimension(
                    R.dimen.skeleton_min_height);
          }
        }
      }
      queue.pollFirst();
    }
    // Runs after each painted row; the drawables just created listen to this shared animator.
    SkeletonManager.getInstance().startAnimator();
  }

  public class SkeletonViewHolder extends RecyclerView.ViewHolder {

    public SkeletonViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }
}
