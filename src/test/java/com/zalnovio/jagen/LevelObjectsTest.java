/*
 * Plays the shipped levels under Robolectric through AndroidGame, putting the drone on a chosen
 * map cell, running the clock, and then checking the object in that cell, GameState, or the
 * drone's Box2D velocity. The helpers walk the scene graph by reflection: at finds an object by
 * the cell its centre lies in, with 90 pixels per cell and rows counted from the top of the map,
 * and zoomText looks for floating text among the world's game objects. Each test builds a new
 * AndroidGame and goes to the menu first, but GameState is static and carries over between calls.
 */
package com.zalnovio.jagen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.GameObjectsFactory;
import com.zalnovio.jagen.gameobjects.IndicatorArrow;
import com.zalnovio.jagen.gameobjects.Obstacle;
import com.zalnovio.jagen.gameobjects.PowerUp;
import com.zalnovio.jagen.gameobjects.Score;
import com.zalnovio.jagen.gameobjects.ZoomText;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.screens.GameOverScreen;
import com.zalnovio.jagen.screens.GameScreen;
import com.zalnovio.jagen.staticobjects.StaticObject;
import com.zalnovio.jagen.staticobjects.SwitchBarrier;
import com.zalnovio.jagen.staticobjects.Tile;
import com.zalnovio.jagen.tilemap.TileMap;

