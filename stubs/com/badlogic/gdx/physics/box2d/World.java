package com.badlogic.gdx.physics.box2d;

import java.util.ArrayList;
import java.util.List;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for libGDX's Box2D World, handing the simulation to JBox2D. JBox2D refuses changes to
 * bodies while it steps, so a change asked for during a step (from the contact listener) is made
 * as soon as the step returns.
 */
public class World {
	final org.jbox2d.dynamics.World world;
	private final List<Runnable> afterStep = new ArrayList<Runnable>();

	public World(Vector2 gravity, boolean doSleep) {
		world = new org.jbox2d.dynamics.World(vec(gravity));
		world.setAllowSleep(doSleep);
	}

	public Body createBody(BodyDef def) {
		org.jbox2d.dynamics.BodyDef bodyDef = new org.jbox2d.dynamics.BodyDef();
		bodyDef.type = def.type == BodyDef.BodyType.StaticBody ? org.jbox2d.dynamics.BodyType.STATIC
				: org.jbox2d.dynamics.BodyType.DYNAMIC;
		bodyDef.position.set(def.position.x, def.position.y);
		bodyDef.allowSleep = def.allowSleep;
		return new Body(this, world.createBody(bodyDef));
	}

	public void destroyBody(Body body) {
		world.destroyBody(body.body);
	}

	public void step(float timeStep, int velocityIterations, int positionIterations) {
		world.step(timeStep, velocityIterations, positionIterations);
		List<Runnable> changes = new ArrayList<Runnable>(afterStep);
		afterStep.clear();
		for (Runnable change : changes)
			change.run();
	}

	/** Runs the change now, or after the step that is under way. */
	void change(Runnable change) {
		if (world.isLocked())
			afterStep.add(change);
		else
			change.run();
	}

	public void setContactListener(final ContactListener listener) {
		world.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			public void beginContact(org.jbox2d.dynamics.contacts.Contact contact) {
				listener.beginContact(new Contact(contact));
			}

			public void endContact(org.jbox2d.dynamics.contacts.Contact contact) {
				listener.endContact(new Contact(contact));
			}

			// preSolve and postSolve are not passed on, unlike libGDX's listener.
			public void preSolve(org.jbox2d.dynamics.contacts.Contact contact, org.jbox2d.collision.Manifold manifold) {
			}

			public void postSolve(org.jbox2d.dynamics.contacts.Contact contact,
					org.jbox2d.callbacks.ContactImpulse impulse) {
			}
		});
	}

	public void setContinuousPhysics(boolean flag) {
		world.setContinuousPhysics(flag);
	}

	public void setGravity(Vector2 gravity) {
		world.setGravity(vec(gravity));
	}

	/** JBox2D holds nothing outside the Java heap. */
	public void dispose() {
	}

	static Vec2 vec(Vector2 v) {
		return new Vec2(v.x, v.y);
	}
}
