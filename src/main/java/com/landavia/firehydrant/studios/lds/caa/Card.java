package com.landavia.firehydrant.studios.lds.caa;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.landavia.firehydrant.studios.lds.caa.tween.SpriteAccessor;

/**
 * A class to hold card data and {@link Sprite}s for cards
 *
 */
public class Card {
	/** The id of a pair of cards, <br>Two cards are a pair if the ids of both are the same */
	private String id;
	
	/** The scale of the x-axis of the Sprite if not rotated or animated */
	private float orgXScale;
	
	/** The scale of the y-axis of the Sprite if not rotated or animated */
	private float orgYScale;
	
	/** Whether or not the card has been paired with another */
	private boolean paired;
	
	/** An image of the face of the card */
	private Sprite face;
	
	/** An image of the back of the card */
	private Sprite back;
	
	/** Is the card facing front? <br> If true, the card is facing front */
	private boolean faceFront;
	
	/**
	 * face and back stay null and nothing here sets them later, so every method that touches a
	 * sprite throws NullPointerException on a card built this way.
	 */
	public Card(){
		face = null;
		back = null;
		faceFront = false;
	}
	
	/**
	 * @param face An image of the face of the Card
	 * @param back An image of the back of the Card
	 * @param faceFront <b> True </b> if the card's face should be facing up, <b> False </b> if the back should be facing up
	 */
	public Card(Sprite face, Sprite back, boolean faceFront) {
		this.face = face;
		this.back = back;
		this.faceFront = faceFront;
		// Both sprites are always drawn, so alpha alone decides which side is visible.
		if(faceFront){
			face.setAlpha(1);
			back.setAlpha(0);
		}else{
			face.setAlpha(0);
			back.setAlpha(1);
		}
	}

	/**
	 * Draw the face and back of the card, camera be set by whatever is rendering it
	 * 
	 * @param batch The SpriteBatch
	 */
	public void draw(Batch batch){
		// The back is drawn after the face at the same bounds, so a back with alpha 1 covers the
		// face.
		face.draw(batch);
		back.draw(batch);
	}

	/**
	 * Switches the face of the card to be shown
	 * 
	 * @param tweenManager The TweenManager
	 * @param delay The time to wait in seconds before the animation starts
	 * @param c The TweenCallback for a {@link TweenCallback} or null to use no TweenCallback
	 */
	public void switchSide(TweenManager tweenManager, float delay, TweenCallback c){
		// The flag flips before the animation plays, so isFacingFront reports the new side while
		// the tween is still running.
		faceFront = !faceFront;
		// Steps in a sequence run one after another, and the delay applies only to the first step.
		// The final tween ends at orgXScale and orgYScale, which stay 0 until setNormScale has
		// been called.
		if(faceFront)
			Timeline.createSequence()
						.beginSequence()
						.push(Tween.set(face, SpriteAccessor.SCALEXY).delay(delay).target(0,face.getScaleY()))	
						.push(Tween.to(back, SpriteAccessor.SCALEXY, 0.25f)
								.ease(TweenEquations.easeInCubic)
								.target(0, face.getScaleY()))
						.push(Tween.set(back, SpriteAccessor.AR).target(0,0))
						.push(Tween.set(face, SpriteAccessor.AR).target(1, 0))
						.push(Tween.to(face, SpriteAccessor.SCALEXY, 0.25f)
								.ease(TweenEquations.easeOutCubic)
								.setCallback(c)
								.target(orgXScale, orgYScale))
						.end()
						.start(tweenManager);
		else
			Timeline.createSequence()
						.beginSequence()
						.push(Tween.set(back, SpriteAccessor.SCALEXY).delay(delay).target(0,face.getScaleY()))	
						.push(Tween.to(face, SpriteAccessor.SCALEXY, 0.25f)
								.ease(TweenEquations.easeInCubic)
								.target(0, face.getScaleY()))
						.push(Tween.set(face, SpriteAccessor.AR).target(0,0))
						.push(Tween.set(back, SpriteAccessor.AR).target(1, 0))
						.push(Tween.to(back, SpriteAccessor.SCALEXY, 0.25f)
								.ease(TweenEquations.easeOutCubic)
								.setCallback(c)
								.target(orgXScale, orgYScale))
						.push(Tween.to(face, SpriteAccessor.SCALEXY, 0.25f).target(orgXScale, orgYScale))
						.end()
						.start(tweenManager);
	}
	
