/*
 * Serves as the libGDX application entry point and a shared toolbox for the activity screens. It
 * holds asset paths and screen-size constants and forwards toast requests to the platform-supplied
 * ActionResolver. On create it loads saves, works out the current seasonal rare card, then shows
 * the splash screen. The rare-card state lives in three static fields that
 * setUpSpecialCardExpirations recomputes from the calendar and the loaded save, so it must run
 * after LoadScores.loadScores. Static helpers format a remaining time, tile a background sprite
 * across the virtual screen and test whether a touch lands inside a rectangle or a sprite.
 */
package com.landavia.firehydrant.studios.lds.caa;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Calendar;

public class LDSCAA extends Game{
	/**
	 * Asset paths and app labels shared by all screens as static constants; APP_VERSION_NAME is
	 * the display string paired with the numeric APP_VERSION below.
	 */
	public static final String WHITE_PIXEL = "images/white_background.png",DOTS_AND_BOXES_ICON = "images/dots_and_boxes/dots_and_boxes_icon.png",
			MEMORY_GAME_ICON = "images/memory/MemoryIcon.png",BUTTON_BACKGROUND= "ui/big_button.png",PUZZLE_ICON="images/puzzle/puzzles.png",
			TUTORIAL = "images/tutorial.png",HANG_MAN_ICON = "images/hang_man/guess_the_phrase_icon.png",GAME_2048_ICON="images/game_2048/2048Icon.png",
			TIC_TAC_TOE_ICON="images/tic_tac_toe/TicTacToeIcon.png",BINGO_ICON="images/bingo/bingo_icon.png",FOUR_IN_A_ROW_ICON="images/four_in_a_row/four_in_a_row_icon.png",
			SIMON_ICON ="images/simon/SimonIcon.png", PIONEER_CHASE_ICON="images/pioneer_chase/pioneerChase.png", CARD_COLLECTION_ICON="images/card_collection_icon.png",
			SETTINGS_ICON="ui/settings_icon.png", ABOUT_ICON="ui/about_icon.png", MEMORY_PICK_8="images/memory/memory_pick_8.png", MEMORY_PICK_12="images/memory/memory_pick_12.png",
			MEMORY_PICK_16="images/memory/memory_pick_16.png", MEMORY_PICK_24="images/memory/memory_pick_24.png", NUMBER_GUESS_ICON="images/number_guess/NumberGuessIcon.png",
			APP_VERSION_NAME="1.1a", APP_NAME="LDS Children's Activity App",CARD_UNLOCKED="images/card_unlocked.png", GET_MONEY_DASH="images/GetMoneyDashIcon.png",
			TAP_IT_ICON = "images/tap_it/TapItIcon.png",TAP_IT_LINE="images/tap_it_line.png",RANDOM_ICON="images/RandomIcon.png",PROPHET_MATCH_ICON="images/prophet_match/ProphetMatchIcon.png",
			WORD_SEARCH_ICON="images/word_search/WordSearchIcon.png",PIONEER_CART = "images/pioneer_chase/pioneerCart.png",PIONEER_BACKGROUND="images/pioneer_chase/pioneerChaseBackground.png",
			FIRE_HYDRANT_WHITE ="images/fire_hydrant_white_75.png", TAN_BACKGROUND = "images/simon/simon_background.png", GREEN_BACKGROUND = "images/memory/memory_background_construction_paper.png",
			MAGIC_ATE_BALL_ICON = "images/magic_ate_ball/MagicAteBallIcon.png",PIANO_CARD="images/memory/piano_card_finished.png", PIANO_CARD_MINI="images/memory/piano_card_finished_mini.png",
			PICK_A_CATEGORY = "images/hang_man/PickACategory.png", SUNBEAMS = "images/card_collection/sunbeams.png",YOUR_CARD_COLLECTION="images/card_collection/cardCollection.png",
			TITLE = "images/title.png", LIVES_CROSS="ui/red_boxCross.png", OPTIONS_PANE_BACKGROUND="ui/options_pane.png",FONT_NARKISISM = "fonts/Narkisism/narkisism.fnt",
			RARE_CARD_UNLOCK_COUNTER="images/rareCardUnlockBackground.png", SCRAMBLE_ICON="images/scramble/scramble.png";

