/*
 * Callback that receives the exception when an operation fails.
 */
package app.callback2;

public interface FailureListener {
    void onFailure(Exception e);
}
