/*
 * Creates ZoomTexts on demand, named ZoomText0, ZoomText1 and so on.
 */
package com.zalnovio.jagen.pools;

import com.badlogic.gdx.utils.Pool;
import com.zalnovio.jagen.gameobjects.ZoomText;

/*
 * Pool containing zoomtexts
 */
public class ZoomTextPool extends Pool<ZoomText> {
int count=0;

	@Override
	protected ZoomText newObject() {
		return new ZoomText("ZoomText"+count++);

	}

}
