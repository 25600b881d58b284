/*
 * Creates a Barrier whose texture is Assets.barrier[type], picks one body angle per body from the
 * type and the map rotation, and builds a physics body for each angle. Each angle and the body's
 * starting position, read back in pixels, are stored in the barrier's arrays as that body's
 * rotation and its offset from the image centre.
 */
package com.zalnovio.jagen.tilemap;

import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.box2d.PhysicsFactory;
import com.zalnovio.jagen.staticobjects.Barrier;
import com.zalnovio.jagen.worlds.PhysicsWorld;

public class TileMapBarrierFactory {
	public static Barrier createBarrier(int type, int rotation) {
		int[] rotations = null;
		Barrier newBarrier = new Barrier("barrier", Assets.barrier[type], rotation, type);
		
		switch(type) {
			case TileMap.OBJ_BARRIER_01:
				rotations = setUpRotationsBarrier1(rotation);
			break;
			case TileMap.OBJ_BARRIER_02: 
				rotations = setUpRotationsBarrier2(rotation);
				break;
			case TileMap.OBJ_BARRIER_03:
				rotations = setUpRotationsBarrier3(rotation);
				break;
			case TileMap.OBJ_BARRIER_04:
				rotations = setUpRotationsBarrier4(rotation);
				break;
			case TileMap.OBJ_BARRIER_05:
				rotations = setUpRotationsBarrier5(rotation);
		}
		
		// Runs one pass per angle; the lengths here match the arrays Barrier allocates for each
		// type, so every slot is filled.
		for (int i=0; i<rotations.length; i++) {

			newBarrier.body[i] = PhysicsFactory.createBarrier(PhysicsWorld.world, 
					rotations[i], (newBarrier.width/2)*PhysicsWorld.pixelToMeter, (newBarrier.height/2)*PhysicsWorld.pixelToMeter);
			newBarrier.body[i].setUserData(newBarrier);
			newBarrier.barrierRotations[i] = rotations[i];
			newBarrier.bodyOffsetX[i] = newBarrier.body[i].getPosition().x * PhysicsWorld.meterToPixel;
			newBarrier.bodyOffsetY[i] = newBarrier.body[i].getPosition().y * PhysicsWorld.meterToPixel;
			
		}
		
		return newBarrier;
	}
	
	private static int[] setUpRotationsBarrier1(int rotation) {
		int[] rotations = new int[]{rotation};
		return rotations;
	}
	
	/**
	 * The second angle is the rotation minus 90, modulo 360, e.g. 0 gives 0 and 270; a rotation
	 * other than the four right angles leaves both entries at 0.
	 */
	private static int[] setUpRotationsBarrier2(int rotation) {
		int[] rotations = new int[2];
			switch (rotation) {
				case 0:
					rotations[0] = 0;
					rotations[1] = 270;
					break;
				case 90:
					rotations[0] = 90;
					rotations[1] = 0;
					break;
				case 180:
					rotations[0] = 180;
					rotations[1] = 90;
					break;
				case 270:
					rotations[0] = 270;
					rotations[1] = 180;
					break;
			}
			
		return rotations;
	}
	
	/**
	 * For example, rotation 0 gives 0, 270 and 180, and rotation 90 gives 270, 0 and 90; other
	 * rotations leave all three entries at 0.
	 */
	private static int[] setUpRotationsBarrier3(int rotation) {
		int[] rotations = new int[3];
			switch (rotation) {
				case 0:
					rotations[0] = 0;
					rotations[1] = 270;
					rotations[2] = 180;
					break;
				case 90:
					rotations[0] = 270;
					rotations[1] = 0;
					rotations[2] = 90;
					break;
				case 180:
					rotations[0] = 180;
					rotations[1] = 0;
					rotations[2] = 90;
					break;
				case 270:
					rotations[0] = 270;
					rotations[1] = 180;
					rotations[2] = 90;
					break;
			}
			
		return rotations;
	}
	
	/**
	 * The rotation is ignored; the four bodies always point at 0, 90, 180 and 270.
	 */
	private static int[] setUpRotationsBarrier4(int rotation) {
		int[] rotations = new int[4];
		rotations[0] = 0;
		rotations[1] = 90;
		rotations[2] = 180;
		rotations[3] = 270;
		return rotations;
	}
	
	/**
	 * Only two layouts exist: 0 and 180 give 0 and 180, while 90 and 270 give 90 and 270.
	 */
	private static int[] setUpRotationsBarrier5(int rotation) {
		int[] rotations = new int[2];
			switch (rotation) {
				case 0:
					rotations[0] = 0;
					rotations[1] = 180;
					break;
				case 90:
					rotations[0] = 90;
					rotations[1] = 270;
					break;
				case 180:
					rotations[0] = 0;
					rotations[1] = 180;
					break;
				case 270:
					rotations[0] = 90;
					rotations[1] = 270;
					break;
			}
			
		return rotations;
	}
}
