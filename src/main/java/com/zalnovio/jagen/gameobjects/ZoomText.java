/*
 * A text actor that ignores all input and draws its text with the shared main font at its own
 * scale and color. activate measures the text at font scale 4 to set the origin, halves the scale,
 * clears the listener and starts a copied ZOOM_TEXT action. When that action ends, the listener is
 * told, the actor is passed to GameObjectsFactory.recycleZoomText and removed from its parent.
 */
package com.zalnovio.jagen.gameobjects;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.zalnovio.jagen.actions.Actions;
import com.zalnovio.jagen.assets.Assets;

public class ZoomText extends Actor {

	public String text;
	public interface CompletionListener{
		void zoomComplete(ZoomText zoomText);
	}
	public CompletionListener completionListener;
	
	public ZoomText(String name) {
		super(name);
	}

	@Override
	protected boolean touchDown(float x, float y, int pointer) {
		// Do nothing
		return false;
	}

	@Override
	protected boolean touchDragged(float x, float y, int pointer) {
		// Do nothing
		return false;
	}

	@Override
	protected boolean touchUp(float x, float y, int pointer) {
		// Do nothing
		return false;
	}

	/**
	 * Returning null lets touches pass through to the actors below.
	 */
	@Override
	public Actor hit(float x, float y) {
		// Never hit
		return null;
	}
	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		 // The font is shared, so its scale and color are overwritten before each draw and other
		 // users must set their own.
		 Assets.mainFont.setScale(scaleX, scaleY);
		 Assets.mainFont.setColor(color);
		 Assets.mainFont.draw(batch, text, x, y);
	}
	
	public void activate() {
		reset();
		this.action(Actions.ZOOM_TEXT.copy().setCompletionListener(zoomComplete));	
		}
	
	private void reset() {
		// Bounds are always measured at scale 4, whatever the scale used in the last draw.
		Assets.mainFont.setScale(4f);
		BitmapFont.TextBounds bounds = Assets.mainFont.getBounds(this.text);
		this.originX = bounds.width;
		this.originY = - bounds.height;
		this.scaleY = 0.5f;
		this.scaleX = 0.5f;
		// The listener is cleared here, so it must be set after activate, not before.
		this.completionListener = null;
	}
	private OnActionCompleted zoomComplete = new OnActionCompleted() {
		@Override
		public void completed(Action action) {
			// The listener runs before the actor is recycled and removed.
			if (completionListener!= null)
				completionListener.zoomComplete(ZoomText.this);
			GameObjectsFactory.recycleZoomText(ZoomText.this);
			ZoomText.this.remove();
		}
	};
}