	/**
	 * Switches the face of the card to be shown
	 * 
	 * @param tweenManager The TweenManager
	 * @param delay The time to wait in seconds before the animation starts
	 */
	public void switchSide(TweenManager tweenManager, float delay){
		this.switchSide(tweenManager, delay, null);
	}
	
	/**
	 * Animation for when the card enters the screen
	 * 
	 * @param tweenManager The TweenManager
	 * @param delay The time to wait in seconds before the animation starts
	 * @param c The TweenCallback for a {@link TweenCallback} or null to use no TweenCallback
	 */
	public void cardEntrance(TweenManager tweenManager, float delay, TweenCallback c){
		// Remembers the current position, jumps the card below the screen and tweens it back.
		// Position the card before calling this.
		float orgx, orgy;
		orgx = getX();
		orgy = getY();
		setCenter(960, -600);
		// Only the visible side moves; the hidden side snaps to place after the delay, and c fires
		// when the visible side arrives.
		if(faceFront)
			Timeline.createParallel()
						.beginParallel()
						.push(Tween.to(face, SpriteAccessor.XY, 1).delay(delay).setCallback(c).target(orgx, orgy))
						.push(Tween.set(back, SpriteAccessor.XY).delay(delay).target(orgx, orgy))
						.end()
						.start(tweenManager);
		else
			Timeline.createParallel()
						.beginParallel()
						.push(Tween.to(back, SpriteAccessor.XY, 1).delay(delay).setCallback(c).target(orgx, orgy))
						.push(Tween.set(face, SpriteAccessor.XY).delay(delay).target(orgx, orgy))
						.end()
						.start(tweenManager);
	}
	
	/** 
	 * Animation for when the card exits the screen
	 * 
	 * @param tweenManager The TweenManager
	 * @param delay The time to wait in seconds before the animation starts
	 * @param c The TweenCallback for a {@link TweenCallback} or null to use no TweenCallback
	 */
	public void cardExit(TweenManager tweenManager, float delay, TweenCallback c){
		// The hidden face is snapped off-screen after the delay instead of animated. c is attached
		// to whichever side is visible.
		if(faceFront)
			Timeline.createParallel()
						.beginParallel()
						.push(Tween.to(face, SpriteAccessor.XY, 1).delay(delay).setCallback(c).target(960-face.getWidth()/2, -2400f))
						.end()
						.start(tweenManager);
		else
			Timeline.createParallel()
						.beginParallel()
						.push(Tween.to(back, SpriteAccessor.XY, 1).delay(delay).setCallback(c).target(960, -1200f))
						.push(Tween.set(face, SpriteAccessor.XY).delay(delay).target(960, -2400f))
						.end()
						.start(tweenManager);
	}
	
	/** 
	 * Animation for when the card exits the screen
	 * 
	 * @param tweenManager The TweenManager
	 * @param delay The time to wait in seconds before the animation starts
	 */
	public void cardExit(TweenManager tweenManager, float delay){
		this.cardExit(tweenManager, delay, null);
	}

	/**
	 * Spins the visible side of the card once around
	 * 
	 * @param tweenManager The TweenManager
	 * @param delay The time to wait in seconds before the animation starts
	 */
	public void cardTwirl(TweenManager tweenManager, float delay){
		// killTarget stops every tween on this sprite, including a running flip or entrance, so
		// the spin does not fight them.
		if(faceFront) {
			tweenManager.killTarget(face);
			Tween.to(face, SpriteAccessor.AR, 0.5f)
					.delay(delay)
					.target(1, 360f)
					.start(tweenManager);
		}else{
			tweenManager.killTarget(back);
			Tween.to(back, SpriteAccessor.AR, 0.5f)
					.delay(delay)
					.target(1, 360f)
					.start(tweenManager);
		}
		// Starts exactly when the 0.5 s spin ends, and it acts on the side that was spun.
		Tween.set(faceFront ? face : back, SpriteAccessor.AR)
				.delay(0.5f + delay)
				.target(1, 0)
				.start(tweenManager);
	}

	/** 
	 * Set the rotation of both card faces.
	 * 
	 * @param rotation The rotation of the card.
	 */
	public void setRotation(float rotation) {
		face.setRotation(rotation);
		back.setRotation(rotation);
	}

