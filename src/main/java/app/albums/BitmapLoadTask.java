/*
 * Decodes an image from a content or file URI on a background thread, downsampled toward a target
 * width and rotated upright. decodeBitmap reads only the bounds first, picks an integer sample
 * size, then reopens the stream for the real decode. rotateBitmap looks up the rotation in the
 * media store and falls back to EXIF. The cancelled flag is checked between these steps so a
 * cancelled task stops early, and onPostExecute recycles any bitmap that was still produced.
 */
package app.albums;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;

import app.util2.ConfigInitializer;

public final class BitmapLoadTask extends AsyncTask {
	
    /**
     * Marked volatile so that a write made on another thread is seen by the background thread
     * between steps.
     */
    public volatile boolean cancelled = false;
	public final Context context;
	public final int maxSampleWidth;
	public BitmapFactory.Options options;
	public ImageRequest request;
	
	public BitmapLoadTask(Context context, int width){
		this.context = context;
		maxSampleWidth = width;
	}
	
	public final Bitmap decodeBitmap(Uri uri) {
		Bitmap bitmap = null;
		this.options = new BitmapFactory.Options();
		
		// In bounds-only mode decodeStream fills outWidth and outHeight and returns no pixels.
		options.inJustDecodeBounds = true;
		
		if(cancelled)
			return bitmap;
		
		InputStream inputStream = null;
		try{
			inputStream = context.getContentResolver().openInputStream((uri));
			bitmap = BitmapFactory.decodeStream(inputStream, null, this.options);
			
			inputStream.close();
			
			options.inJustDecodeBounds = false;
			
            int imageHeight = options.outHeight;
            int sampleSize= 1;
            // Integer division: a 4000-wide image with maxSampleWidth 1000 gives 4, while a
            // 900-wide one gives 0, which the next line raises to 1.
            sampleSize = options.outWidth / maxSampleWidth;
            options.inSampleSize = sampleSize > 0 ? sampleSize : 1;

			if(cancelled)
				return null;
			
			// The stream is opened again because the bounds pass has already read and closed the
			// first one.
			inputStream = context.getContentResolver().openInputStream((uri));
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);

			options = null;

			if(cancelled)
				return null;

			bitmap=rotateBitmap(bitmap,uri);
		}catch(OutOfMemoryError outofmemoryerror){
			outofmemoryerror.printStackTrace();
		}catch(IOException ioexception){
			ioexception.printStackTrace();
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			// This closes the stream from the second open, since the first one was closed right
			// after the bounds pass.
			if(inputStream != null){
				try{
					inputStream.close();
				}catch(IOException ioexception1){
					ioexception1.printStackTrace();
				}catch(Exception exception1){
					exception1.printStackTrace();
				}
			}
		}

		return bitmap;
	} // end of decodeBitmap

	public final Bitmap rotateBitmap(Bitmap bitmap,Uri uri) {

		if(bitmap==null||uri==null)
			return bitmap;
		ContentResolver mContentResolver = context.getContentResolver();
		Cursor mCursor=null;
        int orientation=0;
        try {
            String scheme = uri.getScheme();
            // File URIs are looked up by matching their path against the DATA column; other URIs
            // are queried directly and filtered to the configured MIME types.
            boolean queryLocal = scheme.startsWith("file");
            String[] imageColumns = ConfigInitializer.mediaColumns;
            if (queryLocal) {
                String selection = "(" + MediaStore.MediaColumns.DATA + "=?)";
                mCursor = MediaStore.Images.Media.query(mContentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, selection, new String[]{uri.getPath()}, "case ifnull(datetaken,0) when 0 then date_modified*1000 else datetaken end DESC, _id DESC");
            } else {
                mCursor = MediaStore.Images.Media.query(mContentResolver, uri, imageColumns, "(" + MediaStore.MediaColumns.MIME_TYPE + " in (?, ?, ?))", ConfigInitializer.imageMimeTypes, "case ifnull(datetaken,0) when 0 then date_modified*1000 else datetaken end DESC, _id DESC");
            }
        }catch (Exception e){}


        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                // The fourth projected column is read as the rotation in degrees, and only from
                // the first matching row.
                orientation = mCursor.getInt(3);
            }
            mCursor.close();
        }

        if (orientation == 0) {
            // A zero rotation from the store falls back to the EXIF rotation read from the URI string.
            orientation = BitmapUtils.getBitmapDegree(uri.toString());
        }

        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate((float) orientation);
			if(cancelled)
				return null;
            try{
				// Passing true asks for filtered, smoother pixels in the rotated copy; if it runs
				// out of memory, the unrotated bitmap is returned instead.
				return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }catch (OutOfMemoryError outofmemoryerror){
				outofmemoryerror.printStackTrace();
            }
        }

		return bitmap;
	}
	
	@Override
	public final Object doInBackground(Object[] objects){
		// Only the first request is decoded, and it is kept in a field so that onPostExecute can
		// log its URI.
		ImageRequest[] requests = (ImageRequest[])objects;
		Bitmap bitmap = null;
		try{
			request = requests[0];
			bitmap = decodeBitmap(request.uri);
		}catch(Exception exception){
			
		}catch(OutOfMemoryError outofmemoryerror){
			
		}
		return bitmap;
	}
	
	@Override
	public final void onPostExecute(Object obj){
		Bitmap bitmap = (Bitmap)obj;
		// A result that arrives after cancellation is recycled here to free its pixel memory.
		if(cancelled){
			Log.i("ImageSelectionManager", (new StringBuilder()).append("Bitmap load canceled: ").append(request.uri).toString());
			if (bitmap != null)
				bitmap.recycle();
		} else if (bitmap != null){
			Log.i("ImageSelectionManager", (new StringBuilder()).append("Bitmap loaded: ").append(request.uri).toString());
		}
	}
	
}
