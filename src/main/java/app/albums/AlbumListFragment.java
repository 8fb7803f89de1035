/*
 * Shows the picker activity's album list in a list view. On attach it casts the host to
 * ImagePickerActivity and wraps that activity's imageList in an AlbumAdapter. onCreateView
 * installs that adapter, so it depends on onAttach having run first. onDetach drops both
 * references.
 */
package app.albums;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.ListItemClickListener;
import androidx.fragment.app.Fragment;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.ImagePickerActivity;

public class AlbumListFragment extends Fragment {
	
	public AlbumAdapter adapter;
	public ImagePickerActivity pickerActivity = null;
	
	@Override
	public final void onAttach(Activity activity){
		super.onAttach(activity);
		// The cast throws ClassCastException if any other activity hosts this fragment.
		pickerActivity = (ImagePickerActivity) activity;
		adapter =  new AlbumAdapter(activity,pickerActivity.imageList);
	}

	@Override
	public final void onCreate(Bundle bundle){
		super.onCreate(bundle);

		Bundle args = getArguments();
		if (args != null) {
		    args.getBoolean("is_pick_mode");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle){
		ListView listView = (ListView) layoutinflater.inflate(R.layout.albums_album_list, viewgroup, false);
		listView.setAdapter(adapter);
		// Row clicks go to a listener built with this fragment and the value 2.
		listView.setOnItemClickListener( new ListItemClickListener(this,2));
		return listView;
	}

	@Override
	public final void onDetach(){
		super.onDetach();
		pickerActivity = null;
		adapter = null;
	}
}
