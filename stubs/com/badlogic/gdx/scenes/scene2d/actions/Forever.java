package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Stand-in for libGDX's Forever action: starts its action again each time it ends, and never ends
 * itself.
 */
public class Forever extends CompositeAction {
	private Forever(Action action) {
		super(action);
	}

	public static Forever $(Action action) {
		return new Forever(action);
	}

	@Override
	public float act(float delta) {
		actions[0].act(delta);
		if (actions[0].isDone())
			actions[0].reset();
		return 0;
	}

	@Override
	public Forever copy() {
		return new Forever(actions[0].copy());
	}
}
