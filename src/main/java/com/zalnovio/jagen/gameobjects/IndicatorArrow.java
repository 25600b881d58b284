/*
 * An arrow pinned to a stage edge that points from the player toward a target. On each act while
 * active, it picks the axis with the larger player-to-target gap and pins the arrow to that axis's
 * edge on the target's side. It then slides the arrow along that edge to follow the target's stage
 * position, clamped so the arrow stays fully on the stage. target, player and target.parent must
 * be set before active is.
 */
package com.zalnovio.jagen.gameobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalnovio.jagen.assets.Assets;

public class IndicatorArrow extends Image {

	public Actor target;
	public PlayerDrone player;
	private float stageWidth, stageHeight;
	public boolean active;

	public IndicatorArrow(String name, float stageWidth, float stageHeight) {
		super (name, Assets.indicatorArrowRegion);
		this.stageWidth = stageWidth;
		this.stageHeight = stageHeight;
		this.active = false;
		
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		if (active)
			super.draw(batch, parentAlpha);

	}

	@Override
	protected void act(float delta) {
		if (active) {
			super.act(delta);
			Vector2 newPosition = new Vector2();
			// Ties go to the vertical branch. With the player at (0, 0) and the target at (500,
			// 100), the x gap wins: y becomes 100 plus the parent's y, clamped to 0..stageHeight -
			// height; x becomes stageWidth - width; and rotation -90 points right.
			Vector2 distance = new Vector2(target.x - player.x, target.y - player.y);
			boolean horizontal = false;
			if (Math.abs(distance.x) > Math.abs(distance.y)) {
				// Using the x axis
				horizontal = true;
				newPosition.y = target.y + target.parent.y;
				if (newPosition.y< 0)
					newPosition.y = 0;
				if (newPosition.y > stageHeight - this.height)
					newPosition.y = stageHeight - this.height;
			} else {
				// Using the y axis
				newPosition.x = target.parent.x + target.x;
				if (newPosition.x < 0)
					newPosition.x = 0;
				if (newPosition.x > stageWidth -this.width)
					newPosition.x = stageWidth -this.width;
			}

			if (horizontal) {
				// Using the x axis
				if (distance.x > 0) {
					// To the right
					this.rotation = -90f;
					newPosition.x = stageWidth -this.width;
				} else {
					// to the left
					this.rotation = 90f;
					newPosition.x = 0;
				}
			} else {
				// Using the y axis
				if (distance.y > 0) {
					// To the top
					this.rotation = 0f; 
					newPosition.y = stageHeight -this.height;
				} else {
					// to the bottom
					this.rotation = 180f;
					newPosition.y = 0;
				}

			}
			this.x = newPosition.x;
			this.y = newPosition.y;
		}
	}

}
