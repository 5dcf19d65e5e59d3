/*
 * Selectable option with an id, a title and a checked flag, plus a helper that turns a string
 * array into a numbered list of options.
 */
package com.android.yooyang.domain;

import java.util.ArrayList;
import java.util.List;

public class Choice {

	/**
	 * Defaults to 1, so the no-argument constructor gives id 1, a null title and an unchecked
	 * option.
	 */
	private int choicId=1;
	private String choicTitle;
	private boolean check;
	
	public Choice() {
	}

	public int getChoicId() {
		return choicId;
	}

	public String getChoicTitle() {
		return choicTitle;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setChoicId(int choic_id) {
		this.choicId = choic_id;
	}
	public void setChoicTitle(String choic_title) {
		this.choicTitle = choic_title;
	}
	public Choice(int choicId, String choicTitle) {
		super();
		this.choicId = choicId;
		this.choicTitle = choicTitle;
		check = false;
	}
	/**
	 * Ids are 1-based positions. Example: {"A","B"} gives ids 1 and 2, both unchecked. An empty
	 * array gives an empty list, and null throws NullPointerException.
	 */
	public static List<Choice> changed4Choices(String[] result){
		List<Choice> choices = new ArrayList<Choice>();
		for (int i = 0; i < result.length; i++) {
			int id = i + 1;
			Choice choice = new Choice(id, result[i]);
			choices.add(choice);
		}
		return choices;
	}
}
