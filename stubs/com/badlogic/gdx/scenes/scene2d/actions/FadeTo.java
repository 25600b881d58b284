package com.badlogic.gdx.scenes.scene2d.actions;

/**
 * Stand-in for libGDX's FadeTo action: moves the target's alpha to the given value.
 */
public class FadeTo extends TemporalAction {
	private final float alpha;
	private float startAlpha;

	FadeTo(float alpha, float duration) {
		super(duration);
		this.alpha = alpha;
	}

	public static FadeTo $(float alpha, float duration) {
		return new FadeTo(alpha, duration);
	}

	@Override
	protected void begin() {
		startAlpha = target.color.a;
	}

	@Override
	protected void update(float percent) {
		target.color.a = startAlpha + (alpha - startAlpha) * percent;
	}

	@Override
	public FadeTo copy() {
		return (FadeTo) copyOf(new FadeTo(alpha, duration));
	}
}
