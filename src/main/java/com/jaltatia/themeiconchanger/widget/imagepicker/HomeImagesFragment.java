/*
 * Fragment that shows the picker's image grid, or an empty-state layout when there are no images.
 * onAttach(Context) builds an ImagesAdapter from the host activity's folderList. onCreateView then
 * picks a layout based on whether that adapter is empty. Grid item clicks go directly to the host
 * activity, which acts as the OnItemClickListener.
 */
package com.jaltatia.themeiconchanger.widget.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.ImagePickerActivity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class HomeImagesFragment extends Fragment {
    private ImagesAdapter mImagesAdapter;
    private ImagePickerActivity mParentActivity = null;

    public HomeImagesFragment() {
    }


    public static final HomeImagesFragment newInstance() {
        HomeImagesFragment f = new HomeImagesFragment();

        return f;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mParentActivity = null;
        mImagesAdapter = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is only created when the host is an ImagePickerActivity, so onAttach must
        // have set it before the view is built. An empty list shows albums_empty instead of a
        // grid.
        if (mImagesAdapter.isEmpty()) {
            View v = inflater.inflate(R.layout.albums_empty, container, false);
            return v;
        } else {
            View v = inflater.inflate(R.layout.albums_image_list, container, false);
            GridView gridView = (GridView) v;
            gridView.setAdapter(mImagesAdapter);
            // Clicks go to the activity itself, so the activity handles item selection.
            gridView.setOnItemClickListener(mParentActivity);
            return v;
        }
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        // Any other host leaves both fields null.
        if (context instanceof ImagePickerActivity) {
            mParentActivity = (ImagePickerActivity) context;
            mImagesAdapter = new ImagesAdapter(context, (List) mParentActivity.folderList);
        }

    }
}
