/*
 * Builds a level from a TileMapDescriptor, where each layer is a row-major grid read at index x +
 * width*y, row 0 is the top of the map, and zero means an empty cell. The constructor sizes the
 * group from the tile texture and copies the star ratings and time limit into GameState. It then
 * adds base tiles, top-layer objects, bottom-layer barriers and dynamic objects, in that order.
 * Tiles and top-layer objects become children of the map itself, while barriers and dynamic
 * objects go into dynamicGroup. Each static object gets its body at the origin and is then moved
 * to its cell by setPosition.
 */
package com.zalnovio.jagen.tilemap;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.box2d.PhysicsFactory;
import com.zalnovio.jagen.gameobjects.GameObjectsFactory;
import com.zalnovio.jagen.gameobjects.Obstacle;
import com.zalnovio.jagen.gameobjects.PowerUp;
import com.zalnovio.jagen.gameobjects.Score;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.staticobjects.Barrier;
import com.zalnovio.jagen.staticobjects.StaticObject;
import com.zalnovio.jagen.staticobjects.SwitchBarrier;
import com.zalnovio.jagen.staticobjects.Tile;
import com.zalnovio.jagen.utilities.MathUtilities;
import com.zalnovio.jagen.worlds.PhysicsWorld;

public class TileMap extends Group {
	public TileMapDescriptor tileMapDescriptor;
	/**
	 * Holds the bottom-layer barriers and the obstacles, power-ups and score items; this class
	 * only fills it.
	 */
	public Group dynamicGroup = new Group();
	/**
	 * Uses the same indexing as the descriptor layers; cells whose tile type is zero stay null.
	 */
	Tile tiles[];

	// Static Objects IDS
	public static final int OBJ_FORCEFIELD = 1;
	public static final int OBJ_BOUNCER = 2;
	public static final int OBJ_JUMPFIELD = 3;
	public static final int OBJ_STARTPOINT = 100;
	public static final int OBJ_ENDPOINT = 101;
	/**
	 * Switch barrier ids share the top layer with the ids above. Ids in other groups may repeat
	 * these values, e.g. 1, because each group is read from a different layer.
	 */
	public static final int OBJ_BARRIER_SLOW = 10;
	public static final int OBJ_BARRIER_MED = 11;
	public static final int OBJ_BARRIER_FAST = 12;
	
	// Dynamic Objects IDs
	public static final int DOBJ_OBSTACLE_LRG = 1;
	/**
	 * Obstacle ids map to obtainObstacle sizes 2, 1 and 0 for large, medium and small.
	 */
	public static final int DOBJ_OBSTACLE_MED = 11;
	public static final int DOBJ_OBSTACLE_SML = 21;
	public static final int DOBJ_POWERUP = 31;
	public static final int DOBJ_SCORE_1 = 41;
	public static final int DOBJ_SCORE_2 = 42;
	public static final int DOBJ_SCORE_3 = 43;
	public static final int DOBJ_SCORE_4 = 44;
	
	// Barrier IDs
	public static final int OBJ_BARRIER_01 = 1;
	/**
	 * Barrier ids are read from the bottom layer and also index Assets.barrier; ids 2 and 5 both
	 * give two bodies, but with different angle sets.
	 */
	public static final int OBJ_BARRIER_02 = 2;
	public static final int OBJ_BARRIER_03 = 3;
	public static final int OBJ_BARRIER_04 = 4;
	public static final int OBJ_BARRIER_05 = 5;
	
	// Tile IDs
	public static int TILE_METAL_01 = 1;
	/**
	 * Metal ids stay below 4, so those tiles are drawn with blending off.
	 */
	public static int TILE_METAL_02 = 2;
	public static int TILE_METAL_03 = 3;
	public static int TILE_GLASS_01 = 11;
	public static int TILE_GLASS_02 = 12;
	public static int TILE_GLASS_03 = 13;
	
	public Tile startPoint;
	public Tile endPoint;
	
