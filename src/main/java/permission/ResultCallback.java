/*
 * Receives the final outcome of a permission request as true or false.
 */
package permission;

public interface ResultCallback {
    void onResult(boolean granted);
}
