package request;

import android.os.Handler;

import com.google.gson.Gson;
import com.jaltatia.themeiconchanger.base.datapipe.IWallPaperListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.wallpaper.bean.WallPaper;
import com.jaltatia.themeiconchanger.wallpaper.fragment.WallPaperFragment;

import handlers.FragmentHandler;
import wallpaper.WallpaperFragment;

/**
 * Server callback of one wallpaper page request; the kind picks the grid that asked. The page is
 * parsed here and handed to the fragment's main-thread handler, so the callback may arrive on any
 * thread.
 * <ul>
 * <li>8: WallPaperFragment.</li>
 * <li>24: wallpaper.WallpaperFragment.</li>
 * </ul>
 */
public final class WallpaperHandler implements IWallPaperListener {
    public final Object owner;
    public final int kind;

    public WallpaperHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    private Handler handler() {
        switch (kind) {
            case 8:
                return WallPaperFragment.getHandler((WallPaperFragment) owner);
            default:
                return ((WallpaperFragment) owner).handler;
        }
    }

    /**
     * data is the page object of the server ("curPage", "pageSize", "totalSize", "seed", "data");
     * an unreadable page counts as an empty one.
     */
    @Override
    public void onSuccess(long categoryId, String data) {
        WallPaper page = null;
        try {
            page = new Gson().fromJson(data, WallPaper.class);
        } catch (Exception e) {
            LogHelper.logError("WallpaperHandler", "wallpaper page of category " + categoryId, e);
        }
        Handler handler = handler();
        handler.sendMessage(handler.obtainMessage(FragmentHandler.MSG_PAGE, page == null ? null : page.getData()));
    }

    @Override
    public void onFail(long categoryId, ServerDataException e) {
        Handler handler = handler();
        handler.sendMessage(handler.obtainMessage(FragmentHandler.MSG_FAIL));
    }

    @Override
    public void onFinish(long categoryId) {
        onFinish();
    }

    public void onFinish() {
        Handler handler = handler();
        handler.sendMessage(handler.obtainMessage(FragmentHandler.MSG_FINISH));
    }
}
