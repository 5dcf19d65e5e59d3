package com.android.yooyang.domain.newcard;

import com.android.yooyang.cimema.model.CinemaInfo;
import com.android.yooyang.domain.TopicItem;
import com.android.yooyang.live.model.ReusltInfo;

import java.util.List;

/**
 * The community page, read by Gson: recommended posts, the recommended topic with its posts, more
 * hot topics, and the tutors, live users and movies shown in the horizontal rows.
 */
public class CommunityInfo extends ReusltInfo {

    public List<PostCardInfo.PostedListBean> recommendList;
    public RecommendTopicBean recommendTopic;
    public List<TopicItem> moreHotTopics;
    public List<AttendChatTutorListBean> attendChatTutorList;
    public List<VipLiveListBean> vipLiveList;
    public List<MovieListBean> movieList;

    public static class RecommendTopicBean {
        public List<PostCardInfo.PostedListBean> topicPostedList;
    }

    /** A tutor one can follow (isFocus 1) and whose page is personalUrl. */
    public static class AttendChatTutorListBean {
        public long userId;
        public int isFocus;
        public String personalUrl;
    }

    /** A member who is live now. */
    public static class VipLiveListBean {
        private String liveUserId;
        private String liveUserName;

        public String getLiveUserId() {
            return liveUserId;
        }

        public String getLiveUserName() {
            return liveUserName;
        }
    }

    /** A movie of the movie row; the same entry as the cinema list shows. */
    public static class MovieListBean extends CinemaInfo.MovieListBean {
    }
}
