/*
 * Loads the player's progress from the local save file, which holds a Base64-encoded JSON save,
 * into one shared static Save object, and writes that object back in the same encoding. Reading
 * tries the current Save class first and then each older format class in turn, newest to oldest.
 * Each fallback runs only when the previous decode or parse throws. A successful older read is
 * copied field by field into a new Save. If no format fits, the game is sent to
 * FileTamperedScreen. Callers read or replace the shared object through getSave and saveSaves, so
 * loadScores must run before the stored data is used.
 */
package com.landavia.firehydrant.studios.lds.caa;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;

public class LoadScores
{
	
		
		/**
		 * Shared by every method here and starts as a fresh Save, so getSave returns a non-null
		 * object even before loadScores runs; loadScores and saveSaves(Save) replace it.
		 */
		protected static Save save = new Save();
		//handles whether loading an old save, or making a new save
		public static void loadScores() 
		{
			// A missing save file and a very short one both end with a fresh Save, through the two
			// else branches below.
			if(Gdx.files.local(LDSCAA.SAVES).exists())
			{	
				// Text of 15 characters or fewer is not parsed at all and falls to the else branch
				// that creates a fresh Save.
				if(Gdx.files.local(LDSCAA.SAVES).readString().length()>15)
				{
					//back up junk
					if(!Gdx.files.local("index_pre_c_backup.json").exists())
					{
						// The backup is written only when it does not exist yet, so it keeps the
						// first save text seen and later loads never overwrite it.
						Gdx.files.local("index_pre_c_backup.json").writeString(Gdx.files.local(LDSCAA.SAVES).readString(), false);
					}
					// One Json instance is reused for every format attempt in the chain below.
					Json json = new Json();
					// Each attempt re-reads and re-decodes the whole file. Any exception from
					// Base64 decoding, from parsing or from the copying that follows drops to the
					// next older format, so a file that fits a newer class is never read as an
					// older one.
					try 
					{
						// try the current format first, then fall back to older save formats
						save = json.fromJson(Save.class, Base64Coder.decodeString(Gdx.files.local(LDSCAA.SAVES).readString()));
						
					}catch(Exception e)
					{
						try
						{
							// Only fields that Save also has are copied. Ver9 counters such as
							// ticTacToe, connect4 or the special amounts are not carried over.
							Ver9Save oldSave0 = json.fromJson(Ver9Save.class, Base64Coder.decodeString(Gdx.files.local(LDSCAA.SAVES).readString()));
							Gdx.app.log("Loading Saves", "Version 9 save");
							save = new Save();
							
							// XP
							save.totalXP = oldSave0.totalXP;
							save.blueXP = oldSave0.blueXP;
							save.greenXP = oldSave0.greenXP;
							
							// Mini Games
							save.memoryNumGames = oldSave0.memoryNumGames; 
							save.memoryBest = oldSave0.memoryBest;
							
							save.game2048NumGames = oldSave0.game2048NumGames; 
							save.game2048Best = oldSave0.game2048Best;
							
							save.hangmanNumGames = oldSave0.hangmanNumGames; 
							save.hangmanBest = oldSave0.hangmanBest;
							
							save.simonNumGames = oldSave0.simonNumGames;
							save.simonBest = oldSave0.simonBest;
							
							save.wordSearchNumGames = oldSave0.wordSearchNumGames;
							save.wordSearchBest = oldSave0.wordSearchBest;
							
							save.tapItNumGames = oldSave0.tapItNumGames;
							save.tapItBest = oldSave0.tapItBest;
							
							save.matchingNumGames = oldSave0.matchingNumGames;
							save.matchingBest = oldSave0.matchingBest;
							
							// Cards
							save.rareCards = oldSave0.rareCards;
							save.cardCollection = oldSave0.cardCollection;
							
							// Game Options
							save.game2048QuickSlide = oldSave0.game2048QuickSlide;
							// The old classes spell the field annoucementsSeen, while Save uses
							// announcementsSeen, so the value is copied by hand rather than
							// matched by name.
							save.announcementsSeen = oldSave0.annoucementsSeen;
							save.soundsOn = oldSave0.soundsOn;
							save.musicOn = oldSave0.musicOn;
							save.showSnow = oldSave0.showSnow;


						}catch(Exception f)
						{
							try
							{
								// Copies the same fields as the version 9 branch except showSnow,
								// which Ver8Save lacks, so that option keeps whatever new Save()
								// gives it.
								Ver8Save oldSave = json.fromJson(Ver8Save.class, Base64Coder.decodeString(Gdx.files.local(LDSCAA.SAVES).readString()));
								System.out.println("Save version: 8");
								save = new Save();
								
								// XP
								save.totalXP = oldSave.totalXP;
								save.blueXP = oldSave.blueXP;
								save.greenXP = oldSave.greenXP;
								
								// Mini Games
								save.memoryNumGames = oldSave.memoryNumGames; 
								save.memoryBest = oldSave.memoryBest;
								
								save.game2048NumGames = oldSave.game2048NumGames; 
								save.game2048Best = oldSave.game2048Best;
								
								save.hangmanNumGames = oldSave.hangmanNumGames; 
								save.hangmanBest = oldSave.hangmanBest;
								
								save.simonNumGames = oldSave.simonNumGames;
								save.simonBest = oldSave.simonBest;
								
								save.wordSearchNumGames = oldSave.wordSearchNumGames;
								save.wordSearchBest = oldSave.wordSearchBest;
								
								save.tapItNumGames = oldSave.tapItNumGames;
								save.tapItBest = oldSave.tapItBest;
								
								save.matchingNumGames = oldSave.matchingNumGames;
								save.matchingBest = oldSave.matchingBest;
								
								// Cards
								save.rareCards = oldSave.rareCards;
								save.cardCollection = oldSave.cardCollection;
								
								// Game Options
								save.game2048QuickSlide = oldSave.game2048QuickSlide;
								save.announcementsSeen = oldSave.annoucementsSeen;
								save.soundsOn = oldSave.soundsOn;
								save.musicOn = oldSave.musicOn;
							}
							catch(Exception g)
							{
								try
								{
									// Version 7 stores cards as strings, not indices, so after the
									// plain field copies the card list is translated below.
									Ver7Save oldSave2 = json.fromJson(Ver7Save.class, Base64Coder.decodeString(Gdx.files.local(LDSCAA.SAVES).readString()));
									System.out.println("Save Version: 7");
									save = new Save();
									
									save.totalXP = oldSave2.totalXP;
									save.blueXP = oldSave2.blueXP;
									save.greenXP = oldSave2.greenXP;
									int gameShowBest = oldSave2.gameShowBest;
									
									save.memoryNumGames = oldSave2.memoryNumGames;
									save.memoryBest = oldSave2.memoryBest;
									save.game2048NumGames = oldSave2.game2048NumGames;
									save.game2048Best = oldSave2.game2048Best;
									save.hangmanNumGames = oldSave2.hangmanNumGames;
									save.hangmanBest = oldSave2.hangmanBest;
									save.simonNumGames = oldSave2.simonNumGames;
									save.simonBest = oldSave2.simonBest;
									save.wordSearchNumGames = oldSave2.wordSearchNumGames;
									save.wordSearchBest = oldSave2.wordSearchBest;
									save.tapItNumGames = oldSave2.tapItNumGames;
									save.tapItBest = oldSave2.tapItBest;
									save.matchingNumGames = oldSave2.matchingNumGames;
									save.matchingBest = oldSave2.matchingBest;
									save.musicOn = oldSave2.musicOn;
									save.soundsOn = oldSave2.soundsOn;
									save.announcementsSeen = oldSave2.annoucementsSeen;
									
									// Each stored card string is looked up in
									// LDSCAA.MEMORY_CARD_FACES. For example, if the faces were
									// {"a","b","c"} and oldCards {"c","x","a"}, finalArray becomes
									// {2,-1,0}.
									String[] oldCards = oldSave2.cardCollection;
									//old card value
									int[] finalArray = new int[oldCards.length];
									for(int i = 0; i < oldCards.length; i ++)
									{
										finalArray[i] = findInArray(LDSCAA.MEMORY_CARD_FACES, oldCards[i]);
									}
									for (int i = 0; i < finalArray.length; i++)
									{
										// Unmatched cards are removed in place while order is
										// kept. With {2,-1,0}, at i=1 the -1 is dropped, giving
										// {2,0}. i is decremented so the loop's increment revisits
										// slot 1, which now holds 0 and stays.
										if (finalArray[i] == -1 || finalArray[i] > (LDSCAA.MEMORY_CARD_FACES.length-1))//got -1 or the card doesn't exist
										{
											System.out.println("CARD NOT SUPPORTED: " + finalArray[i]);
											
											// The new array is one shorter. Slots before i are
											// copied straight across and slots after i shift down
											// by one, skipping the rejected entry.
											int[] newArray = new int[finalArray.length-1];
											for (int j = 0; j < i; j++)
											{
												newArray[j] = finalArray[j];
											}
											
											for (int j = i+1; j < finalArray.length; j++)
											{
												newArray[j-1] = finalArray[j];
											}
											
											finalArray = newArray;
											// the next card has moved into slot i, so check it again
											i--;
										}
									}
									

									
									// The stored collection can be shorter than the old string
									// array, by one entry for each name that was not found.
									save.cardCollection = finalArray;
								}catch(Exception h)
								{
									try
									{
										// Version 6 keeps only a count of unlocked cards, so the
										// collection is rebuilt as the first indices. For example,
										// numCardsUnlocked 6 gives {0,1,2,3,4,5}, and 0 gives an
										// empty array.
										Ver6Save oldSave3 = json.fromJson(Ver6Save.class, Base64Coder.decodeString(Gdx.files.local(LDSCAA.SAVES).readString()));
										System.out.println("Save Version: 6");
										save = new Save();
										save.totalXP = oldSave3.totalXP;
										save.blueXP = oldSave3.blueXP;
										save.greenXP = oldSave3.greenXP;
										save.memoryNumGames = oldSave3.memoryNumGames;
										save.memoryBest = oldSave3.memoryBest;
										save.simonNumGames = oldSave3.simonNumGames;
										save.simonBest = oldSave3.simonBest;
										save.game2048NumGames = oldSave3.game2048NumGames;
										save.game2048Best = oldSave3.game2048Best;
										save.tapItNumGames = oldSave3.tapItNumGames;
										save.tapItBest = oldSave3.tapItBest;
										save.hangmanNumGames = oldSave3.hangmanNumGames;
										save.hangmanBest = oldSave3.hangmanBest;
										save.wordSearchNumGames = oldSave3.wordSearchNumGames;
										save.wordSearchBest = oldSave3.wordSearchBest;
										
										//create new cards
										int[] finalArray = new int[oldSave3.numCardsUnlocked];
										for(int i = 0; i < oldSave3.numCardsUnlocked; i ++)
										{
											finalArray[i] = i;
										}
										save.cardCollection = finalArray;
										
									}catch(Exception fe)
									{
										// The version 6 failure is printed before trying the
										// oldest format, which is the last attempt before the file
										// is rejected.
										fe.printStackTrace();
										try
										{
											// Ver5Save names its memory counter memoryNumGame
											// (singular), which is mapped to memoryNumGames here.
											// The cards are rebuilt from the count, as in the
											// version 6 branch.
											Ver5Save oldSave4 = json.fromJson(Ver5Save.class, Base64Coder.decodeString(Gdx.files.local(LDSCAA.SAVES).readString()));
											System.out.println("Save Version: 5 or lower");
											save = new Save();
											// XP
											save.totalXP = oldSave4.totalXP;
											save.blueXP = oldSave4.blueXP;
											save.greenXP = oldSave4.greenXP;
											
											// Mini Games
											save.memoryNumGames = oldSave4.memoryNumGame; 
											save.memoryBest = oldSave4.memoryBest;
											save.simonNumGames = oldSave4.simonNumGames;
											save.simonBest = oldSave4.simonBest;
											save.game2048NumGames = oldSave4.game2048NumGames; 
											save.game2048Best = oldSave4.game2048Best;
											save.hangmanNumGames = oldSave4.hangmanNumGames;
											save.hangmanBest = oldSave4.hangmanBest;
											save.wordSearchNumGames = oldSave4.wordSearchNumGames;
											save.wordSearchBest = oldSave4.wordSearchBest;
											
											//create new cards
											int[] finalArray = new int[oldSave4.numCardsUnlocked];
											for(int i = 0; i < oldSave4.numCardsUnlocked; i ++)
											{
												finalArray[i] = i;
											}
											save.cardCollection = finalArray;
										}catch(Exception faef)
										{
											// Reached only when every format has thrown. The
											// static save field keeps whatever value it held
											// before this call, and the cast assumes the
											// application listener is a Game.
											faef.printStackTrace();
											System.out.println("File Tampered with!");
											((Game)Gdx.app.getApplicationListener()).setScreen(new FileTamperedScreen());
										}
									}
								}
							}
						}
						
					}
					
				}else
				{
					// Short file: no parse and no backup happen, and a fresh Save replaces the
					// shared object.
					save = new Save();
				}
			}else
			{
				// No save file yet: progress starts from a fresh Save's defaults.
				save = new Save();
			}
		}
			
		
		
