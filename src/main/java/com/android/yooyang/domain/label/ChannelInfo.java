/*
 * Carries one community channel as six final fields, set once by the constructor and read back by
 * getters. Being Serializable lets it travel inside an Intent extra, and because no field can
 * change after construction, the receiver sees exactly the values the sender passed.
 */
package com.android.yooyang.domain.label;

import java.io.Serializable;

/**
 * A community channel as the server's channelList gives it; handed to screens as the
 * "channelInfo" extra.
 */
public class ChannelInfo implements Serializable {

    private final String _id;
    private final String name;
    /**
     * pid is kept exactly as passed; nothing here reads or resolves it.
     */
    private final String pid;
    private final String description;
    private final int userCount;
    private final int postedCount;

    public ChannelInfo(String _id, String name, String pid, String description, int userCount, int postedCount) {
        this._id = _id;
        this.name = name;
        this.pid = pid;
        this.description = description;
        this.userCount = userCount;
        this.postedCount = postedCount;
    }

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getDescription() {
        return description;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getPostedCount() {
        return postedCount;
    }
}
