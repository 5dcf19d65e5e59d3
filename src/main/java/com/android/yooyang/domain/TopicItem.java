/*
 * Topic entry for lists: id, title, icon MD5, count and collection state.
 */
package com.android.yooyang.domain;

public class TopicItem {

	/**
	 * The count is kept as a string, not a number.
	 */
	private String topicCount;// 收藏人数
	private String topicIconMD5;// 话题图片的MD5
	private String topicId;// 话题ID
	private String topicName;// 话题标题内容
	/**
	 * Collection state is kept as an int flag, not a boolean.
	 */
	private int isCollection;// 是否已经收藏

	public int getIsCollection() {
		return isCollection;
	}

	public String getTopicCount() {
		return topicCount;
	}

	public String getTopicIconMD5() {
		return topicIconMD5;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}

	public void setTopicCount(String topicCount) {
		this.topicCount = topicCount;
	}

	public void setTopicIconMD5(String topicIconMD5) {
		this.topicIconMD5 = topicIconMD5;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
}
