package com.jaltatia.themeiconchanger.base.datapipe;

/**
 * 数据更新监听接口
 */
public interface DataPipeDataDownloadListener {

    /*
     * 数据下载成功
     * @param jsonString 下载下来的内容
     */
    void downloadJsonSuccess(String name, String jsonString);

    /**
     * 数据下载失败
     */
    void downloadJsonFail(String name, Exception e);

}
