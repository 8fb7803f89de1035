/*
 * Bottom sheet that lists AppInfo entries with a search box, for linking an icon to an app. The
 * constructor inflates the layout, sets up the list with a ShareAdapter over this dialog, and
 * starts loading apps on a background executor with the application context. Text changes in the
 * search field go to a shared watcher. show attaches a keyboard watcher and dismiss detaches it.
 */
package app.iconpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.v1_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceUtils;
import app.common.KeyboardWatcher;
import app.threading.BackgroundExecutor;
import app.task.DispatchTask;
import app.theme.icon.ShareAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import handlers.WallpaperHandler;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;

import java.util.ArrayList;

public final class SelectAppDialog extends BottomSheetDialog {

    /**
     * Receives the chosen app. It is typed as the ImagePickListener interface, although the
     * constructor takes a DetailsActionHandler.
     */
    public final ImagePickListener pickListener;

    public final ShareAdapter appAdapter;
    public final EditText searchInput;
    public KeyboardWatcher keyboardHelper;

    public final ArrayList<AppInfo> allApps = new ArrayList<>();
    public ArrayList<AppInfo> filteredApps;

    public boolean appsLoaded = false;

    public SelectAppDialog(MIIconDetailsActivity activity, DetailsActionHandler listener) {
        super(activity);

        pickListener = listener;

        View view = LayoutInflater.from(activity).inflate(R.layout.mi_select_app_dialog, null);
        setContentView(view);

        ((View) view.getParent()).setBackgroundColor(0);

        appAdapter = new ShareAdapter(this);

        RecyclerView searchList = view.findViewById(R.id.search_list);
        searchList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        searchList.setAdapter(appAdapter);
        // The minimum height is set to the full display height, so the list keeps that height even
        // with few rows.
        searchList.setMinimumHeight(DeviceUtils.getDisplayHeight(activity));

        final Context c = activity.getApplicationContext();
        // The background load gets the application context rather than the activity.
        BackgroundExecutor.execute(new DispatchTask(29, this, c));

        searchInput = view.findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new v1_2(this, 4));
    }

    @Override
    public final void show() {
        super.show();
        // The keyboard watcher is created on the first show and reused; its listener, which
        // dismiss clears, is set and attach runs on every show.
        if (keyboardHelper == null) {
            keyboardHelper = new KeyboardWatcher(searchInput);
        }
        keyboardHelper.listener = new WallpaperHandler(this, 21);
        keyboardHelper.attach();
    }

    @Override
    public final void dismiss() {
        // Clears the keyboard callback and removes the layout listener, so the watcher no longer
        // calls into this dialog. The next show sets both again.
        super.dismiss();
        KeyboardWatcher helper = keyboardHelper;
        if (helper != null) {
            helper.listener = null;
            helper.view.getViewTreeObserver()
                      .removeOnGlobalLayoutListener(helper.layoutListener);
        }
    }

}
