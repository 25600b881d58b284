package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for libGDX's scene2d Actor: a named box in its parent's coordinates (y up), turned
 * (degrees, anticlockwise) and scaled about its origin, with a colour whose alpha its children
 * inherit, and the actions that act(delta) runs.
 */
public abstract class Actor {
	public final String name;
	public float x, y, width, height;
	public float originX, originY;
	public float scaleX = 1, scaleY = 1;
	public float rotation;
	public final Color color = new Color(1, 1, 1, 1);
	public Group parent;
	public boolean touchable = true;
	final List<Action> actions = new ArrayList<Action>();

	public Actor(String name) {
		this.name = name;
	}

	protected abstract void draw(SpriteBatch batch, float parentAlpha);

	/** The actor under the point, given in this actor's coordinates, or null: here, itself within its box. */
	public Actor hit(float x, float y) {
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	/** A touch on the actor, in its coordinates; true if taken: here, one within its box. */
	protected boolean touchDown(float x, float y, int pointer) {
		return hit(x, y) != null;
	}

	protected boolean touchUp(float x, float y, int pointer) {
		return false;
	}

	protected boolean touchDragged(float x, float y, int pointer) {
		return false;
	}

	/** Runs the actions; an ended action has already left the list when its listener is told. */
	protected void act(float delta) {
		for (Action action : actions.toArray(new Action[actions.size()]))
			if (actions.contains(action))
				action.act(delta);
	}

	public void action(Action action) {
		action.setTarget(this);
		actions.add(action);
	}

	public void clearActions() {
		actions.clear();
	}

	public void remove() {
		if (parent != null)
			parent.removeActor(this);
	}

	/** Turns a point in the parent's coordinates into this actor's own. */
	void parentToLocal(Vector2 point) {
		point.x -= x + originX;
		point.y -= y + originY;
		float cos = (float) Math.cos(Math.toRadians(-rotation));
		float sin = (float) Math.sin(Math.toRadians(-rotation));
		float localX = point.x * cos - point.y * sin;
		float localY = point.x * sin + point.y * cos;
		point.x = localX / scaleX + originX;
		point.y = localY / scaleY + originY;
	}

	/** Turns a point in the stage's coordinates into this actor's own. */
	void stageToLocal(Vector2 point) {
		if (parent != null)
			parent.stageToLocal(point);
		parentToLocal(point);
	}
}
