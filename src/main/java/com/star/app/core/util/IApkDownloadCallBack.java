package com.star.app.core.util;

import java.io.File;

/**
 * 下载回调接口
 */
public interface IApkDownloadCallBack {

    /**
     * 下载失败调用
     */
    public void onFailure(Exception e);
    /**
     * 开始执行方法
     */
    public void onStart();

    /**
     * 下载成功调用
     * @param   file   下载完成file
     */
    public void onSuccess(File file);

    /**
     * 下载进行中调用
     * @param   progress    整数进度
     */
    public void onLoading(int progress);

    /**
     * 下载进行中调用
     * @param   total    总量
     * @param   current 当前进度
     */
    public void onLoading(long total, long current);
}
