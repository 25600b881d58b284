package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for libGDX's Box2D Body over a JBox2D body. The vectors it returns are copies.
 */
public class Body {
	private final World world;
	final org.jbox2d.dynamics.Body body;
	private Object userData;

	Body(World world, org.jbox2d.dynamics.Body body) {
		this.world = world;
		this.body = body;
		body.setUserData(this);
	}

	public Fixture createFixture(FixtureDef def) {
		org.jbox2d.dynamics.FixtureDef fixtureDef = new org.jbox2d.dynamics.FixtureDef();
		fixtureDef.shape = def.shape.shape;
		fixtureDef.density = def.density;
		fixtureDef.friction = def.friction;
		fixtureDef.restitution = def.restitution;
		fixtureDef.isSensor = def.isSensor;
		// Wraps a new Fixture on each call, whereas libGDX keeps one wrapper per fixture.
		return new Fixture(body.createFixture(fixtureDef));
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	/**
	 * Gives a new Vector2 on each call, unlike libGDX's Body, which returns the same reused vector
	 * every time.
	 */
	public Vector2 getPosition() {
		return vector(body.getPosition());
	}

	public Vector2 getWorldCenter() {
		return vector(body.getWorldCenter());
	}

	public Vector2 getLinearVelocity() {
		return vector(body.getLinearVelocity());
	}

	public void setLinearVelocity(Vector2 velocity) {
		body.setLinearVelocity(World.vec(velocity));
	}

	public void setLinearDamping(float damping) {
		body.setLinearDamping(damping);
	}

	/** Angle in radians. */
	public void setTransform(Vector2 position, float angle) {
		body.setTransform(World.vec(position), angle);
	}

	public void applyLinearImpulse(Vector2 impulse, Vector2 point) {
		body.applyLinearImpulse(World.vec(impulse), World.vec(point));
	}

	public void applyForce(Vector2 force, Vector2 point) {
		body.applyForce(World.vec(force), World.vec(point));
	}

	public void setFixedRotation(boolean flag) {
		body.setFixedRotation(flag);
	}

	/** An inactive body takes no part in the simulation; asked for during a step, it follows it. */
	public void setActive(final boolean flag) {
		world.change(new Runnable() {
			public void run() {
				body.setActive(flag);
			}
		});
	}

	private static Vector2 vector(Vec2 v) {
		return new Vector2(v.x, v.y);
	}
}
