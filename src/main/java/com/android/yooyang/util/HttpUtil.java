package com.android.yooyang.util;

import android.content.Context;

/**
 * The option lists of the school screens (schools, majors, grades and job titles) and the client
 * that fetches them (ApiClient's GET requests).
 */
public final class HttpUtil {

    public static String PATH_SCHOOL_LIST = ApiClient.GET_SCHOOL;
    public static String PATH_MAJOR_LIST = ApiClient.GET_DEPARTMENT;
    public static String PATH_GRADE_AND_JOB_LIST = ApiClient.GET_GRADE_AND_JOBTITLE;

    private HttpUtil() {
    }

    public static ApiClient getInstance(Context context) {
        return ApiClient.getInstance(context);
    }
}
