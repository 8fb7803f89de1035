/*
 * Starts a json download for a numeric type and sends the result to the given listener through a
 * JsonDownloadCallback that carries the caller's name.
 */
package com.jaltatia.themeiconchanger.base.datapipe;

import com.jaltatia.themeiconchanger.retrofit.GPDownloadClient;

import callback.JsonDownloadCallback;

/**
 * 负责下载json数据
 */
public class DataPipeJsonDownloader {

    /**
     * Only type 1 maps to a json id; returns true once the download is queued.
     */
    public static boolean download(int type, String name, DataPipeDataDownloadListener callback){
        String jsonId = null;
        switch (type){
            case 1:
                jsonId = "24ADA8DA862CA334634D2C57036C4416";
                break;

        }
        JsonDownloadCallback downloadListener = new JsonDownloadCallback(0, callback, name);
        GPDownloadClient.getApi().downloadJson(jsonId).enqueue(downloadListener);
        return true;
    }
}
