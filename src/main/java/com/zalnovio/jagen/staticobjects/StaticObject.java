/*
 * Binds a scene2d image to one physics body: setPosition places the image by its lower-left corner
 * and moves the body to the image centre, and drawing is skipped when the object lies off screen.
 * The body must be assigned before setPosition is called.
 */
package com.zalnovio.jagen.staticobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalnovio.jagen.worlds.PhysicsWorld;

public class StaticObject extends Image {
	public Body body;
	public int type; // Object type id
	/**
	 * Rewritten by cullCheck on every draw call.
	 */
	boolean visible; // Is this object visible on the screen. 

	public StaticObject(String id, TextureRegion texture, float angle,
			int type) {
		super(id, texture);
		this.type = type;
		this.rotation = angle;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		Vector2 bodyPosition = new Vector2();
		bodyPosition.x = (this.x  + width/2) * PhysicsWorld.pixelToMeter;
		bodyPosition.y = (this.y  + height/2) * PhysicsWorld.pixelToMeter;
		body.setTransform(bodyPosition, rotation * MathUtils.degreesToRadians);
	}
	
	public float getCentralX() {
		return x + width/2;
	}
	
	public float getCentralY() {
		return y + height/2;
	}
	
	@Override
	protected void act(float delta) {}
	
	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		cullCheck();
		if (visible) {
			super.draw(batch, parentAlpha);
		}
	}
	
	/**
	 * Adds up the offsets of every ancestor to get screen coordinates, so the object must have a
	 * parent; it counts as visible if it overlaps the 800 by 480 area, e.g. x=-100 with width 90
	 * ends at -10 and is hidden.
	 */
	private void cullCheck() {
		Vector2 stage = new Vector2(x, y);
		Actor parent = this.parent;
		boolean keepGoing = true;
		while(keepGoing) {
			stage.add(new Vector2(parent.x, parent.y));
			parent = parent.parent;
			if(parent == null) {
				keepGoing = false;
			}
		}
		if(stage.x+width > 0 && stage.x < 800
				&& stage.y+height > 0 && stage.y < 480) {
			visible = true;
		} else {
			visible = false;
		}
	}
}