	public TileMap(TileMapDescriptor descriptor) {
		tileMapDescriptor = descriptor;
		// Every cell is taken to be the size of tile texture 1; e.g. a 10 by 6 grid of 90 px
		// regions gives a 900 by 540 px map.
		width = tileMapDescriptor.width * Assets.tiles[1].getRegionWidth();
		height = tileMapDescriptor.height * Assets.tiles[1].getRegionHeight();
		originX = width/2;
		originY = height/2;
		tiles = new Tile[tileMapDescriptor.width*tileMapDescriptor.height];
		// These writes go to global GameState, so building a map replaces the previous level's
		// ratings and time.
		GameState.levelScoreRatings[0] = tileMapDescriptor.oneStarRating;
		GameState.levelScoreRatings[1] = tileMapDescriptor.twoStarRating;
		GameState.levelScoreRatings[2] = tileMapDescriptor.threeStarRating;
		GameState.levelTime = tileMapDescriptor.levelTime;
		// Base tiles must come first, because the start and end cases of the top layer read the
		// tiles array.
		addBaseTiles();
		addTopLayerStaticObjects();
		addBottomLayerStaticObjects();
		addDynamicObjects();
	}
	
	private void addBaseTiles() {
		for(int y=0; y<tileMapDescriptor.height; y++) {
			for(int x=0; x<tileMapDescriptor.width; x++) {
				if(tileMapDescriptor.tilesType[x + (tileMapDescriptor.width) * y] != 0) {
					Tile tile = new Tile("tile",tileMapDescriptor.tilesType[x + (tileMapDescriptor.width) * y]);
					// Half extents are given in meters; the body starts at the origin, and
					// setPosition below moves it to the tile centre.
					tile.body = PhysicsFactory.createBoxSensor(PhysicsWorld.world, 0,0, 
							(tile.width/2)*PhysicsWorld.pixelToMeter, (tile.height/2)*PhysicsWorld.pixelToMeter, true);
					tile.body.setUserData(tile);
					// Flips the grid's top-down rows to y-up pixels: with height 540 and 90 px
					// tiles, row 0 lands at y=450 and row 5 at y=0.
					tile.setPosition(x*tile.width, (height - (y*tile.height))-tile.height);
					addActor(tile);
					tiles[x + (tileMapDescriptor.width) * y] = tile;
				}
			}
		}		
	}
	
	private void addBottomLayerStaticObjects() {
		for(int y=0; y<tileMapDescriptor.height; y++) {
			for(int x=0; x<tileMapDescriptor.width; x++) {
				if(tileMapDescriptor.staticObjectsBottomLayer[x + (tileMapDescriptor.width) * y] != 0) {
					int barrierId = tileMapDescriptor.staticObjectsBottomLayer[x + (tileMapDescriptor.width) * y];
					// The converted angle is cut to an int because the barrier factory picks body
					// angles by exact matches on 0, 90, 180 and 270.
					int angle = (int) MathUtilities.clockWiseToAntiClockWise(tileMapDescriptor.staticObjectsBottomLayerRotation[x + (tileMapDescriptor.width) * y]);
					Barrier barrier = TileMapBarrierFactory.createBarrier(barrierId, angle);
					barrier.setPosition(x*barrier.width, (height - (y*barrier.height))-barrier.height);
					dynamicGroup.addActor(barrier);
				}
			}
		}
	}
	
