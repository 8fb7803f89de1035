/*
 * Applies a tapped pattern as the collage background. After checking that patterns are enabled and
 * the position is usable, it records the selection in the adapter and loads the full pattern image
 * from assets. It then tiles the image to the layout's grid at a fixed target size and hands it to
 * the activity's CollageRenderer, replacing and recycling the previous background bitmap. Finally
 * it reapplies the current preset color, or picks the nearest preset when the renderer's color
 * index is outside 0 to 16.
 */
package app.collage.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import callback.CollectCallback;
import app.collage.render.CollageLayout;
import app.collage.render.CollageRenderer;
import com.jaltatia.themeiconchanger.widget.model.CollageConstant;
import app.widget.util.AlbumInfo;
import app.widget.util.BitmapAssets;

import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;
import com.jaltatia.themeiconchanger.widget.ui.widget.BackgroundEditorWidget;

// 图案项点击事件
public final class PatternItemClickListener implements View.OnClickListener {

    public final PatternAdapter adapter;
    public final PatternViewHolder holder;
    public final View itemView;

    public PatternItemClickListener(PatternAdapter patternAdapter, PatternViewHolder patternViewHolder, View view) {

        this.adapter = patternAdapter;
        this.holder = patternViewHolder;
        this.itemView = view;

    }


    @Override
    public final void onClick(View view) {
        if (!adapter.widget.colorEnabled) {
            return;
        }
        // 获取当前项在布局中的位置 0， 1， 2， 3...
        int pos = this.holder.getAdapterPosition();

        // 位置范围合法
        int count;
        // Only positions 1 up to the last item continue; position 0 and RecyclerView's NO_POSITION
        // (-1) are ignored.
        if (!(pos <= 0 || pos >= adapter.patternNames.size())) {
            // 记录当前位置
            if (pos >= 0 && pos < adapter.patternNames.size()) {
                adapter.selectedPosition = pos;
                // Rebinding every item moves the tinted border to the new selection.
                adapter.notifyDataSetChanged();
            }

            CollectCallback collectCallback = adapter.listener;
            if (null != collectCallback) {

                // The image path is read through the callback host's adapter, at the same position
                // as the tapped item.
                PatternAdapter colorAdapter = ((BackgroundEditorWidget) collectCallback.host).patternAdapter;
                String forest = (String) colorAdapter.patternPaths.get(pos);
                // 加载图片
                Bitmap bitmap = BitmapAssets.loadAssetBitmap(colorAdapter.widget.context, forest);

                CollageEditorActivity collageEditorActivity =
                        (CollageEditorActivity) ((BackgroundEditorWidget) collectCallback.host).bgEditorCallback;
                collageEditorActivity.editingIndex = pos;
                CollageRenderer collageRenderer = collageEditorActivity.collageHelper;
                collageRenderer.activity.needsRedraw = true;

                // 回收旧的背景位图
                if (null != collageRenderer.backgroundBitmap) {
                    // The view drops the old bitmap before it is recycled, because drawing a
                    // recycled bitmap fails.
                    collageRenderer.backgroundView.setImageBitmap(null);
                    Bitmap bitmap2 = collageRenderer.backgroundBitmap;
                    bitmap2.recycle();
                    collageRenderer.backgroundBitmap = null;
                }

                // If the pattern cannot be loaded, the old background is still gone and only the
                // color filter is reapplied.
                if (null == bitmap) {
                    // 颜色索引有效时重新应用颜色
                    count = collageRenderer.colorIndex;
                    if (count >= 0 && count < 17) {
                        collageRenderer.applyColorFilter();
                    }
                } else {

                    // 目标尺寸
                    int max = collageRenderer.project.productType == AlbumInfo.JIGSAW_CLASSIC ? 1020 : 1080;
                    // The tiled bitmap targets 1020 for JIGSAW_CLASSIC projects and 1080
                    // otherwise, and it is built from the layout's grid rows and columns.
                    CollageLayout layoutVo = collageRenderer.layout;
                    // 按布局缩放图案
                    Bitmap cutBitmap = BitmapUtils.generateBitmapByRepeatedPattern(layoutVo.gridRows, layoutVo.gridCols, bitmap, max);
                    collageRenderer.backgroundBitmap = cutBitmap;
                    if (cutBitmap != null) {
                        collageRenderer.backgroundView.setImageBitmap(cutBitmap);
                        count = collageRenderer.colorIndex;
                        if (count >= 0 && count < 17) {
                            collageRenderer.applyColorFilter();
                        } else {
                            // 查找与当前背景颜色最接近的预设颜色
                            int currentColor = collageRenderer.backgroundColor;
                            // Finds the nearest preset by squared RGB distance, ignoring alpha.
                            // Index 0 seeds the minimum, and later indices replace it only when
                            // strictly closer, so ties keep the lower index. For a current color
                            // of (200, 0, 0), a preset (0, 0, 0) scores 40000 and one at (210, 10,
                            // 0) scores 200, so the latter wins.
                            count = 0;
                            double minDistance = 0.0d;
                            for (int index = 0; index < 17; index++) {
                                int presetColor = CollageConstant.BG_COLOR[index];
                                double redPart = Math.pow((double) (Color.red(currentColor) - Color.red(presetColor)), 2.0d);
                                double redGreenPart = Math.pow((double) (Color.green(currentColor) - Color.green(presetColor)), 2.0d) + redPart;
                                double distance = Math.pow((double) (Color.blue(currentColor) - Color.blue(presetColor)), 2.0d) + redGreenPart;
                                if (index != 0) {
                                    if (!(minDistance > distance)) {
                                        continue;
                                    }
                                    count = index;
                                }
                                minDistance = distance;
                            }
                            collageRenderer.applyBackground(count);
                        }
                    }
                }
            }
        }
    }
}
