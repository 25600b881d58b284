package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libGDX's Box2D Fixture over a JBox2D fixture.
 */
public class Fixture {
	private final org.jbox2d.dynamics.Fixture fixture;

	Fixture(org.jbox2d.dynamics.Fixture fixture) {
		this.fixture = fixture;
	}

	public Body getBody() {
		return (Body) fixture.getBody().getUserData();
	}
}
