/*
 * Plain holder for one public int field, switchFacebook, with no behavior.
 */
package com.android.yooyang.login.model;

public class FacebookLoginSwitchInfo {

    public int switchFacebook;
}
