package com.badlogic.gdx.scenes.scene2d.actions;

/**
 * Stand-in for libGDX's ScaleTo action.
 */
public class ScaleTo extends TemporalAction {
	private final float scaleX, scaleY;
	private float startX, startY;

	private ScaleTo(float scaleX, float scaleY, float duration) {
		super(duration);
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/**
	 * In this stub $ always builds a new ScaleTo, unlike libGDX, which takes one from a pool.
	 */
	public static ScaleTo $(float scaleX, float scaleY, float duration) {
		return new ScaleTo(scaleX, scaleY, duration);
	}

	@Override
	protected void begin() {
		startX = target.scaleX;
		startY = target.scaleY;
	}

	@Override
	protected void update(float percent) {
		target.scaleX = startX + (scaleX - startX) * percent;
		target.scaleY = startY + (scaleY - startY) * percent;
	}

	@Override
	public ScaleTo copy() {
		return (ScaleTo) copyOf(new ScaleTo(scaleX, scaleY, duration));
	}
}
