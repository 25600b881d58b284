/*
 * Builds a scene2d Group that draws a parsed tile map as Image actors. The constructor sizes the
 * group from the map dimensions and the region size of tile index 1. It then makes four passes
 * over the same row-major grids in the descriptor, adding base tiles, top-layer objects,
 * bottom-layer objects and dynamic objects in that order. A Group draws children in the order they
 * were added, so each pass draws over the ones before it. Descriptor row 0 is placed at the top of
 * the group by flipping y against the group height.
 */
package com.zalnovio.jagen.tilemap;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalnovio.jagen.actions.Actions;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.utilities.MathUtilities;

public class TileMapGroup extends Group {
	
	/**
	 * Every pass reads its cell value at index y * width + x, so each grid must hold at least
	 * width * height entries.
	 */
	public TileMapDescriptor tileMapDescriptor;

	public TileMapGroup(TileMapDescriptor tileMapDescriptor) {
		this.tileMapDescriptor = tileMapDescriptor;
		// The pixel size uses the region at index 1 for every tile, while the placement code below
		// multiplies by each image's own size.
		this.width = tileMapDescriptor.width * Assets.tiles[1].getRegionWidth();
		this.height = tileMapDescriptor.height * Assets.tiles[1].getRegionHeight();	
	
		// height must be set before these calls, since every pass computes y from it.
		addBaseTiles();
		addTopLayerStaticObjects();
		addBottomLayerStaticObjects();
		addDynamicObjects();
	}
	
	private void addBaseTiles() {
		for (int y = 0; y < tileMapDescriptor.height; y++) {
			for (int x = 0; x < tileMapDescriptor.width; x++) {
				// Cells holding 0 are left empty.
				if (tileMapDescriptor.tilesType[y * tileMapDescriptor.width + x] != 0) {
					int type = tileMapDescriptor.tilesType[y * tileMapDescriptor.width + x];
					// tile types above 3 are shifted down to their texture index
					Image tile = new Image("tile", Assets.tiles[type > 3 ? type - 7 : type]);
					tile.x = x * tile.width;
					// Flips the row into scene2d's upward y axis: with 10 rows of 90-pixel tiles
					// (height 900), row 0 lands at y 810 and row 9 at y 0.
					tile.y = this.height - y * tile.height - tile.height;
					
					this.addActor(tile);
				}
			}
		}	
	}

	private void addBottomLayerStaticObjects() {
		for (int y = 0; y < tileMapDescriptor.height; y++) {
			for (int x = 0; x < tileMapDescriptor.width; x++) {
				if (tileMapDescriptor.staticObjectsBottomLayer[y * tileMapDescriptor.width + x] != 0) {
					int type = tileMapDescriptor.staticObjectsBottomLayer[y * tileMapDescriptor.width + x];
					// Stored rotations go through clockWiseToAntiClockWise, so 90 becomes 270
					// while 0 and 360 both become 0; the cast truncates any fraction.
					int rotation = (int) MathUtilities.clockWiseToAntiClockWise(tileMapDescriptor.staticObjectsBottomLayerRotation[y * tileMapDescriptor.width + x]);
					// The cell value is used directly as the index into Assets.barrier.
					Image barrier = new Image("barrier", Assets.barrier[type]);
					barrier.rotation = rotation;
					barrier.x = x * barrier.width;
					barrier.y = this.height - y * barrier.height - barrier.height;
					
					this.addActor(barrier);
				}
			}
		}
	}
	
