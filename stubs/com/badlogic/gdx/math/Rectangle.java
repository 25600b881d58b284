package com.badlogic.gdx.math;

/**
 * Stand-in for libGDX's Rectangle.
 */
public class Rectangle {
	public float x, y, width, height;
}