	private void addTopLayerStaticObjects() {
		for(int y=0; y<tileMapDescriptor.height; y++) {
			for(int x=0; x<tileMapDescriptor.width; x++) {
				if(tileMapDescriptor.staticObjectsTopLayer[x + (tileMapDescriptor.width) * y] != 0) {
					switch (tileMapDescriptor.staticObjectsTopLayer[x + (tileMapDescriptor.width) * y]) {
					case OBJ_FORCEFIELD:
						StaticObject forceField = new StaticObject("endpoint", Assets.forceField, 
								MathUtilities.clockWiseToAntiClockWise(tileMapDescriptor.staticObjectsTopLayerRotation[x + (tileMapDescriptor.width) * y]), OBJ_FORCEFIELD);
						// The sensor is 5 px smaller than the image on each side.
						forceField.body = PhysicsFactory.createBoxSensor(PhysicsWorld.world, 0,0, 
								((forceField.width/2)-5)*PhysicsWorld.pixelToMeter, ((forceField.height/2)-5)*PhysicsWorld.pixelToMeter, true);
						forceField.body.setUserData(forceField);
						forceField.setPosition(x*forceField.width, (height - (y*forceField.height))-forceField.height);
						addActor(forceField);			
						break;
					case OBJ_BOUNCER:
						StaticObject bouncer = new StaticObject("bouncer", Assets.bouncer, 0, OBJ_BOUNCER);
						// Levels 20 and 21 pass 3 instead of 2 as the sixth argument; in both
						// branches the radius is 4 px less than half the image width.
						if (GameState.level == 20 || GameState.level == 21) {
							bouncer.body = PhysicsFactory.createCircularShape(PhysicsWorld.world, 0,0, 
									((bouncer.width/2)-4)*PhysicsWorld.pixelToMeter, true, 3, 0);
						} else {
							bouncer.body = PhysicsFactory.createCircularShape(PhysicsWorld.world, 0,0, 
									((bouncer.width/2)-4)*PhysicsWorld.pixelToMeter, true, 2, 0);
						}
						bouncer.body.setUserData(bouncer);
						bouncer.setPosition(x*bouncer.width, (height - (y*bouncer.height))-bouncer.height);
						addActor(bouncer);			
						break;
					case OBJ_JUMPFIELD:
						StaticObject jumpField = new StaticObject("jumpfield", Assets.jumpfield, 0, OBJ_JUMPFIELD);
						// The circular sensor's radius is 8 px under half the width.
						jumpField.body = PhysicsFactory.createCircularSensor(PhysicsWorld.world, 0,0, 
								((jumpField.width/2)-8)*PhysicsWorld.pixelToMeter);
						jumpField.body.setUserData(jumpField);
						jumpField.setPosition(x*jumpField.width, (height - (y*jumpField.height))-jumpField.height);
						addActor(jumpField);
						break;
					case OBJ_BARRIER_SLOW:
					case OBJ_BARRIER_MED:
					case OBJ_BARRIER_FAST:
						SwitchBarrier barrier = new SwitchBarrier(tileMapDescriptor.staticObjectsTopLayerRotation[x + (tileMapDescriptor.width) * y], 
								tileMapDescriptor.staticObjectsTopLayer[x + (tileMapDescriptor.width) * y]);
						// The sensor half-width is 4 px under half the image width, and the
						// half-height is a fixed 0.12 m; SwitchBarrier toggles this body's active
						// flag.
						barrier.body = PhysicsFactory.createBoxSensor(PhysicsWorld.world, 0,0, 
								((barrier.width/2)-4)*PhysicsWorld.pixelToMeter, 0.12f, true);
						barrier.body.setUserData(barrier);
						barrier.setPosition(x*barrier.width, (height - (y*barrier.height))-barrier.height);
						addActor(barrier);
						break;
					case OBJ_STARTPOINT:
						// Takes the base tile under the marker, which is null if that cell has no
						// base tile; the marker's converted rotation is also stored in the
						// descriptor as startingDirection.
						startPoint = tiles[x + (tileMapDescriptor.width) * y]; // Tile on which the level starts
						tileMapDescriptor.startingDirection = (int)MathUtilities.clockWiseToAntiClockWise(
								tileMapDescriptor.staticObjectsTopLayerRotation[x + (tileMapDescriptor.width) * y]);
						StaticObject tele = new StaticObject("startpoint", Assets.startPoint, 
								MathUtilities.clockWiseToAntiClockWise(tileMapDescriptor.staticObjectsTopLayerRotation[x + (tileMapDescriptor.width) * y]), OBJ_STARTPOINT);
						tele.body = PhysicsFactory.createBoxSensor(PhysicsWorld.world, 0,0, 
								(tele.width/2)*PhysicsWorld.pixelToMeter, (tele.height/2)*PhysicsWorld.pixelToMeter, true);
						tele.body.setUserData(tele);
						tele.setPosition(x*tele.width, (height - (y*tele.height))-tele.height);
						addActor(tele);
						break;
					case OBJ_ENDPOINT:
						endPoint = tiles[x + (tileMapDescriptor.width) * y]; // Tile on which the level ends
						StaticObject endpoint = new StaticObject("endpoint", Assets.endPoint, 
								MathUtilities.clockWiseToAntiClockWise(tileMapDescriptor.staticObjectsTopLayerRotation[x + (tileMapDescriptor.width) * y]), OBJ_ENDPOINT);
						// The end sensor is 20 px smaller than the image on each side.
						endpoint.body = PhysicsFactory.createBoxSensor(PhysicsWorld.world, 0,0, 
								((endpoint.width/2)-20)*PhysicsWorld.pixelToMeter, ((endpoint.height/2)-20)*PhysicsWorld.pixelToMeter, true);
						endpoint.body.setUserData(endpoint);
						endpoint.setPosition(x*endpoint.width, (height - (y*endpoint.height))-endpoint.height);
						addActor(endpoint);
						break;
					}
				}
			}
		}
	}
	
