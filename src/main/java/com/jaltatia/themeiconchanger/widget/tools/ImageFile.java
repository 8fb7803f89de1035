/*
 * Static helpers that write images to storage, register them with the media store, keep a small
 * icon cache and decode images at reduced size. Callers save either by copying an existing file
 * (copyImage) or by compressing a Bitmap. Every Bitmap save overload funnels into the private
 * saveImage, which picks the final path, writes the file, optionally registers it through fileScan
 * and then writes EXIF data. Decoding works in two passes: a bounds-only decode picks an integer
 * sample size, then a second full decode runs on a freshly opened stream. Orientation comes from a
 * media store cursor, with BitmapUtils as a fallback.
 */
package com.jaltatia.themeiconchanger.widget.tools;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import com.jaltatia.themeiconchanger.base.path.MIPathManager;
import com.jaltatia.themeiconchanger.tools.BitmapUtils;
import com.jaltatia.themeiconchanger.tools.FileHelper;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.widget.exception.OtherException;
import com.jaltatia.themeiconchanger.widget.exception.SDCardFullException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class ImageFile {

	public static final String TAG = "ImageFile";
	/**
	 * Fallback quality used by the private saveImage whenever the caller passes a quality of 0 or
	 * less.
	 */
	public static final int JPEG_QUALITY = 80; // {0 : ~ 100}
	/**
	 * copyImage uses these to pick the file extension, and fileScan uses them to pick the MIME
	 * type; saveImage passes CompressFormat ordinals instead, and those happen to line up (JPEG is
	 * 0 and PNG is 1).
	 */
	public final static int TYPE_JPG = 0;
	public final static int TYPE_PNG = 1;
	public final static int TYPE_GIF = 2;
	/**
	 * isScaleRange rejects images whose long side exceeds three times the short side; for example,
	 * 1000x300 gives 3.33 and is rejected.
	 */
	private final static float MAX_SCALE_SELECTED = 3;

	public final static int SUCCESSED = 0;
	public final static int OTHER_ERROR = -1;
	public final static int FILE_NOT_EXSIT = -2;
	public final static int URI_NOT_EXSIT = -3;
	public final static int FILE_PATH_NOT_EXIST = -4;
	public final static int OUT_OF_MEMORY = -5;
	public final static int STILL_RUNNING = -6;
	public final static int SDCARD_FULL = -7;
	public final static int IO_ERROR = -8;

	/**
	 * The three placeholders are bound to ACCEPTABLE_IMAGE_TYPES in createCursor, and only for
	 * URIs that are not file URIs.
	 */
	private final static String WHERE_CLAUSE = "(" + MediaStore.Images.Media.MIME_TYPE + " in (?, ?, ?))";
	private final static String[] ACCEPTABLE_IMAGE_TYPES = new String[] { "image/jpeg", "image/png", "image/gif" };

	/**
	 * INDEX_ORIENTATION must stay equal to the position of Media.ORIENTATION in this array;
	 * reordering the projection means updating that index too.
	 */
	private final static String[] IMAGE_PROJECTION = new String[] { Media._ID, Media.DATE_TAKEN, Media.DATE_ADDED, Media.ORIENTATION, Media.DATA };
	private static final int INDEX_ORIENTATION = 3;

	/**
	 * 从des图片复制到sd卡上
	 * @param context
	 * @param desPath
	 * @param destDirectory
	 * @param imageFileName
	 * @param format
	 * @param quality
	 * @return
	 */
	public static Uri copyImage(Context context, String desPath, String destDirectory, String imageFileName, int format, int quality) throws IOException, OtherException,
			SDCardFullException {

		// The free-space check runs before the source is examined, so a full card throws even when
		// the source is empty or missing; those two cases return null instead.
		if (FileHelper.isSdcardFull()) {
			throw new SDCardFullException();
		}

		if (desPath == null || desPath.length() == 0) {
			return null;
		}

		File file = new File(desPath);

		if (!file.exists()) {
			return null;
		}

		// destDirectory must already end with a separator. A format outside the three TYPE_ values
		// leaves the name with no extension.
		String filePath = destDirectory + imageFileName;

		switch (format) {
		case TYPE_PNG:
			filePath = filePath + ".png";
			break;
		case TYPE_JPG:
			filePath = filePath + ".jpg";
			break;
		case TYPE_GIF:
			filePath = filePath + ".gif";
			break;
		}

		(new File(destDirectory)).mkdirs();

		File destFile = new File(filePath);
		FileOutputStream fos = null;
		FileInputStream fis = null;

		FileChannel destWC = null;
		FileChannel srcRC = null;
		try {
			// FileOutputStream truncates any existing file, and transferFrom then copies
			// srcRC.size() bytes into it starting at position 0.
			destFile.createNewFile();

			fos = new FileOutputStream(destFile);
			fis = new FileInputStream(file);
			srcRC = fis.getChannel();
			destWC = fos.getChannel();
			destWC.transferFrom(srcRC, 0, srcRC.size());

			// Files under the temp root are never registered with the media store.
			if (!filePath.startsWith(MIPathManager.Temp.getTempRoot())) {
				ImageFileUtils.fileScan(context, filePath);
			}
			return Uri.fromFile(new File(filePath));

		} catch (IOException e) {
			e.printStackTrace();
			// An IOException is rethrown unchanged, while any other failure is wrapped in
			// OtherException; the finally block closes whatever was opened in either case.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new OtherException("cannot copy image");
		} finally {
			if (fis != null) {
				fis.close();
			}
			if (fos != null) {
				fos.close();
			}
			if (srcRC != null) {
				srcRC.close();
			}
			if (destWC != null) {
				destWC.close();
			}
		}
	}

	public static Uri saveImage(Context context, Bitmap bitmap, String filePath, int format, int quality, ExifInfo exifInfo, boolean doFileScan) throws OtherException,
			SDCardFullException {
		// The path is split at the last '/'; for example, "/sdcard/x/a" becomes directory
		// "/sdcard/x/" and name "a". An index of 0 or less, as in "a.png" or "/a.png", returns
		// null. PNG is always written at quality 100, and any format other than PNG or JPEG
		// throws.
		int slashIndex = filePath.lastIndexOf('/');

		if (slashIndex <= 0)
			return null;

		String path = filePath.substring(0, slashIndex + 1);
		String fileName = filePath.substring(slashIndex + 1, filePath.length());
		if (format == Bitmap.CompressFormat.PNG.ordinal()) {
			return saveImage(context, bitmap, path, fileName, ".png", Bitmap.CompressFormat.PNG.ordinal(), 100, exifInfo, doFileScan);
		} else if (format == Bitmap.CompressFormat.JPEG.ordinal()) {
			return saveImage(context, bitmap, path, fileName, ".jpg", Bitmap.CompressFormat.JPEG.ordinal(), quality, exifInfo, doFileScan);
		}
		throw new OtherException("");
	}

	/**
	 * 在sdcard创建目录，保存图片，并加入到媒体库
	 * @param context
	 * @param bitmap
	 * @param directory
	 * @param imageFileName
	 * @return 图片的存储路径
	 * @throws IOException
	 */
	public static Uri saveImage(Context context, Bitmap bitmap, String directory, String imageFileName, int format, int quality) throws IOException, OtherException, SDCardFullException {

		// This overload never writes EXIF data, and it scans only when the directory is outside
		// the temp root.
		if (format == Bitmap.CompressFormat.PNG.ordinal()) {
			return saveImage(context, bitmap, directory, imageFileName, ".png", Bitmap.CompressFormat.PNG.ordinal(), quality, null,
					directory.startsWith(MIPathManager.Temp.getTempRoot()) ? false : true);
		} else if (format == Bitmap.CompressFormat.JPEG.ordinal()) {
			return saveImage(context, bitmap, directory, imageFileName, ".jpg", Bitmap.CompressFormat.JPEG.ordinal(), quality, null,
					directory.startsWith(MIPathManager.Temp.getTempRoot()) ? false : true);
		}
		throw new OtherException("");
	}

	/**
	 * 在sdcard创建目录，保存图片，并加入到媒体库
	 * 如果文件名后缀为tmp，则目的为保存临时文件，不会加入到媒体库！！！
	 * 如果文件名带有jpg/png/tmp后缀，则直接使用该文件名，否则加上ext
	 *
	 * @param context
	 * @param bitmap
	 * @param directory
	 * @param fileName
	 * @param ext
	 * @return 图片的存储路径
	 */
	private static Uri saveImage(Context context, Bitmap bitmap, String directory, String fileName, String ext, int format,
								 int quality, ExifInfo exifInfo, boolean doFileScan)
			throws OtherException, SDCardFullException {
		if (FileHelper.isSdcardFull()) {
			throw new SDCardFullException();
		}
		// Name resolution is case-sensitive. "icon.tmp" is kept as it is and also disables
		// scanning; "a.jpg" is kept; "photo.jpeg" becomes "photo.jpeg.jpg"; a name with no dot,
		// such as "a", gets ext appended.
		if (quality <= 0) {
			quality = JPEG_QUALITY;
		}
		String filePathOutput = "";
		if (fileName.split("\\.").length >= 2) {
			String[] fileNames = fileName.split("\\.");
			if (fileNames[fileNames.length - 1].equals("jpg") || fileNames[fileNames.length - 1].equals("png") || fileNames[fileNames.length - 1].equals("tmp")) {
				filePathOutput = directory + fileName;
			} else {
				filePathOutput = directory + fileName + ext;
			}
			if (fileNames[fileNames.length - 1].equals("tmp")) {
				doFileScan = false;
			}
		} else {
			filePathOutput = directory + fileName + ext;
		}

		(new File(directory)).mkdirs();
		File file = new File(filePathOutput);
		try {
			// If the file already exists, createNewFile just returns false; the stream below
			// overwrites the file regardless.
			file.createNewFile();

			FileOutputStream fos = new FileOutputStream(file);
			// Only the JPEG ordinal selects JPEG; every other value is written as PNG. The stream
			// is closed before fileScan runs, and that matters because fileScan skips files of
			// length 0.
			bitmap.compress(format == Bitmap.CompressFormat.JPEG.ordinal() ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality, fos);
			fos.close();
			if (doFileScan) {
				fileScan(context, filePathOutput, format);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new OtherException("cannot save image");
		}

		// EXIF data is written after both the save and the media store insert. A failure here is
		// only printed, and the Uri is still returned.
		if (exifInfo != null) {
			try {
				ExifUtils.saveExifToFile(filePathOutput, exifInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return Uri.fromFile(new File(filePathOutput));
	}

	/**
	 * Writes a PNG at quality 100 into the long cache directory, named by MD5.getMD5String(uri).
	 * Every failure is printed and swallowed, so the caller cannot tell whether the icon was
	 * cached.
	 */
	public static void saveIconFile(Context context, String uri, Bitmap bitmap) {
		String iconPath = MD5.getMD5String(uri);
		try {
			ImageFileUtils.cacheImage(context, bitmap, MIPathManager.Cache.getLongCacheDir(), iconPath, Bitmap.CompressFormat.PNG, 100);
		} catch (OtherException e) {
			e.printStackTrace();
		} catch (SDCardFullException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks for the long cache directory plus the MD5.getMD5String(uri) name. It returns null when
	 * the file is missing, fails to decode, or decoding runs out of memory.
	 */
	public static Bitmap searchInCache(String uri) {
		String iconPath = MD5.getMD5String(uri);
		File file = new File(MIPathManager.Cache.getLongCacheDir() + iconPath);
		if (file.exists()) {
			Bitmap cachedIcon = null;
			try {
				cachedIcon = BitmapFactory.decodeFile(file.getAbsolutePath());
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			if (cachedIcon != null) {
				return cachedIcon;
			}
		}
		return null;
	}

	public static Bitmap openImage(Context context, Uri uri, int maxLength, int shortLength) throws OtherException, OutOfMemoryError, FileNotFoundException {
		return openImage(context, uri, maxLength, shortLength, false);
	}

	/**
	 * After sampling, the bitmap is resized with the target pair oriented to match its shape:
	 * landscape uses (maxLength, shortLength) and portrait or square uses (shortLength,
	 * maxLength). It is then rotated by the angle QueryImage returns, using a filtered
	 * createBitmap.
	 */
	public static Bitmap openImage(Context context, Uri uri, int maxLength, int shortLength, boolean shouldRotate) throws OtherException, OutOfMemoryError, FileNotFoundException {
		Bitmap bitmap = BitmapUtils.getBitmapSample(context, uri, maxLength, shortLength);
		if (bitmap == null)
			throw new OtherException();

		try {
			if (bitmap.getWidth() > bitmap.getHeight()) {
				bitmap = BitmapUtils.resizeBitmap(bitmap, maxLength, shortLength);
			} else {
				bitmap = BitmapUtils.resizeBitmap(bitmap, shortLength, maxLength);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new OtherException();
		}
		int degree = QueryImage.getImageRotationAngleFromMedia2(context, uri, shouldRotate);

		if (degree != 0) {
			Matrix m = new Matrix();
			m.setRotate(degree);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		}
		return bitmap;
	}

	/**
	 * Returns null when exifInfo is null or data is empty. Sampling uses the larger and smaller of
	 * the two lengths (800 and 1200 give max 1200 and min 800), but the resize gets the arguments
	 * in their original order. Every exception and out-of-memory error also yields null.
	 */
	public static Bitmap loadImage(Context context, byte[] data, int maxLength, int shortLength, ExifInfo exifInfo) {
		if (exifInfo == null)
			return null;

		if (data == null || data.length == 0)
			return null;

		int max = maxLength > shortLength ? maxLength : shortLength;
		int min = maxLength < shortLength ? maxLength : shortLength;

		Bitmap bitmap = null;
		try {
			bitmap = loadImage(ImageFile.getBitmapSample(data, max, min), maxLength, shortLength, ExifUtils.getImageOrientation(exifInfo));
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
		}
		return bitmap;
	}

	// just resize and rotate
	private static Bitmap loadImage(Bitmap bitmap, int maxLength, int shortLength, int rotate) {
		if (bitmap == null)
			return null;

		// Any failure while resizing or rotating returns null rather than a half-processed bitmap.
		try {
			if (bitmap.getWidth() > bitmap.getHeight()) {
				bitmap = BitmapUtils.resizeBitmap(bitmap, maxLength, shortLength);
			} else {
				bitmap = BitmapUtils.resizeBitmap(bitmap, shortLength, maxLength);
			}

			if (rotate != 0) {
				bitmap = BitmapUtils.rotate(bitmap, rotate);
			}
		} catch (Exception e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}

		return bitmap;
	}

	public static int getImageOrientation(Context context, Uri photoUri) {
		// An orientation of 0 cannot tell "no media row" apart from "really upright", so both
		// cases fall through to BitmapUtils.getBitmapDegree on the uri string.
		int rotation = getOrientationFromMedia(context, photoUri);

		if (rotation == 0) {
			rotation = BitmapUtils.getBitmapDegree(photoUri.toString());
		}

		return rotation;
	}

	/**
	 * 通过调用该方法，是的系统媒体库得到刷新
	 * @param context
	 * @param filePath
	 * @param type ：目前只能处理两种类型
	 */
	public static void fileScan(Context context, String filePath, int type) {
		// Registers the file with an orientation of 0.
		fileScan(context, filePath, type, 0);
	}

	public static void setFileOrientation(Context context, String filePath, int type, int orientation) {
		// The media store row gets the orientation first, and then the same angle is written into
		// the file's EXIF data.
		fileScan(context, filePath, type, orientation);
		ExifUtils.setExifOrientation(filePath, orientation);
	}

	/**
	 * 通过调用该方法，系统媒体库得到刷新
	 * @param context
	 * @param filePath
	 * @param type ：目前只能处理两种类型
	 * @param orientation ：旋转角度
	 */
	@TargetApi(14)
	public static void fileScan(Context context, String filePath, int type, int orientation) {
		File file = new File(filePath);
		// Missing or empty files are ignored completely: there is no insert and no broadcast.
		if (!file.exists() || file.length() == 0) {
			return;
		}
		Uri uri = null;
		try {

			String name = null;
			String fileName = null;

			name = filePath.substring(filePath.lastIndexOf("/") + 1);
			// A name with no '.' makes lastIndexOf return -1, so substring throws. The catch below
			// swallows that, uri stays null, and the scanner broadcast is used instead.
			fileName = name.substring(0, name.lastIndexOf("."));

			File parentFile = new File(filePath).getParentFile();

			if (parentFile == null) {
				parentFile = new File("/");
			}

			// The bucket ID is the hashCode of the lowercased parent path, and the bucket name is
			// the last segment of that path.
			String lowerCasePathName = parentFile.toString().toLowerCase();
			String folderName = parentFile.getName();

			ContentValues values = new ContentValues(8);
			// store the details

			values.put(Media.TITLE, fileName);
			values.put(Media.DISPLAY_NAME, name);
			// The description is the app label, read from the application's labelRes.
			values.put(Media.DESCRIPTION, context.getString(context.getApplicationInfo().labelRes));

			values.put(Media.DATE_TAKEN, System.currentTimeMillis());
			values.put(Media.DATE_ADDED, System.currentTimeMillis());
			values.put(Media.DATE_MODIFIED, System.currentTimeMillis());
			values.put(Media.MIME_TYPE, type == TYPE_JPG ? "image/jpeg" : "image/png");
			values.put(Media.ORIENTATION, orientation);
			values.put(Media.BUCKET_ID, lowerCasePathName.hashCode());
			values.put(Media.BUCKET_DISPLAY_NAME, folderName);

			values.put(Media.DATA, filePath);
			uri = context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If the insert failed, ask the media scanner to scan the file instead
		if (uri == null || uri.equals("")) {
			uri = Uri.parse("file://" + filePath);
			uri = Uri.parse(uri.toString().replaceAll("%", "%25").replaceAll("#", "%23").replaceAll(" ", "%20"));
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
		}

	}

	/**
	 * 从某个uri地址读取按采样率缩小后的图片。
	 * @param context
	 * @param uri
	 * @param ratio
	 * @param shortLength
	 * @return
	 * @throws OutOfMemoryError
	 * @throws FileNotFoundException
	 */
	public static Bitmap getBitmapSample(Context context, Uri uri, int ratio, int shortLength) throws FileNotFoundException, OutOfMemoryError {
		// The sample size be is the smallest integer from 1 upward for which the long side is at
		// most ratio*(be+1) and the short side is at most shortLength*(be+1). For example,
		// 4000x3000 with ratio 1000 and shortLength 800 fails at 1 and 2, then passes at 3 (3000 ≤
		// 3200, 4000 ≤ 4000). Both targets must be positive: with a 0 target and a nonzero image
		// side, the loop never ends.
		LogHelper.d(TAG, "getBitmapSample: uri: " + uri.toString());

		InputStream is = null;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;

		is = context.getContentResolver().openInputStream(uri);
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, opts);
		int height = opts.outHeight;
		int width = opts.outWidth;

		int temp = 0;
		if (height > width) {
			temp = width;
			width = height;
			height = temp;
		}
		int be = 1;
		for (;;) {
			if (height <= shortLength * (be + 1) && width <= ratio * (be + 1)) {
				break;
			}
			be++;
		}

		try {
			is.close();
		} catch (IOException e) {
			LogHelper.w(TAG, "file close error");
		}

		opts.inJustDecodeBounds = false;
		// BitmapFactory rounds inSampleSize down to a power of two, so a be of 3 decodes at half
		// size. The result can therefore be larger than the targets, which is why callers resize
		// afterwards.
		opts.inSampleSize = be;
		opts.inDither = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

		// 第一次读取已关闭流，需要重新打开
		is = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);

		try {
			is.close();
		} catch (IOException e) {
			LogHelper.w(TAG, "file close error");
		}

		return bitmap;
	}

	/**
	 * 按计算出的采样率解码图片数据
	 * @param data
	 * @param ratio
	 * @param shortLength
	 * @return
	 * @throws OutOfMemoryError
	 */
	public static Bitmap getBitmapSample(byte[] data, int ratio, int shortLength) throws OutOfMemoryError {
		InputStream is = null;

		is = new ByteArrayInputStream(data);

		int be = getBitmapSampleValue(is, ratio, shortLength);

		return getBitmapSample(new ByteArrayInputStream(data), be);

	}

	/**
	 * Uses the same sample-size loop as the Uri variant of getBitmapSample, and closes the stream
	 * it was given.
	 */
	private static int getBitmapSampleValue(InputStream is, int ratio, int shortLength) throws OutOfMemoryError {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, opts);
		int height = opts.outHeight;
		int width = opts.outWidth;

		int temp = 0;
		if (height > width) {
			temp = width;
			width = height;
			height = temp;
		}
		int be = 1;
		for (;;) {
			if (height <= shortLength * (be + 1) && width <= ratio * (be + 1)) {
				break;
			}
			be++;
		}

		try {
			is.close();
		} catch (IOException e) {
			LogHelper.w(TAG, "file close error");
		}

		return be;
	}

	/**
	 * Performs a full decode at the given sample size into ARGB_8888, then closes the stream.
	 */
	private static Bitmap getBitmapSample(InputStream is, int be) throws OutOfMemoryError {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;

		opts.inJustDecodeBounds = false;
		opts.inSampleSize = be;
		opts.inDither = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);

		try {
			is.close();
		} catch (IOException e) {
			LogHelper.w(TAG, "file close error");
		}

		return bitmap;
	}

	private static String sortOrder() {
		//first sort by DATETAKEN. if  0 (not existent)  first sort by DATE_MODIFIFED ( multiplied to be on same scale )
		return "case ifnull(" + Media.DATE_TAKEN + ",0) when 0 then " + Media.DATE_MODIFIED + "*1000 else " + Media.DATE_TAKEN + " end DESC" + ", " + Media._ID + " DESC";
	}

	/**
	 * Reads only the image bounds, not the pixels. If the uri cannot be opened, the method returns
	 * false.
	 */
	public static boolean inScaleRange(Context context, Uri uri) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		InputStream inp;
		try {
			inp = context.getContentResolver().openInputStream(uri);
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(inp, null, opts);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return isScaleRange(opts.outWidth, opts.outHeight);
	}

	private static boolean isScaleRange(float width, float height) {
		// A zero side means the image has no usable shape, so it is rejected; 300x900 gives
		// exactly 3 and passes.
		if (height == 0 || width == 0) {
			return false;
		}
		if (height / width > MAX_SCALE_SELECTED || width / height > MAX_SCALE_SELECTED) {
			return false;
		}
		return true;
	}

	private static Cursor createCursor(ContentResolver contentResolver, Uri image_uri) {
		try {
			// File URIs are matched against the stored DATA path. Any other URI is queried
			// directly, filtered to JPEG, PNG and GIF. Any exception, such as a null scheme,
			// returns null.
			if (image_uri.getScheme().startsWith("file")) {
				return Media.query(contentResolver, Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, "(" + Media.DATA + "=?)", new String[] { image_uri.getPath() }, sortOrder());
			} else {
				return Media.query(contentResolver, image_uri, IMAGE_PROJECTION, WHERE_CLAUSE, ACCEPTABLE_IMAGE_TYPES, sortOrder());
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Stacks the bitmaps vertically and left-aligned, skipping null entries. For example, 100x50
	 * and 80x30 give a 100x80 result, with the second bitmap drawn at y=50. A single argument is
	 * returned as it is, even if it is null. An out-of-memory error during creation returns null.
	 */
	public static Bitmap combineImages(Bitmap ... bitmaps) {
		if (bitmaps == null || bitmaps.length == 0) {
			return null;
		} else if (bitmaps.length == 1) {
			return bitmaps[0];
		}

		Bitmap result = null;

		int width = 0, height = 0;
		for (Bitmap bitmap : bitmaps) {
			if (bitmap == null) {
				continue;
			}

			width = Math.max(width, bitmap.getWidth());
			height += bitmap.getHeight();
		}

		if (width == 0 || height == 0) {
			return null;
		}

		try {
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 背景图片
			Canvas canvas = new Canvas(result); // 创建画布

			float offset = 0;
			for (Bitmap cur : bitmaps) {
				if (cur == null) {
					continue;
				}
				canvas.drawBitmap(cur, 0, offset, null);
				offset += cur.getHeight();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return result;
	}

	private static int getOrientationFromMedia(Context context, Uri photoUri) {
		// Only the first row is read. With no cursor or no rows, the result is 0.
		Cursor cursor = createCursor(context.getContentResolver(), photoUri);
		if (cursor != null) {
			int orientation = 0;
			if (cursor.moveToFirst()) {
				orientation = cursor.getInt(INDEX_ORIENTATION);
			}
			cursor.close();
			return orientation;
		}
		return 0;
	}

	public static Bitmap getBitmapCopy(Bitmap bitmap, boolean mutable) {
		if (bitmap==null || bitmap.isRecycled()) {
			return null;
		}
		
		Bitmap.Config config = bitmap.getConfig();
		// getConfig can return null, and copy needs a concrete config, so ARGB_8888 is used in
		// that case. An out-of-memory error during the copy returns null.
		if (config == null) {
			config = Bitmap.Config.ARGB_8888;
		}
		
		Bitmap bitmapCopy = null;
		try {
			bitmapCopy = bitmap.copy(config, mutable);
		} catch (OutOfMemoryError e) {
			bitmapCopy = null;
		}
		
		return bitmapCopy;
	}

}
