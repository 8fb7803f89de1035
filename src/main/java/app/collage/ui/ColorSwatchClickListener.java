/*
 * Handles taps in the background editor. Type 0 closes the editor through the activity, type 1
 * does nothing, and any other type is a color swatch whose Integer tag indexes
 * CollageConstant.BG_COLOR. A swatch tap updates the editor's selection, pushes the color into the
 * activity's CollageRenderer and toggles whether the pattern list is usable. The value -16711936
 * is handled as the blurred-background choice, with photo borders shown and patterns disabled.
 */
package app.collage.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.collage.picker.CollageImageView;
import app.collage.render.CollageRenderer;
import com.jaltatia.themeiconchanger.widget.model.CollageConstant;

import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;
import com.jaltatia.themeiconchanger.widget.ui.widget.BackgroundEditorWidget;

// 背景编辑器中按钮的点击事件
public final class ColorSwatchClickListener implements View.OnClickListener {
    // 点击类型
    public final int clickType;
    // Widget背景编辑器
    public final BackgroundEditorWidget widget;

    public ColorSwatchClickListener(BackgroundEditorWidget backgroundEditorWidget, int i) {
        this.clickType = i;
        this.widget = backgroundEditorWidget;
    }

    @Override
    public final void onClick(View view) {
        Bitmap bitmap;
        int type = this.clickType;
        BackgroundEditorWidget backgroundEditorWidget =
                this.widget;
        switch (type) {
            case 0:
                // 关闭界面
                ((CollageEditorActivity) backgroundEditorWidget.bgEditorCallback).hideBackgroundEditor();
                return;
            case 1:
                return;
            default:
                // 背景颜色修改
                if (backgroundEditorWidget.selectedColor != CollageConstant.BG_COLOR[((Integer) view.getTag()).intValue()]) {
                    // Reaching here means a different color was tapped; tapping the current one
                    // changes nothing. When leaving the blur choice, the pattern list becomes
                    // usable again and is rebound so its items return to full opacity.
                    if (backgroundEditorWidget.selectedColor == -16711936) {
                        backgroundEditorWidget.colorEnabled = true;
                        backgroundEditorWidget.patternAdapter.notifyDataSetChanged();
                    }
                    // 记录新选中的颜色
                    backgroundEditorWidget.selectedColor = CollageConstant.BG_COLOR[((Integer) view.getTag()).intValue()];
                    // Only one swatch stays marked: the previous one is cleared before the tapped
                    // view is selected, and the tapped view is later stored as selectedView.
                    View previousView = backgroundEditorWidget.selectedView;
                    if (previousView != null) {
                        previousView.setSelected(false);
                    }
                    view.setSelected(true);
                    int intValue = ((Integer) view.getTag()).intValue();
                    CollageRenderer collageRenderer = ((CollageEditorActivity) backgroundEditorWidget.bgEditorCallback).collageHelper;
                    collageRenderer.activity.needsRedraw = true;
                    collageRenderer.colorIndex = intValue;
                    // The index is stored either way, but only indices 0 to 16 change the
                    // renderer's color. The background view, photo borders and color filter are
                    // updated only when a backgroundView exists.
                    if (intValue >= 0 && intValue < 17) {
                        boolean wasBlurBackground = collageRenderer.backgroundColor == -16711936;
                        int newColor = CollageConstant.BG_COLOR[intValue];
                        collageRenderer.backgroundColor = newColor;
                        ImageView imageView = collageRenderer.backgroundView;
                        if (imageView != null) {
                            // Switching to blur shows the blurred bitmap. Switching from blur to a
                            // plain color also restores any pattern bitmap kept in
                            // backgroundBitmap, drawn over the new background color.
                            if (newColor == -16711936) {
                                imageView.setImageBitmap(collageRenderer.getBlurredBitmap());
                            } else {
                                imageView.setBackgroundColor(newColor);
                                if (wasBlurBackground && (bitmap = collageRenderer.backgroundBitmap) != null) {
                                    // 当前图片视图重置位图
                                    collageRenderer.backgroundView.setImageBitmap(bitmap);
                                }
                            }
                            // Photo borders are on only for the blur choice; for example, picking
                            // index 2 after blur turns them off and invalidates each photo view.
                            boolean showBorder = collageRenderer.backgroundColor == -16711936;
                            // 拼图中的图片视图
                            CollageImageView[] picViews = collageRenderer.photoViews;
                            if (null != picViews) {
                                for (CollageImageView currView : picViews) {
                                    currView.setIsShowBorder(showBorder);
                                    currView.invalidate();
                                }
                            }
                            collageRenderer.applyColorFilter();
                        }
                    }
                    backgroundEditorWidget.selectedView = view;
                    // 界面重置/刷新
                    backgroundEditorWidget.handler.sendEmptyMessage(0);
                    // Choosing blur disables the pattern list and rebinds it, so PatternAdapter
                    // dims its items to half opacity.
                    if (backgroundEditorWidget.selectedColor == -16711936) {
                        backgroundEditorWidget.colorEnabled = false;
                        backgroundEditorWidget.patternAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
