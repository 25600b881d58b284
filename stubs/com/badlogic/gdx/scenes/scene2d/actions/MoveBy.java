package com.badlogic.gdx.scenes.scene2d.actions;

/**
 * Stand-in for libGDX's MoveBy action: adds its part of the move each frame, so it adds to other
 * movement.
 */
public class MoveBy extends TemporalAction {
	private final float x, y;
	private float done;

	private MoveBy(float x, float y, float duration) {
		super(duration);
		this.x = x;
		this.y = y;
	}

	public static MoveBy $(float x, float y, float duration) {
		return new MoveBy(x, y, duration);
	}

	@Override
	protected void begin() {
		done = 0;
	}

	@Override
	protected void update(float percent) {
		target.x += x * (percent - done);
		target.y += y * (percent - done);
		done = percent;
	}

	@Override
	public MoveBy copy() {
		return (MoveBy) copyOf(new MoveBy(x, y, duration));
	}
}
