package com.android.yooyang.domain;

import android.text.TextUtils;

/**
 * A picture id split into its two names: the MD5 name of the image on the image cloud and the old
 * picture id of the app's own image server. A picture id comes as "md5,picId" or as a bare
 * "picId"; the old pid is the picId cut at its first "_" (as PhotoMainPopupWindow.getOldPid does).
 */
public class UpYunImage {
	private String md5;
	private String pidOld;

	public UpYunImage(String md5, String pidOld) {
		this.md5 = md5;
		this.pidOld = pidOld;
	}

	/**
	 * Splits pid. defaultMd5 stands for the MD5 name when pid carries none, defaultPidOld for the
	 * old pid when pid is empty.
	 */
	public static UpYunImage pid2upYunImage(String pid, String defaultMd5, String defaultPidOld) {
		if (TextUtils.isEmpty(pid)) {
			return new UpYunImage(defaultMd5, defaultPidOld);
		}
		String[] parts = pid.split(",");
		String md5 = defaultMd5;
		String oldPart;
		if (parts.length == 2) {
			md5 = parts[0];
			oldPart = parts[1];
		} else {
			oldPart = parts[0];
		}
		return new UpYunImage(md5, oldPart.split("_")[0]);
	}

	public String getMd5() {
		return md5;
	}

	public String getPidOld() {
		return pidOld;
	}
}
