/*
 * PlayerDrone is a Group holding an animated body and two engine images that follows the Box2D
 * body collisionSphere. Each act copies the body's position to the actor, pushes that position and
 * the actor's rotation onto tileCollisionSphere, and clamps the speed. Engine size, alpha and
 * animation speed follow the accelerometer and velocity. updateRotationByAccelerometer turns the
 * drone smoothly toward the tilt direction. The event methods queue actions whose completion
 * listeners set GameState flags and usually remove the drone. Both bodies must be assigned before
 * the first act.
 */
package com.zalnovio.jagen.gameobjects;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalnovio.jagen.actions.Actions;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.utilities.MathUtilities;
import com.zalnovio.jagen.worlds.PhysicsWorld;

public class PlayerDrone extends Group {

	public static final int PLAYER_OUTER_SPHERE = 1234;
	public static final int PLAYER_INNER_SPHERE = 1235;
	
	public final static float maximumVelocity = 1.5f;
	
	public AnimatedImage shipBody;
	public Image engine1;
	public Image engine2;
	
	public Body collisionSphere;
	public Body tileCollisionSphere;
	
	/**
	 * These are static, so the desktop values set in the constructor apply to every instance from
	 * then on.
	 */
	private static float smoothingFactorMin = 0.02f;
	private static float smoothingFactorMax = 0.7f;
	private static float rotateThreshold = 0.1f;
	
