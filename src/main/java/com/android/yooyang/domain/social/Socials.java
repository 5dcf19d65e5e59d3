/*
 * Public-field holder for square feed results, paging values, the near-feed switch and recommended
 * posts, plus a lazily created shared instance.
 */
package com.android.yooyang.domain.social;

import android.content.Context;

import com.xabber.android.data.Application;

import java.util.List;

/**
 * 动态广场
 */
public class Socials {
    /**功能ID*/
    public String funcId ;
    /**查询用户ID*/
    public String userId;
    /**查询结果*/
    public int result;
    /**返回原因*/
    public String reason;
    /**动态信息列表*/
    public List<Social> socialData;
    /**返回动态个数（用来表明接下来的查询offset + count）*/
    public int count;
    /**查询动态起始位置*/
    public int offset;
    /**是否查询了所有的动态*/
    public int islastPage;
    /** 位置开关 */
    public Boolean isShowNearSocial;
    //    *****************************通过好友****************************
    /** 动态发布用户的文案 */
    public String releaseCopy;
    /** 动态发布用户的头像MD5值 */
    public String releaseUheadMD5;


//    ****************************************************************
    //      ************************  推荐动态  *********************************
    public List<Social> recommendSocials;


    /**
     * volatile, so a thread that skips the lock in getInstance still sees a fully built object
     * once another thread has published it.
     */
    private static volatile Socials mInstance;
    private Context mContext;

    public Socials() {
    }

    /**
     * Uses double-checked locking on the object from Application.getInstance(). The outer null
     * test avoids locking after the first call, and the inner test stops two threads that both
     * passed it from each creating an instance.
     */
    public static Socials getInstance(Context context) {
        if (mInstance == null) {
            synchronized (Application.getInstance()) {
                if (mInstance == null) {
                    mInstance = new Socials();
                }
            }
        }
        return mInstance;
    }

    //    *****************************话题信息*********************************
    /** 话题信息所在列表 (话题下返回字段) */
    public TopicInfoBean topicInfo;

}
