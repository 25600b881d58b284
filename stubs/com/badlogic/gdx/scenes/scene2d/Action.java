package com.badlogic.gdx.scenes.scene2d;

/**
 * Stand-in for libGDX's scene2d Action: changes its target over time. When it ends it leaves its
 * actor and tells its completion listener, once.
 */
public abstract class Action {
	protected Actor target;
	protected Interpolator interpolator;
	private OnActionCompleted listener;
	private boolean done;

	public void setTarget(Actor actor) {
		target = actor;
	}

	/** Runs the action for delta seconds; once it is done, returns the part of delta it did not use. */
	public abstract float act(float delta);

	public boolean isDone() {
		return done;
	}

	/** Makes the action ready to run again from its start. */
	public void reset() {
		done = false;
	}

	public abstract Action copy();

	public Action setCompletionListener(OnActionCompleted listener) {
		this.listener = listener;
		return this;
	}

	public Action setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
		return this;
	}

	protected void finish() {
		done = true;
		if (target != null)
			target.actions.remove(this);
		if (listener != null)
			listener.completed(this);
	}
}
