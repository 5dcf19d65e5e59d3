/*
 * Builds a key-value map about one package (label, package name, last update time, version name)
 * plus whether the host app may request package installs, and hands it with the ad unit, source id
 * and URL to the shared AdReporter. The install-permission and label lookups are wrapped, so a
 * failure drops only that key and the report is still sent.
 */
package com.sigmob.sdk.base.common.options;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sigmob.sdk.base.common.logging.LogUtil;
import com.sigmob.sdk.base.common.report.AdReporter;
import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports details of an installed package together with the ad unit.
 */
class AppInfoReportTask implements Runnable {
    final SensorCollector owner;
    final String subCategory;
    final PackageInfo packageInfo;
    final BaseAdUnit adUnit;
    final String sourceId;
    final String reportUrl;

    AppInfoReportTask(SensorCollector sensorCollector, String sub_category, PackageInfo packageInfo, BaseAdUnit adUnit, String sourceId, String reportUrl
    ) {
        owner = sensorCollector;
        subCategory = sub_category;
        this.packageInfo = packageInfo;
        this.adUnit = adUnit;
        this.sourceId = sourceId;
        this.reportUrl = reportUrl;
    }

    @Override
    public void run() {
        AdReporter sdkBaseReporter = AdReporter.getInstance();
        Map<String, String> kvs = new HashMap<>();
        kvs.put("sub_category", subCategory);

        // canRequestPackageInstalls exists only from API 26, so older devices send no
        // allow_install key; otherwise the value is "1" or "0".
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                kvs.put("allow_install", owner.context.getPackageManager().canRequestPackageInstalls() ? "1" : "0");
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

        // With a null packageInfo the report still goes out, carrying only sub_category and
        // possibly allow_install.
        if (packageInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            try {
                PackageManager packageManager = owner.context.getPackageManager();
                kvs.put("app_name", packageManager.getApplicationLabel(applicationInfo).toString());
            } catch (Throwable ex) {
                LogUtil.error(ex.getMessage());
            }
            kvs.put("package_name", packageInfo.packageName);
            // lastUpdateTime is epoch milliseconds, sent as its decimal string; app_version may be
            // null, which HashMap accepts.
            kvs.put("update", String.valueOf(packageInfo.lastUpdateTime));
            kvs.put("app_version", packageInfo.versionName);
        }
        sdkBaseReporter.report(adUnit, sourceId, null, reportUrl, kvs);
    }
}
