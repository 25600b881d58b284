/*
 * Backs one barrier image with one to four physics bodies, each with its own angle and its own
 * pixel offset from the image centre. The constructor sizes the parallel arrays by type, the
 * barrier factory fills them, and setPosition then moves every body along with the image.
 */
package com.zalnovio.jagen.staticobjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.zalnovio.jagen.tilemap.TileMap;
import com.zalnovio.jagen.worlds.PhysicsWorld;

public class Barrier extends StaticObject {
	public float [] barrierRotations;
	public float [] bodyOffsetX;
	public float [] bodyOffsetY;
	public Body [] body;
	
	public Barrier(String id, TextureRegion texture, float angle, int type) {
		super(id, texture, angle, type);
		setupArrays();
	}

	/**
	 * Types 01 to 04 get one to four bodies and type 05 gets two; the factory writes one entry per
	 * body into all four arrays, so its rotation lists must keep these same lengths.
	 */
	private void setupArrays() {
		switch(type) {
		case TileMap.OBJ_BARRIER_01:
			body = new Body[1];
			bodyOffsetX = new float [1];
			bodyOffsetY = new float [1];
			barrierRotations = new float [1];
		break;
		case TileMap.OBJ_BARRIER_02:
			body = new Body[2];
			bodyOffsetX = new float [2];
			bodyOffsetY = new float [2];
			barrierRotations = new float [2];
			break;
		case TileMap.OBJ_BARRIER_03:
			body = new Body[3];
			bodyOffsetX = new float [3];
			bodyOffsetY = new float [3];
			barrierRotations = new float [3];
			break;
		case TileMap.OBJ_BARRIER_04:
			body = new Body[4];
			bodyOffsetX = new float [4];
			bodyOffsetY = new float [4];
			barrierRotations = new float [4];
			break;
		case TileMap.OBJ_BARRIER_05:
			body = new Body[2];
			bodyOffsetX = new float [2];
			bodyOffsetY = new float [2];
			barrierRotations = new float [2];
			break;
		}	
	}
	
	/**
	 * Each body goes to the image centre plus its own offset, converted to meters, at its own
	 * angle; e.g. x=180, width 90 and offset 10 give (180+45+10)*pixelToMeter. The bodies must
	 * already exist when this is called.
	 */
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		for (int i=0; i<body.length; i++) {
			Vector2 bodyPosition = new Vector2();
			bodyPosition.x = (this.x  + width/2 + bodyOffsetX[i]) * PhysicsWorld.pixelToMeter;
			bodyPosition.y = (this.y  + height/2 + bodyOffsetY[i]) * PhysicsWorld.pixelToMeter;
			body[i].setTransform(bodyPosition, barrierRotations[i] * MathUtils.degreesToRadians);
		}
	}
	
}
