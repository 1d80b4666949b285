/*
 * Draws an options pane that may carry two XP meters, green and blue, and awards XP to them. The
 * constructor places the pane and, when meters are wanted, loads the bar textures. It lays out
 * each meter as a left cap, a middle fill and a right cap over a full-length back bar. addXP takes
 * the XP of one finished game and writes the new totals, and any limited edition card, to the save
 * through LoadScores. It then schedules tweens on the caller's TweenManager that grow the fills,
 * empty and refill them past the meter's end, and open the new card screen when blue overflows.
 * draw must run every frame: it keeps the right caps on the ends of the tweened fills and counts
 * the shown "+" numbers up to the awarded amounts, and dispose frees the textures and font this
 * object created.
 */
package com.landavia.firehydrant.studios.lds.caa;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.landavia.firehydrant.studios.lds.caa.tween.SpriteAccessor;

public class Menu {
    /**
     * XP awarded to blue by the last addXP call; draw counts blueToShow up toward it and clamps
     * there, and green and greenToShow work the same way.
     */
    private int blue;
    private int blueToShow;
    private int green;
    private int greenToShow;
    private Sprite pull;
    private Sprite pullHandle;
    private boolean hasPully;
    private boolean hasXPMeters;
    private Sprite backgroundImage;
    /**
     * Snapshot from LoadScores; the constructor sizes the fills from it, and addXP fetches it
     * again before changing and saving it.
     */
    private Save save;

    private Sprite greenBarLeft;
    private Sprite greenBarMid;
    private Sprite greenBarRight;
    private Sprite greenBackBarLeft;
    private Sprite greenBackBarMid;
    private Sprite greenBackBarRight;

    private Sprite blueBarLeft;
    private Sprite blueBarMid;
    private Sprite blueBarRight;
    private Sprite blueBackBarLeft;
    private Sprite blueBackBarMid;
    private Sprite blueBackBarRight;

    private Sprite babyCard;

    private Sprite complement;

    private BitmapFont font;
    private Sprite greenBig;
    private Sprite blueBig;

