package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for libGDX's scene2d Label: text in a font, at the scale the font has when the label is
 * made, which it keeps. Its size is the text's bounds, and the text's top lies that high above y.
 * A touch inside it is taken.
 */
public class Label extends Actor {
	private final BitmapFont font;
	private final float fontScaleX, fontScaleY;
	private String text;
	private boolean multiLine;
	private HAlignment alignment = HAlignment.LEFT;
	private float textHeight;

	public Label(String name, BitmapFont font) {
		this(name, font, "");
	}

	public Label(String name, BitmapFont font, String text) {
		super(name);
		this.font = font;
		fontScaleX = font.getScaleX();
		fontScaleY = font.getScaleY();
		setText(text, false);
	}

	public void setMultiLineText(String text) {
		setText(text, true);
	}

	/** Lines break where the text has them. */
	public void setWrappedText(String text, HAlignment alignment) {
		// libGDX's Label wraps the text to its width; this stub does not.
		this.alignment = alignment;
		setText(text, true);
	}

	private void setText(String text, boolean multiLine) {
		this.text = text;
		this.multiLine = multiLine;
		float scaleX = font.getScaleX(), scaleY = font.getScaleY();
		font.setScale(fontScaleX, fontScaleY);
		TextBounds bounds = multiLine ? font.getMultiLineBounds(text) : font.getBounds(text);
		width = bounds.width;
		height = textHeight = bounds.height;
		font.setScale(scaleX, scaleY);
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		float scaleX = font.getScaleX(), scaleY = font.getScaleY();
		Color fontColor = new Color(font.getColor());
		font.setScale(fontScaleX, fontScaleY);
		font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (multiLine)
			font.drawMultiLine(batch, text, x, y + textHeight, width, alignment);
		else
			font.draw(batch, text, x, y + textHeight);
		font.setScale(scaleX, scaleY);
		font.setColor(fontColor);
	}
}
