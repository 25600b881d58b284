/*
 * Creates Obstacles of one fixed type on demand, named with the pool's prefix and an increasing
 * counter.
 */
package com.zalnovio.jagen.pools;

import com.badlogic.gdx.utils.Pool;
import com.zalnovio.jagen.gameobjects.Obstacle;

/*
 * Pool of obstacles
 */
public class ObstaclePool extends Pool<Obstacle> {
	int type;
	int count;
	String name;

	public ObstaclePool(String name, int type) {
		this.type = type;
		this.count = 0;
		this.name = name;

	}

	@Override
	protected Obstacle newObject() {
		// The post-increment makes the first name the prefix plus 0.
		return new Obstacle(this.name + count++, type);
	}

}
