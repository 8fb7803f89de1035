package androidx.recyclerview.widget;

import android.view.View;

import app.callback3.DataCallback;
import app.callback3.ViewCallback;
import app.iconpack.ServerDataHandler;
import app.task.DispatchTask;

import com.jaltatia.themeiconchanger.main.ThemeFragment;
import com.jaltatia.themeiconchanger.main.ThemeFragmentState;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callbacks of the app; the id picks the owner and what an answer does.
 * <ul>
 * <li>1: IconPackManager's page of icon packs, reported to a ServerDataHandler. The "result" part of
 * a good answer goes to DispatchTask 18, which stores the packs and tells the list screens; a bad
 * answer or a network failure goes to handleError. dispatchResults always comes last, so the
 * screens stop their loading state either way.</li>
 * <li>2: ThemeFragmentState's wallpaper categories, to a ViewCallback (ThemeFragment kind 0): the data
 * of a good answer goes to loadCategories; a bad answer or a network failure shows the network
 * error view unless the fragment's view is gone. onLoadStart comes last either way and hides the
 * loading animation.</li>
 * <li>3: HomeFragment's theme categories, to a DataCallback (CategoryLoadCallback): the data of a
 * good answer to onSuccess, the error of a bad answer or a network failure to onFailure.</li>
 * </ul>
 * Retrofit delivers these calls on the main thread.
 * <p>
 * The same holder is also a LayoutManager's side of a view-bounds check (target the
 * RecyclerView.LayoutManager): id 0 measures across, any other id down; c() gives the parent's
 * end, b(View) and a(View) a child's start and end, margins included.
 */
public final class t0_2 implements Callback<ResponseBody> {
    public final Object target;
    public final int id;

    public t0_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        switch (id) {
            case 1: {
                ServerDataHandler handler = (ServerDataHandler) target;
                try {
                    // A bad reply throws here before DispatchTask runs, so no packs are stored.
                    String data = ServerDataHelper.getResponseData("getIcons", response);
                    // run() is called directly, so the packs are stored and the screens told
                    // before dispatchResults.
                    new DispatchTask(18, handler, data).run();
                } catch (ServerDataException e) {
                    handler.handleError(e);
                } finally {
                    // In a finally block, so dispatchResults follows both a stored page and an
                    // error, and also runs if the task throws.
                    handler.dispatchResults();
                }
                return;
            }
            case 2: {
                ViewCallback view = (ViewCallback) target;
                try {
                    view.loadCategories(ServerDataHelper.getResponseData("getWallpaperCategories", response));
                } catch (ServerDataException e) {
                    // showNetworkError casts to ThemeFragment and its owner to ThemeFragmentState;
                    // any other ViewCallback throws there.
                    showNetworkError(view);
                } finally {
                    view.onLoadStart();
                }
                return;
            }
            case 3: {
                // Exactly one of onSuccess or onFailure is called; unlike ids 1 and 2, nothing is
                // called last.
                DataCallback callback = (DataCallback) target;
                String data;
                try {
                    data = ServerDataHelper.getResponseData("getCategories", response);
                } catch (ServerDataException e) {
                    callback.onFailure(e);
                    return;
                }
                // Outside the try, so an exception from onSuccess is not reported as onFailure.
                callback.onSuccess(data);
                return;
            }
            default:
                return;
        }
    }

    private static void showNetworkError(ViewCallback view) {
        ThemeFragmentState state = (ThemeFragmentState) ((ThemeFragment) view).owner;
        // Once the fragment is destroyed the error view is not touched; a missing group is
        // skipped.
        if (!state.destroyed && state.networkErrorGroup != null) {
            state.networkErrorGroup.setVisibility(View.VISIBLE);
        }
    }

    public final int c() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) target;
        // Id 0 is across: the parent's inner right edge, so width 1080 with right padding 24 gives
        // 1056. Any other id uses height minus bottom padding.
        if (id == 0) {
            return layoutManager.getWidth() - layoutManager.getPaddingRight();
        }
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    public final int b(View view) {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) target;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (id == 0) {
            // The decorated start minus the margin: a decorated left of 40 with a margin of 8
            // gives 32.
            return layoutManager.getDecoratedLeft(view) - params.leftMargin;
        }
        return layoutManager.getDecoratedTop(view) - params.topMargin;
    }

    public final int a(View view) {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) target;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (id == 0) {
            // The decorated end plus the margin, so a child's span from b to a covers its margins
            // on both sides.
            return layoutManager.getDecoratedRight(view) + params.rightMargin;
        }
        return layoutManager.getDecoratedBottom(view) + params.bottomMargin;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        switch (id) {
            case 1: {
                ServerDataHandler handler = (ServerDataHandler) target;
                // A failed call has no reply to parse, so the throwable is wrapped for
                // handleError.
                handler.handleError(ServerDataHelper.createNetworkException("getIcons is throwable", t));
                // As in onResponse, dispatchResults comes after the error, so the list screens
                // leave their loading state.
                handler.dispatchResults();
                return;
            }
            case 2: {
                ViewCallback view = (ViewCallback) target;
                showNetworkError(view);
                view.onLoadStart();
                return;
            }
            case 3:
                ((DataCallback) target).onFailure(ServerDataHelper.createNetworkException("getCategories is throwable", t));
                return;
            default:
                return;
        }
    }
}
