package com.badlogic.gdx.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

/**
 * Stand-in for libGDX's BitmapFont: reads a font in the .fnt text format and measures and draws
 * its glyphs at its scale and colour. A text's y is its top: the first baseline lies one cap height
 * below it, and each further line one line height lower.
 */
public class BitmapFont {
	public static class TextBounds {
		public float width, height;
	}

	public enum HAlignment {
		LEFT, CENTER
	}

	private static class Glyph {
		TextureRegion region;
		int width, height, xoffset, yoffset, xadvance;
	}

	private final TextureRegion region;
	private final Map<Character, Glyph> glyphs = new HashMap<Character, Glyph>();
	private float lineHeight, base, capHeight;
	private float scaleX = 1, scaleY = 1;
	private final Color color = new Color(1, 1, 1, 1);
	private final TextBounds bounds = new TextBounds();

	/**
	 * The flip argument is ignored, so glyphs are always laid out for y up, whereas libGDX's
	 * BitmapFont with flip true lays them out for y down.
	 */
	public BitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip) {
		Texture page = new Texture(imageFile);
		// Every glyph is cut from this one image, and the page ids in the .fnt file are not read.
		region = new TextureRegion(page, 0, 0, page.getWidth(), page.getHeight());
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(fontFile.read(), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				Map<String, Integer> values = new HashMap<String, Integer>();
				for (String pair : line.trim().split("\\s+")) {
					String[] keyValue = pair.split("=");
					if (keyValue.length == 2 && keyValue[1].matches("-?\\d+"))
						values.put(keyValue[0], Integer.parseInt(keyValue[1]));
				}
				// Only common and char lines are used, so kerning lines are skipped and, unlike
				// libGDX, no kerning is applied between pairs of glyphs.
				if (line.startsWith("common ")) {
					lineHeight = values.get("lineHeight");
					base = values.get("base");
				} else if (line.startsWith("char ")) {
					Glyph glyph = new Glyph();
					glyph.width = values.get("width");
					glyph.height = values.get("height");
					glyph.xoffset = values.get("xoffset");
					glyph.yoffset = values.get("yoffset");
					glyph.xadvance = values.get("xadvance");
					glyph.region = new TextureRegion(page, values.get("x"), values.get("y"), glyph.width,
							glyph.height);
					glyphs.put((char) (int) values.get("id"), glyph);
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("Couldn't read " + fontFile.path(), e);
		}
		Glyph x = glyphs.get('X');
		capHeight = x != null ? x.height : base;
	}

	/** The font's page. */
	public TextureRegion getRegion() {
		return region;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setColor(Color color) {
		this.color.set(color);
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public Color getColor() {
		return color;
	}

	/** The width of one line and the cap height, at the current scale. */
	public TextBounds getBounds(CharSequence text) {
		bounds.width = lineWidth(text);
		bounds.height = capHeight * scaleY;
		return bounds;
	}

	public TextBounds getMultiLineBounds(CharSequence text) {
		String[] lines = text.toString().split("\n", -1);
		float width = 0;
		for (String line : lines)
			width = Math.max(width, lineWidth(line));
		bounds.width = width;
		bounds.height = (capHeight + (lines.length - 1) * lineHeight) * scaleY;
		return bounds;
	}

	public TextBounds draw(SpriteBatch batch, CharSequence text, float x, float y) {
		drawLine(batch, text.toString(), x, y - capHeight * scaleY);
		return getBounds(text);
	}

	public TextBounds drawMultiLine(SpriteBatch batch, CharSequence text, float x, float y, float alignmentWidth,
			HAlignment alignment) {
		float baseline = y - capHeight * scaleY;
		for (String line : text.toString().split("\n", -1)) {
			float lineX = x;
			float width = lineWidth(line);
			if (alignment == HAlignment.CENTER)
				lineX += (alignmentWidth - width) / 2;
			drawLine(batch, line, lineX, baseline);
			baseline -= lineHeight * scaleY;
		}
		return getMultiLineBounds(text);
	}

	private float lineWidth(CharSequence text) {
		float width = 0;
		for (int i = 0; i < text.length(); i++) {
			Glyph glyph = glyphs.get(text.charAt(i));
			if (glyph != null)
				width += glyph.xadvance * scaleX;
		}
		return width;
	}

	private void drawLine(SpriteBatch batch, String line, float x, float baseline) {
		Color batchColor = new Color(batch.getColor());
		batch.setColor(color);
		for (int i = 0; i < line.length(); i++) {
			Glyph glyph = glyphs.get(line.charAt(i));
			if (glyph == null)
				continue;
			if (glyph.width > 0 && glyph.height > 0) {
				// The .fnt offsets count down from the top of the line, whose baseline lies "base"
				// below it.
				float top = baseline + (base - glyph.yoffset) * scaleY;
				batch.draw(glyph.region, x + glyph.xoffset * scaleX, top - glyph.height * scaleY,
						glyph.width * scaleX, glyph.height * scaleY);
			}
			x += glyph.xadvance * scaleX;
		}
		batch.setColor(batchColor);
	}
}
