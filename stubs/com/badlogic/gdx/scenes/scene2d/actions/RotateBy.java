package com.badlogic.gdx.scenes.scene2d.actions;

/**
 * Stand-in for libGDX's RotateBy action: degrees, anticlockwise, added each frame.
 */
public class RotateBy extends TemporalAction {
	private final float rotation;
	private float done;

	private RotateBy(float rotation, float duration) {
		super(duration);
		this.rotation = rotation;
	}

	/**
	 * In this stub $ always builds a new RotateBy, unlike libGDX, which takes a pooled one.
	 */
	public static RotateBy $(float rotation, float duration) {
		return new RotateBy(rotation, duration);
	}

	@Override
	protected void begin() {
		done = 0;
	}

	@Override
	protected void update(float percent) {
		target.rotation += rotation * (percent - done);
		done = percent;
	}

	@Override
	public RotateBy copy() {
		return (RotateBy) copyOf(new RotateBy(rotation, duration));
	}
}
