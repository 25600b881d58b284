package com.zalnovio.jagen;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalnovio.jagen.screens.IntroScreen;
import com.zalnovio.jagen.screens.SplashScreen;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashLoadsAndHandsOverToTheIntro() {
		AndroidGame game = new AndroidGame();
		assertTrue(game.screen() instanceof SplashScreen);
		game.runUntil(IntroScreen.class, 10);
	}
}
