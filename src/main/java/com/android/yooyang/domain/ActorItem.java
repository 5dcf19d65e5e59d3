/*
 * Actor entry with its id, job, name, picture id and follow state. The focus button colour is kept
 * as a string.
 */
package com.android.yooyang.domain;

public class ActorItem {
	private String _id ;
	private String job; 
	private String name;
	private String picId;
	private String focusButtonColor;
	/**
	 * Follow state as an int flag. The getters and setters below only read and write the fields.
	 */
	private int isFocus;
	
	
	public String getFocusButtonColor() {
		return focusButtonColor;
	}
	public int getIsFocus() {
		return isFocus;
	}
	public String getJob() {
		return job;
	}
	public String getName() {
		return name;
	}
	public String getPicId() {
		return picId;
	}
	public String get_id() {
		return _id;
	}
	public void setFocusButtonColor(String focusButtonColor) {
		this.focusButtonColor = focusButtonColor;
	}
	public void setIsFocus(int isFocus) {
		this.isFocus = isFocus;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPicId(String picId) {
		this.picId = picId;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	
	
}
