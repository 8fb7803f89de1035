package com.jaltatia.themeiconchanger.base.picker.data;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.jaltatia.themeiconchanger.base.picker.data.loader.ICursorLoader;

import java.util.ArrayList;

/**
 * Runs one ICursorLoader through LoaderManager and hands its parsed items to the result handler
 * on the main thread. The handlers destroy their loader once done, so a result is handed on once.
 */
class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    interface ResultHandler {
        void onResult(@Nullable ArrayList<PickerInfo> result);
    }

    private final ICursorLoader mLoader;
    private final ResultHandler mHandler;

    MediaLoaderCallbacks(ICursorLoader loader, ResultHandler handler) {
        mLoader = loader;
        mHandler = handler;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // The parameters must be set from args before getCursorLoader is called, because the
        // loader is built from them.
        mLoader.createParameter(args);
        return mLoader.getCursorLoader();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // parseCursor's result is passed on as it is, so a null result reaches the handler, which
        // accepts null.
        mHandler.onResult(mLoader.parseCursor(data));
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // The cursor belongs to the loader; the parsed items keep no reference to it.
    }
}
