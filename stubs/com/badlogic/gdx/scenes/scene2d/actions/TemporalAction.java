package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * The stand-in's base for the actions that run for a duration: begin() reads the target's start,
 * update(percent) sets it for the progress so far, after the interpolator.
 */
abstract class TemporalAction extends Action {
	protected final float duration;
	private float time;
	private boolean began;

	TemporalAction(float duration) {
		this.duration = duration;
	}

	protected abstract void begin();

	protected abstract void update(float percent);

	@Override
	public float act(float delta) {
		if (!began) {
			begin();
			began = true;
		}
		time += delta;
		float percent = time >= duration ? 1 : time / duration;
		update(interpolator == null ? percent : interpolator.getInterpolation(percent));
		if (time < duration)
			return 0;
		finish();
		return time - duration;
	}

	@Override
	public void reset() {
		super.reset();
		time = 0;
		began = false;
	}

	/** A fresh copy with the same interpolator. */
	protected Action copyOf(TemporalAction action) {
		return action.setInterpolator(interpolator);
	}
}
