package com.zalnovio.jagen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zalnovio.jagen.gameobjects.PlayerDrone;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.screens.GameScreen;
import com.zalnovio.jagen.screens.LevelScreen;
import com.zalnovio.jagen.screens.Screen;
import com.zalnovio.jagen.tilemap.TileMap;
import com.zalnovio.jagen.utilities.JagenPreferences;
import com.zalnovio.jagen.worlds.GameWorld;

/**
 * Runs the Android launcher under Robolectric and plays it as a player would: with the clock,
 * taps, keys and tilt.
 */
public class AndroidGame {
	public final ActivityController<JagenAndroid> controller;
	public final JagenAndroid activity;
	public final Jagen jagen;
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	public AndroidGame() {
		SensorManager sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// The sensor is added before the activity is set up, so the game finds an accelerometer.
		shadowOf(sensors).addSensor(accelerometer);
		controller = Robolectric.buildActivity(JagenAndroid.class).setup();
		activity = controller.get();
		// The game is the listener the launcher passed to initialize.
		jagen = Peek.field(activity, "listener");
		// Gravity along z alone means the device lies flat, so the drone is not tilted.
		tilt(0, 0, 9.81f);
	}

	/** Stores a value in the game's saved progress before the game starts, as an earlier run would. */
	public static void saved(String key, Object value) {
		SharedPreferences.Editor editor = org.robolectric.RuntimeEnvironment.getApplication()
				.getSharedPreferences(".JagenPreferences", Context.MODE_PRIVATE).edit();
		// Only booleans and ints are stored; a value of any other type fails the cast.
		if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else
			editor.putInt(key, (Integer) value);
		editor.commit();
	}

	public Screen screen() {
		return jagen.screen;
	}

	public void run(float seconds) {
		// Advances the clock and runs what the main looper has due in that time; 0.05 seconds
		// becomes 50 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	/** Runs until the screen is of that type, for at most the given time. */
	public <T extends Screen> T runUntil(Class<T> type, float seconds) {
		// Checks every 0.1 seconds, so a wait can run up to one step past the limit.
		for (float time = 0; time < seconds && !type.isInstance(screen()); time += 0.1f)
			run(0.1f);
		assertTrue("expected " + type.getSimpleName() + " but is " + screen().getClass().getSimpleName(),
				type.isInstance(screen()));
		return type.cast(screen());
	}

	/** From the start to the main menu: the splash, then a tap to skip the intro. */
	public void toMenu() {
		runUntil(com.zalnovio.jagen.screens.IntroScreen.class, 10);
		tap(400, 240);
		runUntil(com.zalnovio.jagen.screens.MenuScreen.class, 1);
	}

	/** From the start to the level select, through the menu's Start Game. */
	public LevelScreen toLevels() {
		toMenu();
		tap(Peek.field(screen(), "stage"), "Start Game");
		return runUntil(LevelScreen.class, 1);
	}

	/**
	 * Starts a level as LevelScreen does, its help already read, and runs its countdown until the
	 * drone may move.
	 */
	public GameScreen play(int level) {
		// Marks the help as read so the level starts without its help pop-up. Bonus levels have no
		// entry.
		if (level < 20)
			JagenPreferences.helpNeededForLevel[level] = JagenPreferences.LEVEL_HELP_READ;
		GameState.level = level;
		// Level 20 loads bonus1.jag, the same file playLevel picks.
		jagen.setScreen(new GameScreen(jagen,
				level > 19 ? "data/bonus" + (level - 19) + ".jag" : "data/level" + (level + 1) + ".jag"));
		GameScreen screen = (GameScreen) screen();
		// 4.2 seconds covers the countdown before the drone may move.
		run(4.2f);
		return screen;
	}

	public static GameWorld world(GameScreen screen) {
		return Peek.field(screen, "world");
	}

	public static PlayerDrone drone(GameScreen screen) {
		return Peek.field(world(screen), "ship");
	}

	/** Puts the drone in the middle of a cell of the map, column and row from its top left, at a speed in metres a second. */
	public static void place(GameScreen screen, int column, int row, float speedX, float speedY) {
		TileMap map = Peek.field(world(screen), "tileMap");
		PlayerDrone drone = drone(screen);
		drone.collisionSphere.setTransform(
				new Vector2((column * 90 + 45) * 0.04f, (map.height - row * 90 - 45) * 0.04f), 0);
		drone.collisionSphere.setLinearVelocity(new Vector2(speedX, speedY));
	}

	/** A touch at a point of the 800 by 480 stage, y up. */
	public void touch(int action, float x, float y) {
		View view = Peek.field(activity, "view");
		long now = SystemClock.uptimeMillis();
		// Scaled to the view's size with y flipped, since Android's y runs down: stage y 480
		// becomes view row 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 800,
				(480 - y) * view.getHeight() / 480, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Each half gets its own pause so the game sees the press and the release separately.
		run(0.05f);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.05f);
	}

	/** Taps the middle of the actor of that name on the stage. */
	public void tap(Stage stage, String name) {
		Vector2 middle = middle(stage, name);
		tap(middle.x, middle.y);
	}

	/** The middle of the actor of that name, in the stage's coordinates. */
	public static Vector2 middle(Stage stage, String name) {
		Actor actor = find(Peek.field(stage, "root"), name);
		Vector2 middle = new Vector2(actor.x + actor.width / 2, actor.y + actor.height / 2);
		// An actor's x and y are relative to its parent, so every parent's offset up to the root
		// is added.
		for (Group parent = actor.parent; parent != null; parent = parent.parent)
			middle.add(new Vector2(parent.x, parent.y));
		return middle;
	}

	public static Actor find(Group group, String name) {
		for (Actor child : Peek.<java.util.List<Actor>>field(group, "children")) {
			if (name.equals(child.name))
				return child;
			// The search is depth first, in child order, and the first match wins.
			Actor found = child instanceof Group ? find((Group) child, name) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Holds a key down for the given time. */
	public void press(int keyCode, float seconds) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		run(seconds);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	public void tilt(float x, float y, float z) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// The values are accelerations in m/s² along x, y and z.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { x, y, z }).build());
	}
}
