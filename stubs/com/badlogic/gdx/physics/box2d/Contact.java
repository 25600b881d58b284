package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libGDX's Box2D Contact over a JBox2D contact.
 */
public class Contact {
	private final org.jbox2d.dynamics.contacts.Contact contact;

	Contact(org.jbox2d.dynamics.contacts.Contact contact) {
		this.contact = contact;
	}

	/**
	 * A new wrapper on each call, unlike libGDX's fixed Fixture objects.
	 */
	public Fixture getFixtureA() {
		return new Fixture(contact.getFixtureA());
	}

	public Fixture getFixtureB() {
		return new Fixture(contact.getFixtureB());
	}
}
