package com.zalnovio.jagen;

import java.lang.reflect.Field;

/**
 * Reads a field that the game keeps to itself, for a test to see what the player sees.
 */
public class Peek {
	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) {
		// getDeclaredField sees only the class's own fields, so inherited ones are looked up the
		// superclass chain.
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		// A wrong name fails the test outright instead of returning null.
		throw new AssertionError("No field " + name + " in " + object.getClass());
	}
}