    /**
     * @param hasPully    whether the menu has a pull
     * @param hasXPMeters whether the menu has XP meters
     * @param background  the menu's background
     */
    public Menu(boolean hasPully, boolean hasXPMeters, Sprite background) {
        this.hasPully = hasPully;
        this.hasXPMeters = hasXPMeters;
        backgroundImage = background;
        save = LoadScores.getSave();

        // Fixes the pane at x 192, y 150, 1536 by 900; every meter position below is derived from
        // these bounds.
        backgroundImage.setBounds(192, 150, 1536, 900);

        if (hasXPMeters) {
            greenBarLeft = new Sprite(new Texture(LDSCAA.UI_BARS[6]));
            greenBarMid = new Sprite(new Texture(LDSCAA.UI_BARS[7]));
            greenBarRight = new Sprite(new Texture(LDSCAA.UI_BARS[8]));
            greenBackBarLeft = new Sprite(new Texture(LDSCAA.UI_BARS[0]));
            greenBackBarMid = new Sprite(new Texture(LDSCAA.UI_BARS[1]));
            greenBackBarRight = new Sprite(new Texture(LDSCAA.UI_BARS[2]));
            blueBarLeft = new Sprite(new Texture(LDSCAA.UI_BARS[3]));
            blueBarMid = new Sprite(new Texture(LDSCAA.UI_BARS[4]));
            blueBarRight = new Sprite(new Texture(LDSCAA.UI_BARS[5]));
            blueBackBarLeft = new Sprite(new Texture(LDSCAA.UI_BARS[0]));
            blueBackBarMid = new Sprite(new Texture(LDSCAA.UI_BARS[1]));
            blueBackBarRight = new Sprite(new Texture(LDSCAA.UI_BARS[2]));

            babyCard = new Sprite(new Texture(LDSCAA.PIANO_CARD_MINI));

            complement = new Sprite(new Texture(LDSCAA.COMPLEMENTS[MathUtils.random(LDSCAA.COMPLEMENTS.length - 1)]));
            font = new BitmapFont(Gdx.files.internal(LDSCAA.FONT_NARKISISM));

            greenBig = new Sprite(new Texture(LDSCAA.UI_BARS[10]));
            blueBig = new Sprite(new Texture(LDSCAA.UI_BARS[9]));

            // The green meter sits 200 px above the pane's bottom (y 350) and blue 100 px above (y
            // 250), both 50 px in (x 242), with fills starting after the 18 px left cap at x 260.
            greenBarLeft.setBounds(backgroundImage.getX() + 50, backgroundImage.getY() + 200, 18, 36);
            // The fill width is the stored XP out of 1000 across the bar length, the same 1409 px
            // that addXP uses. With 500 XP it spans half of it.
            greenBarMid.setBounds(greenBarLeft.getX() + 18, greenBarLeft.getY(), (save.greenXP / 1000f) * (backgroundImage.getWidth() - 127), 36);
            greenBarRight.setBounds(greenBarMid.getX() + greenBarMid.getWidth(), greenBarLeft.getY(), 18, 36);

            greenBackBarLeft.setBounds(greenBarLeft.getX(), greenBarLeft.getY(), 18, 36);
            // The back bar is 1411 px wide, 2 px longer than the 1409 px fill length, so its right
            // cap starts at x 1671 while a full fill ends at 1669.
            greenBackBarMid.setBounds(greenBarMid.getX(), greenBarLeft.getY(), backgroundImage.getWidth() - 125, 36);
            greenBackBarRight.setBounds(greenBackBarMid.getX() + greenBackBarMid.getWidth(), greenBarLeft.getY(), 18, 36);

            blueBarLeft.setBounds(backgroundImage.getX() + 50, backgroundImage.getY() + 100, 18, 36);
            blueBarMid.setBounds(blueBarLeft.getX() + 18, blueBarLeft.getY(), (save.blueXP / 1000f) * (backgroundImage.getWidth() - 127), 36);
            blueBarRight.setBounds(blueBarMid.getX() + blueBarMid.getWidth(), blueBarLeft.getY(), 18, 36);

            blueBackBarLeft.setBounds(blueBarLeft.getX(), blueBarLeft.getY(), 18, 36);
            blueBackBarMid.setBounds(blueBarMid.getX(), blueBarLeft.getY(), backgroundImage.getWidth() - 125, 36);
            blueBackBarRight.setBounds(blueBackBarMid.getX() + blueBackBarMid.getWidth(), blueBarLeft.getY(), 18, 36);

            babyCard.setRotation(-15f);
            // The card sits at the right end of the blue back bar (x 1671), lowered by half its
            // own height and tilted -15 degrees.
            babyCard.setBounds(blueBackBarMid.getX() + blueBackBarMid.getWidth(), blueBarLeft.getY() - (babyCard.getHeight() / 2), babyCard.getWidth(), babyCard.getHeight());

            // Centered horizontally at 960, with y taken from the pane's height (900), and hidden
            // at alpha 0 until addXP tweens it.
            complement.setCenter(960, backgroundImage.getHeight());
            complement.setScale(0.7f);
            complement.setAlpha(0);

            // These icons sit at x 910, beside the "+" counters that draw writes at x 1010.
            greenBig.setBounds(910, backgroundImage.getY() + 475, 60, 60);
            blueBig.setBounds(910, backgroundImage.getY() + 325, 60, 60);
        }
    }

    public void updatePully(float newOffset) {
    }

