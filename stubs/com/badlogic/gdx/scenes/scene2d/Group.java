package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for libGDX's scene2d Group: its children are drawn in the order they were added, in
 * its coordinates and with its alpha.
 */
public class Group extends Actor {
	final List<Actor> children = new ArrayList<Actor>();
	/** Kept at the root: the actor that gets each pointer's touchUp. */
	final Map<Integer, Actor> focus = new HashMap<Integer, Actor>();

	public Group() {
		this(null);
	}

	public Group(String name) {
		super(name);
	}

	@Override
	protected void act(float delta) {
		super.act(delta);
		for (Actor child : children.toArray(new Actor[children.size()]))
			if (child.parent == this)
				child.act(delta);
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		float[] previous = batch.pushTransform(x, y, originX, originY, scaleX, scaleY, rotation);
		for (Actor child : children.toArray(new Actor[children.size()]))
			child.draw(batch, parentAlpha * color.a);
		batch.popTransform(previous);
	}

	/** The deepest touchable actor under the point, the last added first. */
	@Override
	public Actor hit(float x, float y) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (!child.touchable)
				continue;
			Vector2 point = new Vector2(x, y);
			child.parentToLocal(point);
			Actor hit = child.hit(point.x, point.y);
			if (hit != null)
				return hit;
		}
		return null;
	}

	public void addActor(Actor actor) {
		actor.remove();
		children.add(actor);
		actor.parent = this;
	}

	public void addActorBefore(Actor actorBefore, Actor actor) {
		actor.remove();
		children.add(Math.max(0, children.indexOf(actorBefore)), actor);
		actor.parent = this;
	}

	public void addActorAfter(Actor actorAfter, Actor actor) {
		actor.remove();
		int index = children.indexOf(actorAfter);
		children.add(index < 0 ? children.size() : index + 1, actor);
		actor.parent = this;
	}

	public void removeActor(Actor actor) {
		if (children.remove(actor))
			actor.parent = null;
	}

	/** Swaps the places of two children in the drawing order. */
	public void swapActor(Actor first, Actor second) {
		int firstIndex = children.indexOf(first), secondIndex = children.indexOf(second);
		if (firstIndex >= 0 && secondIndex >= 0)
			Collections.swap(children, firstIndex, secondIndex);
	}

	public void clear() {
		for (Actor child : children)
			child.parent = null;
		children.clear();
	}

	/** Turns a point in the stage's coordinates into this group's own. */
	public void toLocalCoordinates(Vector2 point) {
		stageToLocal(point);
	}

	/** Sends that pointer's touchUp to the actor, wherever it lands; null ends that. */
	public void focus(Actor actor, int pointer) {
		Group root = this;
		while (root.parent != null)
			root = root.parent;
		root.focus.put(pointer, actor);
	}
}
