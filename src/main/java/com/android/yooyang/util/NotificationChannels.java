/*
 * Registers notification channels on API 26 and up, so callers must check the SDK level first.
 * Both methods put their channel in the same group, "notification_group_frist", with a green light
 * and private lock-screen visibility. They differ only in channel name and importance: low for the
 * first channel and default for the IM channel.
 */
package com.android.yooyang.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.graphics.Color;
import android.support.annotation.RequiresApi;

public class NotificationChannels {
    /**
     * IDs callers may pass as channelID; the methods here take the ID as a parameter and do not
     * read these fields.
     */
    public static String FIRST_CHANNEL_ID = "CHANNELID_FRIST";
    public static String IM_CHANNEL_ID = "CHANNELID_IM";

    @RequiresApi(26)
    public static void createFirstChannel(String channelID, NotificationManager manager) {
        final String channelGroupID = "notification_group_frist";
        NotificationChannelGroup group = new NotificationChannelGroup(channelGroupID, "notification channel1");
        // Creating a group or channel whose ID already exists does not add a second one, so
        // repeated calls, or calling both methods, still leave one group.
        manager.createNotificationChannelGroup(group);
        final String channelName = "young";
        // Once a channel with this ID exists, a later call cannot change its importance; the
        // system keeps the first value.
        NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_LOW);
        channel.setLightColor(Color.GREEN);
        channel.setGroup(channelGroupID);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        manager.createNotificationChannel(channel);
    }

    @RequiresApi(26)
    public static void createImChannel(String channelID, NotificationManager manager) {
        final String channelGroupID = "notification_group_frist";
        NotificationChannelGroup group = new NotificationChannelGroup(channelGroupID, "notification channel1");
        manager.createNotificationChannelGroup(group);
        final String channelName = "young-im";
        NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setLightColor(Color.GREEN);
        channel.setGroup(channelGroupID);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        manager.createNotificationChannel(channel);
    }

}
