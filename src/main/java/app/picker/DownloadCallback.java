/*
 * Finishes a download started by CategoryFragment.onImageClick. The response body is written to a
 * .mwp file in the BGImage folder, and the image moves to Downloaded with its url replaced by the
 * local path. Every failure path (a missing body, no folder, no file after writing, or an
 * exception) goes through onFailure. onFailure resets the image to Cloud so it can be tapped
 * again, and shows a toast only while the fragment still has a context.
 */
package app.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.picker.bean.ImageInfo;

import app.common.ImageUtils;

import java.io.File;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.support.util.BatteryUtils;

import app.util.AppUtils;

public final class DownloadCallback implements Callback {

    public final CategoryFragment fragment;
    public final String fileName;
    public final ImageInfo image;
    public final int position;

    public DownloadCallback(CategoryFragment fragment, String fileName, ImageInfo image, int position) {
        this.fragment = fragment;
        this.fileName = fileName;
        this.image = image;
        this.position = position;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Back to Cloud, not Downloading, so onImageClick will accept another attempt.
        image.state = ImageInfo.State.Cloud;
        fragment.adapter.notifyItemChanged(position);
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), R.string.mw_download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ImageInfo img = image;
        CategoryFragment fg = fragment;
        ResponseBody rsp = (ResponseBody) response.body();
        if (rsp == null) {
            // An empty body is treated as a failed download.
            onFailure(call, new RuntimeException("download body is null"));
            return;
        }
        //保存图片文件
        String savedPath = null;
        String fileName = this.fileName;
        if (fileName != null) {
            try {
                LogHelper.e("CategoryFragment", "saved file name:" + fileName);
                // A null folder leaves savedPath empty, which leads to the failure path below.
                String folder = AppUtils.findMyIconFile("/BGImage");
                if (folder != null) {
                    savedPath = folder + "/" + fileName + ".mwp";
                    LogHelper.e("CategoryFragment", "saved file path:" + savedPath);
                }
            } catch (IndexOutOfBoundsException e) {
                savedPath = null;
            }
        }
        if (TextUtils.isEmpty(savedPath)) {
            LogHelper.e("CategoryFragment", "path to save is null");
            onFailure(call, new RuntimeException("path to save is null"));
            return;
        }
        try {
            ImageUtils.copyStreamToFile(rsp.byteStream(), new File(savedPath));
            // Success is judged by the file being present after the copy, not by the copy
            // returning.
            if (ImageUtils.fileExists(savedPath)) {
                img.state = ImageInfo.State.Downloaded;
                // With url now holding the local path, the selection's PickerInfo refers to the
                // saved file.
                img.url = savedPath;
                fg.adapter.notifyItemChanged(position);
                //直接单击时
                if (fg.pendingImage == img) {
                    fg.toggleSelection(img);
                }
                String categoryName = fg.categoryName;
                Bundle bundle = new Bundle();
                bundle.putString("click_download_online_img", categoryName);
                BatteryUtils.logSettingEvent(bundle);
            } else {
                // A partly written file is deleted so appendImages does not treat it as downloaded
                // later.
                if (!TextUtils.isEmpty(savedPath) && new File(savedPath).exists()) {
                    new File(savedPath).delete();
                }
                onFailure(call, new RuntimeException("Font file error"));
            }
        } catch (Exception e) {
            onFailure(call, e);
        }
    }
}
