/*
 * Renders a square icon preview in three layers. First comes a background, which is either a
 * center-cropped bitmap (optionally desaturated and tinted by an overlay filter) or a flat or
 * gradient color with an optional rounded border. Next comes an icon pattern tinted by a color or
 * gradient, with a blurred glow. Last comes centered, auto-sized text. Setters store the value,
 * set iconDirty or textDirty and invalidate; drawContent rebuilds the cached iconBitmap or
 * textLayout only while its flag is set. onSizeChanged records the size onDraw uses, and
 * getDiyIconBitmap renders the same layers into a 360-pixel square.
 */
package com.jaltatia.themeiconchanger.diy.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.jaltatia.themeiconchanger.R;
import com.vungle.ads.internal.network.m_2;

import app.threading.BackgroundExecutor;

import java.util.Objects;

import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;
import com.jaltatia.themeiconchanger.diy.data.GradientDirection;
import com.jaltatia.themeiconchanger.diy.data.GradientType;
import com.jaltatia.themeiconchanger.diy.data.RadialGradientDirection;

import app.diy.ServiceUtils;

import v0.p_2;

import app.task.DispatchTask;


public class DIYIconPreviewView extends View {
    public static final int DEFAULT_FLAGS = 0;
    public final Paint drawPaint;
    /**
     * Read once from a dimension resource; used only as the corner radius of the border stroke
     * around color backgrounds.
     */
    public final float cornerRadius;
    public final Paint iconPaint;

    public final TextPaint textPaint;

    public final Paint blurPaint;
    public final Matrix iconMatrix;
    /**
     * Centered square crop of bgBitmap, set in updateBgBitmap; dstRect is reset to the whole
     * drawing area on every bitmap background draw.
     */
    public final Rect srcRect = new Rect();
    public final Rect dstRect = new Rect();
    public String text;
    public GradientColor textColor;
    public Bitmap bgBitmap;
    public int iconPatternResId;
    public Bitmap iconPatternBitmap;
    public Bitmap iconBitmap;
    public int viewWidth;
    public int viewHeight;
    public StaticLayout textLayout;
    /**
     * Pending Glide request for a Uri background; every background setter cancels it before
     * switching source.
     */
    public FutureTarget<Bitmap> loadTask;
    public Uri bgUri;
    public GradientColor bgColor;
    /**
     * Both flags start true so the first draw builds the icon and text caches.
     */
    public boolean iconDirty = true;
    public boolean textDirty = true;
    public GradientColor iconPatternColor;
    public GradientColor iconLightColor;
    /**
     * Applied after the pattern is drawn at 1.2 times the view size, so by default the icon ends
     * up about 0.996 times the view size (1.2 × 0.83).
     */
    public float iconScale = 0.83f;
    /**
     * Desaturated copy of bgBitmap, built lazily only while an overlay filter is set and dropped
     * whenever the background changes.
     */
    public Bitmap grayBgBitmap;
    public GradientColor bgFilter;
    public PorterDuffColorFilter overlayFilter;
    /**
     * Where the cached icon is drawn; computed only during an icon rebuild and reused on later
     * draws.
     */
    public float iconOffsetX = 0;
    public float iconOffsetY = 0;
    /**
     * Created lazily the first time a border is needed.
     */
    public Paint strokePaint;