    /**
     * Needs the meters, so only a Menu built with hasXPMeters can take this call; numPlays is this
     * game's play count, weighed against the save's total plays, and the meter tweens start after
     * delay seconds.
     */
    public void addXP(TweenManager tweenManager, int greenXP, float delay, int numPlays) {
        green = greenXP;

        // Integer division by the card collection length less five: with 15 cards, 100 green gives
        // 10 blue.
        blue = greenXP / (save.cardCollection.length - 5);
        double playShare = (double) numPlays / save.totalPlays();

        float percentMax = 0.33f;

        //reduces blue XP when this game makes up too large a share of all plays
        if (playShare > percentMax && save.totalPlays() > 15) {
            playShare -= percentMax;
            playShare = (1 - playShare);
            playShare = Math.pow(playShare, 2);
            blue *= playShare;
        }

        // Copies of the award that the animation code below counts down as meter length is spent.
        int greenToAdd = green;
        int blueToAdd = blue;

        // 1409 px for the 1536 px pane; 1000 XP fills this length once.
        float meterLength = backgroundImage.getWidth() - 127;

        // Swaps in another randomly chosen complement, freeing the old texture first, and resets
        // it to hidden at the same spot.
        complement.getTexture().dispose();
        complement = new Sprite(new Texture(LDSCAA.COMPLEMENTS[MathUtils.random(LDSCAA.COMPLEMENTS.length - 1)]));
        complement.setCenter(960, backgroundImage.getHeight());
        complement.setScale(0.7f);
        complement.setAlpha(0);

        // Fetched again so the fills start from the stored XP from before this award.
        save = LoadScores.getSave();

        // Fills and right caps are set to the pre-award amounts; the tweens below grow them from
        // here.
        greenBarMid.setSize((save.greenXP / 1000f) * meterLength, 36);
        blueBarMid.setSize((save.blueXP / 1000f) * meterLength, 36);

        greenBarRight.setBounds(greenBarMid.getX() + greenBarMid.getWidth(), greenBarLeft.getY(), 18, 36);
        blueBarRight.setBounds(blueBarMid.getX() + blueBarMid.getWidth(), blueBarLeft.getY(), 18, 36);

        // totalXP grows by green only.
        save.greenXP += green;
        save.blueXP += blue;
        save.totalXP += green;

        //gives the user a limited edition card if they should get one
        if (LDSCAA.specialExpiration > System.currentTimeMillis()) {
            if (save.specialAmount <= LDSCAA.specialAmountTotal) {
                save.specialAmount += greenXP;
            }

            boolean userAlreadyHaveRareCard = false;
            for (int i = 0; i < save.rareCards.length; i++) {
                if (save.rareCards[i] == LDSCAA.specialNum) {
                    userAlreadyHaveRareCard = true;
                }
            }

            //we get the special card if the user deserves it!!
            if (save.specialAmount >= LDSCAA.specialAmountTotal &&
                    (LDSCAA.specialExpiration - System.currentTimeMillis()) > 0 &&
                    !userAlreadyHaveRareCard) {
                LDSCAA.showLongToast("You've earned the Limited Edition Card!!!");
                boolean alreadyHasCard = false;
                for (int i = 0; i < save.rareCards.length; i++) {
                    if (save.rareCards[i] == LDSCAA.specialNum) {
                        alreadyHasCard = true;
                        break;
                    }
                }
                if (!alreadyHasCard) {
                    int[] rares = new int[save.rareCards.length + 1];
                    for (int i = 0; i < save.rareCards.length; i++) {
                        rares[i] = save.rareCards[i];
                    }
                    rares[rares.length - 1] = LDSCAA.specialNum;
                    save.rareCards = rares;
                }
            }
        }

        // Wraps each total into one meter: 1150 becomes 150, while exactly 1000 stays 1000, since
        // the loop needs more than 1000.
        while (save.greenXP > 1000) {
            save.greenXP -= 1000;
        }

        while (save.blueXP > 1000) {
            save.blueXP -= 1000;

        }

        // The save is written before any tween is started.
        LoadScores.saveSaves(save);

        // Tweens the complement's AR values to 1 and 0 over 0.7 s, starting from the alpha 0 set
        // above.
        Tween.to(complement, SpriteAccessor.AR, 0.7f).target(1, 0).start(tweenManager);

        //gets how much can still be added to each meter without overlapping the edge of the meter itself
        int greenXPThatCanBeAdded = (int) (meterLength - greenBarMid.getWidth());
        int blueXPThatCanBeAdded = (int) (meterLength - blueBarMid.getWidth());

        //makes sure none beyond the currect amount is added
        if (greenXPThatCanBeAdded > (greenToAdd / 1000f) * meterLength) {
            greenXPThatCanBeAdded = (int) ((greenToAdd / 1000f) * meterLength);
        }
        if (blueXPThatCanBeAdded > (blueToAdd / 1000f) * meterLength) {
            blueXPThatCanBeAdded = (int) ((blueToAdd / 1000f) * meterLength);
        }

        // Subtracts the XP those pixels stand for, truncated by the int compound assignment: 200 -
        // 140 / 1409 * 1000 = 200 - 99.36 leaves 100 XP to carry past the meter's end.
        greenToAdd -= (greenXPThatCanBeAdded / meterLength) * 1000f;
        blueToAdd -= (blueXPThatCanBeAdded / meterLength) * 1000f;


        // First stage: both fills grow by their room over 2 s after delay, and the card's AR
        // values tween to (1, 15) at delay + 1 and back once through repeatYoyo.
        Timeline.createParallel().beginParallel().push(Tween.to(greenBarMid, SpriteAccessor.WH, 2).delay(delay).target(greenBarMid.getWidth() + greenXPThatCanBeAdded, 36))
                .push(Tween.to(blueBarMid, SpriteAccessor.WH, 2).delay(delay).target(blueBarMid.getWidth() + blueXPThatCanBeAdded, 36))
                .push(Tween.to(babyCard, SpriteAccessor.AR, 0.5f).delay(1 + delay).target(1, 15).repeatYoyo(1, 0)).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                //do nothing
            }
        })
                .end().start(tweenManager);

        int i;
        // Each extra pass empties the green fill at delay + 1.5 s, 3 s and so on, then refills it
        // over 1 s with up to one meter's worth. Continuing the example, 100 XP gives (int) 140.9
        // = 140 px, and 100 - 99.36 truncates to 0, ending the loop. Each pass spends at least one
        // pixel's worth, and the int truncation drops the rest.
        for (i = 0; greenToAdd > 0; i++) {
            Timeline.createParallel().beginParallel().push(Tween.set(greenBarMid, SpriteAccessor.WH).target(0, 36).delay((i + 1) * 1.5f + delay))
                    .end().start(tweenManager);

            greenXPThatCanBeAdded = (int) meterLength;

            //makes sure none beyond the currect amount is added
            if (greenXPThatCanBeAdded > (greenToAdd / 1000f) * meterLength) {
                greenXPThatCanBeAdded = (int) ((greenToAdd / 1000f) * meterLength);
            }

            greenToAdd -= (greenXPThatCanBeAdded / meterLength) * 1000f;

            Timeline.createParallel().beginParallel().push(Tween.to(greenBarMid, SpriteAccessor.WH, 1).delay((i + 1) * 1.5f + delay).target(greenXPThatCanBeAdded, 36)).end().start(tweenManager);
        }

        for (i = 0; blueToAdd > 0; i++) {

            // Blue passes are spaced 2.5 s apart. When a reset timeline completes, its callback
            // calls Decor.pushUpUnlockCounter and switches the game to a new GotNewCardScreen.
            Timeline.createParallel().beginParallel().push(Tween.set(blueBarMid, SpriteAccessor.WH).target(0, 36).delay((i + 1) * 2.5f + delay)).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    Decor.pushUpUnlockCounter();
                    ((Game) Gdx.app.getApplicationListener()).setScreen(new GotNewCardScreen());
                }
            }).end().start(tweenManager);

            blueXPThatCanBeAdded = (int) meterLength;

            //makes sure none beyond the currect amount is added
            if (blueXPThatCanBeAdded > (blueToAdd / 1000f) * meterLength) {
                blueXPThatCanBeAdded = (int) ((blueToAdd / 1000f) * meterLength);
            }

            blueToAdd -= (blueXPThatCanBeAdded / meterLength) * 1000f;

            Timeline.createParallel().beginParallel().push(Tween.to(blueBarMid, SpriteAccessor.WH, 2).target(blueXPThatCanBeAdded, 36).delay((i + 1) * 2.5f + delay)).end().start(tweenManager);
        }
    }

    /**
     * Sprite drawing needs a begun batch; delta also drives the "+" counters, so this runs once
     * per frame.
     */
    public void draw(Batch batch, float delta) {
        backgroundImage.draw(batch);
        if (hasPully) {
            pullHandle.draw(batch);
            pull.draw(batch);
        }
        if (hasXPMeters) {

            // The right caps follow the fill ends here because the WH tweens change only the
            // fills' size.
            greenBarRight.setX(greenBarMid.getX() + greenBarMid.getWidth());
            blueBarRight.setX(blueBarMid.getX() + blueBarMid.getWidth());

            // The back bars go first so the fills cover them; the card is drawn last, on top.
            greenBackBarLeft.draw(batch);
            greenBackBarMid.draw(batch);
            greenBackBarRight.draw(batch);

            greenBarLeft.draw(batch);
            greenBarMid.draw(batch);
            greenBarRight.draw(batch);

            blueBackBarLeft.draw(batch);
            blueBackBarMid.draw(batch);
            blueBackBarRight.draw(batch);

            blueBarLeft.draw(batch);
            blueBarMid.draw(batch);
            blueBarRight.draw(batch);

            complement.draw(batch);

            font.draw(batch, "+" + greenToShow, 1010, backgroundImage.getY() + 550);
            font.draw(batch, "+" + blueToShow, 1010, backgroundImage.getY() + 400);

            greenBig.draw(batch);
            blueBig.draw(batch);

            babyCard.draw(batch);
        }

        // Counts up by 200 per second plus the remaining gap per second, truncated each frame: at
        // delta 0.016, going from 0 toward 100, the first step is (int) (3.2 + 1.6) = 4. The
        // checks below stop any overshoot.
        if (greenToShow < green) {
            greenToShow += (int) (delta * 200f + ((green - greenToShow) * delta));
        }
        if (blueToShow < blue) {
            blueToShow += (int) (delta * 200f + ((blue - blueToShow) * delta));
        }

        if (greenToShow > green) {
            greenToShow = green;
        }

        if (blueToShow > blue) {
            blueToShow = blue;
        }
    }

    /**
     * Frees each texture loaded in the constructor or addXP. Every sprite got its own Texture,
     * even where the file repeats, so each is disposed once.
     */
    public void dispose() {
        if (hasPully) {
            pullHandle.getTexture().dispose();
            pull.getTexture().dispose();
        }
        if (hasXPMeters) {
            greenBarLeft.getTexture().dispose();
            greenBarMid.getTexture().dispose();
            greenBarRight.getTexture().dispose();
            greenBackBarLeft.getTexture().dispose();
            greenBackBarMid.getTexture().dispose();
            greenBackBarRight.getTexture().dispose();
            blueBarLeft.getTexture().dispose();
            blueBarMid.getTexture().dispose();
            blueBarRight.getTexture().dispose();
            blueBackBarLeft.getTexture().dispose();
            blueBackBarMid.getTexture().dispose();
            blueBackBarRight.getTexture().dispose();
            complement.getTexture().dispose();
            babyCard.getTexture().dispose();
            font.dispose();
            greenBig.getTexture().dispose();
            blueBig.getTexture().dispose();
        }
        backgroundImage.getTexture().dispose();
    }
}
