/*
 * Holds one material product and converts it between a server JSON object, an Android Parcel and a
 * readable string. The JSON constructor resolves the numeric type through two Collections2 lookup
 * tables and reads a per-id SharedPreferences flag for the new badge. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them. Equality and hashing depend only on
 * productId, but ordering depends only on lastModified.
 */
package app.template;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.widget.util.AlbumInfo;
import app.widget.util.ContextHolder;
import app.jigsaw.util.Collections2;
import enums.IndexConverter;
import parcel.CreatorFactory;

/*
 * @Description 产品数据类
 */
public class ProductInfo2 implements Parcelable, Comparable {

    /**
     * Stays -10 when the JSON constructor gets a null response, because the NullPointerException
     * is raised and caught before the id is assigned.
     */
    public int productId = -10;
    public String googleId = "";
    public String productName;
    public String iconUrl;
    public String thumbnailUrl;
    public String[] previews = new String[4];
    public String[] keywords;
    public TemplateInfo preview;
    public String packageName;

    public int rank;
    public AlbumInfo productType;
    public boolean isFree;
    public boolean isPremium;
    public boolean isNew;
    public long lastModified;
    public int version;
    public final Boolean purchaseState;
    public final boolean hasWatermark;
    public int fitMode = 3;
    public boolean enabled = true;
    public boolean selected = false;
    public boolean fromAssets = false;
    public boolean visible = true;
    public String category;