	public PlayerDrone() {
		super("PlayerShip");
		setupEngineImage();
		setupShipBodyImage();
		
		// The group takes its origin and size from shipBody, so setupShipBodyImage must run before
		// these lines.
		originX = shipBody.originX;
		originY = shipBody.originY;
		
		width = shipBody.width;
		height = shipBody.height;
		
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			smoothingFactorMin = 0.01f;
			smoothingFactorMax = 0.7f;
			rotateThreshold = 0.001f;
		}
	}
	
	private void setupShipBodyImage() {
		shipBody = new AnimatedImage("ShipBody", Assets.droneRegion, 0.5f, true);
		addActor(shipBody);
		
	}
	
	private void setupEngineImage() { 
		engine1 = new AdditiveImage("Engine", Assets.droneEngineRegion2);
		engine1.x = 20;
		engine1.y = -15;
		// With originY at its height, scaling engine1 vertically keeps its top edge fixed and
		// stretches it downward.
		engine1.originY = engine1.height;
		addActor(engine1);
		
		engine2 = new AdditiveImage("Engine", Assets.droneEngineRegion1);
		engine2.x = -8;
		engine2.y = -15;
		addActor(engine2);
	}
	
	@Override
	protected void act (float delta) {
		super.act(delta);
		
		// A tilt magnitude of 1.5 gives scale 1; the scale caps at 1.3 once the magnitude reaches
		// 1.95, and alpha caps at 1.
		engine1.scaleY = Math.min(lastAccelerometer.len()/1.5f, 1.3f);
		engine1.color.a = Math.min(lastAccelerometer.len()/1.5f, 1);
		
		// At a speed of 4, 4/8 = 0.5 is raised to the 0.9 minimum scale, while alpha stays 0.5.
		engine2.scaleX = engine2.scaleY = Math.max(0.9f, Math.min(collisionSphere.getLinearVelocity().len()/8, 1));
		engine2.color.a = Math.max(0.4f, Math.min(collisionSphere.getLinearVelocity().len()/8, 1));
		// Frame time is inversely proportional to the larger velocity component: a component of 5
		// gives 2, a component of 20 gives 0.5.
		shipBody.frameDuration = 10f/Math.max(Math.abs(collisionSphere.getLinearVelocity().x), Math.abs(collisionSphere.getLinearVelocity().y));
		
		if(GameState.level == 24) {
			float volume = Math.max(0.2f, Math.min(collisionSphere.getLinearVelocity().len()/8, 1));
			Assets.vroomVroomSound.setVolume(volume);
		}
		
		// Order matters: the actor first takes collisionSphere's position, then
		// tileCollisionSphere is placed from that new position, so both bodies share a centre.
		updatePositionFromBox2d();
		updateBox2dBody();
		 
		checkMaxSpeed();
	}
	
	private void updateBox2dBody() {
		
		Vector2 bodyPosition = new Vector2();
		bodyPosition.x = (x + shipBody.width/2) * PhysicsWorld.pixelToMeter;
		bodyPosition.y = (y + shipBody.height/2) * PhysicsWorld.pixelToMeter;
		
		tileCollisionSphere.setTransform(bodyPosition, rotation * MathUtils.degreesToRadians);
	}
	
	private void updatePositionFromBox2d() {	
		Vector2 bodyPosition = collisionSphere.getPosition();
		
		x = bodyPosition.x * PhysicsWorld.meterToPixel;
		y = bodyPosition.y * PhysicsWorld.meterToPixel;
		
		x -= width / 2;
		y -= height / 2;
	} 
	
	private void checkMaxSpeed() {
		float speed = collisionSphere.getLinearVelocity().len();
		// Speed is read before nor() so the length can be restored. At any level other than 24, a
		// speed of 20 becomes 15, while 10 is kept.
		Vector2 norm = collisionSphere.getLinearVelocity().nor();
		
		if(GameState.level == 24)
			collisionSphere.setLinearVelocity(norm.mul(Math.min(speed, 30)));
		else 
			collisionSphere.setLinearVelocity(norm.mul(Math.min(speed, 15)));
	}
	
	public void moveBy(float x, float y) {
		// The offsets are subtracted, so positive arguments move the drone left and down.
		this.x -= x;
		this.y -= y;
	}
	
	/**
	 * This holds the previous reading and is updated on every call, even without rotation; act
	 * also uses it to size engine1.
	 */
	Vector2 lastAccelerometer = new Vector2();
	/**
	 * The target angle comes from the reading with Y negated. The gap from the current rotation,
	 * normalized, is multiplied by a factor that grows with its size.
	 */
	public void updateRotationByAccelerometer(float newAccelerometerX, float newAccelerometerY) {
		
		float rotationdX = Math.abs(lastAccelerometer.x - newAccelerometerX);
		float rotationdY = Math.abs(lastAccelerometer.y - newAccelerometerY);
		
		//Only rotate if change to accelerometer is greater than threshold
		if(rotationdX > rotateThreshold || rotationdY > rotateThreshold) {
			float rotationPAngle = MathUtilities.angleAxisToVectorDegrees(0, 0, newAccelerometerX, -newAccelerometerY);
			
			float rotationDAlpha = rotationPAngle - MathUtilities.normalAngleDegrees(rotation);
			
			float dAlphaNew;
			// Differences beyond 180 degrees are wrapped by a full turn, so the drone turns the
			// short way.
			if (Math.abs(rotationDAlpha) > 180) {
				dAlphaNew = rotationDAlpha - Math.signum(rotationDAlpha) * 360;
			} else {
				dAlphaNew = rotationDAlpha;
			}	

			
			// On a mobile device, a 90-degree gap gives 0.02 + 0.68*0.5 = 0.36, so the drone turns
			// 32.4 degrees this call; small gaps turn more slowly.
			float smoothingFactor = smoothingFactorMin + (smoothingFactorMax - smoothingFactorMin)*Math.abs(dAlphaNew)/180;
		
			rotation += dAlphaNew * smoothingFactor;
		}
		
		lastAccelerometer.set(newAccelerometerX, newAccelerometerY);
	}
	
	/**
	 * This listener, hitByMine, zapped and timesUp all end the game and remove the drone from its
	 * parent; levelFinished sets GameState.levelFinished instead.
	 */
	private OnActionCompleted dropCompleted = new OnActionCompleted() {

		@Override
		public void completed(Action action) {
			GameState.gameOver = true;
			remove();
		}		
	};
	
	private OnActionCompleted hitByMine = new OnActionCompleted() {

		@Override
		public void completed(Action action) {
			GameState.gameOver = true;
			remove();
		}		
	};
	
	private OnActionCompleted levelFinished = new OnActionCompleted() {

		@Override
		public void completed(Action action) {
			GameState.levelFinished = true;
			remove();
		}		
	};
	
	private OnActionCompleted zapped = new OnActionCompleted() {

		@Override
		public void completed(Action action) {
			GameState.gameOver = true;
			remove();
		}	
	};
	
	private OnActionCompleted timesUp = new OnActionCompleted() {

		@Override
		public void completed(Action action) {
			GameState.gameOver = true;
			remove();
		}	
	};
	
	private OnActionCompleted jumped = new OnActionCompleted() {

		@Override
		public void completed(Action action) {
			// On landing, contacts are checked again with drop detection active. The landing
			// action runs only if that check left playerDropped false.
			GameState.playerIsMidAir = false;
			GameState.playerIsLanded = true;
			GameState.playerDropActive = true;
			
			GameState.checkContacts();
			
			if(!GameState.playerDropped) {
				action(Actions.PLAYER_LANDED.copy());
			}
		}	
	};
	
	public void dropPlayer() {
		action(Actions.DROP_PLAYER.copy().setCompletionListener(dropCompleted));
	}

	public void playerHitByMine() {
		action(Actions.EXPLODE_EXTRA_FAST.copy().setCompletionListener(hitByMine));
	}
	
	public void playerLevelFinished() {
		action(Actions.LEVEL_FINISHED.copy().setCompletionListener(levelFinished));
	}
	
	public void playerZapped() {
		action(Actions.EXPLODE_EXTRA_FAST.copy().setCompletionListener(zapped));
	}

	public void playerJumped() {
		GameState.playerIsMidAir = true;
		// Clearing first discards any running action together with its completion listener before
		// the jump starts.
		clearActions();
		action(Actions.PLAYER_JUMP.copy().setCompletionListener(jumped));
	}
	
	public void timesUp() {
		// The text appears up and to the left of the drone and drifts left; the explosion and game
		// over follow after a 0.5-second delay.
		ZoomText msg = GameObjectsFactory.obtainZoomText("TIME'S UP!", x - 20, y + 50, Color.RED);
		msg.action(MoveBy.$(-75, 15, 1));
		
		action(Delay.$(Actions.EXPLODE_FAST.copy().setCompletionListener(timesUp), 0.5f));
	}
}