	/** 
	 * Set the size and position of both card faces.
	 * 
	 * @param x The leftmost side of the card.
	 * @param y The bottom most side of the card.
	 * @param width The width of the card.
	 * @param height The height of the card.
	 */
	public void setBounds(float x, float y, float width, float height) {
		face.setBounds(x, y, width, height);
		back.setBounds(x, y, width, height);
	}

	/**
	 * Set the scale of both card faces
	 * 
	 * @param x The scale of the x-axis
	 * @param y The scale of the y-axis
	 */
	public void setScale(float x, float y){
		face.setScale(x, y);
		back.setScale(x, y);
	}

	/** 
	 * Places the center of the card faces at the specified location
	 * 
	 * @param x - The x location of the center of the card
	 * @param y - The y location of the center of the card
	 */
	public void setCenter(float x, float y){
		face.setCenter(x, y);
		back.setCenter(x, y);
	}

	/**
	 * Sets the color of the card faces<br>
	 * <b>Note:</b><br>The color should be between 0 and 1
	 * 
	 * @param r - Red value
	 * @param g - Green value
	 * @param b - Blue value
	 * @param a - Alpha value (transparency)
	 */
	public void setColor(float r, float g, float b, float a) {
		face.setColor(r, g, b, a);
		back.setColor(r, g, b, a);
	}

	/**
	 * Sets the normal scale to the current scale of the {@link Card#face face}
	 */
	public void setNormScale(){
		// Only the face's scale is captured. Call this after scaling the card and before
		// switchSide, which animates toward these values.
		this.orgXScale = face.getScaleX();
		this.orgYScale = face.getScaleY();
	}

	/**
	 * @return The scale of the x-axis of the card if not rotated or animated
	 */
	public float getOrgScaleX(){
		return orgXScale;
	}

	/**
	 * @return The scale of the y-axis of the card if not rotated or animated
	 */
	public float getOrgScaleY(){
		return orgYScale;
	}

	/**
	 * @return The id of the pair
	 */
	public String getId() {
		return id;
	}
	
	/**
	 * Set the id of the card's pair
	 * 
	 * @param id - The id
	 */
	public void setId(String id){
		this.id = id;
	}

	/**
	 * @return True if the card has been paired with another and false if it hasn't
	 */
	public boolean isPaired() {
		return paired;
	}

	/**
	 * @param paired The state the card should be
	 */
	public void setPaired(boolean paired) {
		this.paired = paired;
	}

	/**
	 * Gets a sprite of the face of the card
	 * 
	 * @return A sprite of the face of the card
	 */
	public Sprite getFace(){
		return face;
	}
	
	/**
	 * Gets a sprite of the back of the card
	 * 
	 * @return A sprite of the back of the card
	 */
	public Sprite getBack(){
		return back;
	}
	
	/**
	 * Tells if the card is currently facing the front
	 * 
	 * @return True if the card face is facing front, and false if the back is
	 */
	public boolean isFacingFront(){
		return faceFront;
	}
	
	/** 
	 * Checks if the cards pair with each other
	 * 
	 * @return Whether the cards pair with each other or not 
	 */
	public boolean pairsWith(Card c){
		// Throws NullPointerException if this card's id was never set. If only the other card's id
		// is null, the result is false.
		return id.equals(c.id);
	}
	
	/**
	 * @return The width of the card's face
	 */
	public float getWidth() {
		// The getters read only the face, because setBounds, setCenter and setScale keep both
		// sprites equal.
		return face.getWidth();
	}
	
	/**
	 * @return The height of the card's face
	 */
	public float getHeight() {
		return face.getHeight();
	}
	
	/**
	 * @return The x coordinate of the card's face
	 */
	public float getX() {
		return face.getX();
	}
	
	/**
	 * @return The y coordinate of the card's face
	 */
	public float getY() {
		return face.getY();
	}

	/**
	 * @return The scale on the x-axis of the card's face
	 */
	public float getScaleX(){
		return face.getScaleX();
	}

	/**
	 * @return The scale on the y-axis of the card's face
	 */
	public float getScaleY(){
		return face.getScaleY();
	}

	/**
	 * Disposes the textures of both {@link Card#face} and {@link Card#back} {@link Sprite}s
	 */
	public void dispose(){
		// Disposes the Textures themselves, so any other Sprite using the same Texture can no
		// longer be drawn.
		face.getTexture().dispose();
		back.getTexture().dispose();
	}
	
	/**
	 * Sets the color of the face card
	 */
	public void setColor(Color color) {
		// Unlike the float overload, this colors only the face.
		face.setColor(color);
	}
}
