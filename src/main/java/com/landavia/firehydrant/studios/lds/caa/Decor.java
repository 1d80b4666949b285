/*
 * Draws seasonal falling snow and a sliding panel that counts down a timed special unlock with its
 * progress. All state is static and shared. setUp builds the renderer, flakes, sprites, font and
 * tween manager, then calls updateUnlock to create the progress strings, so it must run before
 * drawUnlockCounter or the pull and push methods. drawSnow is the only place the tween manager
 * advances, so the panel only moves while drawSnow runs each frame. pullDownUnlockCounter and
 * pushUpUnlockCounter tween five objects between a lower and an upper layout.
 */
package com.landavia.firehydrant.studios.lds.caa;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedString;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedStringAccessor;
import com.landavia.firehydrant.studios.lds.caa.tween.SpriteAccessor;

import java.util.Calendar;

public class Decor {

	private static ShapeRenderer renderer;
	private static Vector3[] snowballs; //x y radius
	/**
	 * Count the draw loop walks; it must never exceed the snowballs array length.
	 */
	private static int numSnowballs = 5;
	private static int snowBallMaxSize = 4;
	private static int snowBallMinSize = 2;

	private static Sprite unlockCounter;

	private static BitmapFont font;
	private static AdvancedString percentage;
	private static AdvancedString timeToExpiration;
	private static AdvancedString XPNeededUntilUnlock;

	private static TweenManager tweenManager;
	private static Sprite unlockCard;

	public Decor() { setUp(); }

	//Sets the amount of snowballs depending on calendar data
	public static void setUp(){
		renderer = new ShapeRenderer();

		//If the date falls between November 13th and January 24th, add snow
		Calendar cal = Calendar.getInstance();
		int mon = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);

		// Calendar.MONTH is zero based, so 10, 11 and 0 are November, December and January, and
		// every other month keeps zero flakes.
		numSnowballs = 0;

		//November
		if(mon == 10){
			// For example, the 13th gives (13-10)*5 = 15 flakes and the 30th gives 100.
			if(day > 12) {
				numSnowballs = (day - 10) * 5;
			}
		}
		//December
		else if(mon == 11){
			// The 1st gives 111 flakes; from the 16th (16*6+105 = 201) the cap holds it at 200.
			numSnowballs = (day * 6) + 105;
			if(numSnowballs > 200) numSnowballs = 200;
		}
		//January
		else if(mon == 0){
			if(day > 5) {
				// The 6th gives 190 and the 24th gives 10; the 25th reaches 0, and the clamp keeps
				// later days at 0.
				numSnowballs = 200 - ((day - 5) * 10);
				if(numSnowballs < 0) numSnowballs = 0;
			}
			else numSnowballs = 200;
		}

		snowballs = new Vector3[numSnowballs];

		for(int i = 0; i < numSnowballs; i++){
			// MathUtils.random with ints is inclusive, so x spans -100 to 1920, y spans 0 to 1200
			// and radius is 2 to 4.
			snowballs[i] = new Vector3(MathUtils.random(2020)-100, MathUtils.random(1200), MathUtils.random(snowBallMinSize, snowBallMaxSize));
		}

		unlockCounter = new Sprite(new Texture(LDSCAA.RARE_CARD_UNLOCK_COUNTER));
		unlockCounter.setBounds(850, 1250, unlockCounter.getWidth(), unlockCounter.getHeight());
		// LDSCAA.specialNum indexes the card texture, so it must be a valid index into
		// RARE_MEMORY_CARDS.
		unlockCard = new Sprite(new Texture(LDSCAA.RARE_MEMORY_CARDS[LDSCAA.specialNum]));
		unlockCard.setBounds(1375, 1250, unlockCard.getWidth()*0.9f, unlockCard.getHeight() * 0.9f);
		unlockCard.setRotation(-20);
		font = new BitmapFont(Gdx.files.internal(LDSCAA.FONT_NARKISISM), false);

		tweenManager = new TweenManager();
		// Nulling the other two strings makes updateUnlock create them at their upper defaults of
		// 1350 and 1430.
		timeToExpiration = new AdvancedString("", 890, 1550);
		XPNeededUntilUnlock = null;
		percentage = null;

