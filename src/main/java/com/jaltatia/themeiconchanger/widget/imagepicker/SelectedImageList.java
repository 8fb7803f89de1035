/*
 * A LinearLayout row that shows one selected image from its URI and reports failures to a client
 * Handler. load decodes the image at the jigsawSelectedImageWidth size through ImageFile.
 * setBitmap installs a bitmap that is already decoded. The URI is stored either way, so getUri
 * reports what the row represents.
 */
package com.jaltatia.themeiconchanger.widget.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.exception.OtherException;
import com.jaltatia.themeiconchanger.widget.tools.ImageFile;

import java.io.FileNotFoundException;

public class SelectedImageList extends LinearLayout {
    Uri mUri;      // Image URI and/or content:// URI
    ImageView mIv;
    Bitmap mBmp;
    Context mContext;
    LayoutInflater mInflater;
    private Handler mClientHandler;

    /**
     * The handler may be null, in which case failures are not reported.
     */
    public SelectedImageList(Context context, LayoutInflater inflater, Handler clientHandlerForGenericMessage) {
        super(context);
        mContext = context;
        mInflater = inflater;
        mClientHandler = clientHandlerForGenericMessage;
        init();
    }

    private void init() {
        mInflater.inflate(R.layout.albums_selected_item, this);
        mIv = (ImageView) findViewById(R.id.image);
    }

    public Uri getUri() {
        return mUri;
    }

    /**
     * Decodes the image to fit a square of the configured width. Out-of-memory, missing files and
     * OtherException all set the result to false instead of throwing.
     */
    public boolean load(Uri uri) {
        boolean ok = true;
        mUri = uri;
        int imageWidth = (int) mContext.getResources().getDimension(R.dimen.jigsawSelectedImageWidth);
        // With a null URI nothing is decoded and any earlier bitmap stays in mBmp, so the result
        // can still be true.
        if (uri != null) {
            try {
                mBmp = ImageFile.openImage(mContext, uri, imageWidth, imageWidth);
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
                ok = false;
            } catch (FileNotFoundException fnf) {
                fnf.printStackTrace();
                ok = false;
            } catch (OtherException oe) {
                oe.printStackTrace();
                ok = false;
            }
        }
        if (mBmp != null) {
            mIv.setImageBitmap(mBmp);
        } else {
            ok = false;
        }
        if (!ok) {
            // Notify the client that the image could not be shown
            Message m = Message.obtain();
            // A message with what = 3 tells the client that this image could not be shown.
            m.what = 3;
            if (mClientHandler != null) {
                mClientHandler.sendMessage(m);
            }
        }
        return ok;
    }

    /**
     * Always returns true, and the bitmap is not checked for null.
     */
    public boolean setBitmap(Bitmap b, Uri uri) {
        boolean ok = true;
        mBmp = b;
        mIv.setImageBitmap(mBmp);
        mUri = uri;
        return ok;
    }
}
