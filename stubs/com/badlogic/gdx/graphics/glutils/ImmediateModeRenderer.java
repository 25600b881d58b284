package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for libGDX's ImmediateModeRenderer: collects coloured vertices of a triangle strip and
 * hands them to the backend (GL10.fillStrip) at end().
 */
public class ImmediateModeRenderer {
	private final float[] vertices = new float[6 * 16];
	private int count;
	private float r, g, b, a;

	/**
	 * primitiveType is ignored and a strip is always drawn, unlike libGDX.
	 */
	public void begin(int primitiveType) {
		count = 0;
	}

	public void color(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public void vertex(float x, float y, float z) {
		int i = count++ * 6;
		vertices[i] = x;
		vertices[i + 1] = y;
		vertices[i + 2] = r;
		vertices[i + 3] = g;
		vertices[i + 4] = b;
		vertices[i + 5] = a;
	}

	public void end() {
		Gdx.gl.fillStrip(vertices, count);
	}
}
