/*
 * Banner model. A static parser converts BannerListBean objects into these, one for one, turning
 * the string share flag into a boolean and widening topicId to long. The type field selects what
 * the banner opens: a card, web page, topic, video, live room, user and so on. getPicId joins the
 * two cover ids into one picture id and caches it.
 */
package com.android.yooyang.domain;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerInfo {

	/**
	 * Codes for the type field. They run 1 to 15, then 19 and 20. No constant is defined for 16 to
	 * 18.
	 */
	public static final int COM_VIDEO = 7;
	public static final int CARD = 1;
	public static final int WEB = 2;
	public static final int TOPIC = 3;
	public static final int VIDEO_TRAIL = 4;
	public static final int VIDEO = 5;
	public static final int SHARE_HTML = 6;
	public static final int TOPIC_LIST = 8;
	public static final int RECOMMENT_LIST = 9;
	public static final int NEW_CARD = 15;
	public static final int LVB_ROME = 10;
	public static final int LVB_LIST = 11;
	public static final int LVB_PROGRAM = 12;
	public static final int SHARE_HTML_NONE = 13;
	public static final int LVB_APPLY = 14;
	public static final int CINEMA_LIST = 19;
	public static final int USER = 20;

	private String coverPicIdMD5; // 封面id，使用id的MD5
	private String coverPicId; // 封面id
	private String postedSetId;
	/**
	 * Kept as a long, while BannerListBean holds an int. The parser widens the value.
	 */
	private long topicId;// 话题Id
	private String title;
	private int type;
	private String url;
	private String videoId;
	private String titleEn;
	private String titleZnHant;

	private String filmId;
	private String htmlTitle;
	/**
	 * isShow is never set by the parser, so parsed banners keep the default false.
	 */
	private boolean isShare;
	private boolean isShow;

	private String userId;

	private String liveUserId;// 主播userId

	/**
	 * Cache for getPicId. The parser leaves it null, so the first call builds it.
	 */
	private String picId;

	/**
	 * Copies fields one for one from the bean. liveUserId, isShow and picId are not copied and
	 * keep their defaults. A null argument throws NullPointerException on the first getter call.
	 */
	public static BannerInfo paserBannerInfo(BannerListBean bannerListBean) {
		BannerInfo bannerInfo = new BannerInfo();

		bannerInfo.setCoverPicIdMD5(bannerListBean.getCoverPicIdMD5());
		bannerInfo.setCoverPicId(bannerListBean.getCoverPicId());
		bannerInfo.setFilmId(bannerListBean.getFilmId());
		bannerInfo.setHtmlTitle(bannerListBean.getHtmlTitle());
		bannerInfo
				.setShare(TextUtils.equals(bannerListBean.getIsShare(), "0"));
		bannerInfo.setType(bannerListBean.getType());
		bannerInfo.setUrl(bannerListBean.getUrl());
		bannerInfo.setTitle(bannerListBean.getTitle());
		bannerInfo.setPostedSetId(bannerListBean.getPostedSetId());
		bannerInfo.setTopicId(bannerListBean.getTopicId());
		bannerInfo.setVideoId(bannerListBean.getVideoId());
		bannerInfo.setUserId(bannerListBean.getUserId());
		bannerInfo.setTitleEn(bannerListBean.getTitleEn());
		bannerInfo.setTitleZnHant(bannerListBean.getTitleZnHant());

		return bannerInfo;
	}

	/**
	 * A null list gives an empty list, not null. The output keeps the input's order and length.
	 */
	public static List<BannerInfo> paserBannerInfos(
			List<BannerListBean> bannerListBeans) {
		List<BannerInfo> bannerInfos = new ArrayList<BannerInfo>();

		if (bannerListBeans != null) {
			for (BannerListBean bannerListBean : bannerListBeans) {
				bannerInfos.add(paserBannerInfo(bannerListBean));
			}
		}
		return bannerInfos;
	}

	public String getCoverPicId() {
		return coverPicId;
	}

	public String getCoverPicIdMD5() {
		return coverPicIdMD5;
	}

	public String getFilmId() {
		return filmId;
	}

	public String getHtmlTitle() {
		return htmlTitle;
	}

	public String getLiveUserId() {
		return liveUserId;
	}

	/**
	 * When picId is null or empty, builds and stores "md5,id". Example: coverPicIdMD5 "ab",
	 * coverPicId "12" gives "ab,12". If both are null the result is "null,null". After the first
	 * build, changing the cover ids does not change the result until setPicId stores an empty or
	 * null value.
	 */
	public String getPicId() {
		if (TextUtils.isEmpty(picId)) {
			picId = coverPicIdMD5 + "," + coverPicId;
		}
		return picId;
	}

	public String getPostedSetId() {
		return postedSetId;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleEn() {
		return titleEn;
	}

	public String getTitleZnHant() {
		return titleZnHant;
	}

	public long getTopicId() {
		return topicId;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getUserId() {
		return userId;
	}

	public String getVideoId() {
		return videoId;
	}

	public boolean isShare() {
		return isShare;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setCoverPicId(String coverPicId) {
		this.coverPicId = coverPicId;
	}

	public void setCoverPicIdMD5(String coverPicIdMD5) {
		this.coverPicIdMD5 = coverPicIdMD5;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public void setHtmlTitle(String htmlTitle) {
		this.htmlTitle = htmlTitle;
	}

	public void setLiveUserId(String liveUserId) {
		this.liveUserId = liveUserId;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

	public void setPostedSetId(String postedSetId) {
		this.postedSetId = postedSetId;
	}

	public void setShare(boolean isShare) {
		this.isShare = isShare;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleEn(String titleEn) {
		this.titleEn = titleEn;
	}

	public void setTitleZnHant(String titleZnHant) {
		this.titleZnHant = titleZnHant;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
}
