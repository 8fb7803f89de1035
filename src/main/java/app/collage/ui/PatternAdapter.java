/*
 * Supplies the background editor's pattern strip. The constructor reads the pattern list from
 * resources into two index-aligned lists, one of thumbnail asset paths and one of full image
 * paths. Binding decodes a thumbnail from assets, scales it to 29 dp square and, for the selected
 * position, redraws it with a rounded tint border. Whether patterns are usable comes from the
 * editor's colorEnabled flag, which ColorSwatchClickListener clears for the blur choice: disabled
 * items draw at half opacity and PatternItemClickListener ignores their taps.
 */
package app.collage.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.t_2;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.widget.BackgroundEditorWidget;

import callback.CollectCallback;
import app.common.DeviceUtils;
import com.jaltatia.themeiconchanger.widget.tools.MyPaint;
import app.widget.util.BitmapAssets;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

// 背景图案列表适配器
public final class PatternAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 背景编辑器
    public final BackgroundEditorWidget widget;
    // 图案缩略图路径
    public final ArrayList patternNames = new ArrayList();
    // 图案图片路径
    public final ArrayList patternPaths = new ArrayList();
    // 选中的图案位置
    public int selectedPosition = -1;
    // 回调
    public final CollectCallback listener;

    public PatternAdapter(BackgroundEditorWidget widget, CollectCallback callBack) {
        super();
        this.widget = widget;

        try {
            Resources resources = widget.context.getResources();
            // 预装配置
            TypedArray viewConfig = resources.obtainTypedArray(R.array.collage_pattern_config);
            TypedArray viewArray = null;
            for (int index = 0; index < viewConfig.length(); index++) {
                int resourceId = viewConfig.getResourceId(index, 0);
                // 第 0 项为缩略图路径，第 1 项为图片路径
                // 资源ID -> typeArray
                viewArray = resources.obtainTypedArray(resourceId);
                this.patternNames.add(viewArray.getString(0));
                this.patternPaths.add(viewArray.getString(1));
            }
            viewConfig.recycle();
            if (null != viewArray) {
                viewArray.recycle();
            }
        } catch (OutOfMemoryError e) {
            // A failure while reading is logged, and the lists keep only the entries read before
            // it.
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // 回调函数
        this.listener = callBack;
    }

    @Override
    public final int getItemCount() {
        // The count comes from the thumbnail list, so position n in both lists refers to the same
        // pattern.
        return this.patternNames.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        PatternViewHolder patternViewHolder = (PatternViewHolder) viewHolder;
        // 缩略图路径
        String imagePath = (String) this.patternNames.get(pos);
        // 图案是否可选
        boolean isRandomMode = widget.colorEnabled;

        // Selection and the enabled state are read once per bind, so a change to either shows only
        // after notifyDataSetChanged rebinds the items.
        int selectedPos = this.selectedPosition;

        ImageView imageView = patternViewHolder.imageView;
        Context context = imageView.getContext();
        // 缩略图宽高
        int outWidth = DeviceUtils.dpToPx(context, 29.0f);
        int outHeight = DeviceUtils.dpToPx(context, 29.0f);
        int smallImageSizeThreshold = BitmapAssets.defaultCode;

        // 从 assets 加载并缩放缩略图
        Bitmap bitmap;
        loadBitmap:
        {
            InputStream streamBundle;
            try {
                // A missing asset logs the error and leaves the thumbnail null, so the item shows
                // no image.
                streamBundle = context.getAssets().open(imagePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bitmap = null;
                break loadBitmap;
            } catch (IOException e2) {
                e2.printStackTrace();
                streamBundle = null;
            }
            bitmap = null;
            try {
                Bitmap bitmapBundle = BitmapFactory.decodeStream(streamBundle);
                // 创建指定宽高的位图
                bitmap = Bitmap.createScaledBitmap(bitmapBundle, outWidth, outHeight, true);

                // 新旧位图不同，回收旧位图
                if (bitmapBundle != bitmap) {
                    // createScaledBitmap can return the source itself when no scaling is needed,
                    // so the decoded bitmap is recycled only when it is a separate object.
                    bitmapBundle.recycle();
                }
            } catch (OutOfMemoryError e3) {
                e3.printStackTrace();
            }
        }

        // 选中项加上边框
        if (selectedPos == pos && isRandomMode) {
            // 边框宽度， 边框颜色
            float f = context.getResources().getDimension(R.dimen.bitmap_border_default_width);
            int tint_color = context.getResources().getColor(R.color.tint_color);


            Bitmap bitmap2 = null;
            if (bitmap != null) {
                // The bordered copy is one pixel larger each way, and the scale is the smaller of
                // the two ratios. An 87 x 87 thumbnail gets an 88 x 88 canvas, scale 88/87 and
                // offsets (88 - 87 * 88/87) / 2 = 0, so it fills the canvas edge to edge.
                int width = bitmap.getWidth() + 1;
                int height = bitmap.getHeight() + 1;
                try {
                    bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap2);
                    // 画笔类型
                    Paint paint = new MyPaint();
                    Matrix matrix = new Matrix();
                    // 计算缩放比例
                    double d = ((double) (width * 1));
                    double width2 = (double) bitmap.getWidth();
                    double d2 = d / width2;
                    double d3 = ((double) (height * 1));
                    double height2 = (double) bitmap.getHeight();
                    double d4 = d3 / height2;

                    if (d4 < d2) {
                        d2 = d4;
                    }
                    double width3 = (((double) width) - (((double) bitmap.getWidth()) * d2)) / 2.0d;
                    double height3 = (((double) height) - (((double) bitmap.getHeight()) * d2)) / 2.0d;
                    float f2 = (float) d2;
                    // 等比缩放并居中
                    matrix.postScale(f2, f2);
                    matrix.postTranslate((float) width3, (float) height3);
                    canvas.drawBitmap(bitmap, matrix, paint);
                    paint.setStrokeWidth(f);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(tint_color);
                    float f3 = f / 2.0f;
                    // The rectangle is inset by half the stroke width so the whole stroke falls
                    // inside the bitmap; the corners use a 3 px radius.
                    RectF rectF = new RectF(f3, f3, width - f3, height - f3);
                    float f4 = (float) 3;
                    canvas.drawRoundRect(rectF, f4, f4, paint);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // If the thumbnail failed to load or the bordered copy could not be allocated, the
            // image is cleared rather than shown without a border.
            patternViewHolder.imageView.setImageBitmap(bitmap2);

        } else {
            patternViewHolder.imageView.setImageBitmap(bitmap);
        }

        // 可选与否的透明度
        if (isRandomMode) {
            patternViewHolder.imageView.setAlpha(1.0f);
        } else {
            patternViewHolder.imageView.setAlpha(0.5f);
        }
    }

    // 新建立 viewHolder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 图片视图
        View view = t_2.a(parent, R.layout.collage_bottom_image_view, parent, false);
        // The inflated root must be an ImageView, because PatternViewHolder casts it. The click
        // listener reads the holder's adapter position at tap time, so it stays correct after
        // items move or are rebound.
        PatternViewHolder holder = new PatternViewHolder(view);
        // 点击事件
        view.setOnClickListener(new PatternItemClickListener(this, holder, view));
        return holder;
    }

}
