package com.badlogic.gdx.backends.jogl;

import java.awt.AlphaComposite;
import java.awt.Canvas;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;

/**
 * The desktop stand-in's drawing: the GL10 calls and the stand-in's drawing hooks done with Java2D
 * on a frame image, shown in the window at the end of each frame. The viewport maps the 800 by 480
 * world into the window, y up. No GL is rebuilt: blend functions are not followed.
 */
class JoglGraphics implements GL10 {
	private static final float WORLD_WIDTH = 800, WORLD_HEIGHT = 480;

	private final Map<Texture, BufferedImage> images = new WeakHashMap<Texture, BufferedImage>();
	private final Map<BufferedImage, Map<Integer, BufferedImage>> tinted = new WeakHashMap<BufferedImage, Map<Integer, BufferedImage>>();
	private BufferedImage frame;
	private Graphics2D g;
	private int viewportX, viewportY, viewportWidth = (int) WORLD_WIDTH, viewportHeight = (int) WORLD_HEIGHT;

	void begin(int width, int height) {
		if (frame == null || frame.getWidth() != Math.max(1, width) || frame.getHeight() != Math.max(1, height))
			frame = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
		g = frame.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setClip(viewportX, frame.getHeight() - viewportY - viewportHeight, viewportWidth, viewportHeight);
	}

	void end(Canvas canvas) {
		g.dispose();
		java.awt.Graphics screen = canvas.getGraphics();
		if (screen != null) {
			screen.drawImage(frame, 0, 0, null);
			screen.dispose();
		}
		Toolkit.getDefaultToolkit().sync();
	}


	/** From the world, y up, to the window's pixels, y down. */
	private AffineTransform world() {
		AffineTransform transform = AffineTransform.getTranslateInstance(viewportX, frame.getHeight() - viewportY);
		transform.scale(viewportWidth / WORLD_WIDTH, -viewportHeight / WORLD_HEIGHT);
		return transform;
	}

	@Override
	public void glClear(int mask) {
		g.setTransform(new AffineTransform());
		g.setComposite(AlphaComposite.Src);
		g.setColor(java.awt.Color.BLACK);
		g.fillRect(0, 0, frame.getWidth(), frame.getHeight());
	}

	/** Takes effect from the next frame, where resize() sets it, between frames. */
	@Override
	public void glViewport(int x, int y, int width, int height) {
		viewportX = x;
		viewportY = y;
		viewportWidth = width;
		viewportHeight = height;
	}

	@Override
	public void drawTexture(Texture texture, float u, float v, float u2, float v2, float[] m, Color tint,
			boolean blending) {
		if (texture.isDisposed() || u == u2 || v == v2 || m[0] * m[3] - m[1] * m[2] == 0)
			return;
		BufferedImage image = tint(image(texture), tint);
		int width = image.getWidth(), height = image.getHeight();
		float x0 = u * width, x1 = u2 * width, y0 = v * height, y1 = v2 * height;
		// Texture pixels (y down) to the unit square (y up), then into the world by m.
		AffineTransform transform = world();
		transform.concatenate(new AffineTransform(m));
		transform.concatenate(new AffineTransform(1 / (x1 - x0), 0, 0, -1 / (y1 - y0), -x0 / (x1 - x0),
				1 + y0 / (y1 - y0)));
		g.setTransform(transform);
		g.setComposite(blending ? AlphaComposite.getInstance(AlphaComposite.SRC_OVER, clamp(tint.a))
				: AlphaComposite.Src);
		float left = Math.min(x0, x1), top = Math.min(y0, y1);
		float right = Math.max(x0, x1), bottom = Math.max(y0, y1);
		if (left < 0 || top < 0 || right > width + 0.01f || bottom > height + 0.01f) {
			// Past the texture's edges it repeats.
			g.setPaint(new TexturePaint(image, new Rectangle(0, 0, width, height)));
			g.fill(new Rectangle2D.Float(left, top, right - left, bottom - top));
		} else {
			int x = Math.round(left), y = Math.round(top);
			int w = Math.min(width - x, Math.round(right) - x), h = Math.min(height - y, Math.round(bottom) - y);
			if (w > 0 && h > 0)
				g.drawImage(image.getSubimage(x, y, w, h), x, y, null);
		}
	}

	/**
	 * Fills the strip's outline. Where the vertices' colours differ, the colour runs from the first
	 * vertex to the first one of another colour, which covers the game's gradients.
	 */
	@Override
	public void fillStrip(float[] vertices, int count) {
		if (count < 3)
			return;
		Path2D.Float outline = new Path2D.Float();
		outline.moveTo(vertices[0], vertices[1]);
		for (int i = 2; i < count; i += 2)
			outline.lineTo(vertices[i * 6], vertices[i * 6 + 1]);
		for (int i = count - 1 - (count % 2 == 0 ? 0 : 1); i > 0; i -= 2)
			outline.lineTo(vertices[i * 6], vertices[i * 6 + 1]);
		outline.closePath();

		Paint paint = color(vertices, 0);
		for (int i = 1; i < count; i++) {
			if (!color(vertices, i).equals(paint)) {
				paint = new GradientPaint(vertices[0], vertices[1], color(vertices, 0), vertices[i * 6],
						vertices[i * 6 + 1], color(vertices, i));
				break;
			}
		}
		g.setTransform(world());
		g.setComposite(AlphaComposite.SrcOver);
		g.setPaint(paint);
		g.fill(outline);
	}

	private static java.awt.Color color(float[] vertices, int index) {
		int i = index * 6;
		return new java.awt.Color(clamp(vertices[i + 2]), clamp(vertices[i + 3]), clamp(vertices[i + 4]),
				clamp(vertices[i + 5]));
	}

	private static float clamp(float value) {
		return Math.max(0, Math.min(1, value));
	}

	/** The texture's pixels, decoded once. */
	private BufferedImage image(Texture texture) {
		return images.computeIfAbsent(texture, key -> {
			try (InputStream in = key.file.read()) {
				BufferedImage decoded = ImageIO.read(in);
				BufferedImage image = new BufferedImage(decoded.getWidth(), decoded.getHeight(),
						BufferedImage.TYPE_INT_ARGB);
				image.createGraphics().drawImage(decoded, 0, 0, null);
				return image;
			} catch (IOException e) {
				throw new RuntimeException("Couldn't decode " + key.file.path(), e);
			}
		});
	}

	/** The image with its colours multiplied by the tint's, kept for each tint. */
	private BufferedImage tint(BufferedImage image, Color tint) {
		int rgb = new java.awt.Color(clamp(tint.r), clamp(tint.g), clamp(tint.b)).getRGB();
		if (rgb == 0xffffffff)
			return image;
		return tinted.computeIfAbsent(image, key -> new HashMap<Integer, BufferedImage>()).computeIfAbsent(rgb,
				key -> new RescaleOp(new float[] { clamp(tint.r), clamp(tint.g), clamp(tint.b), 1 }, new float[4],
						null).filter(image, null));
	}
}
