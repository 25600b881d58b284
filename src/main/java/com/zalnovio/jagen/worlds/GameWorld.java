/*
 * Builds and runs one level: the constructor loads the named tile map, sizes the game and physics
 * areas from it, spawns the player ship with two physics circles at the map's start point, and
 * stacks the parallax layers, object groups and camera actor on an 800x480 stage. Each update acts
 * the stage, then either handles a player drop or steps GameState, physics, player input and the
 * chase camera, whose position scrolls the game objects group and the background layers. State is
 * shared mostly through static GameState flags, which this class reads and clears once handled.
 * The constructor steps must keep their order, since each reads fields that an earlier step sets.
 */
package com.zalnovio.jagen.worlds;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeTo;
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actions.Remove;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalnovio.jagen.Jagen;
import com.zalnovio.jagen.actions.Actions;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.box2d.PhysicsFactory;
import com.zalnovio.jagen.camera.ChaseCamera;
import com.zalnovio.jagen.gameobjects.Borders;
import com.zalnovio.jagen.gameobjects.CameraActor;
import com.zalnovio.jagen.gameobjects.GameObjectsFactory;
import com.zalnovio.jagen.gameobjects.ParrallaxLayer;
import com.zalnovio.jagen.gameobjects.PlayerDrone;
import com.zalnovio.jagen.gameobjects.ZoomText;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.tilemap.TileMap;
import com.zalnovio.jagen.tilemap.TileMapDescriptor;
import com.zalnovio.jagen.tilemap.TileMapParser;

public class GameWorld {
	protected OrthographicCamera camera;
	protected Box2DDebugRenderer renderer;
	
	Rectangle gameArea;
	Borders borders;
	
	Group gameObjects;
	Group indicators;
	Group zoomTexts;
	
	PhysicsWorld physicsWorld;
	TileMap tileMap;
	Vector2	cutOffPoint;
	ChaseCamera		chaseCamera;

	CameraActor	cameraActor;

	ParrallaxLayer	farLayer;
	ParrallaxLayer	nearLayer;

	/**
	 * Far and near factors scale the chase camera's per-frame delta into layer scrolling; a camera
	 * deltaX of 10 gives -0.3 for the far layer and -0.5 for the near one.
	 */
	public static final float	PARRALLAX_FACTOR_FAR	= -0.03f;
	public static final float	PARRALLAX_FACTOR_NEAR	= -0.05f;
	/**
	 * Scales the projected tilt per second; a tilt of 2 at deltaTime 0.016 gives 25 * 2 * 0.016 =
	 * 0.8 per frame.
	 */
	public static final float	ACCELEROMETER_FACTOR =  25f;

	PlayerDrone ship;

	boolean scrollUp;
	boolean scrollDown;
	boolean scrollRight;
	boolean scrollLeft;
	
	/**
	 * Per-frame impulse components, kept between frames; updatePlayerShip applies them even while
	 * movement is inactive.
	 */
	float correctedAccelerometerX;
	float correctedAccelerometerY;
	float accumulateDelta;
	/**
	 * Stays null until the countdown's second step samples it, and the Android branch of
	 * updateAcceleration reads it.
	 */
	Vector3		calibration;
	private boolean useBox2dDebugger = false;

	public 	Stage			stage;

