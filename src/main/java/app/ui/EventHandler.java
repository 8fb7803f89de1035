/*
 * One Handler class whose behaviour is fixed by the mode chosen at construction, with target
 * holding the object that mode acts on. Mode 0 holds a dialog weakly and turns button messages
 * into listener calls or dismissals. Mode 1 drains a LocalBroadcastManager's pending broadcasts on
 * a given looper. Mode 2 runs on the main looper and adds nothing to the base handler. The generic
 * constructor supplies the other modes, which cast target to a screen class: 3 shortcut support, 4
 * splash, 5 wallpaper fragment, 6 collage editor, 7 background editor, and any unlisted mode the
 * text editor widget. A mode paired with the wrong target type fails with ClassCastException when
 * the first message arrives.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import kotlin.coroutines.CoroutineContext;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.iconpicker.ShortcutSupport;
import app.task.IntArgTask;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.threading.BackgroundExecutor;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import com.jaltatia.themeiconchanger.splash.SplashActivity;
import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;
import com.jaltatia.themeiconchanger.widget.ui.widget.BackgroundEditorWidget;
import com.jaltatia.themeiconchanger.widget.ui.widget.TextEditorWidget;

import adstate.AdInitManager;
import wallpaper.WallpaperFragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public final class EventHandler extends Handler {
    /**
     * The type depends on mode. Mode 0 stores a WeakReference, so a queued message does not keep
     * the dialog reachable.
     */
    public final Object target;
    public final int mode;

    /**
     * The no-argument super() binds to the calling thread's looper, which must exist.
     */
    public EventHandler(DialogInterface dialogInterface) {
        super();
        this.mode = 0;
        this.target = new WeakReference<>(dialogInterface);
    }

    /**
     * checkNotNull throws a NullPointerException naming the parameter when the context is null.
     */
    public EventHandler(CoroutineContext backgroundDispatcher) {
        super(Looper.getMainLooper());
        this.mode = 2;
        Intrinsics.checkNotNull(backgroundDispatcher, "backgroundDispatcher");
        this.target = backgroundDispatcher;
    }

    /**
     * The caller must pair mode with a target of the exact type that mode casts to in
     * handleMessage.
     */
    public EventHandler(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    public EventHandler(LocalBroadcastManager localBroadcastHelper, Looper looper) {
        // Mode 1 messages are handled on this looper rather than the constructing thread's.
        super(looper);
        this.mode = 1;
        this.target = localBroadcastHelper;
    }

    @Override
    public final void handleMessage(Message message) {
        Object target;
        Object entry;
        switch (this.mode) {
            // Text editor: when activeView differs from the last drawn selectedColorView, both are
            // invalidated so old and new redraw, then the new one is remembered. Repeated messages
            // with no change do nothing.
            default:
                super.handleMessage(message);
                TextEditorWidget textEditorWidget = (TextEditorWidget)this.target;
                View previousView = textEditorWidget.selectedColorView;
                View currentView = textEditorWidget.activeView;
                if (previousView != currentView) {
                    if (previousView != null) {
                        previousView.invalidate();
                    }
                    if (currentView != null) {
                        currentView.invalidate();
                    }
                    textEditorWidget.selectedColorView = currentView;
                }
                return;
            // Mode 2 only defers to the base handler.
            case 2:
                super.handleMessage(message);
                return;
            // Same pattern as the text editor, except the previous view is also deselected before
            // it is redrawn.
            case 7:
                super.handleMessage(message);
                BackgroundEditorWidget backgroundEditorWidget = (BackgroundEditorWidget)this.target;
                if (backgroundEditorWidget.initialView != backgroundEditorWidget.selectedView) {
                    if (backgroundEditorWidget.initialView != null) {
                        backgroundEditorWidget.initialView.setSelected(false);
                        backgroundEditorWidget.initialView.invalidate();
                    }
                    if (backgroundEditorWidget.selectedView != null) {
                        backgroundEditorWidget.selectedView.invalidate();
                    }
                    backgroundEditorWidget.initialView = backgroundEditorWidget.selectedView;
                    return;
                }
                return;
            // Collage editor: what 3 stores the Uri from obj and calls showSavedAndDismiss when a
            // layout model exists. Any what other than 3 and 5 passes arg1 to onLoadResult. An
            // OutOfMemoryError or exception from these branches is printed and reported through
            // onLoadFailed instead of escaping the looper.
            case 6:
                target = this.target;
                try {
                    switch (message.what) {
                        case 5:
                            // The timed highlight clear is skipped while the text editor (loadingView)
                            // is VISIBLE (0).
                            if (((CollageEditorActivity)target).loadingView.getVisibility() != View.VISIBLE) {
                                ((CollageEditorActivity)target).collageHelper.clearTextBackgrounds();
                            }
                            break;
                        case 3:
                            ((CollageEditorActivity)target).sourceUri = (Uri)message.obj;
                            if (((CollageEditorActivity)target).layoutModel != null) {
                                ((CollageEditorActivity)target).layoutModel.showSavedAndDismiss();
                            }
                            break;
                        default:
                            ((CollageEditorActivity)target).collageHelper.onLoadResult(message.arg1);
                    }
                }
                catch (final OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                    target = this.target;
                    ((CollageEditorActivity)target).onLoadFailed();
                }
                catch (final Exception ex) {
                    ex.printStackTrace();
                    target = this.target;
                    ((CollageEditorActivity)target).onLoadFailed();
                }
                break;
            // Wallpaper fragment: what is ignored. It sets loading, ends the refresh both now and
            // delayed, then hands the fragment's current wallpaper list to the adapter.
            case 5:
                final WallpaperFragment wallpaperFragment = (WallpaperFragment)this.target;
                wallpaperFragment.loading = true;
                wallpaperFragment.finishRefresh();
                wallpaperFragment.finishRefreshDelayed();
                wallpaperFragment.adapter.setWallpapers(wallpaperFragment.wallpapers);
                break;
            // Splash: what 1 or 2 start the main activity, what 3 sets hasStarted, and what 4
            // polls ad initialisation.
            case 4:
                super.handleMessage(message);
                if (message.what == 1 || message.what == 2) {
                    target = (SplashActivity)this.target;
                    ((SplashActivity)target).realStartMainActivity();
                }
                else if (message.what == 3) {
                    target = (SplashActivity)this.target;
                    if (!((SplashActivity)target).hasStarted) {
                        ((SplashActivity)target).hasStarted = true;
                    }
                }
                else {
                    int what = message.what;
                    SplashActivity splashActivity;
                    if (what == 4) {
                        splashActivity = (SplashActivity)this.target;
                        if (!AdInitManager.getInstance().initFinished) {
                            // Each retry is posted 950 ms later to the activity's own handler
                            // while AdInitManager is unfinished. Example: starting from a counter
                            // of 0, messages one to five each post a retry. The sixth raises the
                            // counter to 6, which is past 5, so the main activity starts, about
                            // 4750 ms after the first message.
                            if (++splashActivity.splashCounter > 5) {
                                splashActivity.realStartMainActivity();
                            }
                            else {
                                Message retryMessage = Message.obtain();
                                retryMessage.what = 4;
                                splashActivity.handler.sendMessageDelayed(retryMessage, 950L);
                            }
                        }
                        else {
                            splashActivity.tryShowSplashAd();
                        }
                    }
                }
                break;
            // Shortcut support: what is ignored. It unregisters the shortcut receiver from the
            // application-wide manager, then runs an IntArgTask on the main thread.
            case 3:
                LocalBroadcastManager broadcastHelper = LocalBroadcastManager.getInstance(MyIconBaseApplication.getInstance());
                final ShortcutSupport shortcutSupport = (ShortcutSupport)this.target;
                broadcastHelper.unregisterReceiver(shortcutSupport.shortcutInstaller);
                BackgroundExecutor.runOnMain(new IntArgTask(-2, 8, shortcutSupport));
                break;
            case 1:
                // Only what 1 drains the queue; other what values go to the base handler.
                if (message.what != 1) {
                    super.handleMessage(message);
                    break;
                }
                final LocalBroadcastManager localBroadcastHelper = (LocalBroadcastManager)this.target;
                // Loops until the queue is empty, so broadcasts queued by a receiver during
                // delivery are sent in the same pass.
                // LocalBroadcastManager keeps its queue, its records and their fields private, so
                // they are read through hidden().
                while (true) {
                    final int size;
                    final Object[] array;
                    // The manager's own code locks mReceivers, so the pending list is copied and
                    // cleared under that same lock. Delivery happens after the lock is released,
                    // so a receiver that sends or registers from onReceive does not wait on this
                    // pass.
                    synchronized (hidden(localBroadcastHelper, "mReceivers")) {
                        final ArrayList pendingBroadcasts = (ArrayList)hidden(localBroadcastHelper, "mPendingBroadcasts");
                        size = pendingBroadcasts.size();
                        if (size <= 0) {
                            break;
                        }
                        array = new Object[size];
                        pendingBroadcasts.toArray(array);
                        pendingBroadcasts.clear();
                    }
                    for (int i = 0; i < size; ++i) {
                        final Object record = array[i];
                        // size2 is read once per record, so the receivers delivered for a record
                        // are those present when its loop begins.
                        for (int size2 = ((ArrayList)hidden(record, "receivers")).size(), j = 0; j < size2; ++j) {
                            entry = ((ArrayList)hidden(record, "receivers")).get(j);
                            // Entries marked dead were unregistered after the broadcast was queued
                            // and are skipped.
                            if (!(Boolean)hidden(entry, "dead")) {
                                ((BroadcastReceiver)hidden(entry, "receiver")).onReceive((Context)hidden(localBroadcastHelper, "mAppContext"), (Intent)hidden(record, "intent"));
                            }
                        }
                    }
                }
                break;
            // what -3 to -1 call the listener in obj with the dialog and the button constant. The
            // dialog can be null once the weak reference is cleared. what 1 dismisses the
            // DialogInterface in obj, and other values are ignored.
            case 0:
                switch (message.what) {
                    case -3:
                    case -2:
                    case -1:
                        ((DialogInterface.OnClickListener)message.obj).onClick((DialogInterface)((WeakReference)this.target).get(), message.what);
                        break;
                    case 1:
                        ((DialogInterface)message.obj).dismiss();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Reads a field that its class keeps private (mode 1 reads LocalBroadcastManager's).
     */
    private static Object hidden(Object owner, String name) {
        try {
            // getDeclaredField sees only the runtime class's own fields, not inherited ones, so
            // owner's class must declare name itself. Any lookup or access failure becomes an
            // unchecked IllegalStateException.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
