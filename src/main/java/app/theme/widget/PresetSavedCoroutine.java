/*
 * Runs the success path once presets are stored: the listener gets onSuccess(null), and an
 * "on_preset_saved" local broadcast goes out. SaveImagesCoroutine launches it on the main
 * dispatcher after its database transaction. The broadcast is sent whether or not a listener
 * exists, so screens that only listen for it still refresh.
 */
package app.theme.widget;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.jigsaw.util.Collections2;
import fenrolio.WallpaperSetListener;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PresetSavedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoadCallback callback;

    public PresetSavedCoroutine(LoadCallback loadCallback, Continuation continuation) {
        super(2, continuation);
        this.callback = loadCallback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PresetSavedCoroutine(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PresetSavedCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Collections2.throwOnFailure(obj);

        LoadCallback loadCallback = this.callback;
        // No data is passed to onSuccess. The stored LoadCallback must be a WallpaperSetListener
        // for the cast to work.
        if (loadCallback != null) {
            ((WallpaperSetListener) loadCallback).onSuccess(null);
        }
        Intent intent = new Intent("on_preset_saved");
        // LocalBroadcastManager delivers only inside this process, to receivers registered for
        // exactly the "on_preset_saved" action.
        LocalBroadcastManager.getInstance(MyIconBaseApplication.getInstance()).sendBroadcast(intent);
        return Unit.INSTANCE;
    }
}