	public GameWorld(String levelName) {
		GameObjectsFactory.setupGameObjectsPools();
		GameState.startNewGame();
		initializeGameFields();
		
		setupGameWorldDependentPools();
		setupParrallaxLayers();
		setupTileMap(levelName);
		setupGameArea();
		setupPhysicsWorld();
		setupPlayerShip();
		GameObjectsFactory.setupIndicatorPool(indicators, ship, stage.width(), stage.height());
		
		// Add the tileMap's dynamic bodies group to the gameObejcts
		gameObjects.addActor(tileMap.dynamicGroup);
		
		// Screen centre minus half the ship's size, so a ship whose corner sits here is centred;
		// an 800x480 stage and a 64-pixel ship give (368, 208), then converted into gameObjects'
		// local coordinates.
		cutOffPoint.set((stage.width() / 2) - (ship.width / 2), (stage.height() / 2) - (ship.height / 2));
		gameObjects.toLocalCoordinates(cutOffPoint);
		chaseCamera = new ChaseCamera(ship, cutOffPoint);
		
		stage.addActor(gameObjects);
		stage.addActor(indicators);
		stage.addActor(zoomTexts);
		stage.addActor(cameraActor);
		
		// Levels 20 to 24 swap the ship body's frames and remove both engine actors; level 24 also
		// starts a looping sound that the drop and finish handlers stop.
		if (GameState.level == 22 || GameState.level == 23) {
			ship.shipBody.keyFrames = Assets.macPanRegion;
			
			ship.removeActor(ship.engine1);
			ship.removeActor(ship.engine2);
		}
		
		if (GameState.level == 20 || GameState.level == 21) {
			ship.shipBody.keyFrames = Assets.jonnyBoyRegion;
			
			ship.removeActor(ship.engine1);
			ship.removeActor(ship.engine2);
		}
		
		if (GameState.level == 24) {
			ship.shipBody.keyFrames = Assets.miniSchumiRegion;
			
			ship.removeActor(ship.engine1);
			ship.removeActor(ship.engine2);
			
			// Start playing vroom vroom sound
			Assets.vroomVroomSound.setLooping(true);
			Assets.vroomVroomSound.play();
		}
	}

	private void setupPlayerShip() {
		ship = new PlayerDrone();
		// The ship starts at the centre of the tile map's start point.
		ship.x = tileMap.startPoint.getCentralX();
		ship.y = tileMap.startPoint.getCentralY();
		
		// Physics sphere setup
		ship.collisionSphere = PhysicsFactory.createCircularShape(PhysicsWorld.world, ship.x * PhysicsWorld.pixelToMeter, ship.y * PhysicsWorld.pixelToMeter, ship.width / 2.75f * PhysicsWorld.pixelToMeter, false, 0.0f,
				0.0f);
		// Damping slows the ship once impulses stop.
		ship.collisionSphere.setLinearDamping(0.7f);
		// The user data tags let contact handling tell the outer solid circle from the small inner
		// sensor.
		ship.collisionSphere.setUserData(PlayerDrone.PLAYER_OUTER_SPHERE);
		ship.tileCollisionSphere = PhysicsFactory.createCircularSensor(PhysicsWorld.world, ship.x * PhysicsWorld.pixelToMeter, ship.y * PhysicsWorld.pixelToMeter, ship.width / 10 * PhysicsWorld.pixelToMeter);
		ship.tileCollisionSphere.setUserData(PlayerDrone.PLAYER_INNER_SPHERE);
		
		ship.rotation = tileMap.tileMapDescriptor.startingDirection;
		
		gameObjects.addActor(ship);
		// The ship starts under a movement lock, both as an action on the actor and as a GameState
		// flag.
		ship.action(Actions.MOVEMENT_LOCK.copy());
		GameState.setPlayerMovementLock();
	}

	private void setupGameArea() {
		gameArea = new Rectangle();
		gameArea.x = 0;
		gameArea.y = 0;
		gameArea.height = tileMap.height;
		gameArea.width = tileMap.width;

		// Created here because the constructor later re-sets this vector in place.
		cutOffPoint = new Vector2(stage.width() / 2, stage.height() / 2);
	}

	private void setupTileMap(String levelName) {
		TileMapDescriptor tileMapDescriptor = TileMapParser.parseTileMapFile(levelName);
		tileMap = new TileMap(tileMapDescriptor);
		gameObjects.addActor(tileMap);
	}