	private void addTopLayerStaticObjects() {
		for (int y = 0; y < tileMapDescriptor.height; y++) {
			for (int x = 0; x < tileMapDescriptor.width; x++) {
				if (tileMapDescriptor.staticObjectsTopLayer[y * tileMapDescriptor.width + x] != 0) {
					// Values with no matching case add nothing.
					switch (tileMapDescriptor.staticObjectsTopLayer[y * tileMapDescriptor.width + x]) {
						case TileMap.OBJ_FORCEFIELD:
							Image forcefield = new Image("forcefield", Assets.forceField);
							// Unlike the bottom layer, the stored rotation is applied here without
							// conversion.
							forcefield.rotation = tileMapDescriptor.staticObjectsTopLayerRotation[y * tileMapDescriptor.width + x];
							forcefield.x = x * forcefield.width;
							forcefield.y = this.height - y * forcefield.height - forcefield.height;
							
							this.addActor(forcefield);
							
							break;
						case TileMap.OBJ_BOUNCER:
							Image bouncer = new Image("bouncer", Assets.bouncer);
							bouncer.x = x * bouncer.width;
							bouncer.y = this.height - y * bouncer.height - bouncer.height;
							
							this.addActor(bouncer);
							
							break;
						case TileMap.OBJ_JUMPFIELD:
							Image jumpField = new Image("jumpfield", Assets.jumpfield);
							jumpField.x = x * jumpField.width;
							jumpField.y = this.height - y * jumpField.height - jumpField.height;
							
							this.addActor(jumpField);
							
							break;
						case TileMap.OBJ_BARRIER_SLOW:
						case TileMap.OBJ_BARRIER_MED:
						case TileMap.OBJ_BARRIER_FAST:
							// All three barrier speeds share the first switchBarrier region; here
							// the constant only decides that the cell holds a switch barrier.
							Image switchBarrier = new Image("barrier", Assets.switchBarrier[0]);
							switchBarrier.rotation = tileMapDescriptor.staticObjectsTopLayerRotation[y * tileMapDescriptor.width + x];
							switchBarrier.x = x * switchBarrier.width;
							switchBarrier.y = this.height - y * switchBarrier.height - switchBarrier.height;
							
							this.addActor(switchBarrier);							
							
							break;
						case TileMap.OBJ_STARTPOINT:
							Image startPoint = new Image("startpoint", Assets.startPoint);
							startPoint.x = x * startPoint.width;
							startPoint.y = this.height - y * startPoint.height - startPoint.height;
							
							this.addActor(startPoint);
							
							break;
						case TileMap.OBJ_ENDPOINT:
							Image endPoint = new Image("endpoint", Assets.endPoint);
							endPoint.x = x * endPoint.width;
							endPoint.y = this.height - y * endPoint.height - endPoint.height;
							
							this.addActor(endPoint);
							
							break;
					}
				}
			}
		}
	}	
	
	private void addDynamicObjects() {
		for (int y = 0; y < tileMapDescriptor.height; y++) {
			for (int x = 0; x < tileMapDescriptor.width; x++) {
				if (tileMapDescriptor.dynamicObjects[y * tileMapDescriptor.width + x] != 0) {
					switch (tileMapDescriptor.dynamicObjects[y * tileMapDescriptor.width + x]) {
						case TileMap.DOBJ_OBSTACLE_LRG:
							Image obstacleRed = new Image("Obstacle", Assets.obstacleRegions[2][0]);
							// Dynamic objects are centred in a 90-pixel cell rather than aligned
							// to its corner: for cell x 2 and an image 40 wide, x = 180 + 45 - 20
							// = 205.
							obstacleRed.x = x * 90 + 45 - obstacleRed.width / 2;
							// The y centre is mirrored the same way, 45 below the cell's top edge
							// measured down from the group height.
							obstacleRed.y = this.height - y * 90 - 45 - obstacleRed.height / 2;
							// Each actor gets the result of copy() instead of the shared Actions
							// constant itself.
							obstacleRed.action(Actions.ROTATE_SLOW_SCALING.copy());
							
							this.addActor(obstacleRed);
							
							break;
						case TileMap.DOBJ_OBSTACLE_MED:
							Image obstacleGreen = new Image("Obstacle", Assets.obstacleRegions[1][0]);
							obstacleGreen.x = x * 90 + 45 - obstacleGreen.width / 2;
							obstacleGreen.y = this.height - y * 90 - 45 - obstacleGreen.height / 2;
							obstacleGreen.action(Actions.ROTATE_SLOW_SCALING.copy());
							
							this.addActor(obstacleGreen);
							
							break;
						case TileMap.DOBJ_OBSTACLE_SML:
							Image obstacleBlue = new Image("Obstacle", Assets.obstacleRegions[0][0]);
							obstacleBlue.x = x * 90 + 45 - obstacleBlue.width / 2;
							obstacleBlue.y = this.height - y * 90 - 45 - obstacleBlue.height / 2;
							obstacleBlue.action(Actions.ROTATE_SLOW_SCALING.copy());
							
							this.addActor(obstacleBlue);
							
							break;
						case TileMap.DOBJ_SCORE_1:
							
						case TileMap.DOBJ_SCORE_2:
						
						case TileMap.DOBJ_SCORE_3:
						
						case TileMap.DOBJ_SCORE_4:
							// The region index is the cell value's offset from DOBJ_SCORE_1, so a
							// cell equal to DOBJ_SCORE_1 picks region 0.
							Image scoreBonus = new Image("Score", Assets.scoreBonusRegions[tileMapDescriptor.dynamicObjects[y * tileMapDescriptor.width + x] - TileMap.DOBJ_SCORE_1]);
							scoreBonus.x = x * 90 + 45 - scoreBonus.width / 2;
							scoreBonus.y = this.height - y * 90 - 45 - scoreBonus.height / 2;
							scoreBonus.action(Actions.ROTATE_SLOW.copy());
							
							this.addActor(scoreBonus);
							
							break;							
					}
				}
			}
		}		
	}

}
