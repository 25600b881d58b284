/*
 * A collectible bonus image whose pixel position follows a Box2D body, with the body placed at the
 * image's center. setState runs a short lifecycle: spawning scales and fades in through a copied
 * action, and when that ends the object turns idle and rotates unless it is already exploding.
 * Exploding deactivates the body, and when the explosion action ends the actor is detached and
 * passed to GameObjectsFactory.recycleScore. Each act call first tests whether the actor overlaps
 * an 800 by 480 area in stage coordinates, and skips the body sync and its actions when it does
 * not.
 */
package com.zalnovio.jagen.gameobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalnovio.jagen.actions.Actions;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.worlds.PhysicsWorld;

public class Score extends Image {
	public static final int SPAWNING = 0;
	public static final int IDLE = 1;
	public static final int EXPLODING = 2;
	public int type;
	/**
	 * Starting at -1 means the first setState call with any of the three constants always gets
	 * past the equality check.
	 */
	public int state = -1;
	public boolean visible;
	public boolean needsToBeRemoved;
	public Body body;
	IndicatorArrow indicator;
	
	public Score(String name, int type) {
		super(name, Assets.scoreBonusRegions[type]);
		this.type = type;
		setupDimensions();
		}

	private void setupDimensions() {
		this.height = Assets.scoreBonusRegions[type].getRegionHeight();
		this.width = Assets.scoreBonusRegions[type].getRegionWidth();
	}

	/**
	 * A request for the current state does nothing, so running actions are not restarted; body
	 * must be assigned before EXPLODING is requested.
	 */
	public void setState(int state) {
		if (this.state != state) {
			this.state = state;
			switch (this.state) {
			case SPAWNING:
				needsToBeRemoved = false;
				this.scaleX = 0;
				this.scaleY = 0;
				this.color.a = 0;
				// Clearing first drops any rotation or explosion action left over from an earlier
				// use of the same instance.
				this.clearActions();
				this.action(Actions.SPAWN_FAST.copy().setCompletionListener(spawnCompleted));
				break;
			case IDLE:
				this.action(Actions.ROTATE_SLOW.copy());
				break;
			case EXPLODING:
				body.setActive(false);
				this.action(Actions.EXPLODE_FAST.copy().setCompletionListener(explosionCompleted));
				break;
			}
		}
	}
	/**
	 * Takes the image's lower-left corner in pixels, moves the body to the image center in meters
	 * and resets its angle to 0; body must already be assigned.
	 */
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		Vector2 bodyPosition = new Vector2();
		// Pixels to Box2D units
		bodyPosition.x = (x + (width/2)) * PhysicsWorld.pixelToMeter;
		bodyPosition.y = (y + (height/2)) * PhysicsWorld.pixelToMeter;
		body.setTransform(bodyPosition, 0);
	}
	@Override
	protected void act(float delta) {
		// cullCheck reads x and y as they were before this frame's sync, so visibility is judged
		// on the previous position.
		cullCheck();
		if (visible) {
			updatePositionFromBox2d();
			super.act(delta);
		}
	}

	private void updatePositionFromBox2d() {
		Vector2 bodyPosition = body.getPosition();
		// Box2D units to pixels
		this.x = bodyPosition.x * PhysicsWorld.meterToPixel;
		this.y = bodyPosition.y * PhysicsWorld.meterToPixel;
		// Subtracting half the size turns the body's center back into the lower-left corner, the
		// inverse of setPosition.
		this.x -= width / 2;
		this.y -= height / 2;
	}
	
	protected void draw(SpriteBatch batch, float parentAlpha) {
		if (visible) {
			super.draw(batch, parentAlpha);
		}
	}

	private void cullCheck() {
		Vector2 stage = new Vector2(x, y);
		// The loop reads parent.x before it checks for null, so the actor must have a parent when
		// act runs.
		Actor parent = this.parent;
		boolean keepGoing = true;
		while (keepGoing) {
			stage.add(new Vector2(parent.x, parent.y));
			parent = parent.parent;
			if (parent == null) {
				keepGoing = false;
			}
		}
		// Overlap test against 800 by 480: stage.x = -30 with width 40 gives 10 > 0, so a partly
		// visible object still counts as visible.
		if (stage.x + this.width > 0 && stage.x < 800f
				&& stage.y + this.height > 0
				&& stage.y < 480f) {
			visible = true;
		} else {
			visible = false;
		}

	}

	private OnActionCompleted spawnCompleted = new OnActionCompleted() {
		@Override
		public void completed(Action action) {
			// If an explosion began during spawning, the object must not be switched back to IDLE.
			if (state != EXPLODING) {
				setState(IDLE);
			}
		}
	};
	private OnActionCompleted explosionCompleted = new OnActionCompleted() {
		@Override
		public void completed(Action action) {
			needsToBeRemoved = true;
			// Actions are cleared and the actor detached before recycling, so a reused instance
			// starts with no stale action or parent.
			clearActions();
			remove();
			GameObjectsFactory.recycleScore(Score.this);
		}
	};
}
