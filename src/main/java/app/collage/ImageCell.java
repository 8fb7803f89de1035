/*
 * Describes one cell of a collage template and loads its image. The JSON constructor reads entry
 * index of ImageArray, and its type decides the extra data kept: mask and edit paths for 3, a
 * vertex list for 2, a rotation for 1. Size and centre are read for every type. loadBitmap decodes
 * an SVG element from assets, or a raster file from assets or disk depending on owner.fromAssets,
 * then scales it and records the unscaled size. writeToParcel and the Parcel constructor must keep
 * the same field order, and owner and vertices are not parcelled.
 */
package app.collage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.template.ProductInfo2;

import parcel.CreatorFactory;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import wallpaper.download.SvgDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class ImageCell implements Parcelable {
    public ProductInfo2 owner;
    public int type;
    public int width;
    public int height;
    public int centerX;
    public int centerY;

    public Bitmap maskBitmap;
    public Bitmap editBitmap;
    public float rotate;
    public String maskPath;
    public String svgTagName;
    public String editPath;

    public int originalWidth;
    public int originalHeight;
    public ArrayList vertices;

    /**
     * Returns a scaled bitmap or null; null comes from an empty path, an SVG without svgTagName,
     * or a failed parse or decode. Only a successful load updates originalWidth and
     * originalHeight.
     */
    public final Bitmap loadBitmap(CollageEditorActivity context, String filePath, float scale) {
        Bitmap bitmap = null;
        Bitmap bitmap3 = null;
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        // The suffix test is case-sensitive, so a path ending in "SVG" takes the raster branch.
        if (filePath.endsWith("svg")) {
            // SVG files are always read from assets; only the element named svgTagName is rendered
            if (!(TextUtils.isEmpty(filePath) || TextUtils.isEmpty(this.svgTagName))) {
                try {
                    String tagName = this.svgTagName;
                    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(context.getAssets().open(filePath));
                    Element root = doc.getDocumentElement();
                    NodeList nodes = root.getElementsByTagName(tagName);

                    // Only a document with exactly one element of that tag name is rendered; zero
                    // or several matches give null.
                    Picture svg = nodes != null && nodes.getLength() == 1 ? SvgDecoder.parse(BatteryUtils.serializeNode(nodes.item(0))) : null;
                    if (svg != null) {
                        bitmap = BatteryUtils.drawableToBitmap(new PictureDrawable(svg));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (SAXException s) {
                    s.printStackTrace();
                }
            }
        } else if (!TextUtils.isEmpty(filePath)) {
            try {
                InputStream xml;

                // owner must be set here; the Parcel constructor leaves it null, so a restored
                // cell needs owner assigned first, as TypedParcelCreator does for type 1.
                if (this.owner.fromAssets) {
                    xml = context.getAssets().open(filePath);
                } else {
                    xml = new FileInputStream(filePath);
                }
                if (xml != null) {
                    // decodeStream returns null for data it cannot decode, which makes the method
                    // return null.
                    bitmap3 = BitmapFactory.decodeStream(xml);
                    xml.close();
                }
                bitmap = bitmap3;
            } catch (IOException e) {
                e.printStackTrace();
                bitmap = bitmap3;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                bitmap = bitmap3;
            }
        }

        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Sizes are truncated to ints: 400x300 at scale 0.5 gives 200x150. The scale must keep
        // both sides at least one pixel, as createScaledBitmap rejects zero sizes.
        Bitmap material = Bitmap.createScaledBitmap(bitmap,  (int) (width * scale),  (int) (height * scale), true);

        // createScaledBitmap can return its input unchanged when the size matches; recycling only
        // a distinct source keeps the returned bitmap usable.
        if (bitmap != material) {
            bitmap.recycle();
        }

        // These keep the pre-scale size: 400 and 300 in the example above.
        this.originalWidth = width;
        this.originalHeight = height;
        return material;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(centerX);
        dest.writeInt(centerY);
        dest.writeFloat(rotate);

        dest.writeInt(originalWidth);
        dest.writeInt(originalHeight);

        // Each bitmap is preceded by a flag, 1 if present and 0 if not; null or recycled bitmaps
        // are written as absent and come back null.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            dest.writeInt(1);
            dest.writeParcelable(maskBitmap, flags);
        } else {
            dest.writeInt(0);
        }
        if (editBitmap != null && !editBitmap.isRecycled()) {
            dest.writeInt(1);
            dest.writeParcelable(editBitmap, flags);
        } else {
            dest.writeInt(0);
        }

        // owner and vertices are not written, so vertices is null after a round trip.
        dest.writeString(maskPath);
        dest.writeString(svgTagName);
        dest.writeString(editPath);
    }

    /**
     * Reads in exactly the order writeToParcel writes, including the two bitmap flags.
     */
    public ImageCell(Parcel in) {
        type = in.readInt();
        width = in.readInt();
        height = in.readInt();
        centerX = in.readInt();
        centerY = in.readInt();
        rotate = in.readFloat();

        originalWidth = in.readInt();
        originalHeight = in.readInt();

        if (in.readInt() == 1) {
            maskBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        }
        if (in.readInt() == 1) {
            editBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        }

        maskPath = in.readString();
        svgTagName = in.readString();
        editPath = in.readString();
    }

    public final static Parcelable.Creator<ImageCell> CREATOR = new CreatorFactory(12);

    /**
     * A JSON error stops parsing, and the fields after the failing key keep their defaults.
     */
    public ImageCell(ProductInfo2 owner, JSONObject obj, int index, String assetsDir) {
        try {
            this.owner = owner;

            JSONArray array = obj.getJSONArray("ImageArray");
            JSONObject imageObj = array.getJSONObject(index);
            this.type = imageObj.getInt("type");

            if (this.type == 3) {
                String maskName = imageObj.getString("MaskPic");
                String editName = imageObj.getString("EditPic");
                this.maskPath = assetsDir + "/" + maskName;
                this.editPath = assetsDir + "/" + editName;

                if (maskPath.endsWith("svg")) {
                    // The tag name is one-based: index 0 gives "n1", which loadBitmap looks up in
                    // the SVG.
                    this.svgTagName = "n" + (index + 1);
                }
            } else if (this.type == 2) {
                this.vertices = new ArrayList();
                JSONArray vertices = imageObj.getJSONArray("vertex");
                for (int i = 0; i < vertices.length(); i++) {
                    // Vertices are stored as boxed Integers in an untyped list.
                    this.vertices.add(vertices.getInt(i));
                }
            } else if (this.type == 1) {
                this.rotate = (float) imageObj.getDouble("rotate");
            }



            JSONArray size = imageObj.getJSONArray("size");
            this.width = size.getInt(0);
            this.height = size.getInt(1);

            JSONArray centre = imageObj.getJSONArray("centre");
            this.centerX = centre.getInt(0);
            this.centerY = centre.getInt(1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
