/*
 * Keeps player progress and settings in static arrays and mirrors them to the libGDX preferences
 * store named ".JagenPreferences". Stored keys are a name plus an index, such as levelScore0 to
 * levelScore19. load fills the arrays from these keys, then forces level 0 active and schedules
 * help screens. save clears the store and rewrites every key. Changes made in memory, including
 * those made by unlockAll, persist only when save is called.
 */
package com.zalnovio.jagen.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.zalnovio.jagen.screens.HelpPopUpScreen;

public class JagenPreferences {
	
	/**
	 * Sizes every main-level array; bonus levels have separate arrays of BONUS_LEVEL_NUMBER
	 * entries.
	 */
	public static final int LEVEL_NUMBER = 20;
	public static final int BONUS_LEVEL_NUMBER = 5;
	
	public static final int LEVEL_TOTAL = LEVEL_NUMBER + BONUS_LEVEL_NUMBER;
	
	/**
	 * Markers kept in helpNeededForLevel: NONE is the load default, and READ stops setupLevelHelps
	 * from assigning a help screen again.
	 */
	public static final int LEVEL_HELP_NONE = -10;
	public static final int LEVEL_HELP_READ = -11;
	
	public static long highscore;
	
	public static boolean soundOn = true;
	public static boolean vibratorOn = true;
	
	public static int[] levelScores = new int[LEVEL_NUMBER];	
	public static int[] levelRatings = new int[LEVEL_NUMBER];
	
	public static boolean[] levelActive = new boolean[LEVEL_NUMBER];
	public static int[] helpNeededForLevel = new int[LEVEL_NUMBER];
	
	public static boolean[] bonusUnlocked = new boolean[BONUS_LEVEL_NUMBER];
	public static int[] bonusScores = new int[BONUS_LEVEL_NUMBER];
	public static int[] bonusRatings = new int[BONUS_LEVEL_NUMBER];	

	
	public static void load() {
		Preferences preferences = Gdx.app.getPreferences(".JagenPreferences");
		
		highscore = preferences.getLong("highscore", 0);
		soundOn = preferences.getBoolean("sound", true);
		vibratorOn = preferences.getBoolean("vibrator", true);
		
		for (int i = 0; i < levelScores.length; i++) {
			levelScores[i] = preferences.getInteger("levelScore" + i, 0);
		}

		for (int i = 0; i < levelRatings.length; i++) {
			levelRatings[i] = preferences.getInteger("levelRating" + i, 0);
		}		
		
		for (int i = 0; i < levelActive.length; i++) {
			levelActive[i] = preferences.getBoolean("levelActive" + i, false);
		}
		
		for (int i = 0; i < helpNeededForLevel.length; i++) {
			helpNeededForLevel[i] = preferences.getInteger("helpNeededForLevel" + i, LEVEL_HELP_NONE);
		}
		
		for (int i = 0; i < bonusUnlocked.length; i++) {
			bonusUnlocked[i] = preferences.getBoolean("bonusUnlocked" + i, false);
		}
		
		for (int i = 0; i < bonusScores.length; i++) {
			bonusScores[i] = preferences.getInteger("bonusScore" + i, 0);
		}
		
		for (int i = 0; i < bonusRatings.length; i++) {
			bonusRatings[i] = preferences.getInteger("bonusRating" + i, 0);
		}
		
		// Level 0 is always playable after load, even on a fresh or cleared store.
		if (!levelActive[0]) {
			levelActive[0] = true;
		}		
		
		setupLevelHelps();
	}
	
