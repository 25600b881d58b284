package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libGDX's Box2D PolygonShape.
 */
public class PolygonShape extends Shape {
	public PolygonShape() {
		super(new org.jbox2d.collision.shapes.PolygonShape());
	}

	/** A box centred on its body. */
	public void setAsBox(float halfWidth, float halfHeight) {
		((org.jbox2d.collision.shapes.PolygonShape) shape).setAsBox(halfWidth, halfHeight);
	}
}
