/*
 * Pairs an Intent with a label string in two public final fields assigned only by the constructor;
 * either may be null.
 */
package app.common;

import android.content.Intent;

public final class IntentWithLabel
{
    public final Intent intent;
    public final String label;

    public IntentWithLabel(Intent intent, String label) {
        this.intent = intent;
        this.label = label;
    }
}
