/*
 * Routes Message codes to one of two UIs, chosen by the constructor: an image picker activity or a
 * wheel view. In picker mode it reaches the activity through a WeakReference and drops messages
 * once that activity is gone. Code 1 rebuilds the selected folder list and album pages after a
 * media scan, 2 installs the collage limit helper, and 3 reports a failed scan. In wheel mode,
 * codes 1000, 2000 and 3000 redraw, settle or report the selection of the WheelView;
 * SmoothScrollTask sends the first two during a fling.
 */
package app.widget.ui;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.ImagePickerActivity;
import com.jaltatia.themeiconchanger.widget.ui.WheelView;

import app.albums.ImageGridFragment;
import app.albums.ImageItem;
import app.template.ProductInfo2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ActivityHandler extends Handler {

    /**
     * 0 selects the picker branch in handleMessage and 1 the wheel branch. It is fixed per
     * instance and is separate from each Message's own what.
     */
    public final int what;
    public final KeyEvent.Callback target;
    /**
     * Holds a WeakReference to the activity in picker mode and the WheelView itself in wheel mode;
     * handleMessage casts it according to this.what.
     */
    public final Object owner;

    public ActivityHandler(ImagePickerActivity target, ImagePickerActivity owner) {
        this.what = 0;
        this.target = (KeyEvent.Callback)target;
        this.owner = new WeakReference(owner);
    }

    public ActivityHandler(WheelView wheelview, WheelView wheelview1) {
        this.what = 1;
        this.target = (KeyEvent.Callback)wheelview;
        this.owner = (Object) wheelview1;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = this.what;

        // Any nonzero mode is treated as the wheel, and codes it does not know are ignored.
        if (what != 0) {
            switch (msg.what) {
                case 1000:
                    ((WheelView)this.owner).invalidate();
                    break;
                case 2000:
                    ((WheelView)this.owner).smoothScroll(2);
                    break;
                case 3000:
                    ((WheelView)this.owner).onItemSelected();
                    break;
                default:
            }
            return;
        }

        // A message can arrive after the activity has been collected, and then there is nothing
        // left to update.
        ImagePickerActivity imagepickeractivity = (ImagePickerActivity) ((WeakReference)this.owner).get();
        if (imagepickeractivity == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                ImagePickerActivity imagepickeractivity6 = (ImagePickerActivity)this.target;
                int limit = ImagePickerActivity.PICK_REQUEST_LIMIT;
                imagepickeractivity6.dismissProgress();
                // Rebuilds folderList from scratch. Each non-null ImageItem in albumList is kept
                // if its imageId equals an entry in selectedList, and the inner break stops a
                // repeated id from adding it twice. For example, selectedList [4, 7] keeps only
                // items whose imageId is 4 or 7.
                imagepickeractivity.folderList.clear();

                // Iterate through album list
                List objList = imagepickeractivity.albumList;
                ArrayList albumList = (ArrayList) objList;
                for (Object obj : albumList) {
                    if (obj != null) {
                        ImageItem imageItem = (ImageItem) obj;

                        // Check if imageItem's imageId is in selectedList
                        ArrayList selectedList = imagepickeractivity.selectedList;
                        for (Integer imageId : (ArrayList<Integer>) selectedList) {
                            if (imageId != null) {
                                if (imageItem.imageId == imageId) {
                                    ((List) imagepickeractivity.folderList).add(imageItem);
                                    break;
                                }
                            }
                        }
                    }
                }

                // Check if there are Fragments to remove
                try {
                    // Each ImageGridFragment is removed and committed at once, so the adapter
                    // reset below builds new pages instead of finding the old ones in the fragment
                    // manager. Any failure is swallowed and the refresh goes on.
                    List mFragments = imagepickeractivity.getSupportFragmentManager().getFragments();
                    if (mFragments != null) {
                        for (Fragment f : (List<Fragment>) mFragments) {
                            if (f != null && f instanceof ImageGridFragment) {
                                FragmentManager supportFragmentManager = imagepickeractivity.getSupportFragmentManager();
                                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                                transaction.remove(f);
                                transaction.commitNow();
                            }
                        }
                    }
                } catch (Exception e) {
                    // do nothing
                }

                // Re-create Fragments
                imagepickeractivity.albumsPager.setAdapter(imagepickeractivity.albumsPagerAdapter);

                // Update the user interface state
                if (imagepickeractivity.folderList.size() == 0) {
                    // With no selected folder the pager opens on page 1, which PickerPagerAdapter
                    // fills with the album list.
                    imagepickeractivity.albumsPager.setCurrentItem(1);
                }

                imagepickeractivity.dismissProgress();
                imagepickeractivity.showAlbums();
                break;
            case 2:
                ImagePickerActivity imagepickeractivity2 = (ImagePickerActivity)this.target;
                ProductInfo2 model = imagepickeractivity2.materialModel;

                // A new helper re-reads materialModel, so the mode and counts match the current
                // template. The label is updated only when selectedText exists.
                imagepickeractivity2.pickerHelper = new CollageModeHelper(imagepickeractivity2);

                TextView textView = imagepickeractivity2.selectedText;
                if (textView != null) {
                    textView.setText(imagepickeractivity2.pickerHelper.getLimitText());
                }

                break;
            case 3:
                ImagePickerActivity imagepickeractivity4 = (ImagePickerActivity)this.target;
                int limit2 = ImagePickerActivity.PICK_REQUEST_LIMIT;
                imagepickeractivity4.dismissProgress();
                // In MediaScanCallback, a scan that returns no list sends what 3, which lands
                // here.
                Toast toast = Toast.makeText(imagepickeractivity4, R.string.open_error, Toast.LENGTH_LONG);
                toast.show();
                break;
            default:
                return;
        }
    }
}
