/*
 * Forwards each context-available callback to ComponentActivity.b with the held activity, ignoring
 * the Context passed in.
 */
package androidx.activity;

import android.content.Context;

import app.context.ContextAvailableListener;

public final class d_2 implements ContextAvailableListener {

    public final ComponentActivity a;

    public d_2(ComponentActivity a) {
        this.a = a;
    }

    @Override
    public final void onContextAvailable(Context context) {
        ComponentActivity.b(this.a);
    }
}
