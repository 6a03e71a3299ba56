/*
 * Presenter for MeFragment that works out the version text and the formatted cache size and hands
 * each to the MeOperation view as a string.
 */
package com.syletor.lady.module.memodule;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.syletor.lady.loader.PicUtils;
import com.syletor.lady.module.basemodule.BasePresent;

public class MePresent extends BasePresent {

	private final MeOperation meOperation;
	private Context context;

	public MePresent(@NonNull MeOperation meOperation, Context context) {
		this.meOperation = meOperation;
		this.context = context;
	}

	/**
	 * 获取版本名称
	 */
	private String getVersionName() {
		PackageInfo packInfo;
		String version = "unknow";
		try {
			PackageManager packageManager = context.getPackageManager();
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			// Prefixes the package's versionName with v, e.g. 1.2 becomes v1.2; if the lookup
			// fails, the fallback value set above is returned.
			version = "v" + packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public void getVersionCode() {
		meOperation.updateVersionCode(getVersionName());
	}

	public void getCacheSize() {
		meOperation.updateCacheSize(PicUtils.getFormatFileSize(context));
	}
}
