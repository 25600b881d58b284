/*
 * Static state for the game in progress: score, level, shield, bonus flags, player physics flags
 * and timers. startNewGame resets most of it but leaves level, levelTime, levelScoreRatings,
 * removeTiles and playerIsLanded unchanged. update must be called each frame with the elapsed
 * seconds: it advances stateTime, counts seconds into time and down from levelTime, starts the
 * help screen or the countdown once, and lifts a movement lock after four seconds. Counters fed by
 * paired increase and decrease calls track contacts and force fields.
 */
package com.zalnovio.jagen.gamestate;

import com.zalnovio.jagen.utilities.JagenPreferences;

public class GameState {
	
	public static long score;
	public static int level;
	public static int[] levelScoreRatings = new int[3];
	public static int shieldLevel; // 0 - 3
	
	public static boolean showHelpScreen;
	public static boolean armageddonBonus;
	public static boolean multiplierBonus;
	public static boolean shieldBonus;
	public static boolean invincibleBonus;
	public static boolean removeTiles;
	public static boolean levelFlash;
	
	public static boolean levelFinished;
	public static boolean gameOver;
	public static boolean playerAnimating;
	public static boolean playerDropped;
	public static boolean playerIsJumping;
	public static boolean physicsInteractionsActive;
	public static boolean movementActive;
	public static boolean playerMovementLock;
	public static boolean playerIsMidAir;
	public static boolean playerIsLanded;
	public static boolean playerReachedEndpoint;
	public static boolean playerMined;
	public static boolean playerZapped;
	public static boolean playerDropActive;
	public static boolean menusActive;
	public static boolean startCountdown;
	
	public static float startTime;
	public static float forceFieldDirection;
	/**
	 * The stateTime at which the lock was set, compared against stateTime in update.
	 */
	private static float movementLockSince;
	private static float stateTime;
	
	public static int levelTime;
	public static int time;
	public static int forceFieldCount;
	public static int jumpFieldCount;
	public static int scoreCount;
	public static int powerUpCount;
	public static int obstacleCount;
	/**
	 * Net count of player contacts; a count of 0 or less means the player is dropping.
	 */
	private static int playerContactsNumber;
	
	public static boolean timesUp;
	
	public static void startNewGame() {
		GameState.gameOver = false;
		GameState.playerDropped = false;
		GameState.levelFinished = false;
		GameState.playerAnimating = false;
		GameState.playerIsJumping = false;
		GameState.playerIsMidAir = false;
		GameState.playerZapped = false;
		GameState.playerReachedEndpoint = false;
		GameState.playerMined = false;
		GameState.timesUp = false;
		GameState.physicsInteractionsActive = false;
		GameState.movementActive = true;
		GameState.playerDropActive = true;
		GameState.menusActive = false;
		GameState.score = 0;
		GameState.startTime = 0;
		GameState.time = 0;
		GameState.shieldLevel = 0;
		GameState.armageddonBonus = false;
		GameState.multiplierBonus =  false;
		GameState.shieldBonus = false;
		GameState.invincibleBonus = false;
		GameState.forceFieldCount = 0;
		GameState.forceFieldDirection = 0;
		GameState.jumpFieldCount = 0;
		GameState.playerMovementLock = false;
		GameState.movementLockSince = 0;
		// With levelFlash set, update's level option check runs once, after the first second.
		GameState.levelFlash = true;
		GameState.showHelpScreen = false;
		GameState.startCountdown = false;	
		GameState.scoreCount = 0;
		GameState.powerUpCount = 0;
		GameState.obstacleCount = 0;
		GameState.stateTime = 0;
		GameState.playerContactsNumber = 0;
	}
	
	public static long addScore(int type) {
		score += calculateScore(type);
		return score;
	}
	
	/**
	 * Type 0 scores 100, 1 scores 500, 2 scores 1000, and any other value, negative ones included,
	 * scores 2500.
	 */
	public static long calculateScore(int type) {
		long result = 2500;
		switch (type){
		case 2: 
			result = 1000;
			break;
		case 1:
			result =  500;
			break;
		case 0:
			result =  100;
			break;
		}
		return result;
	}
	public static void setPlayerMovementLock() {
		movementLockSince = stateTime;
		playerMovementLock = true;
		movementActive = false;
	}
	public static void increaseShield() {
		if (shieldLevel < 3 ) {
			shieldLevel++;
		}
	}
	public static void decreaseShield() {
		if (shieldLevel > 0 ) {
			shieldLevel--;
		}
	}
	
	public static void increasePlayerContacts() {
		playerContactsNumber++;
	}
	public static void decreasePlayerContacts() {
		// Only the decrease path checks the count, because only losing a contact can bring it to
		// zero.
		playerContactsNumber--;
		checkContacts();
	}
	
	public static void checkContacts() {
		if (playerContactsNumber <= 0) { 
			// A drop counts only while playerDropActive is set; nothing here clears playerDropped
			// except startNewGame.
			if (playerDropActive){
				playerDropped = true;
			}
		}
	}
	
	public static void increaseForceField(float rotation) {
		// The count handles overlapping fields, staying active while above 0, and the most recent
		// field's rotation sets the direction.
		forceFieldCount++;
		forceFieldDirection = rotation;
	}
	
	public static void decreaseForceField() {
		forceFieldCount--;
	}
	
	public static boolean isForceFieldActive() {
		return forceFieldCount > 0;
	}
	
	public static void activateJump() {
		// A jump starts only when none is counted; nothing here decrements jumpFieldCount, and
		// only startNewGame sets it back to 0.
		if (jumpFieldCount == 0){
		playerIsJumping = true;
		jumpFieldCount++;
		}
	}
	public static void update(float deltaTime) {
		stateTime += deltaTime;
		
		//Timer
		if (stateTime - (startTime + time) > 1&& !playerMovementLock && !timesUp && movementActive) {
			time++;
			//Level time countdown
			levelTime--;
			// Once levelTime passes below 0 it is clamped to 0, and timesUp stops further ticks.
			if (levelTime < 0) {
				timesUp = true;
				levelTime = 0;
				}
		}
		//Level Option check
		if (stateTime > 1 && levelFlash) {
			levelFlash = false;
			// The help screen is shown only for a level below LEVEL_NUMBER whose help status is
			// neither read nor none; otherwise the countdown starts.
			if (level < JagenPreferences.LEVEL_NUMBER && JagenPreferences.helpNeededForLevel[level] != JagenPreferences.LEVEL_HELP_READ && JagenPreferences.helpNeededForLevel[level] != JagenPreferences.LEVEL_HELP_NONE)
				showHelpScreen = true;
			else
				startCountdown = true;
		}
		
		// After four seconds of lock, movement resumes and startTime is moved on so the timer does
		// not count the locked period but keeps the seconds already counted.
		if (playerMovementLock && stateTime - movementLockSince > 4) {
			physicsInteractionsActive = true;
			playerMovementLock = false;
			movementActive = true;
			// E.g. with time 10 at stateTime 20, startTime becomes 10, so the next tick comes once
			// stateTime passes 21.
			startTime = stateTime - time;
		}
	}
}
