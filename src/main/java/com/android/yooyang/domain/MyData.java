/*
 * Serializable pair of a text and a chosen flag, for lists where items can be toggled.
 */
package com.android.yooyang.domain;

import java.io.Serializable;

public class MyData implements Serializable {
	private String content;
	private boolean isChosed;

	/**
	 * The constructor sets both fields. setChosed changes the flag later.
	 */
	public MyData(String content, boolean isChosed) {
		this.content = content;
		this.isChosed = isChosed;
	}

	public String getContent() {
		return content;
	}

	public boolean isChosed() {
		return isChosed;
	}

	public void setChosed(boolean isChosed) {
		this.isChosed = isChosed;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