		/**
		 * Serializes the shared save as JSON, Base64-encodes it and overwrites the file (append is
		 * false). This writes the current format, which loadScores tries first.
		 */
		public static void saveSaves() 
		{
			Json json = new Json();
			json.toJson(save);
			Gdx.files.local(LDSCAA.SAVES).writeString(Base64Coder.encodeString(json.toJson(save)), false); 
		}
		
		/**
		 * Returns the shared instance itself. Callers' changes to it are what the next saveSaves()
		 * writes.
		 */
		public static Save getSave()
		{
			return save;
		}
		
		/**
		 * Replaces the shared save before writing, so later getSave calls return the object passed
		 * in here.
		 */
		public static void saveSaves(Save save)
		{
			LoadScores.save = save;
			saveSaves();
		}
		
		/**
		 * <p> Find a value in a one-dimensional array. Works on any type of array.
		 * It generates a linear search, so it may not be most efficient on large 
		 * arrays. </p> 
		 * 
		 * @param array, any array to search
		 * @param find, the value to search for within the array
		 * @return -1 if not found; otherwise, returns zero-based index of the first
		 * occurrence of the value within the array
		 */
		private static int findInArray(Object[] array, Object find)
		{
			// Compares with array[i].equals(find), so a null entry in the array throws
			// NullPointerException. A null find just returns -1 when no element is null.
			for (int i = 0; i < array.length; i++)
			{
				if (array[i].equals(find)) return i;
			}
			
			// Callers treat -1 as "not a known card" and drop that entry.
			return -1;
		}
		
		
		/**
		 * Field names must match the keys in the stored JSON for Json to fill them. Keys absent
		 * from a file keep the defaults below, such as blueXP and totalXP 500 and memoryBest 1000.
		 */
		public static class Ver9Save			// version 9 save format
		{
			// User
			protected String userName = "";
			
