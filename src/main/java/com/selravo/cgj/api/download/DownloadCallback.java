package com.selravo.cgj.api.download;

public interface DownloadCallback {

    /**
     * 下载进度
     *
     * @param progress 进度(0-100)
     */
    public void onProcess(int progress);

    /**
     * 下载被取消了
     */
    public void onCancelled();

    /**
     * 下载完成
     *
     * @param state 下载完成状态(0:下载成功；-1：下载失败)
     */
    public void onFinish(int state);
}
