package com.badlogic.gdx.utils;

import java.util.ArrayList;

/**
 * Stand-in for libGDX's Pool: obtain() hands back a freed object, or a new one.
 */
public abstract class Pool<T> {
	private final ArrayList<T> freeObjects = new ArrayList<T>();

	protected abstract T newObject();

	public T obtain() {
		return freeObjects.isEmpty() ? newObject() : freeObjects.remove(freeObjects.size() - 1);
	}

	public void free(T object) {
		freeObjects.add(object);
	}
}