			// XP Managment
			protected int greenXP = 0;
			protected int blueXP = 500;
			protected int totalXP = 500;
			
			// mini game plays	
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
			
			protected int special1Amount = 0;
			protected int speical2Amount = 0;
			// card managment
			protected int[] rareCards = new int[0];
			/**
			 * When the key is missing, the default collection is six zero entries, and that array
			 * is copied into Save as is.
			 */
			protected int[] cardCollection = new int[6];

			
			// options
			protected boolean musicOn = false;
			protected boolean soundsOn = false;
			
			protected boolean game2048QuickSlide = false;
			/**
			 * showSnow is the option that sets this format apart from Ver8Save. Version 9 is the
			 * only old branch that copies it.
			 */
			protected boolean showSnow = true;
			// announcements
			protected String[] annoucementsSeen = new String[0];
		}
		
		/**
		 * Same layout as Ver9Save minus the ticTacToe, connect4, numberGuess and dotsAndBoxes
		 * counters and the showSnow option.
		 */
		public static class Ver8Save			// version 8 save format
		{
			// User
			protected String userName = "";
			
			// XP Managment
			protected int greenXP = 0;
			protected int blueXP = 500;
			protected int totalXP = 500;
			
			// mini game plays	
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
			
			protected int special1Amount = 0;
			protected int speical2Amount = 0;
			// card managment
			protected int[] rareCards = new int[0];
			/**
			 * Cards are already int indices in this format, so the version 8 branch copies the
			 * array unchanged.
			 */
			protected int[] cardCollection = new int[6];

			
			// options
			protected boolean musicOn = false;
			protected boolean soundsOn = false;
			
