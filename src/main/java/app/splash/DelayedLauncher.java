/*
 * On invoke, posts an e_2 task built with this launcher and code 20 to the main handler, to run
 * after 100 ms; the constructor does not keep the holder.
 */
package app.splash;

import androidx.activity.e_2;

import app.callback.VoidCallback;
import host.ContextHolder;
import app.ui.handler.MainHandler;

import permission.GrantedCallback;

public final class DelayedLauncher implements VoidCallback {
    public static final MainHandler mainHandler = new MainHandler();
    public String[] names;
    public GrantedCallback callback;

    public DelayedLauncher(ContextHolder holder) {
    }

    @Override
    public final void invoke() {
        MainHandler.handler.postDelayed(new e_2(this, 20), 100L);
    }
}