	private void setupPhysicsWorld() {
		Rectangle physicsBoundaries = new Rectangle();
		
		physicsBoundaries.x = gameArea.x;
		// The physics boundary is inset from the map: a 1000x600 area gives x 0, y 2, width 998
		// and height 597.
		physicsBoundaries.y = gameArea.y + 2;
		physicsBoundaries.height = gameArea.height - 3;
		physicsBoundaries.width = gameArea.width - 2;
		physicsWorld.setupPhysicsWorld(physicsBoundaries);
	}

	private void setupParrallaxLayers() {
		farLayer = new ParrallaxLayer("ParrallaxLayerFar", Assets.backgroundFarRegion);
		farLayer.setRepeatFactors(2, 2);

		nearLayer = new ParrallaxLayer("ParrallaxLayerNear", Assets.backgroundNearRegion);
		nearLayer.setRepeatFactors(2, 2);

		// Added before any other group, so both layers draw behind the game objects.
		stage.addActor(farLayer);
		stage.addActor(nearLayer);
	}
	
	private void setupGameWorldDependentPools() {
		
		// Setup the zoom text pool
		GameObjectsFactory.setupZoomTextPool(gameObjects);
		
	}

	private void initializeGameFields() {
		// Initialise the stage
		stage = new Stage(800, 480, true);
		gameObjects = new Group("GameObjects");
		indicators = new Group("IndicatorsGroup");
		zoomTexts = new Group("ZoomTexts");
		physicsWorld = new PhysicsWorld();
		cameraActor = new CameraActor("CameraActor", gameObjects);
	}
	
	/**
	 * Reads chaseCamera, so it can only be called after the constructor has finished.
	 */
	public void setupPhysicsDebugger() {
		useBox2dDebugger = true;
		renderer = new Box2DDebugRenderer();

		// The debug camera views the same 800x480 area, but in meters.
		camera = new OrthographicCamera(800 * PhysicsWorld.pixelToMeter, 480 * PhysicsWorld.pixelToMeter);
		
		camera.position.set(chaseCamera.currentX * PhysicsWorld.pixelToMeter, chaseCamera.currentY * PhysicsWorld.pixelToMeter, 0);
	}
	
	private void setupCountdown() {
		Assets.mainFont.setScale(0.7f);
		Label calibrating = new Label("Calibrating", Assets.mainFont);
		calibrating.setMultiLineText("CALIBRATING ACCELEROMETER SENSOR.\n                   PLEASE HOLD STILL.");
		calibrating.x = ship.x - 200;
		calibrating.y = ship.y + 100;
		
		calibrating.color.set(Color.WHITE);
		calibrating.color.a = 0f;
		
		// The label fades in over 0.2 s, and after a 3.5 s delay fades out over 0.5 s and removes
		// itself.
		calibrating.action(Sequence.$(FadeTo.$(1, 0.2f), Delay.$(Sequence.$(FadeTo.$(0, 0.5f), Remove.$()), 3.5f)));
		gameObjects.addActor(calibrating);
		
		ZoomText cnt3 = GameObjectsFactory.obtainZoomText("3", ship.x + 35, ship.y + 60, Jagen.JAGEN_COLOR);
		
		cnt3.action(MoveBy.$(-15f, 15f, 1f));
		
		Assets.countLowSound.play();
		
		// Each number's completion listener spawns the next, so the count runs 3, 2, 1, GO!! one
		// after another.
		cnt3.completionListener = new ZoomText.CompletionListener() {
			
			@Override
			public void zoomComplete(ZoomText zoomText) {
				ZoomText cnt2 = GameObjectsFactory.obtainZoomText("2", ship.x + 35, ship.y + 60, Jagen.JAGEN_COLOR);
				
				cnt2.action(MoveBy.$(-15f, 15f, 1f));
				
				Assets.countLowSound.play();
				
				cnt2.completionListener = new ZoomText.CompletionListener() {
					
					@Override
					public void zoomComplete(ZoomText zoomText) {
						
						float accX = Gdx.input.getAccelerometerX();
						// Y is negated here exactly as in updateAcceleration, so the calibration
						// vector and later readings share the same axes.
						float accY = -Gdx.input.getAccelerometerY();
						float accZ = Gdx.input.getAccelerometerZ();
						calibration = new Vector3(accX, accY, accZ);
						
						ZoomText cnt1 = GameObjectsFactory.obtainZoomText("1", ship.x + 35, ship.y + 60, Jagen.JAGEN_COLOR);
						
						cnt1.action(MoveBy.$(-15f, 15f, 1f));
						
						Assets.countLowSound.play();
						
						cnt1.completionListener = new ZoomText.CompletionListener() {
							
							@Override
							public void zoomComplete(ZoomText zoomText) {
								ZoomText go = GameObjectsFactory.obtainZoomText("GO!!", ship.x + 25, ship.y + 60, Jagen.JAGEN_COLOR);
								
								go.action(MoveBy.$(-50f, 15f, 1f));
								
								Assets.countHighSound.play();
							}
						};
						
					}
				};
				
			}
		};
	}