		updateUnlock();
	}
	//Sets the amount of snowballs to a certain amount
	public static void setSnowballAmount(int num){
		numSnowballs = num;
		// All existing flakes are replaced; a negative num throws NegativeArraySizeException.
		snowballs = new Vector3[numSnowballs];

		for(int i = 0; i < numSnowballs; i++){
			snowballs[i] = new Vector3(MathUtils.random(2020)-100, MathUtils.random(1200), MathUtils.random(snowBallMinSize, snowBallMaxSize));
		}
	}
	public static int getNumSnowballs() { return numSnowballs; }

	public static void drawSnow(Matrix4 cameraMatrix, float delta){
		tweenManager.update(delta);

		if(renderer == null) setUp();

		// Every call draws with the caller's camera matrix.
		renderer.setProjectionMatrix(cameraMatrix);
		// Any exception while drawing falls to the catch, which rebuilds all state through setUp.
		try {
			renderer.begin(ShapeRenderer.ShapeType.Filled);
			// When the save turns showSnow off, the loop draws nothing and flakes keep their
			// positions.
			for (int i = 0; i < numSnowballs && LoadScores.getSave().showSnow; i++) {
				// Flakes drift right 6 units and fall 40 units per second of delta.
				snowballs[i].x += 6 * delta;
				snowballs[i].y -= 40 * delta;

				renderer.circle(snowballs[i].x, snowballs[i].y, snowballs[i].z);

				//Respawn snowballs that left the screen at the top
				if (snowballs[i].x > 1920 || snowballs[i].y < -25) {
					// The test covers flakes past the right edge or below -25, and each reappears
					// at y 1200 with a new x and radius.
					snowballs[i] = new Vector3(MathUtils.random(2020) - 100, 1200, MathUtils.random(snowBallMinSize, snowBallMaxSize));
				}
			}
			renderer.end();
		}
		catch (Exception e){ e.printStackTrace(); setUp(); }
	}

	public static void drawUnlockCounter(SpriteBatch batch, float delta){
		// The exact 800 check means auto retraction only starts once a pull-down tween has fully
		// landed.
		if(LDSCAA.specialExpiration - System.currentTimeMillis() <= 1500 && unlockCounter.getY() == 800) pushUpUnlockCounter();

		if(LDSCAA.specialExpiration - System.currentTimeMillis() > 0) {
			// The batch is begun and ended here, so the caller must not already have it begun.
			batch.begin();
			unlockCounter.draw(batch);
			font.setColor(Color.WHITE);

			font.getData().setScale(0.95f);
			timeToExpiration.setString(LDSCAA.convertLongToTime(LDSCAA.specialExpiration - System.currentTimeMillis()));
			font.draw(batch, timeToExpiration.getString(), timeToExpiration.getX(), timeToExpiration.getY());
			font.draw(batch, percentage.getString(), percentage.getX(), percentage.getY());
			font.getData().setScale(0.85f);
			// The remaining amount is hidden once updateUnlock has set the text to Completed!.
			if(!percentage.getString().equals("Completed!")) font.draw(batch, "" + XPNeededUntilUnlock.getString(), XPNeededUntilUnlock.getX(), XPNeededUntilUnlock.getY());

			unlockCard.draw(batch);
			batch.end();
		}

	}

	public static void pullDownUnlockCounter(){
		updateUnlock();

		float timeToTake = 1.75f;
		// Killing running tweens stops an earlier timeline from fighting this one over the same
		// objects.
		tweenManager.killAll();

		// The 1500 ms threshold matches the one at which drawUnlockCounter pushes the panel back
		// up.
		if(LDSCAA.specialExpiration - System.currentTimeMillis() > 1500) {
			// The five moves run in parallel after a one second delay, keep each x, and overshoot
			// with easeOutBack.
			Timeline.createParallel().beginParallel()
					.push(Tween.to(unlockCounter, SpriteAccessor.XY, timeToTake).ease(TweenEquations.easeOutBack).target(unlockCounter.getX(), 800))
					.push(Tween.to(unlockCard, SpriteAccessor.XY, timeToTake).ease(TweenEquations.easeOutBack).target(unlockCard.getX(), 800))
					.push(Tween.to(timeToExpiration, AdvancedStringAccessor.XY, timeToTake).ease(TweenEquations.easeOutBack).target(timeToExpiration.getX(), 1100))
					.push(Tween.to(percentage, AdvancedStringAccessor.XY, timeToTake).ease(TweenEquations.easeOutBack).target(percentage.getX(), 900))
					.push(Tween.to(XPNeededUntilUnlock, AdvancedStringAccessor.XY, timeToTake).ease(TweenEquations.easeOutBack).target(XPNeededUntilUnlock.getX(), 980))
					.delay(1)
					.end().start(tweenManager);
		}
	}
	public static void pushUpUnlockCounter(){
		float timeToTake = 1.5f;
		tweenManager.killAll();

		// There is no delay here, and easeInBack pulls back slightly before rising to the upper
		// layout.
		Timeline.createParallel().beginParallel()
				.push(Tween.to(unlockCounter, SpriteAccessor.XY, timeToTake).ease(TweenEquations.easeInBack).target(unlockCounter.getX(), 1250))
				.push(Tween.to(unlockCard, SpriteAccessor.XY, timeToTake).ease(TweenEquations.easeInBack).target(unlockCard.getX(), 1250))
				.push(Tween.to(timeToExpiration, AdvancedStringAccessor.XY, timeToTake).ease(TweenEquations.easeInBack).target(timeToExpiration.getX(), 1550))
				.push(Tween.to(percentage, AdvancedStringAccessor.XY, timeToTake).ease(TweenEquations.easeInBack).target(percentage.getX(), 1350))
				.push(Tween.to(XPNeededUntilUnlock, AdvancedStringAccessor.XY, timeToTake).ease(TweenEquations.easeInBack).target(XPNeededUntilUnlock.getX(), 1430))
				.end().start(tweenManager);
	}

	/**
	 * Exact float comparisons, so these only hold once every tween has landed on its target.
	 */
	public static boolean isUnlockPulledDown() {return unlockCounter.getY() == 800 && unlockCard.getY() == 800 && timeToExpiration.getY() == 1100 && percentage.getY() == 900 && XPNeededUntilUnlock.getY() == 980;}
	public static boolean isUnlockPushedUp() {return unlockCounter.getY() == 1250 && unlockCard.getY() == 1250 && timeToExpiration.getY() == 1550 && percentage.getY() == 1350 && XPNeededUntilUnlock.getY() == 1430;}
	/**
	 * A nonempty object list means at least one tween is still running.
	 */
	public static boolean isUnlockMoving(){return tweenManager.getObjects().size() > 0;}

	public static void updateUnlock(){
		Save save = LoadScores.getSave();
		// Rounding can reach 100 early: 995 of 1000 is 99.5, which formats as "100" and is then
		// lowered to 99.
		String percent = String.format("%.0f", (double) save.specialAmount * 100 / LDSCAA.specialAmountTotal);

		// Overshoot is clamped, so 1200 of 1000 shows 100.
		if(Integer.parseInt(percent) > 100) percent = "100";
		if(percent.equals("100") && save.specialAmount < LDSCAA.specialAmountTotal) percent = "99";
		percent += "%";
		if(percent.equals("100%")) percent = "Completed!";

		if(percentage == null) percentage = new AdvancedString(percent, 890, 1350);
		else percentage = new AdvancedString(percent, percentage.getX(), percentage.getY());

		// The %,d format adds group separators, so 12345 becomes "12,345".
		if(XPNeededUntilUnlock == null) XPNeededUntilUnlock = new AdvancedString("" + String.format("%,d", LDSCAA.specialAmountTotal - save.specialAmount), 890, 1430);
		else XPNeededUntilUnlock = new AdvancedString("" + String.format("%,d", LDSCAA.specialAmountTotal - save.specialAmount), XPNeededUntilUnlock.getX(),XPNeededUntilUnlock.getY());

		// A panel lower than 700 is snapped to a layout exactly 100 units below the pulled-down
		// targets for all five objects.
		if(unlockCounter.getY() < 700) {
			unlockCounter.setY(700);
			unlockCard.setY(700);
			timeToExpiration.setY(1000);
			percentage.setY(800);
			XPNeededUntilUnlock.setY(880);
		}
	}

	//Manually free all the assets
	public static void dispose(){
		// After this the renderer, font and textures are unusable until setUp runs again.
		renderer.dispose();
		unlockCounter.getTexture().dispose();
		font.dispose();
		unlockCard.getTexture().dispose();
	}
}
