/*
 * Handles the register-time request by filling the activity's popup menu with a single item and
 * showing it. On a parsed reply it shows the day count and head image. Otherwise it falls back to
 * the text and drawable given at construction.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.yooyang.domain.user.UserRegisterTime;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.rebound.PopupItem;
import com.android.yooyang.util.RequestBuilder;

import java.util.ArrayList;

class RegisterDaysCallback extends HttpResponseHandler {


    RegisterDaysCallback(LesDoTabActivity activity,Context context,String text,Drawable drawable) {
        super(context);
        this.activity = activity;
        this.text = text;
        this.drawable = drawable;
    }
    final LesDoTabActivity activity;
    final String text;
    final Drawable drawable;

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The fallback is skipped if the popup is already showing, so visible content is not
        // replaced.
        if (!activity.popupMenu.isShowing()) {
            ArrayList<PopupItem> menuItems = new ArrayList<>();
            menuItems.add(new PopupItem(text, drawable, ""));
            activity.popupMenu.setItems(menuItems);
            activity.popupMenu.show();
        }

    }

    @Override
    public void onSuccess(String content) {
        UserRegisterTime date = RequestBuilder.getInstance(activity).parseRegisterTime(content);
        if (date != null) {
            ArrayList<PopupItem> menuItems = new ArrayList<>();
            // The parsed reply is shown even when the popup is already open, replacing whatever it
            // held.
            menuItems.add(new PopupItem("今天是你加入有样的第"+date.getRegisterTime()+"天",null,date.getHeadImg()));
            activity.popupMenu.setItems(menuItems);
            activity.popupMenu.show();
        } else {
            if (!activity.popupMenu.isShowing()) {
                ArrayList<PopupItem> menuItems = new ArrayList<>();
                menuItems.add(new PopupItem(text, drawable, ""));
                activity.popupMenu.setItems(menuItems);
                activity.popupMenu.show();
            }

        }
    }
}