    public DIYIconPreviewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, DEFAULT_FLAGS);
        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawPaint.setAntiAlias(true);
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setAntiAlias(true);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        blurPaint = new Paint();
        // Radius 15 blur spreads the pattern's alpha mask into the glow drawn behind the icon.
        blurPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        iconMatrix = new Matrix();
        cornerRadius = getContext().getResources().getDimension(R.dimen.mi_icon_picker_corner_radius);
    }

    /**
     * Returns null unless there is a spec with at least two colors and a direction; the direction
     * turns the given width and height into the gradient's start and end points, measured from the
     * origin.
     */
    public static LinearGradient createLinearGradient(GradientColor colorSpec, float setUpW, float setupH) {
        if (colorSpec == null) return null;
        final int[] colors = colorSpec.getColors();
        if (colors == null || colors.length < 2) return null;
        GradientDirection gradientGeometry = colorSpec.getDirection();
        if (gradientGeometry == null) return null;
        final RectF rect = gradientGeometry.getRect(setUpW, setupH);
        return new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, colorSpec.getColors(), null, Shader.TileMode.CLAMP);
    }

    /**
     * Null means no gradient applies: no spec, fewer than two colors, no radial geometry, an empty
     * rect, or a type other than LINEAR or CIRCLE. Callers then fall back to a flat tint from the
     * first color.
     */
    public static Shader createShader(GradientColor colorSpec, RectF rect) {
        if (colorSpec == null) {
            return null;
        }
        final GradientType type = colorSpec.getGradientType();
        if (type == GradientType.LINEAR) {
            return createLinearGradient(colorSpec, rect.width(), rect.height());
        } else if (type == GradientType.CIRCLE) {
            final int[] colors = colorSpec.getColors();
            if (colors == null || colors.length < 2) return null;
            final RadialGradientDirection shape = colorSpec.getRadialGradientDirection();
            // Without a radial direction there are no radial parameters, so no gradient.
            if (shape == null) return null;
            final float cx = shape.getCenterX(rect.left + rect.right);
            final float cy = shape.getCenterY(rect.top + rect.bottom);
            // The radius is derived from the shorter side, so a rect with no width or height
            // yields no gradient.
            final float factor = Math.min(rect.width(), rect.height());
            if (factor <= 0) return null;
            float radius = shape.getRadius(factor);
            return new RadialGradient(cx, cy, radius, colorSpec.getColors(), null, Shader.TileMode.CLAMP);
        } else {
            return null;
        }
    }

    /**
     * Layers are drawn in a fixed order so later ones cover earlier ones: background, then icon,
     * then text. Each layer reuses the shared paints and resets their shader and filter first, so
     * settings from one layer do not carry into the next.
     */
    public final void drawContent(final Canvas canvas, int width, int height) {
        canvas.save();
        drawPaint.setColorFilter(null);
        drawPaint.setShader(null);
        // A bitmap background wins over bgColor; the setters clear the other source anyway. A
        // recycled bitmap draws no background.
        if (bgBitmap != null) {
            // bg bitmap
            if (!bgBitmap.isRecycled()) {
                dstRect.set(0, 0, width, height);
                if (overlayFilter != null) {
                    // The gray copy is built once and reused until the background or its size crop
                    // changes; only the srcRect region is desaturated because only that region is
                    // ever drawn.
                    if (grayBgBitmap == null) {
                        ColorMatrix colorMatrix = new ColorMatrix();
                        colorMatrix.setSaturation(0);
                        drawPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                        grayBgBitmap = bgBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas gc = new Canvas(grayBgBitmap);
                        gc.drawBitmap(bgBitmap, srcRect, srcRect, drawPaint);
                        // The gray filter is removed before the overlay filter is set, so the
                        // overlay tints a gray image rather than being combined with it.
                        drawPaint.setColorFilter(null);
                    }
                    drawPaint.setColorFilter(overlayFilter);
                    canvas.drawBitmap(grayBgBitmap, srcRect, dstRect, drawPaint);
                } else {
                    // srcRect is a centered square, stretched to fill the whole area.
                    canvas.drawBitmap(bgBitmap, srcRect, dstRect, drawPaint);
                }
            }
        } else if (bgColor != null) {
            // bg color
            RectF rect = new RectF();

            // The gradient geometry uses the padded area, while the fill below covers the full
            // width and height.
            rect.left = getPaddingLeft();
            rect.top = getPaddingTop();
            rect.right = width - getPaddingRight();
            rect.bottom = height - getPaddingBottom();
            final Shader shader = createShader(bgColor, rect);
            if (shader != null) {
                drawPaint.setShader(shader);
            } else {
                // With a single color the SRC_ATOP filter recolors the rect in that color; with no
                // colors the filter is null and the paint's current color is used.
                drawPaint.setColorFilter(getPorterDuffColorFilterFrom(bgColor));
            }
            canvas.drawRect(0f, 0f, width, height, drawPaint);
            // A border is drawn only for a non-zero border color, as a 2-pixel rounded stroke over
            // the edge.
            if (bgColor.getBorderColor() != 0) {
                if (strokePaint == null) {
                    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                }
                int strokeWidth = 2;
                strokePaint.setAntiAlias(true);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(strokeWidth);
                strokePaint.setColor(bgColor.getBorderColor());
                canvas.drawRoundRect(0, 0, width, height, cornerRadius, cornerRadius, strokePaint);
            }
        }

        // icon
        if (iconPatternBitmap != null) {
            canvas.save();
            float previewWidthScale = 1.2f;
            float previewHeightScale = 1.2f;
            // The pattern is worked on at 1.2 times the draw size, e.g. a 300×300 view gives a
            // 360×360 pattern.
            final int iconPatternWidth = (int) (width * previewWidthScale);
            final int iconPatternHeight = (int) (height * previewHeightScale);
            if (iconDirty) {
                iconDirty = true;
                Bitmap source = iconPatternBitmap;
                if (source != null) {
                    int sh = source.getHeight();
                    int sw = source.getWidth();
                    // When the size already matches, a copy is taken so that recycling source
                    // below never recycles the stored iconPatternBitmap.
                    if (!(sw == iconPatternWidth && sh == iconPatternHeight)) {
                        float scaleWidth = ((float) iconPatternWidth) / sw;
                        float scaleHeight = ((float) iconPatternHeight) / sh;
                        // Create a matrix for the scaling
                        Matrix matrix = new Matrix();
                        // Resize the picture
                        matrix.postScale(scaleWidth, scaleHeight);
                        source = Bitmap.createBitmap(source, 0, 0, sw, sh, matrix, false);
                    } else {
                        source = source.copy(Bitmap.Config.ARGB_8888, true);
                    }
                }

                Canvas canvas2 = new Canvas(source);

                Paint iconPaint = this.iconPaint;
                iconPaint.setColorFilter(null);
                iconPaint.setShader(null);
                RectF rect = new RectF();
                rect.left = getPaddingLeft();
                rect.top = getPaddingTop();
                rect.right = iconPatternWidth - getPaddingLeft();
                rect.bottom = iconPatternHeight - getPaddingBottom();
                final Shader shader = createShader(iconPatternColor, rect);
                // SRC_ATOP lays the gradient only over the pattern's opaque pixels, keeping its
                // shape; without a gradient the pattern keeps its own pixels and the first color
                // is applied as a SRC_ATOP tint.
                final BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                if (shader != null) {
                    iconPaint.setShader(new ComposeShader(bitmapShader, shader, PorterDuff.Mode.SRC_ATOP));
                } else {
                    iconPaint.setShader(bitmapShader);
                    iconPaint.setColorFilter(getPorterDuffColorFilterFrom(iconPatternColor));
                }
                iconDirty = false;
                // Draws the shaded pattern back onto its own bitmap, replacing its colors with the
                // tinted version.
                canvas2.drawRect(new Rect(0, 0, iconPatternWidth, iconPatternHeight), iconPaint);

                // The glow uses the first light color; with none set it is fully transparent, so
                // no glow shows.
                int blurColor = iconLightColor != null ? iconLightColor.getColors()[0] : 0x00000000;
                blurPaint.setColor(blurColor);
                // extractAlpha keeps only the pattern's shape; drawn with blurPaint it becomes a
                // blurred halo in blurColor beneath the pattern.
                Bitmap shadowBitmap = source.extractAlpha();

                // new drawing icon
                iconBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas iconCanvas = new Canvas(iconBitmap);
                // glow from the alpha mask
                iconCanvas.drawBitmap(shadowBitmap, 0, 0, blurPaint);
                // original pattern on top
                iconCanvas.drawBitmap(source, 0, 0, null);
                // recycle
                if (shadowBitmap != null) {
                    if (!shadowBitmap.isRecycled()) {
                        shadowBitmap.recycle();
                    }
                }
                // source is always a fresh bitmap here, so recycling it leaves the stored pattern
                // intact.
                if (!source.isRecycled()) {
                    source.recycle();
                }
                // Scales and centers the icon, e.g. a 300 view with a 360 icon at 0.83 gives 298.8
                // pixels and an offset of (300 − 298.8) / 2 = 0.6. A scale of zero or less keeps
                // the unscaled icon at the previous offsets.
                if (iconScale > 0f) {
                    iconMatrix.reset();
                    iconMatrix.postScale(iconScale, iconScale);
                    iconOffsetX = (width - iconBitmap.getWidth() * iconScale) / 2;
                    iconOffsetY = (height - iconBitmap.getHeight() * iconScale) / 2;
                    Bitmap scaledIcon = Bitmap.createBitmap(iconBitmap, 0, 0, iconBitmap.getWidth(), iconBitmap.getHeight(), iconMatrix, false);
                    if (iconBitmap != null) {
                        if (!iconBitmap.isRecycled()) {
                            iconBitmap.recycle();
                        }
                    }
                    iconBitmap = scaledIcon;
                }
                canvas.drawBitmap(iconBitmap, iconOffsetX, iconOffsetY, null);
            } else {
                // Clean case: the cached icon is drawn at the offsets stored by the last rebuild.
                canvas.drawBitmap(iconBitmap, iconOffsetX, iconOffsetY, null);
            }
        }

        // text
        if (!TextUtils.isEmpty(text)) {
            canvas.save();
            // The layout is rebuilt when marked dirty or never built, such as after
            // getDiyIconBitmap or a size change.
            if (textDirty || textLayout == null) {
                textPaint.setShader(null);
                textPaint.setColorFilter(null);

                // Text is fitted into 80% of the area, e.g. 288 pixels for a 360 square.
                final int setUpW = (int) (width * 0.8f);
                final int setUpH = (int) (height * 0.8f);
                float textSize = 40f;
                final String mText = text;
                if (!TextUtils.isEmpty(mText)) {
                    // A throwaway TextView of the target size is set to uniform auto-size, and the
                    // text size it reports is used; 40 remains only if the text were empty.
                    final AppCompatTextView probe = new AppCompatTextView(getContext(), null);
                    probe.setWidth(setUpW);
                    probe.setHeight(setUpH);
                    probe.setLayoutParams(new ViewGroup.LayoutParams(setUpW, setUpH));
                    probe.setText(mText);
                    probe.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        p_2.h(probe, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    } else {
                        probe.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    }
                    textSize = probe.getTextSize();
                }

                textPaint.setTextSize(textSize);

                // Lines wrap at setUpW. On older systems the deprecated constructor is used with
                // normal spacing and no extra font padding.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    final StaticLayout.Builder builder = m_2
                            .e(text, text.length(), textPaint, setUpW);
                    textLayout = ServiceUtils.disableIncludePad(builder).build();
                } else {
                    //noinspection deprecation
                    textLayout = new StaticLayout(text, textPaint, setUpW, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                }
                final int w = textLayout.getWidth();
                final int h = textLayout.getHeight();
                final int cx = width / 2;
                final int cy = (height - textLayout.getHeight()) / 2;
                // The gradient area spans 1.25 times the layout width and 1.5 times its height.
                RectF rect = new RectF();
                rect.left = getPaddingLeft();
                rect.top = getPaddingTop();
                rect.right = w * 1.25f - getPaddingRight();
                rect.bottom = h * 1.5f - getPaddingBottom();
                Shader textShader = null;
                if (textColor != null) {
                    final GradientType type = textColor.getGradientType();
                    if (type == GradientType.LINEAR) {
                        textShader = createLinearGradient(textColor, rect.width(), rect.height());
                    } else if (type == GradientType.CIRCLE) {
                        final RadialGradientDirection shape = textColor.getRadialGradientDirection();
                        if (shape != null) {
                            // Shader coordinates are in the layout's translated space, so the
                            // view-space center is shifted back by cx and cy.
                            float cx2 = shape.getCenterX(rect.left + rect.right) - cx;
                            float cy2 = shape.getCenterY(rect.top + rect.bottom) - cy;
                            // Unlike the background, the text radius is derived from the larger
                            // side of its rect.
                            final float radius = shape.getRadius(Math.max(rect.width(), rect.height()));
                            final int[] colors = textColor.getColors();
                            if (colors != null && colors.length >= 2 && !(radius <= 0f)) {
                                textShader = new RadialGradient(cx2, cy2, radius, textColor.getColors(), null, Shader.TileMode.CLAMP);
                            }
                        }
                    }
                }
                if (textShader != null) {
                    textPaint.setShader(textShader);
                } else {
                    // Exactly one color gives a solid fill; otherwise, including when no usable
                    // gradient could be built, the text is white.
                    if (textColor != null && textColor.getColors() != null && textColor.getColors().length == 1) {
                        textPaint.setColor(textColor.getColors()[0]);
                    } else {
                        textPaint.setColor(Color.WHITE);
                    }
                }
                textDirty = false;
            }
            // Recomputed on every draw because a cached layout may be reused. With the paint's
            // CENTER alignment each line is centered on x = 0, so translating to width/2 centers
            // the text horizontally.
            final int cx = width / 2;
            final int cy = (height - textLayout.getHeight()) / 2;
            canvas.translate(cx, cy);
            textLayout.draw(canvas);
            canvas.translate(-cx, -cy);
        }
    }

    /**
     * The gray cache is cleared because it was derived from the old bitmap. A 400×300 bitmap gives
     * min 300, left 50, top 0 and srcRect (50, 0, 350, 300).
     */
    public final void updateBgBitmap(Bitmap bgBitmap, boolean invalidate) {
        this.bgBitmap = bgBitmap;
        this.grayBgBitmap = null;
        if (bgBitmap != null) {
            int sw = bgBitmap.getWidth();
            int sh = bgBitmap.getHeight();
            int min = Math.min(sw, sh);
            int left = (sw - min) / 2;
            int top = (sh - min) / 2;
            srcRect.set(left, top, left + min, top + min);
        }
        if (invalidate) {
            invalidate();
        }
    }

    /**
     * The overlay tint uses only the first filter color, so a non-null filter must have at least
     * one color.
     */
    public final void updateOverlayFilter(GradientColor filterColor, boolean invalidate) {
        this.bgFilter = filterColor;
        if (bgFilter != null) {
            overlayFilter = new PorterDuffColorFilter(this.bgFilter.getColors()[0], PorterDuff.Mode.OVERLAY);
        } else {
            overlayFilter = null;
        }
        if (invalidate) {
            invalidate();
        }
    }

    /**
     * Returns null when there is nothing to tint with; setting a null filter leaves the paint
     * untinted.
     */
    private PorterDuffColorFilter getPorterDuffColorFilterFrom(GradientColor colorSpec) {
        if (colorSpec == null || colorSpec.getColors() == null || colorSpec.getColors().length < 1)
            return null;
        return new PorterDuffColorFilter(colorSpec.getColors()[0], PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Flags are set before drawing so both caches are built at 360, then set again so the next
     * on-screen draw rebuilds them at the view size instead of reusing the 360 versions.
     */
    public Bitmap getDiyIconBitmap() {
        textDirty = true;
        iconDirty = true;
        final Bitmap bitmap = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(bitmap), 360, 360);
        textDirty = true;
        iconDirty = true;
        invalidate();
        return bitmap;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The size comes from onSizeChanged rather than the canvas.
        drawContent(canvas, viewWidth, viewHeight);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        // make update
        textDirty = true;
        iconDirty = true;
    }

    /**
     * Clears the Uri and color sources and cancels any pending load, then shows the bitmap
     * directly.
     */
    public void setBgBitmap(Bitmap bitmap) {
        this.bgUri = null;
        this.bgColor = null;
        final FutureTarget<Bitmap> prev = this.loadTask;
        if (prev != null) {
            prev.cancel(true);
        }
        updateBgBitmap(bitmap, true);
    }

    public void setBgColor(GradientColor color) {
        final GradientColor prev = this.bgColor;
        // Skips only when an existing color equals the new one; a null current color always
        // proceeds. Switching to a color drops both background bitmaps and the Uri.
        if (prev != null && prev.equals(color)) {
            return;
        }
        final FutureTarget<Bitmap> task = this.loadTask;
        if (task != null) {
            task.cancel(true);
        }
        this.bgColor = color;
        this.bgBitmap = null;
        this.grayBgBitmap = null;
        this.bgUri = null;
        invalidate();
    }

    public void setBgFilterColor(GradientColor filterColor) {
        updateOverlayFilter(filterColor, true);
    }

    public void setIconLightColor(final GradientColor iconLightColor) {
        // Objects.equals treats two nulls as equal, so clearing an already cleared value does
        // nothing; the same null-safe skip guards the other setters below.
        if (Objects.equals(this.iconLightColor, iconLightColor)) {
            return;
        }
        this.iconLightColor = iconLightColor;
        iconDirty = true;
        invalidate();
    }

    public void setIconPattern(final int resId) {
        try {
            // A decoding exception is swallowed and leaves the previous state. A resource that
            // decodes to null leaves no pattern, so the icon layer is skipped.
            if (Objects.equals(this.iconPatternResId, resId)) {
                return;
            }
            iconPatternResId = resId;
            iconPatternBitmap = BitmapFactory.decodeResource(getResources(), resId);
            iconDirty = true;
            invalidate();
        } catch (Exception exception) {
            // decoding failures are ignored
        }
    }

    public void setIconPattern(Bitmap bitmap) {
        if (Objects.equals(iconPatternBitmap, bitmap)) {
            return;
        }
        // -1 marks that no resource backs the pattern, so a later setIconPattern with the earlier
        // id decodes it again.
        this.iconPatternResId = -1;
        this.iconPatternBitmap = bitmap;
        iconDirty = true;
        invalidate();
    }

    public void setIconPatternColor(final GradientColor patternColor) {
        if (Objects.equals(this.iconPatternColor, patternColor)) {
            return;
        }
        this.iconPatternColor = patternColor;
        iconDirty = true;
        invalidate();
    }

    public void setIconScale(float iconScale) {
        // An exact float comparison; any different value triggers an icon rebuild.
        if (this.iconScale == iconScale) {
            return;
        }
        this.iconScale = iconScale;
        iconDirty = true;
        invalidate();
    }

    public void setText(final String text) {
        if (Objects.equals(this.text, text)) {
            return;
        }
        this.text = text;
        textDirty = true;
        invalidate();
    }

    public void setTextColor(final GradientColor textColor) {
        if (Objects.equals(this.textColor, textColor)) {
            return;
        }
        this.textColor = textColor;
        textDirty = true;
        invalidate();
    }

    public void setBgBitmap(Uri uri) {
        final Uri prev = this.bgUri;
        // The same Uri is ignored. A null Uri clears the bitmap background.
        if (prev != null && prev.equals(uri)) {
            return;
        }
        final FutureTarget<Bitmap> prevTask = this.loadTask;
        if (prevTask != null) {
            prevTask.cancel(true);
        }
        this.bgUri = uri;
        this.bgColor = null;
        if (uri == null) {
            updateBgBitmap(null, true);
        } else {
            // Requests a center-cropped square at least 360 wide, e.g. 500×500 for a 500-pixel
            // view but 360×360 for a 200-pixel one.
            final int previewWidth = Math.max(getWidth(), 360);
            RequestBuilder<Bitmap> request = GlideApp.with(this)
                    .asBitmap()
                    .centerCrop();
            this.loadTask = request.load(uri).submit(previewWidth, previewWidth);
            // hand the pending load over to a background task
            BackgroundExecutor.execute(new DispatchTask(
                    27,
                    this,
                    uri
            ));
        }
    }
}
