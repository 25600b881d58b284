/*
 * Obstacle is a mine-like Image actor whose position comes from a Box2D body, with a second body
 * (triggerSphere) kept at the same centre. setState drives a small state machine: SPAWNING leads
 * to IDLE when its action completes, and TRIGGERED leads to EXPLODING. When the explosion action
 * completes, the obstacle flags itself for removal and hands itself back to GameObjectsFactory.
 * Each act first culls against the stage, so an off-stage obstacle freezes its position sync,
 * timer and actions, and is not drawn. Both bodies must be assigned before setPosition or the
 * first act.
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
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.worlds.PhysicsWorld;

public class Obstacle extends Image {
	
	public Body body;
	public Body triggerSphere;
	
	public int generation;
	public int type;
	
	/**
	 * Starting at -1, which matches no state constant, lets the first setState(SPAWNING) pass the
	 * equality guard and run the spawn setup.
	 */
	public int state = -1;
	public boolean needsToBeRemoved = false;
	
	public final static int SPAWNING = 0;
	public final static int IDLE = 1;
	public final static int EXPLODING = 2;
	public static final int TRIGGERED = 4;
	
	public static final int FIRST_GENERATION = 0;
	public static final int SECOND_GENERATION = 1;
	public static final int THIRD_GENERATION = 2;
	/**
	 * This flag is read only when the trigger animation ends, so the player must still be touching
	 * the obstacle at that moment to count as mined.
	 */
	private boolean playerContact;
	
	private float timeSinceSpawn;
	/**
	 * cullCheck recomputes this at the start of each act, and draw uses the value from the latest
	 * act.
	 */
	private boolean visible;
	
	public Obstacle(String name, int type) {
		// Size comes from the first-generation region; setGeneration later swaps only the region,
		// so width and height keep these values.
		super(name, Assets.obstacleRegions[type][FIRST_GENERATION]);
		
		this.type = type;
		playerContact = false;
		setupDimensions();
	}
	
	private void setupDimensions() {
		height = Assets.obstacleRegions[type][FIRST_GENERATION].getRegionHeight();
		width = Assets.obstacleRegions[type][FIRST_GENERATION].getRegionWidth();
	}

	private OnActionCompleted spawnCompleted = new OnActionCompleted() {
		@Override
		public void completed(Action action) {
			//Check if mine exploded during spawn
			if(state != EXPLODING) setState(IDLE);			
		}
	};
	
	private OnActionCompleted triggeredCompleted = new OnActionCompleted() {
		@Override
		public void completed(Action action) {
			setState(EXPLODING);
			
			if(playerContact) 
				GameState.playerMined = true;
		}
	};
	
	private OnActionCompleted explosionCompleted = new OnActionCompleted() {
		@Override
		public void completed(Action action) {
			// Clearing actions here also stops the looping idle action, so a recycled obstacle
			// starts with no leftover actions.
			needsToBeRemoved = true;
			clearActions();
			GameObjectsFactory.recycleObstacle(Obstacle.this);
		}
	};
	
	
	@Override
	protected void act (float delta) {
		// Culling comes first: off-stage, super.act is skipped, so running actions pause until the
		// obstacle is back on stage.
		cullCheck();
		
		if(visible) {
			updatePositionFromBox2d();
			
			timeSinceSpawn += delta;
			
			super.act(delta);
		}
	}
	
	/**
	 * The body position is the centre in meters; after scaling to pixels, half the size is
	 * subtracted to get the bottom-left corner. For example, a 40x40 obstacle centred at pixel
	 * (100,120) gets x=80, y=100.
	 */
	private void updatePositionFromBox2d() {	
		Vector2 bodyPosition = body.getPosition();
		
		x = bodyPosition.x * PhysicsWorld.meterToPixel;
		y = bodyPosition.y * PhysicsWorld.meterToPixel;
		
		x -= width / 2;
		y -= height / 2;
	} 
	
	/**
	 * This is the inverse of updatePositionFromBox2d, moving both bodies to the centre of the
	 * given bottom-left corner with zero angle.
	 */
	public void setPosition(float x, float y) {	
		this.x = x;
		this.y = y;
		
		Vector2 bodyPosition = new Vector2();
		bodyPosition.x = (x + width/2) * PhysicsWorld.pixelToMeter;
		bodyPosition.y = (y + height/2) * PhysicsWorld.pixelToMeter;
		
		body.setTransform(bodyPosition, 0);
		triggerSphere.setTransform(bodyPosition, 0);
		
	}
	
	public void setState(int state) {
	
		// Asking for the current state again does nothing, so repeated calls neither restart
		// animations nor replay sounds. Only SPAWNING clears earlier actions; the other states add
		// their action on top of any still running.
		if(this.state != state) {
			
			this.state = state;
			
			switch(this.state) {
			
			case SPAWNING:
				needsToBeRemoved = false;
				timeSinceSpawn = 0;
				color.a = 0;
				scaleX = 0;
				scaleY = 0;
				clearActions();
				action(Actions.SPAWN_FAST.copy().setCompletionListener(spawnCompleted));
			break;
			
			case IDLE:
				action(Actions.ROTATE_SLOW_SCALING.copy());
			break;
			
			case EXPLODING:
				Assets.mineExplosionSound.play();
				action(Actions.EXPLODE_XEXTRA_FAST.copy().setCompletionListener(explosionCompleted));
				
			break;
			
			case TRIGGERED:
				Assets.mineTriggerSound.play();
				action(Actions.OBSTACLE_TRIGGERED.copy().setCompletionListener(triggeredCompleted));
			break;
			}
		}
	}
	
	public void playerContactBegin() {
		playerContact = true;
	}
	
	public void playerContactEnd() {
		playerContact = false;
	}
	
	/**
	 * generation indexes the type's row of obstacleRegions, as the GENERATION constants do.
	 */
	public void setGeneration(int generation) {
		this.generation = generation;
		region.setRegion(Assets.obstacleRegions[type][generation]);
	}
	
	public Vector2 getCenterPoint() {
		return new Vector2(x + width/2, y + height/2);
	}
	
	@Override
	protected void draw (SpriteBatch batch, float parentAlpha) {
		if(visible)
			super.draw(batch, parentAlpha);
	}
	
	/**
	 * Sums the offsets of every ancestor to get stage coordinates; the actor must have a parent,
	 * since the first one is read before any null check. It counts as visible if its box overlaps
	 * the 0..800 by 0..480 rectangle. For example, a stage x of -30 with width 40 gives
	 * -30+40=10>0, so it stays visible.
	 */
	private void cullCheck() {
		Vector2 stage = new Vector2(x, y);

		Actor parent = this.parent;
		
		boolean keepGoing = true;
		while(keepGoing) {
			stage.add(new Vector2(parent.x, parent.y)); //Add each parent's offset
			
			parent = parent.parent;
			if(parent == null) keepGoing = false;
		}
		
		if(    (stage.x + width > 0)  
			&& (stage.x < 800)
			&& (stage.y + height > 0) 
			&& (stage.y < 480)) {
			visible = true;
		} else {
			visible = false;
		}
	}
}
