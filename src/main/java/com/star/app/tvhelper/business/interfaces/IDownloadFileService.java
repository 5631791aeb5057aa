package com.star.app.tvhelper.business.interfaces;

import com.star.app.core.util.IApkDownloadCallBack;

/**
 * 下载服务
 *
 */
public interface IDownloadFileService {
	
	/**
	 * 获取新版本
	 * 
	 * @param apkpath
	 *            新版本apk的url
	 * @param savenamepath
	 *            下载到本地的保存地址
	 * @param callBack
	 *            下载任务结束之后回调对象
	 */
	public void getNewVersionApk(String apkpath, String savenamepath,
			IApkDownloadCallBack callBack);

}
