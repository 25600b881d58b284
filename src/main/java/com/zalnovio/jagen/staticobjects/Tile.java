/*
 * Draws a map floor tile that has no per-frame logic and can be made to fall and remove itself
 * after a random delay.
 */
package com.zalnovio.jagen.staticobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.zalnovio.jagen.actions.Actions;
import com.zalnovio.jagen.assets.Assets;

public class Tile extends StaticObject{
	
	public Tile(String id, int tileIndex) {
		// Tile types above 3 map to texture index type-7, so glass ids 11 to 13 use textures 4 to
		// 6, while metal ids 1 to 3 use textures 1 to 3.
		super(id, Assets.tiles[tileIndex > 3 ? tileIndex-7 : tileIndex], 0, tileIndex);
	}
	
	// Updating is disabled as it is just a simple image.
	@Override
	protected void act(float delta) {}
	
	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		if (type < 4) { // Types below 4 are drawn without blending.
			batch.disableBlending();
		}
		super.draw(batch, parentAlpha);
		if (type < 4) { // Restore blending for the following actors.
			batch.enableBlending();
		}
	}
	
	private OnActionCompleted dropCompleted = new OnActionCompleted() {
		@Override
		public void completed(Action action) {
			remove();
		}
	};
	
	/**
	 * Waits 2 to 5 seconds, then runs the action returned by DROP_TILE.copy(); dropCompleted
	 * removes the tile from its parent when that action ends.
	 */
	public void dropTile() {
		action(Delay.$(Actions.DROP_TILE.copy().
				setCompletionListener(dropCompleted), MathUtils.random(2.0f, 5f)));
	}
}
