package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libGDX's Box2D ContactListener: told when two fixtures begin and end touching.
 */
public interface ContactListener {
	public void beginContact(Contact contact);

	public void endContact(Contact contact);
}
