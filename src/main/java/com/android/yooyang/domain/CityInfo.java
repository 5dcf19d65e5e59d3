/*
 * City record with its own id, a parent id and a name. Its toString gives a name of at most four
 * characters, for display.
 */
package com.android.yooyang.domain;

import android.text.TextUtils;

import java.io.Serializable;

public class CityInfo implements Serializable{
	private int _id;
	/**
	 * Parent region id.
	 */
	private int super_id;
	private String name;
	public String getName() {
		return name;
	}
	public int getSuper_id() {
		return super_id;
	}
	public int get_id() {
		return _id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSuper_id(int super_id) {
		this.super_id = super_id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	/**
	 * Names longer than four characters are cut to their first four. Example: "Guangzhou" gives
	 * "Guan". Null or empty names are returned as they are.
	 */
	public String toString(){
		if(!TextUtils.isEmpty(name)){
			if(name.length()>4)
				return name.substring(0, 4);
			return name;
		}
		return name;
	}
}
