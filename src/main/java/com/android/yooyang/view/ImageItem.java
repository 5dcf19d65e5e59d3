package com.android.yooyang.view;

/**
 * One picture of the user's album, by its picture id: the photo grid shows it through
 * CommonUtil.getPicUrl(picID), and UserSession keeps the list of them.
 */
public class ImageItem {

    private String picID;

    public ImageItem() {
    }

    public ImageItem(String picID) {
        this.picID = picID;
    }

    public String getPicID() {
        return picID;
    }

    public void setPicID(String picID) {
        this.picID = picID;
    }
}