	/**
	 * Face images for memory cards; the prophet portraits at the end are the same paths that
	 * PROPHET_CARDS pairs with names.
	 */
	public static final String[]  MEMORY_CARD_FACES = {
			"images/memory/cards/confirmed_card.png","images/memory/cards/abinadi_card.png",
			"images/memory/cards/nauvoo_card.png","images/memory/cards/enos_card.png",
			"images/memory/cards/nephi_card.png","images/memory/cards/joseph_card.png",
			"images/memory/cards/jesus_card.png","images/memory/cards/creation_card.png",
			"images/memory/cards/golden_plates_card.png","images/memory/cards/moroni_card.png",
			"images/memory/cards/baptism_card.png","images/memory/cards/noah_card_finished.png",
			"images/memory/cards/sacramento_card.png","images/memory/cards/general_conference_card.png",
			"images/memory/cards/jesus_children_card.png","images/memory/cards/daniel_card.png",
			"images/memory/cards/aaron_card.png","images/memory/cards/moroni_plates_card.png",
			"images/memory/cards/jesus_fishers_card.png","images/memory/cards/nephi_fleeing_card.png",
			"images/memory/cards/armor_card.png","images/memory/cards/noah_prophet_card.png",
			"images/memory/cards/missionaries.png", "images/memory/cards/boy_jesus_card.png",
			"images/memory/cards/reading_scriptures_card.png", "images/memory/cards/rock_card.png",
			"images/memory/cards/christmas_card_2014.png",
			//Rare cards / LDS collection cards
			"images/memory/cards/girl_praying_card.png", "images/memory/cards/jesus_mary_martha_card.png",
			"images/memory/cards/young_man_woman_elderly_gardening_card.png", "images/memory/cards/mother_teenage_daughter_talking_card.png",
			"images/memory/cards/president_thomas_s_monson_lds_card.png", "images/memory/cards/living_water_jesus_christ_card.png",
			"images/memory/cards/adam_eve_card.png", "images/memory/cards/baby_moses_card.png", "images/memory/cards/family_history_tablet_card.png",
			"images/memory/cards/yosemite_half_dome_sunrise_card.png", "images/memory/cards/mormon_age_card.png", "images/memory/cards/captain_moroni_title_liberty_card.png",
			"images/memory/cards/christ_teaching_disciples_card.png", "images/memory/cards/father_holding_young_son_outdoors_card.png", "images/memory/cards/lehi_people_arrive_promised_land_card.png",
			"images/memory/cards/air_force_academy_chapel_card.png", "images/memory/cards/bible_and_book_of_mormon_card.png", "images/memory/cards/boy_praying_card.png",
			"images/memory/cards/gadfield_elm_chapel_card.png", "images/memory/cards/gold_plates_replica_book_mormon_card.png", "images/memory/cards/joseph_searching_scriptures_card.png",
			"images/memory/cards/joseph_smith_art_lds_card.png", "images/memory/cards/lake_reflections_card.png", "images/memory/cards/lds_missionaries_teaching_young_man_card.png",
			"images/memory/cards/lehi_prophesying_in_jerusalem_card.png", "images/memory/cards/moses_brass_serpent_card.png", "images/memory/cards/orson_hyde_dedicates_palestine_card.png",
			"images/memory/cards/paris_tabernacle_card.png", "images/memory/cards/samuel_called_by_lord_card.png", "images/memory/cards/teton_mountains_card.png",
			"images/memory/cards/tithing_illustration_coins_principle_card.png", "images/memory/cards/waterfall_card.png",
			//Prophets!
			"images/memory/cards/brigham-young.png", "images/memory/cards/david-o-mckay.png","images/memory/cards/ezra-taft-benson.png",
			"images/memory/cards/george-albert-smith.png", "images/memory/cards/gordon-b-hinckley.png", "images/memory/cards/harold-b-lee.png",
			"images/memory/cards/heber-j-grant.png", "images/memory/cards/howard-w-hunter.png", "images/memory/cards/john-taylor.png",
			"images/memory/cards/joseph-fielding-smith.png", "images/memory/cards/joseph-f-smith.png", "images/memory/cards/lorenzo-snow.png",
			"images/memory/cards/spencer-w-kimball.png", "images/memory/cards/wilford-woodruff.png"


	};
	/**
	 * Each row is a pair of card image path and display name, listed in the same order as the rows
	 * appear.
	 */
	public static final String[][] PROPHET_CARDS = {
			{"images/memory/cards/joseph_card.png", "Joseph Smith Jr."},{"images/memory/cards/brigham-young.png", "Brigham Young"},
			{"images/memory/cards/john-taylor.png", "John Taylor"},{"images/memory/cards/wilford-woodruff.png", "Wilford Woodruff"},
			{"images/memory/cards/lorenzo-snow.png", "Lorenzo Snow"},{"images/memory/cards/joseph-f-smith.png", "Joseph F. Smith"},
			{"images/memory/cards/heber-j-grant.png", "Heber J. Grant"}, {"images/memory/cards/george-albert-smith.png", "George Albert Smith"},
			{"images/memory/cards/david-o-mckay.png", "David O. McKay"},{"images/memory/cards/joseph-fielding-smith.png", "Joseph Fielding Smith"},
			{"images/memory/cards/harold-b-lee.png", "Harold B. Lee"},{"images/memory/cards/spencer-w-kimball.png", "Spencer W. Kimball"},
			{"images/memory/cards/ezra-taft-benson.png", "Ezra Taft Benson"},{"images/memory/cards/howard-w-hunter.png", "Howard W. Hunter"},
			{"images/memory/cards/gordon-b-hinckley.png", "Gordon B. Hinckley"},{"images/memory/cards/president_thomas_s_monson_lds_card.png","Thomas S. Monson"},
	};
	//Releases twice a year
	public static final String[]  RARE_MEMORY_CARDS = {
			"images/memory/cards/pioneer_day_2015.png", "images/memory/cards/christmas_card_2015.png",
			"images/memory/cards/handcarts.png", "images/memory/cards/the_last_supper_carl_bloch_card.png",
			"images/memory/cards/trek_west.png", "images/memory/cards/jesus_nephites_card.png",
			"images/memory/cards/pioneer_trail.png", "images/memory/cards/john_baptizes_christ_card.png",
			"images/memory/cards/pioneer_trek.png", "images/memory/cards/christ_with_the_children_card.png",
			"images/memory/cards/pulling_handcarts.png", "images/memory/cards/nativity.png",
			"images/memory/cards/pioneer_handcart.png", "images/memory/cards/mary_joseph_and_donkey.png",
			"images/memory/cards/pioneer_children_graves.png", "images/memory/cards/christmas_cookies.png",
			"images/memory/cards/pioneer_trail2.png", "images/memory/cards/mary_and_child_jesus.png",
			"images/memory/cards/pioneer_handcart2.png", "images/memory/cards/mary_and_joseph2.png",
			"images/memory/cards/pioneer_trek2.png", "images/memory/cards/mary_and_joseph.png"
	};
	/**
	 * Holds three left/mid/right triplets for the back, blue and green horizontal bars, followed
	 * by two single big bars.
	 */
	public static final String []UI_BARS = {"ui/barBack_horizontalLeft.png","ui/barBack_horizontalMid.png","ui/barBack_horizontalRight.png",
			"ui/barBlue_horizontalLeft.png","ui/barBlue_horizontalMid.png","ui/barBlue_horizontalRight.png",
			"ui/barGreen_horizontalLeft.png","ui/barGreen_horizontalMid.png","ui/barGreen_horizontalRight.png",
			"ui/blue_bar_big.png","ui/green_bar_big.png",};
	public static final String [] COMPLEMENTS = {"images/complements/boss.png",
			"images/complements/good_job.png","images/complements/excellent.png",
			"images/complements/nice.png","images/complements/perfect.png",
			"images/complements/well_done.png",};
	public static final String [] TAPIT_WORDS = {"images/tap_it/bad.png",
			"images/tap_it/early.png", "images/tap_it/good.png", "images/tap_it/late.png",
			"images/tap_it/perfect.png"};
	/**
	 * Each entry is a jpg picture, unlike the png assets elsewhere.
	 */
	public static final String [] SCRAMBLES = {
				"images/puzzle/puzzles/missionaries_puzzle.jpg",
			"images/puzzle/puzzles/reading_puzzle.jpg",
			"images/puzzle/puzzles/rock_puzzle.jpg",
			"images/puzzle/puzzles/wise_men_puzzle.jpg",};
	public static final String SAVES = "index.json",GAME_2048_TILES="images/game_2048/tiles_panel_2048_condensed.png";
	/**
	 * WIDTH and HEIGHT are the virtual screen size that drawBackground fills.
	 */
	public static final int WIDTH = 1920, HEIGHT = 1200,APP_VERSION=20;
	/**
	 * Set only by the constructor, so the toast helpers throw NullPointerException if called
	 * before an LDSCAA is built.
	 */
	private static ActionResolver actionResolver;
	/**
	 * Millisecond time at which the current rare card stops being offered, or 0 when no rare-card
	 * period is active.
	 */
	public static long specialExpiration;
	/**
	 * Reset to 150000 on each setup and raised to 200000 in December.
	 */
	public static long specialAmountTotal = 150000;
	/**
	 * Index into RARE_MEMORY_CARDS for the active period; it stays 0 when no period is active, so
	 * check specialExpiration before relying on it.
	 */
	public static int specialNum = 0;

