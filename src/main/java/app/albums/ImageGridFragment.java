/*
 * Shows the picker activity's folderList as an image grid, or an empty-state layout when that list
 * is empty. The Context overload of onAttach sets the activity and adapter, but only when the host
 * is an ImagePickerActivity. onCreateView depends on both, since it reads the adapter and passes
 * item clicks to the activity. onDetach clears both references.
 */
package app.albums;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.ImagePickerActivity;

public class ImageGridFragment extends Fragment {
	
	public ImageGridAdapter adapter;
	public ImagePickerActivity pickerActivity = null;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(context instanceof ImagePickerActivity){
			pickerActivity =  (ImagePickerActivity)context;
			adapter = new ImageGridAdapter(context, pickerActivity.folderList);
		}
	}

	@Override
	public final void onAttach(Activity activity){
		super.onAttach(activity);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle){
		View view = null;
		// Requires onAttach to have found an ImagePickerActivity, because otherwise the adapter is
		// null here.
		if(adapter.isEmpty()) {
			view = layoutinflater.inflate(R.layout.albums_empty, viewgroup, false);
			return view;
		}
		view = layoutinflater.inflate(R.layout.albums_image_list, viewgroup, false);
		GridView gridView = (GridView) view;
		gridView.setAdapter(adapter);
		// The host activity handles grid item clicks directly.
		gridView.setOnItemClickListener(pickerActivity);
		return view;
	}

	@Override
	public final void onDetach(){
		super.onDetach();
		pickerActivity = null;
		adapter = null;
	}
}
