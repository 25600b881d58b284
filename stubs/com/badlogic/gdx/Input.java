package com.badlogic.gdx;

/**
 * Stand-in for libGDX's Input: polled keys, touch and accelerometer, and the processor that gets
 * the events.
 */
public interface Input {
	/** The engine's key codes, which are Android's. */
	public static class Keys {
		public static final int BACK = 4;
		public static final int DPAD_UP = 19;
		public static final int DPAD_DOWN = 20;
		public static final int DPAD_LEFT = 21;
		public static final int DPAD_RIGHT = 22;
		public static final int VOLUME_UP = 24;
		public static final int VOLUME_DOWN = 25;
		public static final int SPACE = 62;
		public static final int MENU = 82;
		public static final int CONTROL_LEFT = 129;
	}

	public boolean isKeyPressed(int key);

	public boolean isTouched();

	public float getAccelerometerX();

	public float getAccelerometerY();

	public float getAccelerometerZ();

	/** When caught, the back key does not close the program. */
	public void setCatchBackKey(boolean catchBack);

	public void setInputProcessor(InputProcessor processor);
}
