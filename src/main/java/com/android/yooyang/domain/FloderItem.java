/*
 * Folder of photos with a name, a count and the photo paths.
 */
package com.android.yooyang.domain;

import java.util.List;

public class FloderItem{
	
	private String name;
	/**
	 * Stored as given. It is not computed from photos, so the two can differ.
	 */
	private int size=0; 
	private List<String> photos;
	
	public String getName() {
		return name;
	}
	public List<String> getPhotos() {
		return photos;
	}
	public int getSize() {
		return size;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}
	public void setSize(int size) {
		this.size = size;
	}
	/**
	 * Keeps the list reference passed in, without copying it.
	 */
	public FloderItem(String name, int size, List<String> photos) {
		super();
		this.name = name;
		this.size = size;
		this.photos = photos;
	}
	
	
	/**
	 * Leaves name and photos null and size 0.
	 */
	public FloderItem() {
		super();
		
	}
	
}
