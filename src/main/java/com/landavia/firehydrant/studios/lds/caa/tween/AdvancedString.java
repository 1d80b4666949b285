package com.landavia.firehydrant.studios.lds.caa.tween;

/**
 * A string with a position, so the tween engine can move text through AdvancedStringAccessor.
 */
public class AdvancedString {

	private String string;
	private float x, y;

	public AdvancedString(String string, float x, float y) {
		this.string = string;
		this.x = x;
		this.y = y;
	}

	public String getString() {
		return string;
	}

	public void setString(String string) {
		this.string = string;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