	/**
	 * The platform launcher supplies the resolver, and it is stored statically so static helpers
	 * can reach it without an instance.
	 */
	public LDSCAA(ActionResolver actionResolver){
		LDSCAA.actionResolver = actionResolver;
	}
	public static void showLongToast(String words){
		actionResolver.showLongToast(words);
	}

	public static void showShortToast(String words){
		actionResolver.showShortToast(words);
	}

	@Override
	public void create () {
		// Logging is turned off before any loading so nothing is printed during startup.
		Gdx.app.setLogLevel(Application.LOG_NONE);
		// Must come before setUpSpecialCardExpirations, which reads the save through
		// LoadScores.getSave().
		LoadScores.loadScores();

		setUpSpecialCardExpirations();
		// loadScores sets FileTamperedScreen when the save fits no format; that screen stays.
		if (getScreen() == null) this.setScreen(new SplashScreen());
	}
	/**
	 * Recomputes the rare-card fields from the current month and the save, then writes the save
	 * and rebuilds Decor; the three fields are reset first so repeated calls never keep a stale
	 * period.
	 */
	public static void setUpSpecialCardExpirations(){
		//Detect what month it is.
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts January as 0, so adding 1 gives the usual 1 to 12.
		int month_of_year = calendar.get(Calendar.MONTH) + 1;//It's 0 indexed;
		int year = calendar.get(Calendar.YEAR);
		specialNum = 0;
		specialExpiration = 0;
		specialAmountTotal = 150000;

		Save s = LoadScores.getSave();
		//A stored timestamp in the future means the device clock was turned back.
		if(s.mostRecentTimeStamp < System.currentTimeMillis()) {
			// A past timestamp is moved to just before now, so the check on the next line passes;
			// a timestamp still in the future fails it and falls to the else branch.
			s.mostRecentTimeStamp = System.currentTimeMillis() - 1;
		}
		// Rare cards are offered only in July and December, and only when the save's timestamp is
		// not ahead of the clock.
		if((month_of_year == 12 || month_of_year == 7) && s.mostRecentTimeStamp < System.currentTimeMillis()) {
			//Determine which rare card this period unlocks.
			int jnum = (year - 2015) * 2;//0,1,2,3,4,5
			// Example: July 2016 gives (2016-2015)*2 = 2, and December 2016 gives 3.
			if(month_of_year == 12)jnum+=1;//Only if it's Dec
			if(month_of_year == 12)specialAmountTotal = 200000;
			// With 22 rare cards the last valid index is 21, reached in December 2025; July 2026
			// gives 22 and falls to the else branch.
			if(jnum < RARE_MEMORY_CARDS.length) {
				specialNum = jnum;

				//Expire at the start of the next month;
				// December rolls over to January of the next year
				calendar.set(Calendar.YEAR, year + (month_of_year == 12 ? 1 : 0));

				// The 1-based month number equals the next month's 0-based Calendar value, so July
				// (7) becomes AUGUST; December (12) wraps to 0, which is JANUARY, matching the
				// year bump above.
				calendar.set(Calendar.MONTH, month_of_year % 12);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				// Example: in July 2016 this is the first millisecond of 1 August 2016 in local
				// time.
				specialExpiration = calendar.getTimeInMillis();
			}else{
				// No rare card is left for this period, so the saved specialAmount is cleared too.
				s.specialAmount = 0;
			}
		}else{
			// Outside July and December, or when the timestamp is ahead of the clock, the save's
			// specialAmount is cleared.
			s.specialAmount = 0;
		}

		// Writes the save, including any timestamp or specialAmount changed above, before Decor is
		// set up.
		LoadScores.saveSaves();
		Decor.setUp();
	}

