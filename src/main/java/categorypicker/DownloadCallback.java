/*
 * Retrofit callback for one image download: onResponse checks the reply, resolves the save path
 * from the file name, streams the body to that file and checks that the file exists. Only then is
 * the shared ImageInfo marked Downloaded with its local path, its cell refreshed, the image
 * selected if it is still the last tapped one, and the success reported. Every failing step goes
 * through onFailure, which resets the image to Cloud and refreshes the cell. The ImageInfo is
 * changed in place, so the adapter sees the new state on its next bind.
 */
package categorypicker;

import android.text.TextUtils;
import android.widget.Toast;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.picker.adapter.OnlineImageAdapter;
import com.jaltatia.themeiconchanger.base.picker.bean.ImageInfo;
import com.jaltatia.themeiconchanger.base.picker.fragment.CategoryFragment;
import com.jaltatia.themeiconchanger.tools.FileHelper;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.widget.reporter.WidgetEditReporter;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves one downloaded online image of a CategoryFragment and updates its cell. The image is
 * selected once saved if it is still the one the user tapped last. On any failure the image goes
 * back to the Cloud state, so a later tap downloads it again.
 */
public final class DownloadCallback implements Callback<ResponseBody> {

    public final CategoryFragment fragment;
    public final String fileName;
    public final ImageInfo image;
    /**
     * Adapter position captured when the download started; notifyCell refreshes exactly this
     * position.
     */
    public final int position;

    public DownloadCallback(CategoryFragment fragment, String fileName, ImageInfo image, int position) {
        this.fragment = fragment;
        this.fileName = fileName;
        this.image = image;
        this.position = position;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            // A non-2xx reply or an empty body takes the same reset path as a network failure.
            onFailure(call, new RuntimeException("download failed, the state code is :" + response.code()));
            return;
        }
        String savedPath = CategoryFragment.resolveSavedFilePath(fileName);
        if (TextUtils.isEmpty(savedPath)) {
            // An empty path means there is nowhere to save, so the image stays undownloaded.
            onFailure(call, new RuntimeException("path to save is null"));
            return;
        }
        File file = new File(savedPath);
        try {
            FileHelper.saveStreamToFile(body.byteStream(), file);
        } catch (Exception e) {
            // Removes a partly written file so no truncated image is left at the save path.
            if (file.exists()) {
                file.delete();
            }
            onFailure(call, e);
            return;
        }
        // Saving can end without an exception yet leave no file, so existence is checked before
        // the image is marked Downloaded.
        if (!FileHelper.isFileExists(savedPath)) {
            onFailure(call, new RuntimeException("saved file is missing"));
            return;
        }
        image.state = ImageInfo.State.Downloaded;
        // From here the cell and the selection use the saved local copy instead of the remote
        // address.
        image.url = savedPath;
        notifyCell();
        // Identity check: if the user has tapped another image meanwhile, this one only shows as
        // downloaded and is not selected.
        if (CategoryFragment.getTheLastClickedImage(fragment) == image) {
            CategoryFragment.selectImage(fragment, image);
        }
        WidgetEditReporter.reportDownloadOnLineImgSuccess(CategoryFragment.getCategoryName(fragment));
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        LogHelper.e(CategoryFragment.TAG, "download failed: " + t);
        // Cloud is the state in which a later tap starts the download again.
        image.state = ImageInfo.State.Cloud;
        notifyCell();
        // No toast once the fragment is detached.
        if (!call.isCanceled() && fragment.getContext() != null) {
            // A cancelled call ends with only the log line and the state reset, without a toast.
            Toast.makeText(fragment.getContext(), R.string.mw_download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void notifyCell() {
        OnlineImageAdapter adapter = CategoryFragment.getAdapter(fragment);
        // With no adapter only the ImageInfo changes, and the cell picks up the new state when it
        // is next bound.
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }
}
