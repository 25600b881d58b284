/*
 * Creates Scores of one fixed type on demand, named with the prefix and an increasing counter.
 */
package com.zalnovio.jagen.pools;

import com.badlogic.gdx.utils.Pool;
import com.zalnovio.jagen.gameobjects.Score;

/*
 * Pool of scores
 */
public class ScorePool extends Pool<Score> {
	int type;
	String name;
	int count;

	public ScorePool(String name, int type) {
		this.type = type;
		this.name = name;
		this.count = 0;
	}

	@Override
	protected Score newObject() {
		// The post-increment makes the first name the prefix plus 0.
		return new Score(this.name + count++, type);
	}

}
