/*
 * Builds a rectangular green frame as a scene2d group. Four copies of the corner region, each
 * turned a further quarter, sit in the corners, and four stretched copies of the side region fill
 * the gaps between them. The constructor stores the layout size, then generates corners before
 * sides, so the sides are added later and draw over the corners where they overlap.
 */
package com.zalnovio.jagen.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalnovio.jagen.assets.Assets;

public class Borders extends Group {
	/**
	 * This is the layout size both generators read; these fields hide the width and height
	 * inherited from Actor.
	 */
	float width, height;
	public Borders(String name, float width, float height) {
		super(name);
		this.width = width;
		this.height = height;
		
		
		generateCorners();
		generateSides();
	}
	private void generateCorners() {
		
		Image topLeftCorner = new Image ("TopLeftCorner", Assets.borderCorner);
		topLeftCorner.x = 0;
		topLeftCorner.y = height - topLeftCorner.height;
		topLeftCorner.color.set(Color.GREEN);
		
		
		Image topRightCorner = new Image ("TopRightCorner", Assets.borderCorner);
		// Each later corner turns a further quarter clockwise (-90, -180, then 90, which equals
		// -270), so the same region faces a different corner.
		topRightCorner.rotation = -90;
		topRightCorner.x = width - topRightCorner.width;
		topRightCorner.y = height - topRightCorner.height;
		topRightCorner.color.set(Color.GREEN);
		
		Image bottomRightCorner = new Image ("BottomRightCorner", Assets.borderCorner);
		bottomRightCorner.rotation = -180;
		bottomRightCorner.x = width - bottomRightCorner.width;
		bottomRightCorner.y = 0;
		bottomRightCorner.color.set(Color.GREEN);
		
		
		Image bottomLeftCorner = new Image ("BottomRightCorner", Assets.borderCorner);
		bottomLeftCorner.rotation = 90;
		bottomLeftCorner.x = 0;
		bottomLeftCorner.y = 0;
		bottomLeftCorner.color.set(Color.GREEN);
		
		
		
		this.addActor(topLeftCorner);
		this.addActor(topRightCorner);
		this.addActor(bottomRightCorner);
		this.addActor(bottomLeftCorner);
	}
	private void generateSides() {
		//Top
		Image topConnection = new Image ("TopConnection", Assets.borderSide);
		// A side spans the edge minus one corner at each end: for a width of 480 and 32-pixel
		// corners it is 416 long, starting at x = 32.
		topConnection.width = width -(Assets.borderCorner.getRegionWidth() * 2);
		topConnection.x = Assets.borderCorner.getRegionWidth();
		topConnection.y = height - topConnection.height;
		topConnection.color.set(Color.GREEN);
		
		//Right
		Image rightConnection = new Image ("RightConnection", Assets.borderSide);
		rightConnection.rotation = -90;
		// A rotated side still stretches its width, and after the quarter turn that width runs
		// vertically, so its length comes from the group height and the corner region height.
		rightConnection.width = height -(Assets.borderCorner.getRegionHeight() * 2);
		rightConnection.x = width - rightConnection.height + 24;
		rightConnection.y = height - Assets.borderCorner.getRegionHeight() - 40;
		rightConnection.color.set(Color.GREEN);
		
		//Bottom
		Image bottomConnection = new Image ("BottomConnection", Assets.borderSide);
		bottomConnection.rotation = -180;
		bottomConnection.width = width -(Assets.borderCorner.getRegionWidth() * 2);
		bottomConnection.x = width - Assets.borderCorner.getRegionWidth() - 16;
		bottomConnection.y = 0;
		bottomConnection.color.set(Color.GREEN);
		
		
		//Left
		Image leftConnection = new Image ("LeftConnection", Assets.borderSide);
		leftConnection.rotation = 90;
		leftConnection.width = height -(Assets.borderCorner.getRegionHeight() * 2);
		leftConnection.x = 24;
		leftConnection.y = 40;
		leftConnection.color.set(Color.GREEN);
		
		
		
		this.addActor(topConnection);
		this.addActor(rightConnection);
		this.addActor(bottomConnection);
		this.addActor(leftConnection);
	}

}
