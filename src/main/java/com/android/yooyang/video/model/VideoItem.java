/*
 * Read-only holder for one film's page data: with no setters or constructors taking arguments, its
 * fields can only be filled by writing them directly. Every getter returns the stored value or
 * list itself, and that is null when the reply left it out. The actors, features and interviews
 * section views each turn one item into an entry through VideoSectionView.picId and addEntry, and
 * treat a null list as an empty, hidden section. LayoutInfoBean gives the title for each section
 * under the same field name as the list it heads.
 */
package com.android.yooyang.video.model;

import java.util.List;

/**
 * One film of the video section as the server sends it: its main video, head picture, the colour
 * of its section titles, the section titles (layoutInfo), actors, stage pictures, features,
 * interviews, the topic text and the posted cards about it.
 */
public class VideoItem {
    private String videoId;
    private String title;
    /**
     * Colour string for the section titles; VideoSectionView.setTitle keeps its default text
     * colour when this is empty or Color.parseColor rejects it.
     */
    private String descColor;
    private String headPicId;
    /**
     * Picture ids come as an id and its MD5. VideoSectionView.picId joins a pair as "md5,id", so
     * MD5 "ab" and id "7" give "ab,7". When the id is empty it gives the MD5 alone.
     */
    private String headPicIdMD5;
    private String topicDesc;
    /** 1 when the film was sent with its member-only content. */
    private int isMember;
    private MainVideoBean mainVideo;
    private LayoutInfoBean layoutInfo;
    private List<ActorsInfoBean> actorsInfo;
    private List<String> stagePicIdsInfo;
    private List<String> stagePicIdsInfoMD5;
    private List<FeatureListBean> featureList;
    private List<InterviewListBean> interviewList;
    private List<PostedSetInfoBean> postedSetInfo;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescColor() {
        return descColor;
    }

    public String getHeadPicId() {
        return headPicId;
    }

    public String getHeadPicIdMD5() {
        return headPicIdMD5;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    /**
     * Reads 0 when the reply had no such field, as for any unset int.
     */
    public int getIsMember() {
        return isMember;
    }

    public MainVideoBean getMainVideo() {
        return mainVideo;
    }

    public LayoutInfoBean getLayoutInfo() {
        return layoutInfo;
    }

    /**
     * Returns the stored list rather than a copy, so changes made by a caller show up here. A null
     * list makes ActorsVideoListView.setData clear and hide its section.
     */
    public List<ActorsInfoBean> getActorsInfo() {
        return actorsInfo;
    }

    public List<String> getStagePicIdsInfo() {
        return stagePicIdsInfo;
    }

    public List<String> getStagePicIdsInfoMD5() {
        return stagePicIdsInfoMD5;
    }

    public List<FeatureListBean> getFeatureList() {
        return featureList;
    }

    public List<InterviewListBean> getInterviewList() {
        return interviewList;
    }

    public List<PostedSetInfoBean> getPostedSetInfo() {
        return postedSetInfo;
    }

    /** The film's main video: its address and preview picture. */
    public static class MainVideoBean {
        private String videoUrl;
        private String videoPicId;
        private String videoPicIdMD5;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoPicId() {
            return videoPicId;
        }

        public String getVideoPicIdMD5() {
            return videoPicIdMD5;
        }
    }

    /** Titles of the page's sections. */
    public static class LayoutInfoBean {
        /**
         * Each title has the same name as the VideoItem list whose section it heads.
         */
        private String actorsInfo;
        private String stagePicIdsInfo;
        private String featureList;
        private String interviewList;
        private String postedSetInfo;

        public String getActorsInfo() {
            return actorsInfo;
        }

        public String getStagePicIdsInfo() {
            return stagePicIdsInfo;
        }

        public String getFeatureList() {
            return featureList;
        }

        public String getInterviewList() {
            return interviewList;
        }

        public String getPostedSetInfo() {
            return postedSetInfo;
        }
    }

    /** One actor: id, name, role and picture. */
    public static class ActorsInfoBean {
        /**
         * An empty id makes ActorsVideoListView.loadActorVideos return without opening anything.
         */
        private String actorId;
        private String actorName;
        /**
         * ActorsVideoListView shows a null or empty role as the name alone; otherwise the caption
         * is the name, a newline, then the role.
         */
        private String roleName;
        private String actorPicId;
        private String actorPicIdMD5;

        public String getActorId() {
            return actorId;
        }

        public String getActorName() {
            return actorName;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getActorPicId() {
            return actorPicId;
        }

        public String getActorPicIdMD5() {
            return actorPicIdMD5;
        }
    }

    /** One feature clip: id, title, picture and video address. */
    public static class FeatureListBean {
        /**
         * FeaturesVideoListView.loadFeature finds a clip by comparing this id with
         * TextUtils.equals, so duplicate ids resolve to the first match that has an address.
         */
        private String featureId;
        private String featureTitle;
        private String featurePicId;
        private String featurePicIdMD5;
        private String featureVideoUrl;

        public String getFeatureId() {
            return featureId;
        }

        public String getFeatureTitle() {
            return featureTitle;
        }

        public String getFeaturePicId() {
            return featurePicId;
        }

        public String getFeaturePicIdMD5() {
            return featurePicIdMD5;
        }

        public String getFeatureVideoUrl() {
            return featureVideoUrl;
        }
    }

    /** One interview: the posted card it opens, its title and picture. */
    public static class InterviewListBean {
        /**
         * Handed to the InterviewClickListener of this interview's entry, together with the
         * entry's position.
         */
        private String postedSetId;
        private String title;
        private String picId;
        private String picIdMD5;

        public String getPostedSetId() {
            return postedSetId;
        }

        public String getTitle() {
            return title;
        }

        public String getPicId() {
            return picId;
        }

        public String getPicIdMD5() {
            return picIdMD5;
        }
    }

    /** One posted card about the film. */
    public static class PostedSetInfoBean {
        private String postedSetId;
        private String postedTitle;
        private String content;
        private String userPicIdMD5;

        public String getPostedSetId() {
            return postedSetId;
        }

        public String getPostedTitle() {
            return postedTitle;
        }

        public String getContent() {
            return content;
        }

        public String getUserPicIdMD5() {
            return userPicIdMD5;
        }
    }
}
