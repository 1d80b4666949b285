/*
 * Holds one player's progress and settings: XP totals, a play count and best score for each game,
 * the owned card collection, and flags for music, sound, snow and menu behaviour. Game screens
 * change the counters directly through LoadScores.getSave(), as the prophet-matching screen does
 * with matchingNumGames and matchingBest. The constructor deals a starting card collection, and
 * totalPlays and numCardsOwned derive figures from the stored fields.
 */
package com.landavia.firehydrant.studios.lds.caa;

import com.badlogic.gdx.math.MathUtils;

public class Save {
	protected String userName = "";
	protected int greenXP = 0;
	protected int blueXP = 500;
	protected int totalXP = 500;

	// statistics
	protected int memoryNumGames = 0;
	protected int memoryBest = 1000;
	protected int simonNumGames = 0;
	protected int simonBest = 0;
	protected int game2048NumGames = 0;
	protected int game2048Best = 0;
	protected int guessThePictureNumGames = 0;
	protected int guessThePictureBest = 0;
	protected int pictureScrambleNumGames = 0;
	protected int pictureScramblerBest = 0;
	protected int hangmanNumGames = 0;
	protected int hangmanBest = 0;
	protected int fillTheBoardNumGames = 0;
	protected int fillTheBoardBest = 0;
	protected int wordSearchNumGames = 0;
	protected int wordSearchBest = 0;
	protected int mathFunNumGames = 0;
	protected int mathFunBest = 0;
	protected int bejeweledNumGames = 0;
	protected int bejeweledBest = 0;
	protected int tapItNumGames = 0;
	protected int tapItBest = 0;
	protected int puzzleNumGames = 0;
	protected int puzzleBest = 0;
	protected int coloringNumGames = 0;
	protected int coloringBest = 0;
	protected int bingoNumGames = 0;
	protected int bingoBest = 0;
	protected int matchingNumGames = 0;
	protected int matchingBest = 0;
	protected int mazesNumGames = 0;
	protected int mazesBest = 0;
	protected int gameShowNumGames = 0;
	protected int gameShowBest = 0;
	protected int pioneerPassNumGames = 0;
	protected int pioneerPassBest = 0;
	protected int vocabNumGames = 0;
	protected int vocabBest = 0;
	protected int game1NumGames = 0;
	protected int game1Best = 0;
	protected int game2NumGames = 0;
	protected int game2Best = 0;
	protected int game3NumGames = 0;
	protected int game3Best = 0;
	protected int ticTacToeNumGames = 0;
	protected int ticTacToeBest = 0;
	protected int connect4NumGames = 0;
	protected int connect4Best = 0;
	protected int numberGuessNumGames = 0;
	protected int numberGuessBest = 0;
	protected int dotsAndBoxesNumGames = 0;
	protected int dotsAndBoxesBest = 0;

	protected int specialAmount = 0;
	/**
	 * Empty arrays rather than null, so loops over them run zero times on a fresh save.
	 */
	protected int[] rareCards = new int[0];
	protected int[] cardCollection = new int[6];

	protected boolean musicOn = false;
	protected boolean soundsOn = false;

	protected boolean game2048QuickSlide = false;
	protected boolean showSnow = true;

	protected boolean exitMainMenuOnBack = false;

	protected String[] announcementsSeen = new String[0];
	protected long mostRecentTimeStamp = 0;

	public Save() {
		// Deals six starter cards, one from each non-overlapping inclusive range (0-3, 4-7, 8-10,
		// 11-14, 15-18, 19-25), so all six differ and a new save owns six faces when
		// MEMORY_CARD_FACES has at least 26.
		cardCollection[0] = MathUtils.random(3);
		cardCollection[1] = MathUtils.random(4, 7);
		cardCollection[2] = MathUtils.random(8, 10);
		cardCollection[3] = MathUtils.random(11, 14);
		cardCollection[4] = MathUtils.random(15, 18);
		cardCollection[5] = MathUtils.random(19, 25);
	}

	public int totalPlays() {
		// Only play counts are summed, not bests; a new game's NumGames field must be added here
		// to be counted.
		return memoryNumGames + simonNumGames + game2048NumGames + guessThePictureNumGames +
				pictureScrambleNumGames + hangmanNumGames + fillTheBoardNumGames +
				wordSearchNumGames + mathFunNumGames + bejeweledNumGames + tapItNumGames +
				puzzleNumGames + coloringNumGames + bingoNumGames + matchingNumGames +
				mazesNumGames + gameShowNumGames + pioneerPassNumGames + vocabNumGames +
				game1NumGames + game2NumGames + game3NumGames + ticTacToeNumGames +
				connect4NumGames + numberGuessNumGames + dotsAndBoxesNumGames;
	}

	/**
	 * Counts the distinct card faces in cardCollection; empty (negative) and repeated entries add
	 * nothing.
	 */
	public int numCardsOwned() {
		// The break counts each face at most once, so {3, 3, 9, -1} gives 2; values at or above
		// MEMORY_CARD_FACES.length are never matched.
		int owned = 0;
		for (int card = 0; card < LDSCAA.MEMORY_CARD_FACES.length; card++)
			for (int c : cardCollection)
				if (c == card) { owned++; break; }
		return owned;
	}
}
