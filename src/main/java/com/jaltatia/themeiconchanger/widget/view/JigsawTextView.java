/*
 * Editable text view for a collage text layer, set up from a TextLayers with its size multiplied
 * by a scale taken from the template. Fonts load either from app assets or from a folder of
 * downloaded fonts. Colour and size changes also record where the value sits in the tables in
 * CollageConstant, or -1 for a colour that is not in the table. mContext and mPara are assigned
 * only by the TextLayers constructor, and the font and size setters read them.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.jaltatia.themeiconchanger.widget.model.CollageConstant;
import com.jaltatia.themeiconchanger.widget.model.ProductInformation;
import com.jaltatia.themeiconchanger.widget.model.layer.TextLayers;
import com.jaltatia.themeiconchanger.widget.tools.ProductConstant;
import com.jaltatia.themeiconchanger.widget.tools.ProductType;
import com.jaltatia.themeiconchanger.widget.ui.widget.BorderEditText;

public class JigsawTextView extends BorderEditText {
    private Context mContext;
    private AssetManager mAssetManager;

    private TextLayers mPara; //文本图层参数
    private float mInitScale; //Text相对大模版的比例

    //本类定义的文本格式
    private String mCurrentFontId = null;
    /**
     * Starts at 3 and is updated only when a size is chosen by index, or by a scale found exactly
     * in TEXT_SIZE_SCALE.
     */
    private int mCurrentSizeIndex = 3;
    private boolean mColorFilterEnabled;
    private int mCurrentColorIndex = -1; // 使用颜色选择器而不是颜色规范中的颜色时，默认 index = -1
    public int getCurrentColorIndex() { return mCurrentColorIndex; }

    public String getCurrentFontId() { return mCurrentFontId; }

    public int getCurrentSizeIndex() {
        return mCurrentSizeIndex;
    }

    public JigsawTextView(Context context) {
        super(context);
    }

    public JigsawTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JigsawTextView(Context context, TextLayers para, float initScale) {
        super(context);
        mContext = context;
        mPara = para;
        mInitScale = initScale;
        // The colour is set before the font and text so the colour index lookup runs at once; the
        // size becomes pixels of the layer size times initScale.
        setTextColor(mPara.getTextColor());
        setCurrentFontId(mPara.getTextFont());
        setText(mPara.getText());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mPara.getTextSize() * mInitScale);
        setGravity(mPara.getGravity());
    }

    public JigsawTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置字体Id（用于区分本地下载字体和打包字体）
     * @param info 字体信息
     */
    public void setCurrentFont(ProductInformation info) {
        // Repeated calls with the same name object return early without reloading the typeface.
        if (mCurrentFontId == info.mProductName) return;

        if(info.isAssetType()) { //assets字体
            setCurrentFontId(info.mProductName);
        }else {//本地字体文件
            try {
                // The id is recorded before loading, so it stays updated even if createFromFile
                // throws and the exception is only printed.
                mCurrentFontId = info.mProductName;
                setTypeface(Typeface.
                        createFromFile(ProductConstant.getProductImgFolder(ProductType.FONT, true) +
                                info.getProductId() + "/" + info.mProductName));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置字体Id
     * @param id assets中的字体id
     */
    public void setCurrentFontId(String id) {
        if (mCurrentFontId == id) return;

        // The asset manager is fetched lazily from mContext on the first font load and then
        // reused.
        if (mAssetManager == null) mAssetManager = mContext.getAssets();
        try {
            mCurrentFontId = id;
            setTypeface(Typeface.createFromAsset(mAssetManager,
                    "collage/font_img/" + mCurrentFontId + ".ttf"));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置文本颜色
     * @param index 文字颜色在颜色规范表中的index
     */
    public void setCurrentColorIndex(int index) {
        mCurrentColorIndex = index;
        // The index must be in range for BG_COLOR_TEXT_DECORATION. Calling super skips the alpha
        // handling and the index search in the override below.
        super.setTextColor(CollageConstant.BG_COLOR_TEXT_DECORATION[index]);
    }

    /**
     * 设置文本大小
     * @param index 在已定标准文件中的index
     */
    public void setCurrentSizeIndex(int index) {
        mCurrentSizeIndex = index;
        // Size is built from the layer size, the initial scale and the table entry; for example 20
        // × 1.5 × 0.8 gives 24 px.
        float newSize = mPara.getTextSize() * mInitScale * CollageConstant.TEXT_SIZE_SCALE[index];
        setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
    }

    public void setColorFilterEnabled(final boolean enable)
    {
        mColorFilterEnabled = enable;
    }

    public Boolean getColorFilterEnabled()
    {
        return mColorFilterEnabled;
    }

    @Override
    public void setTextColor(int color)
    {
        int alpha = Color.alpha(color);
        //1~254之间
        if (0 < alpha && alpha < 255)
        {
            super.setTextColor(color);
        }
        else
        {
            // Alpha 0 or 255 is replaced by the current text alpha, so 0xFF112233 over text at
            // alpha 0x80 becomes 0x80112233.
            super.setTextColor(Color.argb(Color.alpha(getCurrentTextColor()), Color.red(color), Color.green(color), Color.blue(color)));
        }

        for (int i = 0; i < CollageConstant.BG_COLOR_TEXT_DECORATION.length; i++) {
            // The lookup compares the colour as passed in, before its alpha is changed.
            if (color == CollageConstant.BG_COLOR_TEXT_DECORATION[i]) {
                mCurrentColorIndex = i;
                return;
            }
        }
        mCurrentColorIndex = -1;
    }

    /**
     * 设置字体比例
     */
    public void setTextSizeScale(float sizeScale) {
        float newSize = mPara.getTextSize() * mInitScale * sizeScale;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        // Matching uses exact float equality, and when no entry matches the old size index is
        // kept, unlike the colour index, which falls back to -1.
        for (int i = 0; i< CollageConstant.TEXT_SIZE_SCALE.length; i++) {
            if (sizeScale == CollageConstant.TEXT_SIZE_SCALE[i]) {
                mCurrentSizeIndex = i;
                return;
            }
        }
    }
}
