/*
 * Runs the game's lifecycle from Activity callbacks. initialize() puts this object into Gdx,
 * builds the touch view, and calls create() and then resize(). onResume() starts the Handler loop
 * that calls render() on the main thread, and onPause() stops that loop before pause().
 */
package com.badlogic.gdx.backends.android;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;

/**
 * Stand-in for libGDX's Android backend: an Activity that runs the game on the main looper, a frame
 * every 16 milliseconds of the device's clock while it is resumed. Touches on its view, the keys and
 * the latest accelerometer reading are the game's input; the back key stays in the game once it is
 * caught. Preferences are SharedPreferences, internal files are the app's assets, and sound and
 * drawing do nothing.
 */
public class AndroidApplication extends Activity implements Application, Graphics, Input, Files {
	private static final long FRAME_MILLIS = 16;

	private ApplicationListener listener;
	private View view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final GL10 gl = new GL10() {
	};
	private final Audio audio = new Audio();
	private final Set<Integer> pressedKeys = new HashSet<Integer>();
	private final float[] accelerometer = new float[3];
	private InputProcessor processor;
	private boolean catchBack;
	private boolean touched;
	private long lastFrame, secondStart;
	private int frames, framesPerSecond;
	private float deltaTime;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			deltaTime = (now - lastFrame) / 1000f;
			lastFrame = now;
			if (now - secondStart >= 1000) {
				framesPerSecond = frames;
				frames = 0;
				secondStart = now;
			}
			frames++;
			listener.render();
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	private final SensorEventListener accelerometerListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			System.arraycopy(event.values, 0, accelerometer, 0, 3);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public void initialize(ApplicationListener listener, boolean useGL20) {
		this.listener = listener;
		Gdx.app = this;
		Gdx.graphics = this;
		Gdx.input = this;
		Gdx.files = this;
		Gdx.gl = gl;

		view = new View(this);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getX(), y = (int) event.getY();
				// Only the primary pointer's down, move, up and cancel actions are handled, and
				// every event reports pointer 0. libGDX's Android backend also follows further
				// fingers, each under its own pointer index.
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					touched = true;
					if (processor != null)
						processor.touchDown(x, y, 0, 0);
					break;
				case MotionEvent.ACTION_MOVE:
					if (processor != null)
						processor.touchDragged(x, y, 0);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					touched = false;
					if (processor != null)
						processor.touchUp(x, y, 0, 0);
					break;
				}
				return true;
			}
		});
		setContentView(view);
		listener.create();
		// The view has not been laid out yet, so both sizes are 0 here. Nothing calls resize()
		// again when the view gets or changes its size. libGDX calls resize() when its surface
		// changes.
		listener.resize(getWidth(), getHeight());
	}

	@Override
	protected void onResume() {
		super.onResume();
		SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null)
			sensors.registerListener(accelerometerListener, sensor, SensorManager.SENSOR_DELAY_GAME);
		if (listener != null) {
			listener.resume();
			lastFrame = secondStart = SystemClock.uptimeMillis();
			handler.post(frame);
		}
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(frame);
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(accelerometerListener);
		if (listener != null)
			listener.pause();
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		pressedKeys.add(keyCode);
		if (processor != null)
			processor.keyDown(keyCode);
		return (keyCode == KeyEvent.KEYCODE_BACK && catchBack) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		pressedKeys.remove(keyCode);
		if (processor != null)
			processor.keyUp(keyCode);
		return (keyCode == KeyEvent.KEYCODE_BACK && catchBack) || super.onKeyUp(keyCode, event);
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public Graphics getGraphics() {
		return this;
	}

	@Override
	public Preferences getPreferences(String name) {
		final SharedPreferences shared = getSharedPreferences(name, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = shared.edit();
		return new Preferences() {
			@Override
			public long getLong(String key, long defValue) {
				return shared.getLong(key, defValue);
			}

			@Override
			public int getInteger(String key, int defValue) {
				return shared.getInt(key, defValue);
			}

			@Override
			public boolean getBoolean(String key, boolean defValue) {
				return shared.getBoolean(key, defValue);
			}

			@Override
			public void putLong(String key, long value) {
				editor.putLong(key, value);
			}

			@Override
			public void putInteger(String key, int value) {
				editor.putInt(key, value);
			}

			@Override
			public void putBoolean(String key, boolean value) {
				editor.putBoolean(key, value);
			}

			@Override
			public void clear() {
				editor.clear();
			}

			@Override
			public void flush() {
				editor.commit();
			}
		};
	}

	@Override
	public ApplicationType getType() {
		return ApplicationType.Android;
	}

	@Override
	public float getDeltaTime() {
		return deltaTime;
	}

	@Override
	public int getFramesPerSecond() {
		return framesPerSecond;
	}

	@Override
	public GL10 getGL10() {
		return gl;
	}

	@Override
	public int getWidth() {
		return view.getWidth();
	}

	@Override
	public int getHeight() {
		return view.getHeight();
	}

	@Override
	public boolean isKeyPressed(int key) {
		return pressedKeys.contains(key);
	}

	@Override
	public boolean isTouched() {
		return touched;
	}

	@Override
	public float getAccelerometerX() {
		return accelerometer[0];
	}

	@Override
	public float getAccelerometerY() {
		return accelerometer[1];
	}

	@Override
	public float getAccelerometerZ() {
		return accelerometer[2];
	}

	@Override
	public void setCatchBackKey(boolean catchBack) {
		this.catchBack = catchBack;
	}

	@Override
	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	@Override
	public FileHandle internal(final String path) {
		return new FileHandle(path) {
			@Override
			public InputStream read() {
				try {
					return getAssets().open(path);
				} catch (IOException e) {
					throw new RuntimeException("Couldn't find " + path, e);
				}
			}
		};
	}
}
