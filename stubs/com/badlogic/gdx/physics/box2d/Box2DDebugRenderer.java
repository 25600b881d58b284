package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libGDX's Box2DDebugRenderer: the game's debug view of its bodies, which draws
 * nothing here.
 */
public class Box2DDebugRenderer {
	public void render(World world) {
	}

	public void dispose() {
	}
}
