package app.theme.widget;

import app.jigsaw.util.Collections2;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.widget.db.WidgetPresetDao;
import app.widget.model.WidgetConfig;
import app.widget.template.WidgetLayout;
import app.widget.template.WidgetType;

import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.dispatch.x_2;

/**
 * Turns each path in WidgetRepository.imagePaths into a single-image widget preset and stores all
 * of them in one database transaction. It then reports success. With no paths it reports failure
 * instead, and nothing is written.
 */
public final class SaveImagesCoroutine extends SuspendLambda implements Function2 {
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
        // The scope passed to invoke is kept, so the follow-up coroutine is launched in that same
        // scope.
        coroutine.result = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SaveImagesCoroutine coroutine = (SaveImagesCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Collections2.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        LoadCallback callback = this.callback;
        if (!WidgetRepository.imagePaths.isEmpty()) {
            ArrayList list = new ArrayList<>();
            // Each path becomes its own preset with one image. Every config gets its own Date
            // taken during the loop.
            for (String str : (ArrayList<String>) WidgetRepository.imagePaths) {
                WidgetConfig config = new WidgetConfig();
                config.type = WidgetType.Image;
                ArrayList<String> images = new ArrayList<>();
                images.add(str);
                config.images = images;
                config.date = new Date();
                config.layout = WidgetLayout.Images;
                list.add(config);
            }
            WidgetPresetDao presetDao = DBDataManager.getInstance(MyIconBaseApplication.getInstance()).presetDao();
            x_2 database = presetDao.database;
            database.b();
            database.c();
            // If the insert throws, n() is skipped and the exception propagates. The finally still
            // runs j(), so b() and c() are always followed by j().
            try {
                presetDao.insertAdapter.w(list);
                database.n();
            } finally {
                database.j();
            }
            rg.d_2 defaultScheduler = lg.l0_2.a;
            bg.a_2.I(coroutineScope, qg.s_2.a, 0, new PresetSavedCoroutine(callback, null), 2);
        } else {
            rg.d_2 defaultScheduler = lg.l0_2.a;
            bg.a_2.I(coroutineScope, qg.s_2.a, 0, new DownloadFailCoroutine(callback, null), 2);
        }
        return Unit.INSTANCE;
    }
}
