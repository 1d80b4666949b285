/*
 * Groups sprites and positioned strings so that they can be drawn and freed together. draw paints
 * every sprite first, then each string with the given font at its own x and y, so text lands on
 * top. dispose frees the sprites' textures only; the strings and the font stay with the caller.
 */
package com.landavia.firehydrant.studios.lds.caa;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedString;

public class Panel {

    private AdvancedString[] strings;
    private Sprite[] sprites;

    /**
     * Keeps the given arrays themselves, so later changes to their elements show on the next draw.
     */
    public Panel(AdvancedString[] strings, Sprite[] sprites) {
        this.strings = strings;
        this.sprites = sprites;
    }

    public void draw(SpriteBatch batch, BitmapFont font) {
        for (int i = 0; i < sprites.length; i++) {
            sprites[i].draw(batch);
        }
        for (int i = 0; i < strings.length; i++) {
            font.draw(batch, strings[i].getString(), strings[i].getX(), strings[i].getY());
        }
    }

    public void dispose() {
        for (int i = 0; i < sprites.length; i++) {
            sprites[i].getTexture().dispose();
        }
    }

    public AdvancedString[] getStrings() {
        return strings;
    }

    public void setStrings(AdvancedString[] strings) {
        this.strings = strings;
    }

    public Sprite[] getSprites() {
        return sprites;
    }

    public void setSprites(Sprite[] sprites) {
        this.sprites = sprites;
    }
}