	@Override
	public void render () {
		// Game.render draws the current screen, so all per-frame work lives in the screens.
		super.render();
	}

	@Override
	public void dispose () {
		super.dispose();
		// Releases what Decor.setUp created, after the Game superclass has handled its own
		// disposal.
		Decor.dispose();
	}
	/**
	 * Shows only the two largest nonzero units, for example 90061000 ms is 1 day 1 h 1 min 1 s and
	 * prints "1d 1h"; the comma flag adds thousands grouping to large day counts.
	 */
	public static String convertLongToTime(long time){
		final long second = (time / 1000) % 60;
		final long minute = (time / (1000 * 60)) % 60;
		final long hour = (time / (1000 * 60 * 60)) % 24;
		final long day = (time / (1000 * 60 * 60 * 24));
		// Java's % keeps the sign, so a negative time under a day gives negative parts here.
		if(day != 0)
			return String.format("%,dd %,dh", day,hour);
		if(hour != 0)
			return String.format("%,dh %,dm", hour,minute);
		// Reached only when day and hour are zero; a negative time under one hour has a negative
		// second or minute and returns "Expired!".
		if(second >= 0 && minute >= 0)
			return String.format("%,dm %,ds", minute,second);
		return "Expired!";
	}

	/**
	 * Tiles the sprite from the origin across the WIDTH by HEIGHT area, moving the sprite each
	 * time, so it is left at the last tile's position.
	 */
	public static void drawBackground(SpriteBatch batch, Sprite sprite){
		// The +1 covers a partial last column, for example a 256-wide sprite gives 1920/256 + 1 =
		// 8.5, truncated to 8 columns spanning 2048 pixels.
		int width = (int)(LDSCAA.WIDTH/sprite.getWidth() + 1);
		int height = (int)(LDSCAA.HEIGHT/sprite.getHeight() + 1);
		for(int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				sprite.setBounds(i * sprite.getWidth(), j * sprite.getHeight(), sprite.getWidth(), sprite.getHeight());
				sprite.draw(batch);
			}
		}
	}
	/**
	 * Bounds are inclusive, and the y test expects yBoundTop to be the larger value, as in a y-up
	 * coordinate system.
	 */
	public static boolean isClicked(float xBoundLeft, float xBoundRight, float yBoundTop, float yBoundBottom, float mouseX, float mouseY){
		if(mouseX >= xBoundLeft && mouseX <= xBoundRight){
			if(mouseY >= yBoundBottom && mouseY <= yBoundTop){
				return true;
			}
		}
		return false;
	}

	/**
	 * Grows the sprite's box by wiggle on every side so near misses still count, for example
	 * wiggle 10 on a 100-wide sprite at x 0 accepts x from -10 to 110; a negative wiggle shrinks
	 * it.
	 */
	public static boolean isClicked(Sprite sprite, float x, float y, int wiggle){
		if(x >= sprite.getX() - wiggle && x <= sprite.getX() + sprite.getWidth() + wiggle){
			if(y >= sprite.getY() - wiggle && y <= sprite.getY() + sprite.getHeight() + wiggle){
				return true;
			}
		}
		return false;
	}
}
