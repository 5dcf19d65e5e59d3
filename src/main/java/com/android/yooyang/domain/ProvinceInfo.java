package com.android.yooyang.domain;

import java.io.Serializable;

/**
 * A province of the local location database: its row id and name.
 */
public class ProvinceInfo implements Serializable {
	private int _id;
	private String name;
	public int get_id() {
		return _id;
	}
	public String getName() {
		return name;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public void setName(String name) {
		this.name = name;
	}
}
