/*
 * Fragment that shows the list of albums in a ListView for the hosting ImagePickerActivity. When
 * attached, it builds an AlbumsAdapter over the activity's imageList. onCreateView binds that
 * adapter and a click listener that receives the fragment itself. The pick-mode flag passes
 * through the arguments Bundle, so it survives the fragment being recreated.
 */
package com.jaltatia.themeiconchanger.widget.imagepicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.ImagePickerActivity;

import java.util.List;

public class AlbumsFragment extends Fragment {

    private boolean mPickMode;
    private ImagePickerActivity mParentActivity = null;
    private AlbumsAdapter mAlbumsAdapter;

    public AlbumsFragment() {
    }

    /**
     * Static accessors give the click listener the fragment's adapter and host. Both return null
     * after onDetach.
     */
    public static AlbumsAdapter getAlbumsAdapter(AlbumsFragment x) {
        return x.mAlbumsAdapter;
    }

    public static ImagePickerActivity getParentActivity(AlbumsFragment x) {
        return x.mParentActivity;
    }

    /**
     * Stores the flag under "is_pick_mode", the key onCreate reads back.
     */
    public static final AlbumsFragment newInstance(boolean pickMode) {
        AlbumsFragment f = new AlbumsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_pick_mode", pickMode);
        f.setArguments(bundle);

        return f;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity. The raw List cast
        // leaves the element type unchecked until the adapter reads items.
        mParentActivity = (ImagePickerActivity) activity;
        mAlbumsAdapter = new AlbumsAdapter(activity, (List) mParentActivity.imageList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mPickMode = bundle.getBoolean("is_pick_mode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.albums_album_list, container, false);
        ListView listView = (ListView) v;
        listView.setAdapter(mAlbumsAdapter);
        listView.setOnItemClickListener(new AlbumClickListener(this));
        return v;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mParentActivity = null;
        // Dropping both references releases the activity once the fragment is detached.
        mAlbumsAdapter = null;
    }
}
