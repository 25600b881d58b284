package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Stand-in for libGDX's scene2d Button: shows its up region, or its down region while pressed. A
 * touchUp that follows its own touchDown is a click.
 */
public class Button extends Image {
	public interface ClickListener {
		public void clicked(Button button);
	}

	public ClickListener clickListener;
	private final TextureRegion upRegion, downRegion;
	private boolean pressed;

	public Button(String name, TextureRegion up, TextureRegion down) {
		super(name, up);
		upRegion = region;
		downRegion = new TextureRegion(down);
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		region = pressed ? downRegion : upRegion;
		super.draw(batch, parentAlpha);
	}

	@Override
	protected boolean touchDown(float x, float y, int pointer) {
		pressed = hit(x, y) != null;
		if (pressed)
			parent.focus(this, pointer);
		return pressed;
	}

	@Override
	protected boolean touchUp(float x, float y, int pointer) {
		if (!pressed)
			return false;
		pressed = false;
		parent.focus(null, pointer);
		if (clickListener != null)
			clickListener.clicked(this);
		return true;
	}
}
