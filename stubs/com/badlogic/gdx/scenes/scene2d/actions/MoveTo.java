package com.badlogic.gdx.scenes.scene2d.actions;

/**
 * Stand-in for libGDX's MoveTo action.
 */
public class MoveTo extends TemporalAction {
	private final float x, y;
	private float startX, startY;

	private MoveTo(float x, float y, float duration) {
		super(duration);
		this.x = x;
		this.y = y;
	}

	/**
	 * In this stub $ always builds a new MoveTo, unlike libGDX, which takes a pooled one.
	 */
	public static MoveTo $(float x, float y, float duration) {
		return new MoveTo(x, y, duration);
	}

	@Override
	protected void begin() {
		startX = target.x;
		startY = target.y;
	}

	@Override
	protected void update(float percent) {
		target.x = startX + (x - startX) * percent;
		target.y = startY + (y - startY) * percent;
	}

	@Override
	public MoveTo copy() {
		return (MoveTo) copyOf(new MoveTo(x, y, duration));
	}
}