	/**
	 * Only levels 0, 1, 2, 4, 6, 8 and 10 get a help screen. An entry not marked LEVEL_HELP_READ
	 * is overwritten on each load, so the help stays pending until the read marker is saved.
	 */
	private static void setupLevelHelps() {
		if (helpNeededForLevel[0] != LEVEL_HELP_READ) {
			helpNeededForLevel[0] = HelpPopUpScreen.END_FIELD;
		}
		
		if (helpNeededForLevel[1] != LEVEL_HELP_READ) {
			helpNeededForLevel[1] = HelpPopUpScreen.SCORE;
		}
		
		if (helpNeededForLevel[2] != LEVEL_HELP_READ) {
			helpNeededForLevel[2] = HelpPopUpScreen.FORCEFIELD;
		}
		
		if (helpNeededForLevel[4] != LEVEL_HELP_READ) {
			helpNeededForLevel[4] = HelpPopUpScreen.BOUNCER;
		}
		
		if (helpNeededForLevel[6] != LEVEL_HELP_READ) {
			helpNeededForLevel[6] = HelpPopUpScreen.JUMPFIELD;
		}
		
		if (helpNeededForLevel[8] != LEVEL_HELP_READ) {
			helpNeededForLevel[8] = HelpPopUpScreen.VIRUS;
		}
		
		if (helpNeededForLevel[10] != LEVEL_HELP_READ) {
			helpNeededForLevel[10] = HelpPopUpScreen.SWITCH_BARRIER;
		}		
	}
	
	public static void save() {
		Preferences preferences = Gdx.app.getPreferences(".JagenPreferences");
		
		// Clearing first drops any stored key that this method does not write again.
		preferences.clear();
		
		preferences.putLong("highscore", highscore);
		preferences.putBoolean("sound", soundOn);
		preferences.putBoolean("vibrator", vibratorOn);
		
		for (int i = 0; i < levelScores.length; i++) {
			preferences.putInteger("levelScore" + i, levelScores[i]);
		}
		
		for (int i = 0; i < levelRatings.length; i++) {
			preferences.putInteger("levelRating" + i, levelRatings[i]);
		}
		
		for (int i = 0; i < levelActive.length; i++) {
			preferences.putBoolean("levelActive" + i, levelActive[i]);
		}
		
		for (int i = 0; i < helpNeededForLevel.length; i++) {
			preferences.putInteger("helpNeededForLevel" + i, helpNeededForLevel[i]);
		}
		
		for (int i = 0; i < bonusUnlocked.length; i++) {
			preferences.putBoolean("bonusUnlocked" + i, bonusUnlocked[i]);
		}
		
		for (int i = 0; i < bonusScores.length; i++) {
			preferences.putInteger("bonusScore" + i, bonusScores[i]);
		}
		
		for (int i = 0; i < bonusRatings.length; i++) {
			preferences.putInteger("bonusRating" + i, bonusRatings[i]);
		}		
		
		// Nothing reaches storage until flush.
		preferences.flush();
	}
	
	public static void resetAll() {
		// reset in memory details
		for (int i = 0; i < LEVEL_NUMBER; i++) {
			levelActive[i] = false;
			levelScores[i] = 0;
			levelRatings[i] = 0;
			// These zeros are temporary; the load below replaces them with LEVEL_HELP_NONE and the
			// scheduled help screens.
			helpNeededForLevel[i] = 0;			
		}
		
		for (int i = 0; i < BONUS_LEVEL_NUMBER; i++) {
			bonusUnlocked[i] = false;
			bonusScores[i] = 0;
			bonusRatings[i] = 0;
		}
		
		// wipe preferences file
		Preferences preferences = Gdx.app.getPreferences(".JagenPreferences");
		
		preferences.clear();
		
		// After the flush the store is empty, so the load that follows applies every default. This
		// resets highscore to 0 and turns sound and vibration back on, even though the loops above
		// leave those fields alone.
		preferences.flush();		
		
		// reload
		load();
	}
	
	/**
	 * Changes memory only; the unlocks are lost on the next load unless save runs first.
	 */
	public static void unlockAll() {
		for (int i = 0; i < LEVEL_NUMBER; i++) {
			levelActive[i] = true;
		}
		
		for (int i = 0; i < BONUS_LEVEL_NUMBER; i++) {
			bonusUnlocked[i] = true;
		}			
	}
	
	/**
	 * Sums main-level ratings only; bonusRatings are not counted.
	 */
	public static int getTotalStars() {
		int stars = 0;
		
		for (int i = 0; i < LEVEL_NUMBER; i++) {
			stars += levelRatings[i];
		}
		
		return stars;
	}
}
