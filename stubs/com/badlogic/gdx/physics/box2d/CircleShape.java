package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libGDX's Box2D CircleShape, centred on its body.
 */
public class CircleShape extends Shape {
	public CircleShape() {
		super(new org.jbox2d.collision.shapes.CircleShape());
	}

	public void setRadius(float radius) {
		shape.m_radius = radius;
	}
}
