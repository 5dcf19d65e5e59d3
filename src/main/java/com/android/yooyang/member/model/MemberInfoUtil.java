/*
 * Keeps the last MemberVipInfo for the whole process, reached through a lazily created single
 * instance.
 */
package com.android.yooyang.member.model;

public class MemberInfoUtil {//会员中心单例工具类，保存数据用

    private static MemberInfoUtil memberInfoUtilInstance = null;
    public MemberVipInfo memberVipInfo = null;

    private MemberInfoUtil() {
    }

    public MemberVipInfo getMemberVipInfo() {

        if(memberVipInfo != null){
            return memberVipInfo;
        }

        // When nothing has been stored, each call returns a new, empty object that is not kept.
        // Changes to it are therefore lost, but the getter never returns null.
        return new MemberVipInfo();
    }

    public void setMemberVipInfo(MemberVipInfo memberVipInfo) {
        this.memberVipInfo = memberVipInfo;
    }

    public static MemberInfoUtil getInstance(){
        if(memberInfoUtilInstance == null){
            synchronized (MemberInfoUtil.class){
                // The second check, made inside the lock, stops two threads that both saw null
                // from creating two instances.
                if(memberInfoUtilInstance == null){
                    memberInfoUtilInstance = new MemberInfoUtil();
                }
            }
        }

        return memberInfoUtilInstance;
    }

}