	public void update(float deltaTime) {
		// Stop the update routine if the game is already over
		if (GameState.gameOver)
			return;

		stage.act(deltaTime);

		// The flag is cleared on use, so the countdown is set up only once per request.
		if (GameState.startCountdown) {
			GameState.startCountdown = false;
			setupCountdown();
		}
		
		/*
		 * Check if the player was dropped. Then handle that separately.
		 */
		if (GameState.playerDropped) {
			// A drop stops physics and movement, so the else branch below does not run in this
			// frame.
			GameState.playerDropped = false;
			GameState.physicsInteractionsActive = false;
			GameState.movementActive = false;

			// A pending landing is applied first so the ship sits before the dynamic group before
			// being swapped with the tile map.
			if (GameState.playerIsLanded) {
				GameState.playerIsLanded = false;
				gameObjects.removeActor(ship);
				gameObjects.addActorBefore(tileMap.dynamicGroup, ship);
			}
			// Swapping positions with the tile map makes the map draw over the falling ship.
			gameObjects.swapActor(ship, tileMap);
			ship.dropPlayer();
			
			// Levels above 19 stop the looping engine sound and play their own death sound.
			if (GameState.level > 19) {
				Assets.vroomVroomSound.stop();
				Assets.arcadeDied.play();
			} else {
				Assets.armageddonSound.play();
			}
		} else {
			// GameState runs first so the flags it sets are handled before physics is stepped in
			// this frame.
			updateGameState(deltaTime);

			/*
			 * Step the physics world. This will only be called if physics
			 * interactions are currently active.
			 */
			if (GameState.physicsInteractionsActive) {
				physicsWorld.update(deltaTime);
			}

			/*
			 * Handle the actual player movement. Will only happen if the player
			 * is currently set to move.
			 */
			if (GameState.movementActive) {
				updateAcceleration(deltaTime);
			}

			/*
			 * Update the player. This is independent of the movement flag,
			 * so the ship is pushed by the last computed acceleration values
			 * even if the player can't currently steer.
			 */
			updatePlayerShip(deltaTime);

			// Update the view port of the view
			chaseCamera.update(deltaTime);
			updateBackground();
			// Update the box2D debugger camera. Will only update if the
			// debugger is used
			if(useBox2dDebugger) {
				updateBox2dDebuggerCamera();
			}
		}
	}
	
