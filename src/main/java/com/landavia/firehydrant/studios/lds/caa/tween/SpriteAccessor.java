/*
 * Lets the Tween Engine animate Sprite properties: each type constant picks a pair or triple of
 * fields that getValues copies into the array and setValues writes back, and the count getValues
 * returns tells the engine how many array slots to interpolate.
 */
package com.landavia.firehydrant.studios.lds.caa.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * accessed to modify the data of sprites
 *
 */
public class SpriteAccessor implements TweenAccessor<Sprite>{
	 
	/**
	 * Type ids passed to the tween calls; AR pairs alpha with rotation, so one tween can fade and
	 * spin a sprite together.
	 */
	public static final int AR = 0;
	public static final int XY = 1;
	public static final int SCALEXY = 2;
	public static final int RGB = 3;
	public static final int WH = 4;
	
	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues) {
		int returnVal=-1;
		switch(tweenType){
		case AR:
			returnValues[0]= target.getColor().a;
			returnValues[1]= target.getRotation();
			returnVal=2;
			break;
		case XY:
			returnValues[0]= target.getX();
			returnValues[1]= target.getY();
			returnVal=2;
			break;
		case SCALEXY:
			returnValues[0]= target.getScaleX();
			returnValues[1]= target.getScaleY();
			returnVal=2;
			break;
		case RGB:
			returnValues[0]= target.getColor().r;
			returnValues[1]= target.getColor().g;
			returnValues[2]= target.getColor().b;
			// RGB is the only type that fills three slots instead of two.
			returnVal=3;
			break;
		case WH:
			returnValues[0]= target.getWidth();
			returnValues[1]= target.getHeight();
			returnVal=2;
			break;
		default:
			assert(false);
			returnVal=-1;
			break;
		}
		return returnVal;	
	}
	 
	@Override
	public void setValues(Sprite target, int tweenType, float[] newValues) {
		switch(tweenType){
		case AR:
			target.setAlpha( newValues[0]);
			target.setRotation(newValues[1]);
	        break;
	    case XY:
	    	target.setX(newValues[0]);
	    	target.setY(newValues[1]);
	    	break;
	    case SCALEXY:
	           target.setScale(newValues[0],newValues[1]);
	           break;
	    case RGB:
	           // Only red, green and blue change; the current alpha is passed back unchanged, so
	           // an RGB tween leaves transparency as it was.
	           target.setColor(newValues[0], newValues[1], newValues[2], target.getColor().a);
	           break;
	    case WH:
	           target.setSize( newValues[0], newValues[1]);
	           break;
		default: 
			assert(false);
			break;
		}	
	}
}
