package com.android.yooyang.domain.card;

/**
 * A card of a user's dynamic list: a posted card plus what the dynamic adds (its id, whether it is
 * visible to others or anonymous, whether it may be shared, and the poster's name and head).
 */
public class DynamicCard extends CommonCardItem {

    private boolean visible;
    private boolean isShareAuth;
    private String dynamicId;
    private int isAnonymous;
    private String headPicIdMD5;
    private String postedTitle;
    private String userName;

    public DynamicCard() {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isShareAuth() {
        return isShareAuth;
    }

    public void setIsShareAuth(boolean isShareAuth) {
        this.isShareAuth = isShareAuth;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getHeadPicIdMD5() {
        return headPicIdMD5;
    }

    public void setHeadPicIdMD5(String headPicIdMD5) {
        this.headPicIdMD5 = headPicIdMD5;
    }

    public String getPostedTitle() {
        return postedTitle;
    }

    public void setPostedTitle(String postedTitle) {
        this.postedTitle = postedTitle;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
