package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for libGDX's Box2D BodyDef.
 */
public class BodyDef {
	/**
	 * There is no KinematicBody, which libGDX's BodyType has.
	 */
	public enum BodyType {
		StaticBody, DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
	public final Vector2 position = new Vector2();
	public boolean allowSleep = true;
}
