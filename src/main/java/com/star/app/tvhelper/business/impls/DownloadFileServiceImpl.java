/*
 * Downloads a new installation package after confirming the network, handing the work to the
 * shared download utility. Progress and results reach the caller through the supplied callback.
 */
package com.star.app.tvhelper.business.impls;

import com.star.app.core.ui.receiver.NetworkStateReceiver;
import com.star.app.core.util.DownloadAPPUtil;
import com.star.app.core.util.IApkDownloadCallBack;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.business.interfaces.IDownloadFileService;

/**
 * 这个类，用来下载新版本安装包
 * 
 *
 */
public class DownloadFileServiceImpl implements IDownloadFileService {

	@Override
	public void getNewVersionApk(String downURL, String targetURL, IApkDownloadCallBack apkDownloadCallback) {
		// Network is checked first; the download itself is delegated, with both the source and
		// target paths passed through unchanged.
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		DownloadAPPUtil.getUtilInstance().downLoadApk(downURL, targetURL, apkDownloadCallback);
	}
}
