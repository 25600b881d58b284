package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libGDX's Box2D FixtureDef.
 */
public class FixtureDef {
	public Shape shape;
	public float density;
	public float friction = 0.2f;
	public float restitution;
	public boolean isSensor;
}
