package task;

import android.os.Handler;

import app.collage.render.CollageRenderer;

/**
 * Background work of the collage editor; the id picks what runs.
 * <ul>
 * <li>2: loads the picked photos for a CollageRenderer (CollageRenderer.loadPhotos, which lowers
 * the scale and retries while memory runs short) and hands the result code, 6 loaded or 7 given
 * up, to the renderer's handler as arg1; the handler passes it to onLoadResult on the main
 * thread.</li>
 * </ul>
 */
public final class RenderThread extends Thread {
    private final Object target;
    private final int id;

    public RenderThread(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 2: {
                CollageRenderer renderer = (CollageRenderer) target;
                // Runs on this thread, so loading photos stays off the main thread.
                int result = CollageRenderer.loadPhotos(renderer);
                Handler handler = renderer.handler;
                // The result code goes in as both what and arg1, e.g. 6 when all photos loaded.
                handler.sendMessage(handler.obtainMessage(result, result, 0));
                break;
            }
            default:
                // Other ids do nothing.
                break;
        }
    }
}
