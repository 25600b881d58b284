/*
 * A text label that works as a button. A touch down that Label's touchDown accepts tints it with
 * the pressed color, gives it focus for that pointer and notifies the touch listener; the next
 * touch up restores the unpressed color, clears focus and notifies the click listener and then the
 * touch listener.
 */
package com.zalnovio.jagen.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actors.Label;

public class TextButton extends Label {
	protected boolean pressed = false;
	public ClickListener clickListener;
	public TouchListener touchListener;
	public Color pressedColor;
	public Color unpressedColor;

	public TextButton(String name, BitmapFont font, String text, Color unpressedcolor, Color pressedcolor) {
		super(name, font, text);
		// Both colors are copied, so later changes to the caller's Color objects leave the button
		// alone.
		this.unpressedColor = new Color(unpressedcolor);
		this.pressedColor = new Color(pressedcolor);
		// Widens by 60 percent and doubles the height, e.g. a 100 by 20 label becomes 160 by 40.
		this.width *= 1.6f;
		this.height *= 2f;

	}

	@Override
	protected boolean touchDown(float x, float y, int pointer) {
		// The point is shifted by 20 and 10 before Label's touchDown, whose result alone decides
		// whether the press counts.
		boolean bounds = super.touchDown(x + 20, y + 10, pointer); 
		pressed = bounds;
		this.color.set(pressed ? pressedColor : unpressedColor);
		if (pressed) {
			parent.focus(this, pointer);
		}

		if (touchListener != null && bounds)
			touchListener.touchDown(this);

		return bounds;
	}

	@Override
	protected boolean touchUp(float x, float y, int pointer) {
		// A release with no press before it is ignored; after a press, clicked fires on every
		// release, wherever it happens.
		if (!pressed)
			return false;

		pressed = false;
		this.color.set(pressed ? pressedColor : unpressedColor);
		parent.focus(null, pointer);

		if (clickListener != null)
			clickListener.clicked(this);

		if (touchListener != null)
			touchListener.touchUp(this);

		return true;
	}

	public static interface ClickListener {
		public void clicked(TextButton button);
	}

	public static interface TouchListener {
		public void touchDown(TextButton button);

		public void touchUp(TextButton button);
	}
}
