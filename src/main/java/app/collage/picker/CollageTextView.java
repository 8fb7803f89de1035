/*
 * Shows a collage text layer as a styled TextView built from a TextLayer: its colour, font, text,
 * size and gravity are set in the constructor. It keeps indices into the CollageConstant colour
 * and size tables so the editor can read back the current choice. The font is loaded either from
 * the app's assets or from the downloaded font directory. The pixel size is always the layer's
 * textSize times baseSize times a scale.
 */
package app.collage.picker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;

import app.collage.TextLayer;
import app.collage.ui.StyledTextView;
import app.jigsaw.util.Collections2;
import app.template.ProductInfo2;
import com.jaltatia.themeiconchanger.widget.model.CollageConstant;
import app.widget.util.AlbumInfo;

public final class CollageTextView extends StyledTextView
{
    public final TextLayer textStyle;
    public AssetManager assets;
    /**
     * This multiplier turns the layer's relative textSize into pixels.
     */
    public final float baseSize;
    public String currentFontId = null;
    /**
     * Index into CollageConstant.TEXT_SIZE_SCALE; it starts at 3 and changes through
     * setCurrentSizeIndex or through an exact match in setTextSizeScale.
     */
    public int currentSizeIndex = 3;
    /**
     * -1 means the current colour matches no palette entry.
     */
    public int currentColorIndex = -1;
    public final Context context;
    public boolean colorFilterEnabled;

    public CollageTextView(CollageEditorActivity context, TextLayer textStyle, float baseTextSize) {
        super(context);
        this.context = context;
        this.textStyle = textStyle;
        baseSize = baseTextSize;

        // This runs the overridden setTextColor, so an opaque layer colour takes the alpha of the
        // TextView's default colour.
        setTextColor(textStyle.textColor);
        setCurrentFontId(textStyle.font);
        setText(textStyle.text);
        // For example, textSize 0.5 and baseTextSize 40 give 20 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textStyle.textSize * baseTextSize);
        int align;
        // Values 1 to 9 follow a 3x3 grid read row by row: top, middle, bottom and left, centre,
        // right. Value 4 and any unknown value fall back to left and vertically centred; value 6,
        // for example, is right and vertically centred.
        switch (textStyle.gravity) {
            case 1:
                align = Gravity.LEFT|Gravity.TOP;
                break;
            case 2:
                align = Gravity.CENTER|Gravity.TOP;
                break;
            case 3:
                align = Gravity.RIGHT|Gravity.TOP;
                break;
            case 5:
                align = Gravity.CENTER;
                break;
            case 6:
                align = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
                break;
            case 7:
                align = Gravity.LEFT|Gravity.BOTTOM;
                break;
            case 8:
                align = Gravity.CENTER|Gravity.BOTTOM;
                break;
            case 9:
                align = Gravity.RIGHT|Gravity.BOTTOM;
                break;
            case 4:
            default:
                align = Gravity.LEFT|Gravity.CENTER_VERTICAL;
                break;
        }
        setGravity(align);
    }

    public void setColorFilterEnabled(boolean enabled) {
        colorFilterEnabled = enabled;
    }

    public Boolean getColorFilterEnabled() {
        return colorFilterEnabled;
    }

    public int getCurrentColorIndex() {
        return currentColorIndex;
    }

    public String getCurrentFontId() {
        return currentFontId;
    }

    public int getCurrentSizeIndex() {
        return currentSizeIndex;
    }

    public void setCurrentColorIndex(int index) {
        currentColorIndex = index;
        // index must be within CollageConstant.BG_COLOR_TEXT_DECORATION. This calls super
        // directly, so the alpha rules in setTextColor do not apply.
        super.setTextColor(CollageConstant.BG_COLOR_TEXT_DECORATION[index]);
    }

    public void setCurrentFont(ProductInfo2 font) {
        // The Strings are compared by reference, so an equal name held in a different String
        // instance still reloads the font.
        if(currentFontId == font.productName) {
            return;
        }
        if (font.fromAssets) {
            setCurrentFontId(font.productName);
        } else {
            try
            {
                currentFontId = font.productName;
                // The path is the font directory plus productId, a slash and productName.
                // currentFontId is updated before loading, so it holds the new name even when
                // createFromFile fails and only the stack trace is printed.
                Typeface typeFace = Typeface.createFromFile(Collections2.getImageDir(AlbumInfo.FONT, true) + font.productId + "/" + font.productName);
                setTypeface(typeFace);
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void setCurrentFontId(String fontId) {
        if(currentFontId == fontId) {
            return;
        }
        if(assets == null) {
            // The AssetManager is fetched on first use and then reused.
            assets = context.getAssets();
        }
        try
        {
            currentFontId = fontId;
            Typeface typeFace = Typeface.createFromAsset(assets, "collage/font_img/" + this.currentFontId + ".ttf");
            setTypeface(typeFace);
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    public void setCurrentSizeIndex(int newSizeIndex) {
        currentSizeIndex = newSizeIndex;
        // newSizeIndex must lie within TEXT_SIZE_SCALE; otherwise the array access throws after
        // currentSizeIndex has already been written.
        float textSize = textStyle.textSize * baseSize * CollageConstant.TEXT_SIZE_SCALE[newSizeIndex];
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void setTextColor(int color) {
        int alpha = Color.alpha(color);
        // Only a partly transparent colour keeps its own alpha. Fully opaque or fully transparent
        // colours take the current alpha, so 0x80FF0000 draws at alpha 0x80, while 0xFFFF0000 set
        // after it still draws at alpha 0x80.
        if(alpha > 0 && alpha < 0xff) {
            super.setTextColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        } else {
            super.setTextColor(Color.argb(Color.alpha(getCurrentTextColor()), Color.red(color), Color.green(color), Color.blue(color)));
        }
        int index = 0;
        // The original colour, alpha included, is looked up among the first 22 entries of BG_COLOR_TEXT_DECORATION.
        // With no match the index becomes -1.
        while (index < 22) {
            if(color == CollageConstant.BG_COLOR_TEXT_DECORATION[index]) {
                currentColorIndex = index;
                return;
            }
            index++ ;
        }
        currentColorIndex = -1;
    }

    public void setTextSizeScale(float scale) {
        // The size always changes, even when scale matches no table entry.
        float textSize = textStyle.textSize * baseSize * scale;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int index = 0;
        // Only an exact float match among the 5 TEXT_SIZE_SCALE entries updates the index. Otherwise the old
        // index is kept.
        while(index < 5) {
            if(scale == CollageConstant.TEXT_SIZE_SCALE[index]) {
                currentSizeIndex = index;
                return;
            }
            index++ ;
        }
    }
}
