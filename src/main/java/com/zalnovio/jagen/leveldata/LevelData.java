package com.zalnovio.jagen.leveldata;

/*
 * Number of stars needed to unlock levels
 */
public class LevelData {
	/**
	 * Index i holds the stars needed to unlock the i-th locked level, for example 30 stars at
	 * index 2.
	 */
	public static int[] starsNeededForLevel = new int[]{15,20,30,40,60};

}
