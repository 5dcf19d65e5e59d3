/*
 * Fills the actors section from the server's actor list. setData clears the row and then adds one
 * 72 by 72 dp entry per actor, with the picture id joined by picId and a caption of the name plus
 * the role on a second line when there is one. Each entry's ActorsVideoClickListener gets the
 * event name and the actor id, and loadActorVideos opens the guest profile only for a non-empty
 * id.
 */
package com.android.yooyang.video.videoitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.video.model.VideoItem;

import java.util.List;

/**
 * The actors section of the film page; an actor opens that actor's own page with her videos and
 * posts.
 */
public class ActorsVideoListView extends VideoSectionView {

    private String descColor;

    public ActorsVideoListView(Context context) {
        super(context);
    }

    public ActorsVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescColor(String descColor) {
        this.descColor = descColor;
    }

    public void setData(List<VideoItem.ActorsInfoBean> actors, String eventName) {
        // Clearing also hides the section, so a null list leaves it hidden; the first addEntry
        // shows it again.
        clearEntries();
        if (actors == null) {
            return;
        }
        for (VideoItem.ActorsInfoBean actor : actors) {
            String caption = TextUtils.isEmpty(actor.getRoleName()) ? actor.getActorName()
                    : actor.getActorName() + "\n" + actor.getRoleName();
            addEntry(picId(actor.getActorPicIdMD5(), actor.getActorPicId()), caption, 72, 72,
                    new ActorsVideoClickListener(this, eventName, actor.getActorId()));
        }
    }

    /** Opens the actor's page. */
    void loadActorVideos(String actorId) {
        if (TextUtils.isEmpty(actorId)) {
            return;
        }
        getContext().startActivity(ProfileGuestAdvancedActivity.startProfileGuestActivity(getContext(), actorId, "视频演员"));
    }
}
