package com.landavia.firehydrant.studios.lds.caa;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** A class to handle announcements to the users.
 *
 */
public class Announcement{
	/** The number of the panel currently being drawn */
	private int panelNum;
	
	/** An array of all the panels that are used by the announcement */
	private Panel[] panels;
	
	/**
	 * @param panels An array of panels used for announcements
	 */
	public Announcement(Panel[] panels) {
		// The array is stored as given. panelNum starts at 0, so the first draw uses panels[0],
		// and an empty array fails on any draw.
		this.panels = panels;
	}
	
	/** Draw the panel currently being used
	 * 
	 * @param batch The batch
	 * @param font The font
	 */
	public void draw(SpriteBatch batch, BitmapFont font){
		// There is no bounds check. An index outside panels throws ArrayIndexOutOfBoundsException.
		panels[panelNum].draw(batch, font);
	}
	
	/** Draw a panel
	 * 
	 * @param batch The batch
	 * @param font The font
	 * @param panel The index of the panel to use
	 */
	public void draw(SpriteBatch batch, BitmapFont font, int panel){
		// The index is kept, so later calls to draw(batch, font) keep drawing this panel.
		panelNum = panel;
		draw(batch, font);
	}
	
	/** Get the number of the panel used by the announcement
	 * 
	 * @return The number of the panel used by the announcement
	 */
	public int getPanelNum(){
		return panelNum;
	}
	
	/** Set the number of the panel used
	 * 
	 * @param panelNum The number of the panel used
	 */
	public void setPanelNum(int panelNum){
		this.panelNum = panelNum;
	}

	/**
	 * Dispose textures used
	 */
	public void dispose() {
		// Disposes every panel, so the announcement cannot be drawn afterwards.
		for(int i=0; i<panels.length; i++)
			panels[i].dispose();
	}
}
