/*
 * Tests the game's rules without Android: TileMapParser reading level files, a search over every
 * shipped level from start to end, and GameState's clock, drop and scoring. The Before method
 * points Gdx.files at the classpath, so data/ paths resolve to test resources. GameState and
 * JagenPreferences are static, so each test sets the state it relies on, mostly starting with
 * startNewGame.
 */
package com.zalnovio.jagen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.tilemap.TileMap;
import com.zalnovio.jagen.tilemap.TileMapDescriptor;
import com.zalnovio.jagen.tilemap.TileMapParser;
import com.zalnovio.jagen.utilities.JagenPreferences;
import com.zalnovio.jagen.utilities.MathUtilities;

/**
 * The rules the jobs rest on: reading level files, the shipped levels, and GameState's clock, drop
 * and scoring.
 */
public class RulesTest {

	@Before
	public void readFilesFromTheClasspath() {
		// Gdx.files becomes a lambda that answers any path with a FileHandle whose read opens that
		// path as a classpath resource, throwing with the path when there is none.
		Gdx.files = path -> new FileHandle(path) {
			@Override
			public InputStream read() {
				InputStream in = RulesTest.class.getClassLoader().getResourceAsStream(path);
				if (in == null)
					throw new RuntimeException("Couldn't find " + path);
				return in;
			}
		};
	}

	@Test
	public void aLevelFileIsReadHeaderFirstThenItsSevenGrids() {
		TileMapDescriptor level = TileMapParser.parseTileMapFile("data/level1.jag");
		// level1.jag is 7 by 3, and its grids hold 21 cells indexed x + y * width; cell 7 (x 0, y
		// 1) is the start, turned 90, and cell 13 (x 6, y 1) is the end.
		assertEquals(7, level.width);
		assertEquals(3, level.height);
		assertEquals(450, level.threeStarRating);
		assertEquals(60, level.levelTime);
		assertEquals(TileMap.OBJ_STARTPOINT, level.staticObjectsTopLayer[7]);
		assertEquals(90, level.staticObjectsTopLayerRotation[7]);
		assertEquals(TileMap.OBJ_ENDPOINT, level.staticObjectsTopLayer[13]);
		assertNotNull(level.tileBreakDownLayer);
	}

	@Test
	public void aBrokenOrMissingLevelFileGivesWhatWasReadWithoutThrowing() {
		// The broken file gives the header values read before the fault and null grids; a missing
		// file gives an empty descriptor of width 0, and neither call throws.
		TileMapDescriptor broken = TileMapParser.parseTileMapFile("data/broken.jag");
		assertEquals(3, broken.width);
		assertEquals(300, broken.threeStarRating);
		assertNull(broken.tilesType);
		assertEquals(0, TileMapParser.parseTileMapFile("data/missing.jag").width);
	}

	/** Edges of a wall tile at rotation 0, as top, right, bottom, left, for barrier types 1 to 5. */
	private static final String[] WALLS = { "", "T", "TR", "TRB", "TRBL", "TB" };

	private static boolean wall(TileMapDescriptor level, int cell, int side) {
		// The bottom-layer type picks the pattern in WALLS; type 0 has no wall.
		int type = level.staticObjectsBottomLayer[cell];
		// The file turns walls clockwise; the map turns them back anticlockwise, T to L to B to R.
		int turns = Math.round(MathUtilities.clockWiseToAntiClockWise(level.staticObjectsBottomLayerRotation[cell]) / 90f);
		// Sides count T, L, B, R anticlockwise, so after k anticlockwise quarter turns, side s
		// shows what the pattern had on side s - k, and the + 4 keeps the index from going
		// negative; with k 1, side 1 (L) reads T, so a top wall now guards the left.
		return type != 0 && WALLS[type].indexOf("TLBR".charAt((side - turns + 4) % 4)) >= 0;
	}

