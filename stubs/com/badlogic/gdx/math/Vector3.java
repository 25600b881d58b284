package com.badlogic.gdx.math;

/**
 * Stand-in for libGDX's Vector3.
 */
public class Vector3 {
	public float x, y, z;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3 set(Vector3 v) {
		return set(v.x, v.y, v.z);
	}

	public Vector3 cpy() {
		return new Vector3(x, y, z);
	}

	/** The cross product this × v, stored in this. */
	public Vector3 crs(Vector3 v) {
		return set(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	public float dot(Vector3 v) {
		return x * v.x + y * v.y + z * v.z;
	}

	/** Scales to length 1; a zero vector stays zero. */
	public Vector3 nor() {
		float len = (float) Math.sqrt(dot(this));
		return len == 0 ? this : set(x / len, y / len, z / len);
	}
}
