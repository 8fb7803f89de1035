/*
 * Carries a collage template on top of the ProductInfo2 data and moves it between components as a
 * Parcel, with the constructor reading fields in the order writeToParcel writes them. Template
 * details come from a JSON text file named "config", read either from the app assets or from a
 * folder on storage. loadConfig reads that text once and caches it in configJson. The other
 * lookups build a fresh JSONObject from the cached text on every call and pick the entry whose key
 * is a number written as a string.
 */
package app.template;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.collage.ColorLayer;
import app.collage.TypedParcelCreator;
import parcel.CreatorFactory;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.jigsaw.util.Collections2;
import app.widget.util.AlbumInfo;

public final class CollageTemplate extends ProductInfo2 {
	public static final Creator<CollageTemplate> CREATOR = new CreatorFactory(8);
	public String configJson;
	public ColorLayer image;
	public ArrayList templates = new ArrayList();
	public ArrayList gifts = new ArrayList();
	public ArrayList backgrounds = new ArrayList();
	public String extra;
	public int type;
	/**
	 * Starts at -1 and is only copied through the parcel in this class.
	 */
	public int lastIndex = -1;
	public String folderPath;

	public CollageTemplate() {
	}

	public CollageTemplate(JSONObject jSONObject) {
		super(jSONObject);
	}

	/**
	 * After super has consumed the ProductInfo2 part, fields must be read in exactly the order
	 * writeToParcel writes them, or every later field is read from the wrong position.
	 */
	public CollageTemplate(Parcel parcel) {
		super(parcel);
		this.folderPath = parcel.readString();
		this.configJson = parcel.readString();
		this.image = (ColorLayer) parcel.readParcelable(ColorLayer.class.getClassLoader());
		this.templates = parcel.createTypedArrayList(new TypedParcelCreator(this, 1));
		this.gifts = parcel.createTypedArrayList(new TypedParcelCreator(this, 0));
		this.backgrounds = parcel.createTypedArrayList(new TypedParcelCreator(this, 2));
		this.extra = parcel.readString();
		this.type = parcel.readInt();
		this.lastIndex = parcel.readInt();
	}

	@Override
	public final String getIconFilePath() {
		AlbumInfo collageAlbumInfo;
		// Type 0 builds the path from productType and productId alone, without reading the config;
		// for example, an asset template with productType.value "a" and productId 5 yields
		// "collage/a/5".
		int i = this.type;
		if (i == 0) {
			if (this.fromAssets) {
				collageAlbumInfo = this.productType;
				return "collage/" + collageAlbumInfo.value + "/" + this.productId;
			}
			AlbumInfo productType = this.productType;
			int i2 = this.productId;
			return Collections2.getMaterialDir(productType) + i2;
		}
		// Only reached for non-zero types; the inner check skips a config that could not be read.
		MyIconBaseApplication app = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
		// The second loadConfig call returns the cached text. Type 3, for example, reads the
		// object under key "3" and returns folderPath + "/" + its "thumb" value. A missing key or
		// a parse failure ends with null.
		if (i != 0 && this.loadConfig(app) != null) {
			try {
				JSONObject jSONObject = new JSONObject(this.loadConfig(app));
				if (jSONObject.has(String.valueOf(i))) {
					String thumb = jSONObject.getJSONObject(String.valueOf(i)).getString("thumb");
					return this.folderPath + "/" + thumb;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(app, "Oh no, template config parse error", 1).show();
			}
		}
		return null;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	// Reads the config from the assets or from the resource folder and keeps it in configJson.
	public final String loadConfig(Context context) {
		String str = null;
		try {
			// An empty or null cache triggers a read; otherwise the stored text is returned with
			// no file access. The storage branch fills folderPath from productType and productId
			// when it is null. The asset branch uses folderPath as it is, so it must already be
			// set.
			if (TextUtils.isEmpty(this.configJson)) {
				if (!this.fromAssets) {
					if (this.folderPath == null) {
						this.folderPath = Collections2.getImageDir(productType, true) + productId;
					}
					str = Collections2.readFileText(this.folderPath + "/config");
				} else {
					InputStream open = context.getAssets().open(this.folderPath + "/config");
					str = Collections2.readStreamText(open);
					if (open != null) {
						open.close();
					}
				}
				this.configJson = str;
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A failed read stores whatever str holds at that point, usually null, so a later call
			// will try the read again.
			this.configJson = str;
		}
		return this.configJson;
	}

	/**
	 * Returns null when no config text exists. On a parse error it returns the numbers collected
	 * up to that point, possibly none, and shows a toast.
	 */
	public final ArrayList getImageNums(Context context) {
		ArrayList arrayList = new ArrayList();
		try {
			String loadConfig = this.loadConfig(context);
			if (loadConfig == null) {
				return null;
			}
			JSONArray jSONArray = new JSONObject(loadConfig).getJSONArray("ImageNums");
			for (int i = 0; i < jSONArray.length(); i++) {
				arrayList.add(Integer.valueOf(jSONArray.getInt(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "Oh no, template config parse error", 1).show();
		}
		return arrayList;
	}

	/**
	 * Works only after configJson has been loaded, for example by loadConfig; before that it
	 * returns 0. A missing key or a missing "height" field also gives 0.
	 */
	public final int getHeight(int i) {
		if (this.configJson != null) {
			try {
				return new JSONObject(this.loadConfig(MyIconBaseApplication.getInstance())).getJSONObject(String.valueOf(i)).getInt("height");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Follows the same precondition and fallbacks as getHeight, using the "width" field.
	 */
	public final int getWidth(int i) {
		if (this.configJson != null) {
			try {
				return new JSONObject(this.loadConfig(MyIconBaseApplication.getInstance())).getJSONObject(String.valueOf(i)).getInt("width");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public final boolean hasImageNum(Context context, int i) {
		// Number 0 counts as present without reading the config. Any other number must appear as a
		// top-level key, such as "2".
		if (i == 0) {
			return true;
		}
		try {
			String loadConfig = this.loadConfig(context);
			if (loadConfig == null) {
				return false;
			}
			return new JSONObject(loadConfig).has(String.valueOf(i));
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "Oh no, template config parse error", 1).show();
			return false;
		}
	}

	/**
	 * Reads the file again on each call, bypassing and never updating configJson. It returns true
	 * whenever the read produced no text, including after an IOException.
	 */
	public final boolean isConfigMissing(Context context) {
		String str = null;
		try {
			if (!this.fromAssets) {
				if (this.folderPath == null) {
					this.folderPath = Collections2.getImageDir(productType, true) + productId;
				}
				str = Collections2.readFileText(this.folderPath + "/config");
			} else {
				InputStream open = context.getAssets().open(this.folderPath + "/config");
				str = Collections2.readStreamText(open);
				if (open != null) {
					open.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str == null;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		// Written in the same order the Parcel constructor reads.
		super.writeToParcel(parcel, i);
		parcel.writeString(this.folderPath);
		parcel.writeString(this.configJson);
		parcel.writeParcelable(this.image, i);
		parcel.writeTypedList(this.templates);
		parcel.writeTypedList(this.gifts);
		parcel.writeTypedList(this.backgrounds);
		parcel.writeString(this.extra);
		parcel.writeInt(this.type);
		parcel.writeInt(this.lastIndex);
	}
}
