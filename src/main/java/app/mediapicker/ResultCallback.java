/*
 * A callback that receives result items as one raw ArrayList.
 */
package app.mediapicker;

import java.util.ArrayList;

public interface ResultCallback {

    void onResult(ArrayList items);
}
