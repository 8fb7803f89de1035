/*
 * Describes one photo slot of a template and loads its bitmaps. A slot comes from the JSON
 * "ImageArray" entry at an index, from a Parcel, or from a resource typed array. Its type selects
 * the extra data: free slots (1) carry a rotation, polygon slots (2) a vertex list, and mask slots
 * (3) mask and edit image paths. getMaskBitmap and getEditBitmap load PNG or SVG images lazily
 * from assets or the file system according to mTemplate, then scale them, cache them and record
 * the unscaled size. mTemplate is neither parceled nor set by the typed-array constructor, so
 * setTemplate must come before any image load on those instances.
 */
package com.jaltatia.themeiconchanger.widget.model.layer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.PictureDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGBuilder;
import com.jaltatia.themeiconchanger.icon.data.CreatorFactory;
import com.jaltatia.themeiconchanger.widget.model.ProductInformation;
import com.jaltatia.themeiconchanger.widget.tools.CollageUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ImageLayers implements Parcelable {

    public static final String IMAGE_TYPE = "type";
    public static final String CENTRE = "centre";
    public static final String ROTATE = "rotate";
    public static final String SIZE = "size";
    public static final String MASK_PATH = "MaskPic";
    public static final String EDIT_PATH = "EditPic";
    public static final String VERTEX_ARRAY = "vertex";
    public static final String IMAGE_ARRAY = "ImageArray";
    public static final String SVG_SUFFIX = "svg";
    public static final String NODE_PREFIX = "n";
    /**
     * These are the values of mType, as read from the JSON "type" key or from typed-array entry 0.
     */
    private static final int FREE_TEMPLATE = 1;
    private static final int POLOGON_TEMPLATE = 2;
    private static final int MASK_TEMPLATE = 3;

    // 图片类型
    private int mType;
    // 在背景图上的宽高
    private int mWidth;
    private int mHeight;
    // 在背景图上的中心点坐标
    private int mCenterX;
    private int mCenterY;
    // JSON, 遮罩图片的路径
    private String mMaskBitmapPath;
    // JSON, 实际图片的路径
    private String mEditBitmapPath;
    // 旋转角度, 只有自由模版才有值
    private float mRotate;
    // 顶点集合, 只有多边形模版才有值
    private ArrayList<Integer> mVertexArray;
    // 原始图片的宽度
    private int mOriginalWidth;
    // 原始图片的高度
    private int mOriginalHeight;
    // 如果遮罩图是SVG, 需要加上标记的节点名称
    private String mNodeName;
    // 遮罩图, 运行时生成
    private Bitmap mMaskBitmap;
    // 需要编辑的图片, 运行时生成
    private Bitmap mEditBitmap;

    private ProductInformation mTemplate;

    public static final Parcelable.Creator<ImageLayers> CREATOR = new CreatorFactory(10);
    public static final Parcelable.Creator<ImageLayers> CREATORByInformation (ProductInformation information) {
        return new TemplateCreator(2, information);
    }
    public static void setTemplate(ImageLayers imageLayers,
                                   ProductInformation information) {
        imageLayers.mTemplate = information;
    }

    /**
     * Reads the entry at index in ImageArray. The type branch runs first, so a missing
     * type-specific key also skips size and centre, leaving them 0.
     */
    public ImageLayers(ProductInformation info, JSONObject json, int index, String folderPath) {
        try {
            mTemplate = info;
            JSONObject object = json.getJSONArray(IMAGE_ARRAY).getJSONObject(index);
            mType = object.getInt(IMAGE_TYPE);
            if (mType == MASK_TEMPLATE) {
                String maskPath = object.getString(MASK_PATH);
                String editPath = object.getString(EDIT_PATH);
                mMaskBitmapPath = folderPath + "/" + maskPath;
                mEditBitmapPath = folderPath + "/" + editPath;
                // The SVG node name follows the slot position: index 0 looks for element "n1", and
                // index 2 for "n3".
                if (mMaskBitmapPath.endsWith(SVG_SUFFIX)) {
                    // 提取SVG文件中对应的节点
                    mNodeName = NODE_PREFIX + (index + 1);
                }
            } else if (mType == POLOGON_TEMPLATE) {
                // 多边形模板
                mVertexArray = new ArrayList<>();
                JSONArray array = object.getJSONArray(VERTEX_ARRAY);
                for (int i = 0; i < array.length(); i++) {
                    mVertexArray.add(array.getInt(i));
                }
            } else if (mType == FREE_TEMPLATE) {
                mRotate = (float) object.getDouble(ROTATE);
            }
            // Size and centre are read for every type, as [width, height] and [x, y].
            JSONArray array = object.getJSONArray(SIZE);
            mWidth = array.getInt(0);
            mHeight = array.getInt(1);
            array = object.getJSONArray(CENTRE);
            mCenterX = array.getInt(0);
            mCenterY = array.getInt(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in exactly writeToParcel's order. Each bitmap is preceded by a 1/0 presence flag, so a
     * bitmap that was null or recycled when written is skipped here.
     */
    public ImageLayers(Parcel parcel) {
        mType = parcel.readInt();
        mWidth = parcel.readInt();
        mHeight = parcel.readInt();
        mCenterX = parcel.readInt();
        mCenterY = parcel.readInt();
        mRotate = parcel.readFloat();
        mOriginalWidth = parcel.readInt();
        mOriginalHeight = parcel.readInt();
        if (parcel.readInt() == 1) mMaskBitmap = parcel.readParcelable(Bitmap.class.getClassLoader());
        if (parcel.readInt() == 1) mEditBitmap = parcel.readParcelable(Bitmap.class.getClassLoader());
        mMaskBitmapPath = parcel.readString();
        mNodeName = parcel.readString();
        mEditBitmapPath = parcel.readString();
        mVertexArray = parcel.readArrayList(Integer.class.getClassLoader());
    }

    /**
     * Chooses the SVG or PNG loader by the path suffix and scales the result. For example, a
     * 400x300 image at resScale 0.5 returns a 200x150 bitmap, while mOriginalWidth and
     * mOriginalHeight become 400 and 300. Because mask and edit loads share these fields, the last
     * image loaded sets them. A side that truncates to 0 makes createScaledBitmap throw.
     */
    private Bitmap createBitmap(Context context, String path, float resScale) {
        if (TextUtils.isEmpty(path)) return null;
        Bitmap bitmap = null;
        if (path.endsWith(SVG_SUFFIX)) {
            bitmap = createBitmapFromSVG(context, path, mNodeName);
        } else {
            bitmap = createBitmapFromPNG(context, path);
        }
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                (int) (width * resScale),
                (int) (height * resScale), true);
        // The source is recycled only when scaling produced a new bitmap, since an unchanged size
        // can return the source itself.
        if (scaledBitmap != bitmap) {
            bitmap.recycle();
        }
        mOriginalWidth = width;
        mOriginalHeight = height;
        return scaledBitmap;
    }

    /**
     * Returns null on a read failure or an OutOfMemoryError instead of throwing.
     */
    private Bitmap createBitmapFromPNG(Context context, String bitmapPath) {
        if (TextUtils.isEmpty(bitmapPath)) return null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            if (mTemplate.isAssetType()) {
                inputStream = context.getAssets().open(bitmapPath);
            } else {
                inputStream = new FileInputStream(bitmapPath);
            }
            if (inputStream != null) {
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Parses the whole file as XML and collects the elements whose tag is nodeName. It renders
     * only when there is exactly one match; zero or several matches give null, and so does a
     * missing node name. An SVG path set by the typed-array constructor therefore never loads.
     */
    private Bitmap createBitmapFromSVG(Context context, String svgPath, String nodeName) {
        if (TextUtils.isEmpty(svgPath)) return null;
        if (TextUtils.isEmpty(nodeName)) return null;
        try {
            // Like PNG files, SVG masks are read from assets or the file system by template type.
            InputStream assetsInputStream = mTemplate.isAssetType()
                    ? context.getAssets().open(svgPath) : new FileInputStream(svgPath);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = factory.newDocumentBuilder();
            Document doc = docBuilder.parse(assetsInputStream);
            Element docEle = doc.getDocumentElement();
            NodeList nodes = docEle.getElementsByTagName(nodeName);
            SVG svg = null;
            if (nodes != null && nodes.getLength() == 1) {
                // The single matching element is turned back into text so that the SVG library
                // renders that element on its own.
                String nodeString = CollageUtils.elementToString(nodes.item(0));
                svg = new SVGBuilder().readFromString(nodeString).build();
            }
            if (svg == null) return null;
            PictureDrawable svgDrawable = svg.getDrawable();
            if (svgDrawable != null) {
                return CollageUtils.drawableToBitmap(svgDrawable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getCenterX() {
        return mCenterX;
    }

    public int getCenterY() {
        return mCenterY;
    }

    /**
     * A null result is not cached, so each call retries the load; scale counts only until a bitmap
     * is cached.
     */
    public Bitmap getEditBitmap(Context context, float scale) {
        if (mEditBitmap == null) {
            mEditBitmap = createBitmap(context, mEditBitmapPath, scale);
        }
        return mEditBitmap;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * When no image loads, this falls back to an opaque black RGB_565 mask of the slot's own size,
     * so callers get a bitmap; a 300x200 slot yields a 300x200 black mask. A slot width or height
     * of 0 makes that createBitmap throw.
     */
    public Bitmap getMaskBitmap(Context context, float scale) {
        if (mMaskBitmap == null) {
            mMaskBitmap = createBitmap(context, mMaskBitmapPath, scale);
        }
        if (mMaskBitmap == null) {
            mMaskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            mMaskBitmap.eraseColor(Color.parseColor("#FF000000"));
            // The original size is taken from the fallback only if no earlier load recorded one.
            if (mOriginalHeight == 0 || mOriginalWidth == 0) {
                mOriginalWidth = mMaskBitmap.getWidth();
                mOriginalHeight = mMaskBitmap.getHeight();
            }
        }
        return mMaskBitmap;
    }

    public int getOriginalHeight() {
        return mOriginalHeight;
    }

    public int getOriginalWidth() {
        return mOriginalWidth;
    }

    public float getRotate() {
        return mRotate;
    }

    public int getType() {
        return mType;
    }

    public ArrayList<Integer> getVertexArray() {
        return mVertexArray;
    }

    public int getWidth() {
        return mWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mType);
        parcel.writeInt(mWidth);
        parcel.writeInt(mHeight);
        parcel.writeInt(mCenterX);
        parcel.writeInt(mCenterY);
        parcel.writeFloat(mRotate);
        parcel.writeInt(mOriginalWidth);
        parcel.writeInt(mOriginalHeight);
        // A recycled bitmap cannot be parceled, so it is written as absent (flag 0), the same as
        // null.
        if (mMaskBitmap != null && !mMaskBitmap.isRecycled()) {
            parcel.writeInt(1);
            parcel.writeParcelable(mMaskBitmap, flags);
        } else {
            parcel.writeInt(0);
        }
        if (mEditBitmap != null && !mEditBitmap.isRecycled()) {
            parcel.writeInt(1);
            parcel.writeParcelable(mEditBitmap, flags);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(mMaskBitmapPath);
        parcel.writeString(mNodeName);
        parcel.writeString(mEditBitmapPath);
        parcel.writeList(mVertexArray);
    }

    /**
     * Reads a resource array: entries 0 to 4 are type, width, height, centre x and centre y; entry
     * 5 is the mask path and entry 6 the edit path, both used as given with no folder prefix. With
     * fewer than 5 entries every number stays 0.
     */
    public ImageLayers(Context context, int arrayId) {
        TypedArray array = context.getResources().obtainTypedArray(arrayId);
        int len = array.length();
        if (len >= 5) {
            // 类型; 宽高; 中心坐标
            mType = array.getInt(0, 0);
            mWidth = array.getInt(1, 0);
            mHeight = array.getInt(2, 0);
            mCenterX = array.getInt(3, 0);
            mCenterY = array.getInt(4, 0);
        }
        if (len >= 6) {
            // 遮罩图片路径
            mMaskBitmapPath = array.getString(5);
        }
        if (len >= 7) {
            // 编辑图片路径
            mEditBitmapPath = array.getString(6);
        }
    }
}
