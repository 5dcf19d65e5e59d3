package com.android.yooyang.domain;

/**
 * Raw banner record as it arrives from the server, used as the input to BannerInfo's parser. Share
 * and show flags are strings, and topicId is an int. toString lists only some fields.
 */
public class BannerListBean {
	private String coverPicIdMD5; // 封面id，使用id的MD5
	private String coverPicId; // 封面id
	private String postedSetId;
	private int topicId;// 话题Id
	private String title;
	private int type;
	private String url;
	private String videoId;
	private String titleEn;
	private String titleZnHant;

	private String filmId;
	private String htmlTitle;
	/**
	 * A string flag. BannerInfo treats only "0" as shared.
	 */
	private String isShare;
	/**
	 * isShow is not read by BannerInfo's parser.
	 */
	private String isShow;

	private String userId;

	/**
	 * Not copied by BannerInfo's parser.
	 */
	private String liveUserId;// 主播userId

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

	public String getIsShare() {
		return isShare;
	}

	public String getIsShow() {
		return isShow;
	}

	public String getLiveUserId() {
		return liveUserId;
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

	public int getTopicId() {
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

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public void setLiveUserId(String liveUserId) {
		this.liveUserId = liveUserId;
	}

	public void setPostedSetId(String postedSetId) {
		this.postedSetId = postedSetId;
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

	public void setTopicId(int topicId) {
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

	/**
	 * Leaves out isShow, titleEn, titleZnHant, userId and liveUserId.
	 */
	@Override
	public String toString() {
		return "BannerListBean{coverPicId='" + coverPicId + "', coverPicIdMD5='"
				+ coverPicIdMD5 + "', postedSetId='" + postedSetId + "', title='"
				+ title + "', topicId=" + topicId + ", type=" + type + ", url='"
				+ url + "', videoId='" + videoId + "', isShare='" + isShare
				+ "', filmId='" + filmId + "', htmlTitle='" + htmlTitle + "'}";
	}
}
