/*
 * Creates IndicatorArrows on demand, each sized to the stage and linked to the same player drone,
 * with a counter in the name.
 */
package com.zalnovio.jagen.pools;

import com.badlogic.gdx.utils.Pool;
import com.zalnovio.jagen.gameobjects.IndicatorArrow;
import com.zalnovio.jagen.gameobjects.PlayerDrone;

/*
 * Pool of indicatorarrows
 */
public class IndicatorArrowPool extends Pool<IndicatorArrow> {

	PlayerDrone player;
	private float stageWidth;
	private float stageHeight;
	private int count;
	public IndicatorArrowPool(PlayerDrone player, float stageWidth, float stageHeight) {
		this.player = player;
		this.stageWidth = stageWidth;
		this.stageHeight = stageHeight;
		this.count = 0;
	}

	@Override
	protected IndicatorArrow newObject() {
		// The counter is read before it is incremented, so the first name is Indicator0, and names
		// stay unique for the life of the pool.
		IndicatorArrow indicator = new IndicatorArrow("Indicator"+count, stageWidth, stageHeight);
		indicator.player = player;
		count++;
		return indicator;
	}

}