    /**
     * Reads each field in the order writeToParcel wrote it; adding, removing or moving a field on
     * one side alone shifts every later read.
     */
    public ProductInfo2(Parcel parcel) {
        this.productId = parcel.readInt();
        this.googleId = parcel.readString();
        this.productName = parcel.readString();
        this.iconUrl = parcel.readString();
        this.thumbnailUrl = parcel.readString();
        this.previews = parcel.createStringArray();
        this.keywords = parcel.createStringArray();
        this.category = parcel.readString();
        this.version = parcel.readInt();
        this.preview = parcel.readParcelable(TemplateInfo.class.getClassLoader());
        this.rank = parcel.readInt();
        this.packageName = parcel.readString();
        this.isFree = parcel.readByte() != 0;
        this.isPremium = parcel.readByte() != 0;
        this.isNew = parcel.readByte() != 0;
        this.lastModified = parcel.readLong();
        this.hasWatermark = parcel.readByte() != 0;
        byte purchase = parcel.readByte();
        // Byte 0 becomes null, 1 becomes true, and any other value, which writeToParcel writes as
        // 2, becomes false.
        this.purchaseState = purchase == 0 ? null : purchase == 1;
        this.enabled = parcel.readByte() != 0;
        this.selected = parcel.readByte() != 0;
        this.fromAssets = parcel.readByte() != 0;
        this.visible = parcel.readByte() != 0;

        try {
            // Field initializers run before this body, so if indexing the array from
            // IndexConverter.values(4) throws, the exception is swallowed and fitMode keeps its
            // default of 3.
            this.fitMode = IndexConverter.values(4)[parcel.readInt()];
        } catch (Exception ignored) {
        }
        try {
            // An index outside AlbumInfo.values() leaves productType null, and writeToParcel then
            // fails on productType.ordinal().
            this.productType = AlbumInfo.values()[parcel.readInt()];
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a resource key. It uses the product name for fonts and the product id for other types
     * when fromAssets is set, and a prefix based on the type otherwise. productType must not be null.
     */
    public String getIconFilePath() {
        if (this.fromAssets) {
            if (this.productType == productType.FONT) {
                return productType.value + "/" + this.productName;
            } else {
                return this.productType.value + "/" + this.productId;
            }
        }
        return Collections2.getMaterialDir(this.productType) + this.productId;
    }

    /**
     * purchaseState is false here, not null; only the Parcel constructor can produce null.
     */
    public ProductInfo2() {
        purchaseState = false;
        hasWatermark = false;
        isNew = false;
    }

    /**
     * Sets only id, icon URL, type, name and the new flag; all other fields keep their defaults.
     */
    public ProductInfo2(JSONObject response) {
        this();
        try {
            String baseurl = response.optString("baseurl");
            this.productId = response.optInt("id");
            // optString gives "" for a missing key, so baseurl "a/" with icon "b.png" gives
            // "a/b.png", and a missing baseurl leaves the icon value alone.
            this.iconUrl = baseurl + response.optString("icon");
            int typeNumber = response.optInt("type");
            // Both tables are built on first use; the type number maps to a type name, which then
            // maps to an AlbumInfo, and a missing "type" key is looked up as 0.
            if (Collections2.MATERIAL_BY_NAME == null) {
                Collections2.initMaterialNames();
            }
            if (Collections2.MATERIAL_BY_ID == null) {
                Collections2.initMaterialIds();
            }
            String mProductTypeString = (String) Collections2.MATERIAL_BY_ID.get(typeNumber);
            if (Collections2.MATERIAL_BY_NAME == null) {
                Collections2.initMaterialNames();
            }
            this.productType = (AlbumInfo) Collections2.MATERIAL_BY_NAME.get(mProductTypeString);
            if (response.has("name")) {
                this.productName = response.optString("name");
            }
            if (response.has("is_new")) {
                this.isNew = response.optBoolean("is_new");
                // A product the server marks new stays new until a false is stored under its id in
                // "new_material_status"; with no stored entry the default true keeps it new.
                if (this.isNew) {
                    SharedPreferences preferences = ContextHolder.appContext.getSharedPreferences("new_material_status", Context.MODE_PRIVATE);
                    this.isNew = preferences.getBoolean(String.valueOf(this.productId), true);
                }
            }
        } catch (NullPointerException ignored) {
            // Fields assigned before the exception keep their values.
            ignored.printStackTrace();
        }
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ProductInfo2> CREATOR = new CreatorFactory(9);

    /**
     * Items with a newer lastModified sort first. A lastModified of 0 sorts ahead of everything;
     * two such items compare as equal.
     */
    @Override
    public int compareTo(Object productInformation) {

        if (lastModified == 0) {
            return ((ProductInfo2) productInformation).lastModified == 0 ? 0 : -1;
        }

        if (((ProductInfo2) productInformation).lastModified == 0) {
            return 1;
        }

        // Newer first: lastModified 200 against 100 returns -1, so the 200 item sorts before the
        // 100 item.
        if (lastModified > ((ProductInfo2) productInformation).lastModified) {
            return -1;
        } else if (lastModified < ((ProductInfo2) productInformation).lastModified) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * True for productId -4 and for every non-jigsaw type without further checks; jigsaw products
     * must be CollageTemplate instances because of the cast, and count as available only when
     * loadConfig returns a configuration.
     */
    public final boolean isAvailable() {
        if (this.productId == -4) {
            return true;
        }
        if (!this.productType.isJigsaw()) {
            return true;
        }
        CollageTemplate template = (CollageTemplate) this;
        Object configuration = template.loadConfig(MyIconBaseApplication.getInstance());
        return configuration != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // An Integer is matched against productId, so product.equals(5) is true when productId is
        // 5; any other argument type gives false.
        if (obj instanceof Integer) {
            return obj.equals(this.productId);
        }
        if (obj instanceof ProductInfo2) {
            ProductInfo2 inf = (ProductInfo2) obj;
            return productId == inf.productId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return productId;
    }

    @Override
    public final String toString() {
        return "ProductInformation [mProductId=" + productId +
                ", mProductType=" + productType +
                ", mGoogleId=" + googleId +
                ", mProductName=" + productName +
                ", mIsFree=" + isFree +
                ", mLastModified=" + lastModified + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.productId);
        dest.writeString(this.googleId);
        dest.writeString(this.productName);
        dest.writeString(this.iconUrl);
        dest.writeString(this.thumbnailUrl);
        dest.writeStringArray(this.previews);
        dest.writeStringArray(this.keywords);
        dest.writeString(this.category);
        dest.writeInt(this.version);
        dest.writeParcelable(this.preview, flags);
        dest.writeInt(this.rank);
        dest.writeString(this.packageName);
        dest.writeByte((byte) (this.isFree ? 1 : 0));
        dest.writeByte((byte) (this.isPremium ? 1 : 0));
        dest.writeByte((byte) (this.isNew ? 1 : 0));
        dest.writeLong(this.lastModified);
        dest.writeByte((byte) (this.hasWatermark ? 1 : 0));
        // Written as 0 for null, 1 for true and 2 for false, matching the Parcel constructor.
        dest.writeByte((byte) (this.purchaseState == null ? 0 : this.purchaseState ? 1 : 2));
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeByte((byte) (this.selected ? 1 : 0));
        dest.writeByte((byte) (this.fromAssets ? 1 : 0));
        dest.writeByte((byte) (this.visible ? 1 : 0));
        // Stored as the index IndexConverter.ordinal gives, which the Parcel constructor turns
        // back through IndexConverter.values(4).
        dest.writeInt(IndexConverter.ordinal(this.fitMode));
        dest.writeInt(this.productType.ordinal());
    }
}
