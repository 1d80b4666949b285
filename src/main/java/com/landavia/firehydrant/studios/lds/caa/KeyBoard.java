/*
 * Draws a three-row QWERTY keyboard in a 1920x400 area above anchor and maps touch points back to
 * letters. draw() and getLetterFromInput() each recompute the same key rectangles from anchor,
 * padding and button size, so the formulas must stay identical. Letters passed to setDisabledKeys
 * are only drawn in the disabled colour; getLetterFromInput still returns them, leaving filtering
 * to the caller. The background, key texture and font are disposed by dispose().
 */
package com.landavia.firehydrant.studios.lds.caa;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

public class KeyBoard {
	
	private Sprite background;
	private Sprite key;
	private BitmapFont font;
	
	private String [] disabledKeys;
	
	private Vector2 anchor;
	private float textOffsetX = 35, textOffsetY = 35; //Offset of the letter from the button's center
	private Color enabled, disabled;
	
	//Buttons have no set size, they fill a 1920x400 area in three rows of up to ten keys
	//with equal padding around and between them
	private float buttonPadding, buttonHeight, buttonWidth; 
	
	private String [] topRow = new String [] {"Q","W","E","R","T","Y","U","I","O","P"};
	private String [] midRow = new String [] {"A","S","D","F","G","H","J","K","L"};
	private String [] botRow = new String [] {"Z","X","C","V","B","N","M"};
	
	public KeyBoard(Sprite background, Sprite key, BitmapFont font, Vector2 anchor,
			float textOffsetX, float textOffsetY, Color keyLit, Color keyDisabled){
		this.background = background;
		this.key = key;
		this.font = font;
		if(background != null){
			this.background.setBounds(0, 0, 1920, 400);			
		}
		
		// Sizes are derived so the 10-key top row exactly fills the width: (1920 - 220) / 10 = 170
		// wide and (400 - 80) / 3 ≈ 106.67 high, with 20 padding between and around.
		buttonPadding = 20;
		buttonHeight = (400 - (buttonPadding * 4))/3;
		buttonWidth = (1920 - (buttonPadding * 11))/10;
		
		this.anchor = anchor;
		this.textOffsetX = textOffsetX;
		this.textOffsetY = textOffsetY;
		this.enabled = keyLit;
		this.disabled = keyDisabled;
	}
	
	public KeyBoard(Sprite background, Sprite key, BitmapFont font, Vector2 anchor){
		// This shorter form uses zero text offsets, so each letter's top-left sits at its key's
		// centre.
		this(background, key, font, anchor, 0, 0, Color.WHITE, Color.DARK_GRAY);
	}
	
	public void draw(Batch batch, float delta){
		if(background != null){
			background.draw(batch);			
		}
		
		for(int i = 0; i < topRow.length; i++ ){
			// The top row sits at anchor.y + 60 + 213.33 = 273.33 and ends near 380, leaving 20
			// padding below the area's 400 top.
			key.setBounds(anchor.x + buttonPadding * (i + 1) + buttonWidth * i, 
						  anchor.y + buttonPadding * 3 + buttonHeight * 2, 
						  buttonWidth, buttonHeight);
			if(key != null)
				key.draw(batch);
			if(isKeyDisabled(topRow[i]))
				font.setColor(disabled);
			else
				font.setColor(enabled);
			if(font != null)
				font.draw(batch, topRow[i], key.getX() + key.getWidth()/2 - textOffsetX , 
										key.getY() + key.getHeight()/2 + textOffsetY);
		}
		for(int i = 0; i < midRow.length; i++ ){
			// The middle row is indented by half a key and the bottom row by one and a half keys,
			// giving a staggered layout.
			key.setBounds(anchor.x + buttonWidth / 2 + buttonPadding * (i + 1) + buttonWidth * i, 
						  anchor.y + (buttonPadding * 2) + buttonHeight, 
						  buttonWidth, buttonHeight);
			if(key != null)
				key.draw(batch);
			if(isKeyDisabled(midRow[i]))
				font.setColor(disabled);
			else
				font.setColor(enabled);
			if(font != null)
				font.draw(batch, midRow[i], key.getX() + key.getWidth()/2 - textOffsetX, 
						key.getY() + key.getHeight()/2 + textOffsetY);
		}
		for(int i = 0; i < botRow.length; i++ ){
			key.setBounds(anchor.x + buttonWidth * 1.5f + buttonPadding * (i + 1) + buttonWidth * i, 
						  anchor.y + buttonPadding, 
						  buttonWidth, buttonHeight);
			if(key != null)
				key.draw(batch);
			if(isKeyDisabled(botRow[i]))
				font.setColor(disabled);
			else
				font.setColor(enabled);
			if(font != null)
				font.draw(batch, botRow[i], key.getX() + key.getWidth()/2 - textOffsetX , 
									key.getY() + key.getHeight()/2 + textOffsetY);
		}
	}
	
	public void setDisabledKeys(String disabledKeys[]){
		this.disabledKeys = disabledKeys;
	}
	
	private boolean isKeyDisabled(String key){
		// A null array means no key is disabled, and the comparison ignores case.
		for(int i = 0; disabledKeys != null && i < disabledKeys.length; i++){
			if(disabledKeys[i].toLowerCase().equals(key.toLowerCase()))
				return true;
		}
		
		return false;
	}
	
	public String getLetterFromInput(float inputX, float inputY){
		for(int i = 0; i < topRow.length; i++ ){
			float keyX = anchor.x + buttonPadding * (i + 1) + buttonWidth * i;
			float keyY = anchor.y + buttonPadding * 3 + buttonHeight * 2;
			// Bounds are exclusive, so touches on edges or in the padding between keys return "".
			if(inputX > keyX && inputX < keyX + buttonWidth &&
			   inputY > keyY && inputY < keyY + buttonHeight){
				return topRow[i];
			}
		}
		for(int i = 0; i < midRow.length; i++ ){
			float keyX = anchor.x + buttonWidth / 2 + buttonPadding * (i + 1) + buttonWidth * i; 
			float keyY = anchor.y + (buttonPadding * 2) + buttonHeight; 
			if(inputX > keyX && inputX < keyX + buttonWidth &&
			   inputY > keyY && inputY < keyY + buttonHeight){
				return midRow[i];
			}
		}
		for(int i = 0; i < botRow.length; i++ ){
			float keyX = anchor.x + buttonWidth * 1.5f + buttonPadding * (i + 1) + buttonWidth * i; 
			float keyY = anchor.y + buttonPadding;
			if(inputX > keyX && inputX < keyX + buttonWidth &&
			   inputY > keyY && inputY < keyY + buttonHeight){
				return botRow[i];
			}
		}
		
		return "";
	}
	
	/**
	 * The font passed in is disposed here too, so callers sharing it must not dispose it again.
	 */
	public void dispose(){
		if(background != null)
			background.getTexture().dispose();
		if(key != null)
			key.getTexture().dispose();
		if(font != null)
			font.dispose();
	}

	public void setAnchor(Vector2 anchor) {
		// Drawing and hit testing both read anchor on every call, so a new anchor moves the two
		// together.
		this.anchor = anchor;
	}

	public Vector2 getAnchor() {
		return anchor;
	}
}
