package com.android.yooyang.live.model;

/**
 * The start-up notice the community page may show: url is where tapping it leads, either an app
 * link ("lesdo:...") or a web page; null when there is nothing to open.
 */
public class GetStartAlertInfo extends ReusltInfo {

    public String url;
}
