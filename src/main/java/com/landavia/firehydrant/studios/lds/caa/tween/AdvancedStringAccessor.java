/*
 * Lets the Tween Engine animate an AdvancedString's position: getValues reads the current x and y
 * into the array, the engine interpolates them, and setValues writes each step back.
 */
package com.landavia.firehydrant.studios.lds.caa.tween;

import aurelienribon.tweenengine.TweenAccessor;

public class AdvancedStringAccessor implements TweenAccessor<AdvancedString> {

	public static final int XY = 0;
	
	@Override
	public int getValues(AdvancedString target, int tweenType,
			float[] returnValues) {
		int size;
		switch (tweenType){
		case XY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			// Returning 2 tells the engine to interpolate only returnValues[0] and [1].
			size = 2;
			break;
		default:
			assert(false);
			size = -1;
			break;
		}
		return size;
	}

	@Override
	public void setValues(AdvancedString target, int tweenType,
			float[] returnValues) {
		switch (tweenType){
		case XY:
			target.setX(returnValues[0]);
			target.setY(returnValues[1]);
			break;
		default:
			assert(false);
			break;
		}

	}

}
