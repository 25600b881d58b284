/*
 * Creates PowerUps of one fixed type on demand, each named with the prefix and a counter that only
 * grows.
 */
package com.zalnovio.jagen.pools;

import com.badlogic.gdx.utils.Pool;
import com.zalnovio.jagen.gameobjects.PowerUp;

/*
 * Pool containing powerups
 */
public class PowerUpPool extends Pool<PowerUp> {
	int type;
	String name;
	int count;

	public PowerUpPool(String name, int type) {
		this.type = type;
		this.name = name;
		this.count = 0;
	}

	@Override
	protected PowerUp newObject() {
		// The first object gets the prefix plus 0, because the counter is incremented after it is
		// read.
		return new PowerUp(this.name + count++, type);
	}

}
