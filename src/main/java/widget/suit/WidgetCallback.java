/*
 * Renders a suit widget view from the renderer's current layout style. inflateWidget first calls
 * setStyle, which replaces styleHolder with a new PresetWidgetLayout only when the style changed.
 * It then inflates the style's layout, fills the background placeholder with a blank bitmap of the
 * style's size, sizes the text placeholder to that aspect ratio, and inflates each module into its
 * container id. A style with no preset leaves styleHolder null and makes inflateWidget throw.
 */
package widget.suit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import app.iconpack.TaggedRunnable;
import app.widget.suit3.AbstractWidgetModule;
import app.widget.template.BaseWidgetRenderer;
import app.widget.template.WidgetLayout;
import widgetlayout.BaseWidgetLayout;
import widgetlayout.PresetWidgetLayout;
import widgetlayout.StyleSwitchMap;

import com.jaltatia.themeiconchanger.R;

import java.util.Iterator;
import java.util.Map;

public final class WidgetCallback extends BaseWidgetRenderer {
    public final String configKey = "suit_config_k";
    /**
     * Preset for the last style applied, reused while layouts keeps returning the same style
     * object.
     */
    public PresetWidgetLayout styleHolder;

    // flags bit 4 adds the view to the parent, bit 0x10 resets wrapWidth to 0; the view is returned
    public static View inflateWidget(WidgetCallback callback, Context context, ViewGroup parent, int wrapWidth, int flags) {
        boolean inflate = (flags & 4) != 0;
        if ((flags & 0x10) != 0) {
            wrapWidth = 0;
        }
        callback.setStyle(callback.layouts);
        BaseWidgetLayout wrapper = callback.styleHolder;
        View inflateView = null;
        if (wrapper != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            WidgetLayout style = wrapper.style;
            View view = inflater.inflate(style.layout, parent, false);
            Size bgSize = style.size;
            if (bgSize != null) {
                // 创建背景图bitmap
                Bitmap bitmap = Bitmap.createBitmap(bgSize.getWidth(), bgSize.getHeight(), Bitmap.Config.ALPHA_8);
                // 设置背景图片的容器ImageView
                ImageView imageView = view.findViewById(R.id.mw_bg_place);
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                // Without a positive width, a TaggedRunnable posted on the view takes over instead
                // of sizing the text placeholder here.
                if (wrapWidth <= 0) {
                    view.post(new TaggedRunnable(16, view, wrapper));
                } else {
                    // The text spans 85% of wrapWidth and keeps the background's aspect ratio plus
                    // one pixel: wrapWidth 400 and a 329x155 background give width 340 and height
                    // 340*155/329+1 ≈ 161.2, truncated to 161.
                    float width = (float) wrapWidth * 0.85f;
                    float height = width * (float) bgSize.getHeight() / (float) bgSize.getWidth() + 1.0f;
                    TextView textView = view.findViewById(R.id.mw_bg_txt_place);
                    if (textView != null) {
                        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = (int) width;
                        }
                        // The size goes into both the layout params and setWidth/setHeight, so the
                        // text view reports it whichever way it is measured.
                        ViewGroup.LayoutParams layoutParams2 = textView.getLayoutParams();
                        if (layoutParams2 != null) {
                            layoutParams2.height = (int) height;
                        }
                        textView.setWidth((int) width);
                        textView.setHeight((int) height);
                    }
                }

            }
            // 放置各个组件
            Map moduleMap = (Map) wrapper.lazyViewMap.getValue();
            // Each entry maps a container view id to a module; ids that this layout does not
            // contain are skipped.
            Iterator iterator = moduleMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                int id = ((Number) entry.getKey()).intValue();
                ViewGroup container = (ViewGroup) view.findViewById(id);
                if (container != null) {
                    // The container is emptied and a module view that still has a parent is
                    // detached first, because addView rejects a view attached elsewhere.
                    container.removeAllViews();
                    AbstractWidgetModule module = (AbstractWidgetModule) entry.getValue();
                    Context ctx = container.getContext();
                    View moduleView = module.inflateView(ctx, container);
                    ViewParent viewParent = moduleView.getParent();
                    if (viewParent != null && viewParent instanceof ViewGroup) {
                        ((ViewGroup) viewParent).removeView(moduleView);
                    }
                    container.addView(moduleView);
                }
            }
            // 是否添加到父
            if (inflate) {
                // The view is attached only when flag bit 4 is set, and parent must then be
                // non-null; otherwise the caller gets it unattached.
                ViewGroup parentGroup = parent;
                parentGroup.addView(view);
            }

            inflateView = view;

        }
        // Reached only when setStyle found no preset for the style.
        if (inflateView == null) {
            throw new RuntimeException("widget style is not found");
        }
        return inflateView;
    }

    /**
     * A new preset is built only when there is none yet or the style differs by reference; a null
     * style or an unmatched position sets styleHolder to null.
     */
    public final void setStyle(WidgetLayout style) {
        BaseWidgetLayout holder = styleHolder;
        if (holder == null || holder.style != style) {
            PresetWidgetLayout layout;
            // each style maps to its own preset layout type
            switch (style == null ? -1 : StyleSwitchMap.STYLE_POSITIONS[style.ordinal()]) {
                case 1:
                    layout = new PresetWidgetLayout(2);
                    break;
                case 2:
                    layout = new PresetWidgetLayout(3);
                    break;
                case 3:
                    layout = new PresetWidgetLayout(4);
                    break;
                case 4:
                    layout = new PresetWidgetLayout(5);
                    break;
                case 5:
                    layout = new PresetWidgetLayout(6);
                    break;
                case 6:
                    layout = new PresetWidgetLayout(7);
                    break;
                case 7:
                    layout = new PresetWidgetLayout(8);
                    break;
                case 8:
                    layout = new PresetWidgetLayout(9);
                    break;
                case 9:
                    layout = new PresetWidgetLayout(10);
                    break;
                case 10:
                    layout = new PresetWidgetLayout(0);
                    break;
                case 11:
                    layout = new PresetWidgetLayout(1);
                    break;
                default:
                    layout = null;
            }
            this.styleHolder = layout;
        }
    }
}