			protected boolean game2048QuickSlide = false;
			// announcements
			protected String[] annoucementsSeen = new String[0];
		}
		
		
		/**
		 * Same as Ver8Save without the game1 to game3 entries, special amounts, rareCards or
		 * quick-slide option, and with cards stored as strings.
		 */
		public static class Ver7Save 
		{
			// User
			protected String userName = "";
			
			// XP Managment
			protected int greenXP = 0;
			protected int blueXP = 500;
			protected int totalXP = 500;
			
			// mini game plays	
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
			
			// card managment
			protected String[] cardCollection = new String[6];
			
			// options
			protected boolean musicOn = false;
			protected boolean soundsOn = false;
			// announcements
			protected String[] annoucementsSeen = new String[0];
		}

		/**
		 * Holds counts and bests in two separate groups and records cards only as
		 * numCardsUnlocked. Its string cardCollection is not read by the version 6 branch.
		 */
		public static class Ver6Save
		{
			// User
			protected String userName = "";
			
			// XP Managment
			protected int greenXP = 0;
			protected int blueXP = 500;
			protected int totalXP = 500;
			
			// card managment
			protected int numCardsUnlocked = 6; 
			
			// mini game plays	
			protected int memoryNumGames = 0;
			protected int simonNumGames = 0;
			protected int game2048NumGames = 0;
			
