/*
 * create stores the coroutine scope in result, and invokeSuspend casts it back to launch its
 * follow-up step on the main dispatcher. That step is PresetSavedCoroutine after the insert, or
 * DownloadFailCoroutine when there is nothing to save. The database work runs directly on whatever
 * thread executes invokeSuspend. The listener is reached only from the follow-up step on the main
 * thread.
 */
package app.theme.widget;

import app.jigsaw.util.Collections2;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.widget.db.WidgetPresetDao;
import app.widget.model.WidgetConfig;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;

import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.room.RoomDatabase;

import com.jaltatia.themeiconchanger.theme.data.WidgetDownloadManager;

/**
 * Turns each path in WidgetDownloadManager.imagePaths into a single-image widget preset and stores all
 * of them in one database transaction. It then reports success. With no paths it reports failure
 * instead, and nothing is written.
 */
public final class SaveImagesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final LoadCallback callback;

    public SaveImagesCoroutine(LoadCallback callback, Continuation completion) {
        super(2, completion);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveImagesCoroutine coroutine;
        coroutine = new SaveImagesCoroutine(this.callback, continuation);
        // invokeSuspend reads this back as the scope for launching the follow-up.
        coroutine.result = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SaveImagesCoroutine coroutine = (SaveImagesCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The value from invokeSuspend is dropped, and invoke returns Unit either way.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Collections2.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        LoadCallback callback = this.callback;
        // When the path list is empty the database is not touched at all.
        if (!WidgetDownloadManager.INSTANCE.getImagePaths().isEmpty()) {
            ArrayList list = new ArrayList<>();
            for (String str : WidgetDownloadManager.INSTANCE.getImagePaths()) {
                WidgetConfig config = new WidgetConfig();
                // Each config holds exactly one image path. For example, ['/w/a.jpg', '/w/b.jpg']
                // becomes two configs with the Images layout and a Date taken at build time.
                config.frequency = WidgetType.Image;
                ArrayList<String> images = new ArrayList<>();
                images.add(str);
                config.bgPaths = images;
                config.createTime = new Date();
                config.layoutType = WidgetLayout.Images;
                list.add(config);
            }
            WidgetPresetDao presetDao = DBDataManager.getInstance(MyIconBaseApplication.getInstance()).presetDao();
            RoomDatabase database = presetDao.database;
            // Room's check that no suspending transaction is active on this thread, made before a
            // blocking transaction is opened.
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            // If the insert throws, setTransactionSuccessful() is skipped and the exception
            // propagates. The finally still ends the transaction, so it is always closed.
            try {
                // The whole list goes through a single insert inside the transaction, so either
                // every preset is committed or none is.
                presetDao.insertAdapter.insert(list);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
            // Switching to the main dispatcher puts the listener call and the broadcast on the
            // main thread. Because the launch uses the caller's scope, cancelling that scope also
            // cancels the report.
            BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new PresetSavedCoroutine(callback, null));
        } else {
            CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
            BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DownloadFailCoroutine(callback, null));
        }
        return Unit.INSTANCE;
    }
}