	private void addDynamicObjects() {
		for(int y=0; y<tileMapDescriptor.height; y++) {
			for(int x=0; x<tileMapDescriptor.width; x++) {
				if(tileMapDescriptor.dynamicObjects[x + (tileMapDescriptor.width) * y] != 0) {
					switch (tileMapDescriptor.dynamicObjects[x + (tileMapDescriptor.width) * y]) {
					case DOBJ_OBSTACLE_LRG:
						Obstacle obstacle = GameObjectsFactory.obtainObstacle(2);
						// Dynamic objects assume 90 px cells and are centred in them: x=2 gives
						// 225, and with height 540, row 0 gives 495.
						float posX = x*90+45;
						float posY = (height - (y*90))-90+45;
						// Subtracting half the object size turns the cell centre into the
						// lower-left corner that setPosition takes.
						obstacle.setPosition(posX-obstacle.width/2, posY-obstacle.height/2);
						// Each item starts in its SPAWNING state.
						obstacle.setState(Obstacle.SPAWNING);
						dynamicGroup.addActor(obstacle);
						break;
					case DOBJ_OBSTACLE_MED:
						Obstacle obstacle2 = GameObjectsFactory.obtainObstacle(1);
						float posX2 = x*90+45;
						float posY2 = (height - (y*90))-90+45;
						obstacle2.setPosition(posX2-obstacle2.width/2, posY2-obstacle2.height/2);
						obstacle2.setState(Obstacle.SPAWNING);
						dynamicGroup.addActor(obstacle2);
						break;
					case DOBJ_OBSTACLE_SML:
						Obstacle obstacle3 = GameObjectsFactory.obtainObstacle(0);
						float posX3 = x*90+45;
						float posY3 = (height - (y*90))-90+45;
						obstacle3.setPosition(posX3-obstacle3.width/2, posY3-obstacle3.height/2);
						obstacle3.setState(Obstacle.SPAWNING);
						dynamicGroup.addActor(obstacle3);
						break;
					case DOBJ_POWERUP:
						PowerUp powerUp = GameObjectsFactory.obtainPowerUp();
						float posXP = x*90+45;
						float posYP = (height - (y*90))-90+45;
						powerUp.setPosition(posXP-powerUp.width/2, posYP-powerUp.height/2);
						powerUp.setState(PowerUp.SPAWNING);
						dynamicGroup.addActor(powerUp);
						break;
					case DOBJ_SCORE_1:
					case DOBJ_SCORE_2:
					case DOBJ_SCORE_3:
					case DOBJ_SCORE_4:
						// Score ids DOBJ_SCORE_1 to DOBJ_SCORE_4 become variants 0 to 3.
						Score score = GameObjectsFactory.obtainScore(tileMapDescriptor.dynamicObjects[x + (tileMapDescriptor.width) * y]-DOBJ_SCORE_1);
						float posXS = x*90+45;
						float posYS = (height - (y*90))-90+45;
						score.setPosition(posXS-score.width/2, posYS-score.height/2);
						score.setState(Score.SPAWNING);
						dynamicGroup.addActor(score);
						break;
					}
				}
			}
		}
	}
}