	@Test
	public void everyShippedLevelStartsAndEndsOnTilesWithAWayBetween() {
		// Files 1 to 20 are level1 to level20.jag, and 21 to 25 are bonus1 to bonus5.jag.
		for (int file = 1; file <= 25; file++) {
			String name = file <= 20 ? "data/level" + file + ".jag" : "data/bonus" + (file - 20) + ".jag";
			TileMapDescriptor level = TileMapParser.parseTileMapFile(name);
			assertNotNull(name, level.tileBreakDownLayer);
			// Both stay -1 unless found; a level without either point then fails on the index
			// below.
			int start = -1, end = -1;
			for (int cell = 0; cell < level.width * level.height; cell++) {
				if (level.staticObjectsTopLayer[cell] == TileMap.OBJ_STARTPOINT)
					start = cell;
				if (level.staticObjectsTopLayer[cell] == TileMap.OBJ_ENDPOINT)
					end = cell;
			}
			// tilesType 0 is a cell with no tile.
			assertTrue(name, level.tilesType[start] != 0 && level.tilesType[end] != 0);
			// Up, left, down, right, as the sides T, L, B, R turn anticlockwise.
			int[][] steps = { { 0, -1 }, { -1, 0 }, { 0, 1 }, { 1, 0 } };
			boolean[] reached = new boolean[level.width * level.height];
			// A breadth-first search from the start over cells with tiles; reached marks each cell
			// when it is queued, so no cell is queued twice.
			Deque<Integer> open = new ArrayDeque<Integer>(Arrays.asList(start));
			reached[start] = true;
			while (!open.isEmpty()) {
				int cell = open.poll(), x = cell % level.width, y = cell / level.width;
				for (int side = 0; side < 4; side++) {
					// A jump field also reaches across one empty cell.
					for (int distance = 1; distance <= (level.staticObjectsTopLayer[cell] == 3 ? 2 : 1); distance++) {
						// next is the row-major index; the bounds tests come first in the
						// condition, so an off-grid neighbour never indexes an array, and a wall
						// on this cell's side or on the facing side of the next, (side + 2) % 4,
						// blocks the move.
						int nx = x + steps[side][0] * distance, ny = y + steps[side][1] * distance, next = nx + ny * level.width;
						if (nx < 0 || ny < 0 || nx >= level.width || ny >= level.height || level.tilesType[next] == 0
								|| reached[next] || wall(level, cell, side) || wall(level, next, (side + 2) % 4))
							continue;
						reached[next] = true;
						open.add(next);
					}
				}
			}
			// The end must have been reached.
			assertTrue(name, reached[end]);
		}
	}

	@Test
	public void theClockRunsOnlyAfterTheFourSecondLockAndStopsAtZero() {
		// Level 3 is set to need no help, and the clock is set to 2 so it reaches zero quickly.
		GameState.level = 3;
		JagenPreferences.helpNeededForLevel[3] = JagenPreferences.LEVEL_HELP_NONE;
		GameState.startNewGame();
		GameState.levelTime = 2;
		// 133 steps of 0.03 s make 3.99 s, just short of the four-second lock, so the countdown is
		// on and the clock unchanged; one more step, 4.02 s, frees movement and physics.
		GameState.setPlayerMovementLock();
		for (int step = 0; step < 133; step++)
			GameState.update(0.03f);
		assertTrue(GameState.startCountdown);
		assertFalse(GameState.movementActive);
		assertEquals(2, GameState.levelTime);
		GameState.update(0.03f);
		assertTrue(GameState.movementActive && GameState.physicsInteractionsActive);
		// 40 more steps, 1.2 s, take one second off the clock.
		for (int step = 0; step < 40; step++)
			GameState.update(0.03f);
		assertEquals(1, GameState.levelTime);
		// A new lock freezes the clock again: 140 steps, 4.2 s, leave it at 1; 70 more, 2.1 s, run
		// it down to 0 and set timesUp.
		GameState.setPlayerMovementLock();
		for (int step = 0; step < 140; step++)
			GameState.update(0.03f);
		assertEquals(1, GameState.levelTime);
		for (int step = 0; step < 70; step++)
			GameState.update(0.03f);
		assertTrue(GameState.timesUp);
		assertEquals(0, GameState.levelTime);
	}

	@Test
	public void theDroneDropsOnlyWhenItsLastTileContactEndsOutsideAJump() {
		GameState.startNewGame();
		// Two contacts begin and one ends, so one remains and there is no drop.
		GameState.increasePlayerContacts();
		GameState.increasePlayerContacts();
		GameState.decreasePlayerContacts();
		assertFalse(GameState.playerDropped);
		// With playerDropActive off, ending the last contact does not drop the drone; once it is
		// back on, checkContacts finds no contacts and drops it.
		GameState.playerDropActive = false;
		GameState.decreasePlayerContacts();
		assertFalse(GameState.playerDropped);
		GameState.playerDropActive = true;
		GameState.checkContacts();
		assertTrue(GameState.playerDropped);
	}

	@Test
	public void samplesScoreByTypeAndAJumpFieldJumpsOnceUntilLeft() {
		GameState.startNewGame();
		// addScore returns the running score: type 0 adds 100, type 1 adds 500, type 2 adds 1000,
		// type 3 adds 2500.
		assertEquals(100, GameState.addScore(0));
		assertEquals(600, GameState.addScore(1));
		assertEquals(1600, GameState.addScore(2));
		assertEquals(4100, GameState.addScore(3));
		// The first activateJump starts a jump; once that jump ends, a second call without leaving
		// the field starts none.
		GameState.activateJump();
		assertTrue(GameState.playerIsJumping);
		GameState.playerIsJumping = false;
		GameState.activateJump();
		assertFalse(GameState.playerIsJumping);
		// Force fields count up: entering 270 then 90 and leaving one keeps a field active,
		// pointing at 90, the last one entered.
		GameState.increaseForceField(270);
		GameState.increaseForceField(90);
		GameState.decreaseForceField();
		assertTrue(GameState.isForceFieldActive());
		assertEquals(90, GameState.forceFieldDirection, 0);
	}
}
