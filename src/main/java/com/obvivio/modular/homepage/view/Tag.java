/*
 * A serializable bean that describes one tag: its id and title, a checked flag, and integer
 * resource ids for its left drawable, right drawable and background. It holds no logic beyond its
 * getters and setters, so callers set and read every field directly.
 */
package com.obvivio.modular.homepage.view;

import java.io.Serializable;

public class Tag implements Serializable{
	/**
	 * Fixed stream id, so serialized Tag instances still read back after the class is recompiled.
	 */
	private static final long serialVersionUID = 2684657309332033242L;
	private String title;
	private int id;
	private int leftDrawableResId;
	private int backgroundResId;
	private boolean isChecked;
	private int rightDrawableResId;

	/**
	 * Leaves every field at its Java default (0, null, false). The caller must then set the title
	 * and id.
	 */
	public Tag() {
		super();
	}

	public Tag(int id, String title) {
		super();
		this.id = id;
		this.title = title;
	}

	public int getBackgroundResId() {
		return backgroundResId;
	}



	public int getId() {
		return id;
	}

	public int getLeftDrawableResId() {
		return leftDrawableResId;
	}
	
	public int getRightDrawableResId() {
		return rightDrawableResId;
	}


	public String getTitle(){
		return title;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLeftDrawableResId(int leftDrawableResId) {
		this.leftDrawableResId = leftDrawableResId;
	}
	
	public void setRightDrawableResId(int rightDrawableResId){
		this.rightDrawableResId=rightDrawableResId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