			protected int guessThePictureNumGames = 0;
			protected int pictureScrambleNumGames = 0;
			protected int hangmanNumGames = 0;
			protected int fillTheBoardNumGames = 0;
			protected int wordSearchNumGames = 0;
			protected int mathFunNumGames = 0;
			protected int bejeweledNumGames = 0;
			protected int tapItNumGames = 0;
			
			protected int memoryBest = 1000;
			protected int simonBest = 0;
			protected int game2048Best = 0;
			
			protected int guessThePictureBest = 0;
			protected int pictureScramblerBest = 0;
			protected int hangmanBest = 0;
			protected int fillTheBoardBest = 0;
			protected int wordSearchBest = 0;
			protected int mathFunBest = 0;
			protected int bejeweledBest = 0;
			protected int tapItBest = 0;
			
			// card managment
			protected String[] cardCollection = new String[0];
		}
	
		/**
		 * The oldest format, with no user name and no card collection, and the only one whose
		 * memoryBest defaults to 0 instead of 1000.
		 */
		public static class Ver5Save
		{
			// XP Managment
			protected int greenXP = 0;
			protected int blueXP = 500;
			protected int totalXP = 500;
			
			// card managment
			protected int numCardsUnlocked = 6; 
			
			// mini game plays	
			protected int memoryNumGame = 0;
			protected int simonNumGames = 0;
			protected int game2048NumGames = 0;
			
			protected int guessThePictureNumGames = 0;
			protected int pictureScrambleNumGames = 0;
			protected int hangmanNumGames = 0;
			protected int fillTheBoardNumGames = 0;
			protected int wordSearchNumGames = 0;
			protected int mathFunNumGames = 0;
			protected int bejeweledNumGames = 0;
			
			protected int memoryBest = 0;
			protected int simonBest = 0;
			protected int game2048Best = 0;
			
			protected int guessThePictureBest = 0;
			protected int pictureScramblerBest = 0;
			protected int hangmanBest = 0;
			protected int fillTheBoardBest = 0;
			protected int wordSearchBest = 0;
			protected int mathFunBest = 0;
			protected int bejeweledBest = 0;
		}
}
