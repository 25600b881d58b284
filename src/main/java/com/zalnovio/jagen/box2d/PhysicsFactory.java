package com.zalnovio.jagen.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Creates the bodies of the game objects, each with one fixture, at x, y in metres (25 pixels to
 * the metre). Dynamic bodies get density 1.
 */
public class PhysicsFactory {
	/**
	 * Half the thickness of a barrier wall, in metres.
	 */
	static final float BARRIER_HALF_THICKNESS = 0.1f;

	/**
	 * A dynamic body whose circle only senses. It may not fall asleep, since bodies moved by
	 * setTransform, like the drone's tile sphere, must keep reporting their contacts.
	 */
	public static Body createCircularSensor(World world, float x, float y, float radius) {
		CircleShape circle = new CircleShape();
		circle.setRadius(radius);
		// The sensor body is dynamic and has no restitution or friction, since a sensor never
		// pushes back on what it touches.
		return createBody(world, x, y, circle, false, true, 0, 0);
	}

	public static Body createCircularShape(World world, float x, float y, float radius, boolean isStatic,
			float restitution, float friction) {
		CircleShape circle = new CircleShape();
		circle.setRadius(radius);
		return createBody(world, x, y, circle, isStatic, false, restitution, friction);
	}

	public static Body createBoxShape(World world, float x, float y, float halfWidth, float halfHeight,
			boolean isStatic) {
		PolygonShape box = new PolygonShape();
		box.setAsBox(halfWidth, halfHeight);
		// Boxes never bounce and get friction 0.2, the same as barrier walls.
		return createBody(world, x, y, box, isStatic, false, 0, 0.2f);
	}

	public static Body createBoxSensor(World world, float x, float y, float halfWidth, float halfHeight,
			boolean isStatic) {
		PolygonShape box = new PolygonShape();
		box.setAsBox(halfWidth, halfHeight);
		return createBody(world, x, y, box, isStatic, true, 0, 0);
	}

	/**
	 * A static wall along one edge of a tile whose half size is given: rotation 0 is the top edge,
	 * and other rotations turn it anticlockwise about the tile's centre (90 is the left edge). The
	 * body starts at its offset from that centre, and the wall lies along its x axis, so the body's
	 * angle must be the same rotation.
	 */
	public static Body createBarrier(World world, int rotation, float halfWidth, float halfHeight) {
		PolygonShape wall = new PolygonShape();
		wall.setAsBox(halfWidth, BARRIER_HALF_THICKNESS);
		// Examples with halfHeight 1.8: rotation 0 puts the wall at (0, 1.8), 90 at (-1.8, 0) and
		// 180 at (0, -1.8), relative to the tile's centre.
		return createBody(world, -halfHeight * MathUtils.sinDeg(rotation), halfHeight * MathUtils.cosDeg(rotation),
				wall, true, false, 0, 0.2f);
	}

	private static Body createBody(World world, float x, float y, Shape shape, boolean isStatic, boolean isSensor,
			float restitution, float friction) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = isStatic ? BodyDef.BodyType.StaticBody : BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(x, y);
		// Every sensor, circle or box, stays awake so its contacts keep being reported; all other
		// bodies may sleep.
		bodyDef.allowSleep = !isSensor;
		Body body = world.createBody(bodyDef);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		// Box2D gives static bodies no mass, so their density is 0. A dynamic body's mass is then
		// its area in square metres.
		fixtureDef.density = isStatic ? 0 : 1;
		fixtureDef.isSensor = isSensor;
		fixtureDef.restitution = restitution;
		fixtureDef.friction = friction;
		body.createFixture(fixtureDef);
		return body;
	}
}
