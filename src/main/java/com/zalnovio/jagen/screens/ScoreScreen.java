package com.zalnovio.jagen.screens;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalnovio.jagen.Jagen;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.TextButton;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.leveldata.LevelData;
import com.zalnovio.jagen.utilities.JagenPreferences;

/**
 * Shown over the game when the end zone is reached: the score with its time bonus and its stars.
 * The best result is kept, the next level and any bonus level the stars now reach are unlocked,
 * and each newly unlocked bonus level is announced over this screen.
 */
public class ScoreScreen extends GamePopUpScreen {

	/**
	 * Points for each second left, since the first help page promises extra points for being quick.
	 */
	public static final int POINTS_PER_SECOND_LEFT = 10;

	private final List<Integer> unlockedBonusLevels = new ArrayList<Integer>();

	public ScoreScreen(Jagen jagen, Screen gameScreen) {
		super(jagen, gameScreen);
		// Example: 37 seconds left adds 370 points.
		GameState.score += POINTS_PER_SECOND_LEFT * GameState.levelTime;
		int rating = 0;
		// One star for each of the three ratings reached. With ratings 1000, 2000 and 3000, a
		// score of 2500 gives two stars.
		for (int stars = 0; stars < 3; stars++)
			if (GameState.score >= GameState.levelScoreRatings[stars])
				rating++;
		// This must run before the first update, which announces the bonus levels found here.
		saveResult(rating);

		addText("LEVEL COMPLETE", 320, 0.8f, Jagen.JAGEN_COLOR);
		addText("SCORE " + GameState.score, 270, 0.7f, Color.WHITE);
		for (int i = 0; i < 3; i++) {
			Image star = new Image("Star" + i, Assets.ratingStarBig);
			star.x = 480 + i * star.width;
			star.y = 170;
			if (rating >= i + 1)
				star.color.set(Color.RED);
			stage.addActor(star);
		}

		int place = 0;
		// A bonus level has no next level; after the last regular level the outro follows.
		if (GameState.level < 20) {
			addButton("NEXT", place++, new TextButton.ClickListener() {
				@Override
				public void clicked(TextButton button) {
					// Level 19 is the last regular level.
					if (GameState.level == 19)
						jagen.setScreen(new OutroScreen(jagen));
					else
						playLevel(GameState.level + 1);
				}
			});
		}
		addButton("RETRY", place++, new TextButton.ClickListener() {
			@Override
			public void clicked(TextButton button) {
				playLevel(GameState.level);
			}
		});
		addButton("MENU", place, new TextButton.ClickListener() {
			@Override
			public void clicked(TextButton button) {
				jagen.setScreen(new MenuScreen(jagen));
			}
		});
	}

	private void saveResult(int rating) {
		int level = GameState.level;
		// The best score for each level is kept as an int, so any fraction is cut off.
		int score = (int) GameState.score;
		if (level < 20) {
			// Only a better rating or score replaces the saved one.
			JagenPreferences.levelRatings[level] = Math.max(JagenPreferences.levelRatings[level], rating);
			JagenPreferences.levelScores[level] = Math.max(JagenPreferences.levelScores[level], score);
			// Level 19 has no next regular level to unlock.
			if (level < 19)
				JagenPreferences.levelActive[level + 1] = true;
		} else {
			JagenPreferences.bonusRatings[level - 20] = Math.max(JagenPreferences.bonusRatings[level - 20], rating);
			JagenPreferences.bonusScores[level - 20] = Math.max(JagenPreferences.bonusScores[level - 20], score);
		}
		if (JagenPreferences.highscore < GameState.score)
			JagenPreferences.highscore = GameState.score;

		// Index i stands for bonus level 20 + i. The total stars are read after this result is
		// stored, so its stars count.
		for (int i = 0; i < LevelData.starsNeededForLevel.length; i++) {
			if (!JagenPreferences.bonusUnlocked[i]
					&& JagenPreferences.getTotalStars() >= LevelData.starsNeededForLevel[i]) {
				JagenPreferences.bonusUnlocked[i] = true;
				unlockedBonusLevels.add(i);
			}
		}
		// Saved once, after every change above.
		JagenPreferences.save();
	}

	/**
	 * Each newly unlocked bonus level is announced in turn; a tap there returns here.
	 */
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		// One announcement per update. Removing the head keeps the order and stops a level being
		// announced again when this screen comes back.
		if (!unlockedBonusLevels.isEmpty())
			jagen.setScreen(new LevelUnlockedScreen(jagen, this, unlockedBonusLevels.remove(0)));
	}
}