/**
 * What the objects of a level do to the drone put on them, in the shipped levels.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelObjectsTest {

	/**
	 * Depth first, with each parent before its children; it appends to the given list and returns
	 * that same list.
	 */
	private static List<Actor> all(Group group, List<Actor> actors) {
		for (Actor child : Peek.<List<Actor>>field(group, "children")) {
			actors.add(child);
			if (child instanceof Group)
				all((Group) child, actors);
		}
		return actors;
	}

	/** The object in that cell of the map, other than its tile. */
	private static <T> T at(GameScreen screen, Class<T> type, int column, int row) {
		TileMap map = Peek.field(AndroidGame.world(screen), "tileMap");
		// The search starts at the map's parent, so objects held beside the tile map are found;
		// the first match wins.
		for (Actor actor : all(map.parent, new ArrayList<Actor>()))
			if (type.isInstance(actor) && !(actor instanceof Tile) && (int) ((actor.x + actor.width / 2) / 90) == column
					&& (int) ((map.height - actor.y - actor.height / 2) / 90) == row)
				return type.cast(actor);
		throw new AssertionError("no " + type.getSimpleName() + " at " + column + ", " + row);
	}

	private static Vector2 velocity(GameScreen screen) {
		// In metres per second, as Box2D reports it.
		return AndroidGame.drone(screen).collisionSphere.getLinearVelocity();
	}

	private static boolean zoomText(GameScreen screen, String text) {
		for (Actor actor : all(Peek.field(AndroidGame.world(screen), "gameObjects"), new ArrayList<Actor>()))
			if (actor instanceof ZoomText && text.equals(((ZoomText) actor).text))
				return true;
		return false;
	}

	@Test
	public void samplesScoreWithAZoomTextAndPowerUpsAreCollected() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		// Level 11 has a sample at cell (2, 1) and a power-up at cell (3, 1).
		GameScreen screen = game.play(11);
		Score sample = at(screen, Score.class, 2, 1);
		AndroidGame.place(screen, 2, 1, 0, 0);
		game.run(0.2f);
		assertEquals(500, GameState.score);
		assertEquals(Score.EXPLODING, sample.state);
		assertTrue(zoomText(screen, "+500"));
		// After a further second, the exploded sample has been taken off the stage and counted
		// once.
		game.run(1);
		assertNull(sample.parent);
		assertEquals(1, GameState.scoreCount);

		PowerUp powerUp = at(screen, PowerUp.class, 3, 1);
		AndroidGame.place(screen, 3, 1, 0, 0);
		game.run(0.2f);
		assertEquals(PowerUp.EXPLODING, powerUp.state);
		// Which bonus the power-up grants is not fixed here, so any one of the four is accepted.
		assertTrue(GameState.armageddonBonus || GameState.invincibleBonus || GameState.multiplierBonus
				|| GameState.shieldBonus);
		// The arrow for the collected power-up hangs in the world's indicators group and points
		// from the drone.
		IndicatorArrow arrow = GameObjectsFactory.obtainIndicator(powerUp);
		assertSame(Peek.field(AndroidGame.world(screen), "indicators"), arrow.parent);
		assertSame(AndroidGame.drone(screen), arrow.player);
	}

	@Test
	public void aVirusTriggersShakesAndExplodesKillingOnlyADroneStillTouchingIt() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		GameScreen screen = game.play(8);
		Obstacle passed = at(screen, Obstacle.class, 4, 0);
		AndroidGame.place(screen, 4, 0, 0, 0);
		game.run(0.1f);
		// Touching a virus only triggers it; the drone then moves to (6, 1), so it has left before
		// the explosion and is not killed.
		assertEquals(Obstacle.TRIGGERED, passed.state);
		AndroidGame.place(screen, 6, 1, 0, 0);
		game.run(1.3f);
		assertEquals(Obstacle.EXPLODING, passed.state);
		game.run(1);
		assertFalse(GameState.gameOver);

		Obstacle virus = at(screen, Obstacle.class, 5, 1);
		float x = virus.x;
		AndroidGame.place(screen, 5, 1, 0, 0);
		boolean shook = false;
		// Twenty 0.03 s frames; the virus counts as shaking once it has moved more than 1 unit
		// from where it started.
		for (int frame = 0; frame < 20; frame++) {
			game.run(0.03f);
			shook |= Math.abs(virus.x - x) > 1;
		}
		assertTrue(shook);
		// The drone stays on this virus, so its explosion ends the game within 3 seconds.
		game.runUntil(GameOverScreen.class, 3);
	}

	@Test
	public void forceFieldsPushAndBouncersThrowBack() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		GameScreen screen = game.play(2);
		StaticObject field = at(screen, StaticObject.class, 2, 1);
		AndroidGame.place(screen, 2, 1, 0, 0);
		game.run(0.1f);
		// The force field at (2, 1) of level 2 switches to its "on" image when touched, then
		// pushes the drone along +x with almost no vertical speed.
		assertSame(Assets.forceFieldOn, field.region);
		game.run(0.4f);
		assertTrue(velocity(screen).x > 1);
		assertEquals(0, velocity(screen).y, 0.1f);

		screen = game.play(4);
		// On level 4, a drone sent upward at 4 m/s into cell (1, 1) comes back down faster than it
		// went in.
		AndroidGame.place(screen, 1, 1, 0, 4);
		game.run(0.4f);
		assertTrue(velocity(screen).y < -4);
	}

	@Test
	public void aJumpFieldThrowsAFastDroneOverTheGapAndASlowOneFallsIn() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		GameScreen screen = game.play(6);
		// At 10 m/s the drone is in the air within 0.3 s and lands past x 360, the start of column
		// 4; at 5 m/s it falls into the gap and the game ends.
		AndroidGame.place(screen, 1, 1, 10, 0);
		game.run(0.3f);
		assertTrue(GameState.playerIsMidAir);
		game.run(2);
		assertFalse(GameState.gameOver);
		assertTrue(AndroidGame.drone(screen).x > 360);

		screen = game.play(6);
		AndroidGame.place(screen, 1, 1, 5, 0);
		game.runUntil(GameOverScreen.class, 5);
	}

	@Test
	public void switchBarriersToggleAndZapADroneThatIsNotInTheAir() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		GameScreen screen = game.play(10);
		SwitchBarrier barrier = at(screen, SwitchBarrier.class, 3, 1);
		boolean toggled = Peek.field(barrier, "toggled");
		// The barrier's toggled state must flip within 2.1 s; the loop then waits until it is on,
		// when it uses the switchBarrier textures.
		game.run(2.1f);
		assertNotEquals(toggled, Peek.field(barrier, "toggled"));
		while (!(boolean) Peek.field(barrier, "toggled"))
			game.run(0.1f);
		assertSame(Assets.switchBarrier[0].getTexture(), barrier.region.getTexture());
		// The mid-air flag is set by hand, so crossing the barrier does no harm.
		GameState.playerIsMidAir = true;
		AndroidGame.place(screen, 3, 1, 0, 0);
		game.run(0.2f);
		assertFalse(GameState.gameOver);
		GameState.playerIsMidAir = false;
		// The drone is moved off the barrier to (1, 1) and then back with the flag cleared, and
		// that must end the game.
		AndroidGame.place(screen, 1, 1, 0, 0);
		game.run(0.2f);
		AndroidGame.place(screen, 3, 1, 0, 0);
		game.runUntil(GameOverScreen.class, 2);
	}

	@Test
	public void wallsBlockTheDroneFromLeavingTheTiles() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		GameScreen screen = game.play(11);
		// Sent upward at 6 m/s from the top row, the drone must stay below the map's top edge;
		// metres times 25 gives pixels.
		AndroidGame.place(screen, 2, 0, 0, 6);
		game.run(1.5f);
		assertFalse(GameState.gameOver);
		TileMap map = Peek.field(AndroidGame.world(screen), "tileMap");
		assertTrue(AndroidGame.drone(screen).collisionSphere.getPosition().y * 25 < map.height);
	}

	@Test
	public void runningOutOfTimeEndsTheGame() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		GameScreen screen = game.play(0);
		// After the countdown, the level is left 1 second; 2.2 s later the timer has stopped at 0,
		// "TIME'S UP!" is shown, and the game-over screen follows within 3 seconds.
		GameState.levelTime = 1;
		game.run(2.2f);
		assertTrue(zoomText(screen, "TIME'S UP!"));
		assertEquals(0, GameState.levelTime);
		assertNotNull(game.runUntil(GameOverScreen.class, 3));
	}
}
