package com.android.yooyang.domain.social;

import java.util.List;

/**
 *  查询动态广场中为单个用户的动态
 */
public class SocialsGetUserSocial {

    /**功能ID*/
    public String funcId ;
    /**发布该动态的用户ID*/
    public String findUserId;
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

}
