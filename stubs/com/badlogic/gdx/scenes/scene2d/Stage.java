package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for libGDX's scene2d Stage: a root group of the given size in stage units (y up). Touches
 * come in window pixels (y down) and go to the deepest touchable actor under them, in that actor's
 * own coordinates.
 */
public class Stage {
	private final float width, height;
	private final Group root = new Group("root");
	private final SpriteBatch batch = new SpriteBatch();
	private Actor lastTouchedChild;

	/**
	 * stretch is ignored here; libGDX's Stage keeps the aspect ratio when it is false.
	 */
	public Stage(float width, float height, boolean stretch) {
		this.width = width;
		this.height = height;
	}

	public float width() {
		return width;
	}

	public float height() {
		return height;
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public void removeActor(Actor actor) {
		root.removeActor(actor);
	}

	public void act(float delta) {
		root.act(delta);
	}

	public void draw() {
		batch.begin();
		root.draw(batch, 1);
		batch.end();
	}

	public SpriteBatch getSpriteBatch() {
		return batch;
	}

	/** The actor the last touchDown went to. */
	public Actor getLastTouchedChild() {
		return lastTouchedChild;
	}

	public void toStageCoordinates(int x, int y, Vector2 out) {
		out.x = x * width / Gdx.graphics.getWidth();
		out.y = (Gdx.graphics.getHeight() - y) * height / Gdx.graphics.getHeight();
	}

	/** True if the actor under the point took the touch. */
	public boolean touchDown(int x, int y, int pointer, int button) {
		Vector2 point = new Vector2();
		toStageCoordinates(x, y, point);
		Actor actor = root.hit(point.x, point.y);
		if (actor == null)
			return false;
		lastTouchedChild = actor;
		actor.stageToLocal(point);
		return actor.touchDown(point.x, point.y, pointer);
	}

	/** Goes to the actor that has the pointer's focus, else to the actor under the point. */
	public boolean touchUp(int x, int y, int pointer, int button) {
		Vector2 point = new Vector2();
		toStageCoordinates(x, y, point);
		Actor actor = root.focus.get(pointer);
		if (actor == null)
			actor = root.hit(point.x, point.y);
		if (actor == null)
			return false;
		actor.stageToLocal(point);
		return actor.touchUp(point.x, point.y, pointer);
	}

	/**
	 * Empty here; libGDX's Stage disposes its SpriteBatch.
	 */
	public void dispose() {
	}
}
