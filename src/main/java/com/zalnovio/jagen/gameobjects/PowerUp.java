/*
 * PowerUp is an animated pickup drawn from the pageArrow frames whose position comes from its
 * Box2D body each act. setState moves it from SPAWNING to IDLE when the spawn action completes.
 * EXPLODING deactivates the body and, when the explosion ends, flags the pickup and returns it to
 * GameObjectsFactory. body must be assigned before setPosition, act or EXPLODING.
 */
package com.zalnovio.jagen.gameobjects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.zalnovio.jagen.actions.Actions;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.worlds.PhysicsWorld;

public class PowerUp extends AnimatedImage {
	
	public Body body;
	
	public int type;
	/**
	 * At -1 it matches no state, so the first setState(SPAWNING) always runs.
	 */
	public int state = -1;
	public boolean needsToBeRemoved;
	
	public static final int SPAWNING = 0;
	public static final int IDLE = 1;
	public static final int EXPLODING = 2;
	
	public static final int ARMAGEDDON = 0;
	public static final int INVINCIBLE = 1;
	public static final int MULTIPLIER = 2;
	public static final int SHIELD = 3;
	
	public PowerUp(String name, int type) {
		super(name, Assets.pageArrow, 1f, true);
		this.type = type;
		setupDimensions();
	}
	
	/**
	 * Size comes from the first frame.
	 */
	private void setupDimensions() {
		height = Assets.pageArrow[0].getRegionHeight();
		width = Assets.pageArrow[0].getRegionWidth();
	}
	
	private OnActionCompleted spawnCompleted = new OnActionCompleted() {
		@Override
		public void completed(Action action) {
			// An explosion started during the spawn wins over the switch to IDLE.
			if(state != EXPLODING) setState(IDLE);			
		}
	};
	
	private OnActionCompleted explosionCompleted = new OnActionCompleted() {
		@Override
		public void completed(Action action) {
			needsToBeRemoved = true;
			clearActions();
			GameObjectsFactory.recyclePowerUp(PowerUp.this);
		}
	};
	
	public void setState(int state) {
		
		if(this.state != state) {
			
			this.state = state;
			
			switch(this.state) {
			
			case SPAWNING:
				needsToBeRemoved = false;
				scaleX = 0;
				scaleY = 0;
				color.a = 0;
				clearActions();
				action(Actions.SPAWN_FAST.copy().setCompletionListener(spawnCompleted));
			break;
			
			case IDLE:
				action(Actions.ROTATE_SLOW.copy());
			break;
			
			case EXPLODING:
				// Deactivating the body stops further collisions while the explosion plays.
				body.setActive(false);
				action(Actions.EXPLODE_FAST.copy().setCompletionListener(explosionCompleted));
			break;
			}
		}
	}
	
	/**
	 * The bottom-left corner is given in pixels, and the body gets the matching centre in meters
	 * with zero angle.
	 */
	public void setPosition(float x, float y) {	
		this.x = x;
		this.y = y;
		
		Vector2 bodyPosition = new Vector2();
		bodyPosition.x = (x + width/2) * PhysicsWorld.pixelToMeter;
		bodyPosition.y = (y + height/2) * PhysicsWorld.pixelToMeter;
		
		body.setTransform(bodyPosition, 0);
	}
	
	@Override
	protected void act (float delta) {
		// Unlike Obstacle, there is no culling here; the position syncs every frame before actions
		// run.
		updatePositionFromBox2d();
		super.act(delta);
	}
	
	private void updatePositionFromBox2d() {	
		Vector2 bodyPosition = body.getPosition();
		
		x = bodyPosition.x * PhysicsWorld.meterToPixel;
		y = bodyPosition.y * PhysicsWorld.meterToPixel;
		
		x -= width / 2;
		y -= height / 2;
	} 
}