	private void updateAcceleration(float deltaTime) {
		// On Android the tilt comes from the accelerometer; on other platforms the arrow keys
		// stand in for it.
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			// calc the plane defined by gravity
			Vector3 ay = calibration;
			Vector3 ax = new Vector3(1, 0, 0);
			// az is the unit x axis crossed with the calibrated gravity, and ax is az crossed with
			// gravity, giving two perpendicular unit axes in the plane normal to the rest
			// position.
			Vector3 az = ax.cpy().crs(ay).nor();
			ax = az.cpy().crs(ay).nor();

			// Get the values from the accelerometer
			float accX = Gdx.input.getAccelerometerX();
			float accY = -Gdx.input.getAccelerometerY();
			float accZ = Gdx.input.getAccelerometerZ();

			// Project the current accelerometer values onto the axes of the
			// calibrated gravity plane.
			float naccX = -new Vector3(accX, accY, accZ).dot(ax);
			float naccY = -new Vector3(accX, accY, accZ).dot(az);

			// The axes are swapped here: the screen X component comes from the projection on az,
			// and Y from the one on ax.
			correctedAccelerometerX = ACCELEROMETER_FACTOR * naccY * deltaTime;
			correctedAccelerometerY = ACCELEROMETER_FACTOR * naccX * deltaTime;
		} else {
			// The values decay by 2% per call; holding left at deltaTime 0.016 adds 0.056 per
			// frame and settles at 0.056 / 0.02 = 2.8.
			correctedAccelerometerX *= 0.98f;
			correctedAccelerometerY *= 0.98f;
			if (Gdx.input.isKeyPressed(Input.Keys.DPAD_LEFT)) {
				correctedAccelerometerX += 3.5f * deltaTime;
			}
			if (Gdx.input.isKeyPressed(Input.Keys.DPAD_RIGHT)) {
				correctedAccelerometerX += -3.5f * deltaTime;
			}
			if (Gdx.input.isKeyPressed(Input.Keys.DPAD_DOWN)) {
				correctedAccelerometerY += 3.5f * deltaTime;
			}
			if (Gdx.input.isKeyPressed(Input.Keys.DPAD_UP)) {
				correctedAccelerometerY += -3.5f * deltaTime;
			}
		}
	}

	private void updateBackground() {

		farLayer.scrollingFactorX = chaseCamera.deltaX * GameWorld.PARRALLAX_FACTOR_FAR;
		nearLayer.scrollingFactorX = chaseCamera.deltaX * GameWorld.PARRALLAX_FACTOR_NEAR;
		// The game objects group moves opposite to the camera, which scrolls the world on screen.
		gameObjects.x = -chaseCamera.currentX;

		farLayer.scrollingFactorY = -chaseCamera.deltaY * GameWorld.PARRALLAX_FACTOR_FAR;
		nearLayer.scrollingFactorY = -chaseCamera.deltaY * GameWorld.PARRALLAX_FACTOR_NEAR;
		gameObjects.y = -chaseCamera.currentY;

		// A component that is exactly zero also stops its layer scrolling on that axis.
		if (correctedAccelerometerX == 0f) {
			farLayer.scrollingFactorX = 0;
			nearLayer.scrollingFactorX = 0;
		}

		if (correctedAccelerometerY == 0f) {
			farLayer.scrollingFactorY = 0;
			nearLayer.scrollingFactorY = 0;
		}
	}

	private void updatePlayerShip(float deltaTime) {
		if (GameState.level == 20 || GameState.level == 21) {
			// Levels 20 and 21 push only horizontally and leave the ship's rotation unchanged.
			ship.collisionSphere.applyLinearImpulse(new Vector2(-correctedAccelerometerX, 0), ship.collisionSphere.getWorldCenter());
		} else {
			// Both components are negated into the impulse, applied at the centre of mass so the
			// body gains no spin.
			ship.collisionSphere.applyLinearImpulse(new Vector2(-correctedAccelerometerX, -correctedAccelerometerY), ship.collisionSphere.getWorldCenter());
			ship.updateRotationByAccelerometer(correctedAccelerometerX, correctedAccelerometerY);
		}
	}

	/**
	 * 
	 * The GameState updates will be called from within here. After the
	 * GameState was updated the results from the calculations will be handled
	 * and affect the player accordingly.
	 * 
	 * @param deltaTime
	 */
	private void updateGameState(float deltaTime) {
		GameState.update(deltaTime);
		
		if (GameState.isForceFieldActive()) {
			Vector2 forceVector = new Vector2();
			// Only the four right angles map to a force; any other direction leaves a zero vector.
			if (GameState.forceFieldDirection == 0f) {
				forceVector.set(0f, 40f);
			} else if (GameState.forceFieldDirection == 270f) {
				forceVector.set(40f, 0f);
			} else if (GameState.forceFieldDirection == 180f) {
				forceVector.set(0f, -40f);
			} else if (GameState.forceFieldDirection == 90f) {
				forceVector.set(-40f, 0f);
			}

			// Level 24 doubles the force, for instance 40 becomes 80.
			if(GameState.level == 24) {
				ship.collisionSphere.applyForce(forceVector.mul(2),	ship.collisionSphere.getWorldCenter());				
			} else {
				ship.collisionSphere.applyForce(forceVector, ship.collisionSphere.getWorldCenter());
			}
		}
		
		if (GameState.playerIsJumping) {
			// Reset the player jumping flag and the player drop to manage it
			// accordingly
			GameState.playerIsJumping = false;
			GameState.playerDropActive = false;

			ship.playerJumped();
			// Reinserting the ship after the dynamic group draws it above those bodies while
			// jumping; landing puts it back before them.
			gameObjects.removeActor(ship);
			gameObjects.addActorAfter(tileMap.dynamicGroup, ship);
			Assets.jumpSound.play();
		}

		if (GameState.playerIsLanded) {
			GameState.playerIsLanded = false;
			gameObjects.removeActor(ship);
			gameObjects.addActorBefore(tileMap.dynamicGroup, ship);
		}

		// Zapping, reaching the endpoint, a mine hit and running out of time each stop physics and
		// movement, clear their flag and call the ship's own reaction.
		if (GameState.playerZapped) {
			GameState.physicsInteractionsActive = false;
			GameState.playerZapped = false;
			GameState.movementActive = false;
			ship.playerZapped();
		}

		if (GameState.playerReachedEndpoint) {
			GameState.physicsInteractionsActive = false;
			GameState.playerReachedEndpoint = false;
			GameState.movementActive = false;
			ship.playerLevelFinished();
			// The ship is drawn above the dynamic group while it plays its finishing animation.
			gameObjects.removeActor(ship);
			gameObjects.addActorAfter(tileMap.dynamicGroup, ship);
			
			if (GameState.level > 19) {
				Assets.vroomVroomSound.stop();
				Assets.macPanLevelFinished.play();
			} else {
				Assets.multiUpSound.play();
			}
		}

		if (GameState.playerMined) {
			GameState.playerMined = false;
			GameState.physicsInteractionsActive = false;
			GameState.movementActive = false;
			ship.playerHitByMine();
		}
		
		if (GameState.timesUp) {
			GameState.timesUp = false;
			GameState.physicsInteractionsActive = false;
			GameState.movementActive = false;
			ship.timesUp();
		}
	}

	private void updateBox2dDebuggerCamera() {
		Vector3 subVector = new Vector3();

		// The orthographic camera's position is its centre, so half the 800x480 view is added
		// before converting to meters; a camera at x 100 gives 500 * pixelToMeter.
		subVector.x = (chaseCamera.currentX + 400f) * PhysicsWorld.pixelToMeter;
		subVector.y = (chaseCamera.currentY + 240f) * PhysicsWorld.pixelToMeter;
		camera.position.set(subVector);
	}

	public void draw(float deltaTime) {
		// The debug shapes draw after the stage, so they appear on top.
		stage.draw();
		if(useBox2dDebugger) {
			final GL10 gl = Gdx.app.getGraphics().getGL10();
			camera.update();
			camera.apply(gl);
			renderer.render(PhysicsWorld.world);
		}
	}

	public void gameOver() {
		// Freezes the background, since update no longer runs once GameState reports the game
		// over.
		farLayer.scrollingFactorY = farLayer.scrollingFactorX = nearLayer.scrollingFactorY = nearLayer.scrollingFactorX = 0f;
	}

	public void dispose() {
        stage.dispose();
        physicsWorld.dispose();
        // The renderer exists only when setupPhysicsDebugger was called.
        if (useBox2dDebugger)
            renderer.dispose();
    }
}
