/*
 * Draws a looping or one-shot frame animation as a scene2d actor: act adds up elapsed time, and
 * draw asks getKeyFrame which frame that time falls on. Clearing isPlaying freezes the picture at
 * frameNumber while time keeps adding up.
 */
package com.zalnovio.jagen.gameobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AnimatedImage extends Actor {
	/**The height and the widht are defined in accordance to the TextureRegion of the first frame*/
	public AnimatedImage(String name, TextureRegion[] keyFrames, float frameDuration, boolean looping) {
		super(name);
		this.keyFrames = keyFrames;
		this.frameDuration = frameDuration;
		this.looping = looping;
		//Set width, height and origins
		width = keyFrames[0].getRegionWidth();
		height = keyFrames[0].getRegionHeight();
		originX = width*0.5f;
		originY = height*0.5f;
		
		
		frameNumber = 0;
		
		isPlaying = true;
		
		
	}
	public boolean isPlaying;
	public TextureRegion[] keyFrames;
	public float frameDuration;
	private float stateTime;
	private boolean looping;
	public int frameNumber;
	
	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (scaleX == 1 && scaleY == 1 && rotation == 0)
			batch.draw(getKeyFrame(), x, y, width, height);	
		else 
			batch.draw(getKeyFrame(), x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}
	private TextureRegion getKeyFrame() {
		TextureRegion keyFrameToUse;
		if (isPlaying) {
			// The frame index is elapsed time over frame duration, truncated: with frameDuration
			// 0.1 and stateTime 0.35 it is 3; with three frames, looping wraps it to 0, and
			// non-looping clamps it to 2 and holds the last frame.
			frameNumber = (int) (stateTime/frameDuration);
			if (!looping)
				frameNumber = Math.min(keyFrames.length-1, frameNumber);
			else
				frameNumber %= keyFrames.length;
			keyFrameToUse = keyFrames[frameNumber];
		} else {
			// While paused, the last computed frameNumber is reused, so writing frameNumber from
			// outside picks the frame shown.
			keyFrameToUse = keyFrames[frameNumber];
		}
		return keyFrameToUse;
	}
	@Override
	protected void act(float delta) {
		super.act(delta);
		stateTime +=delta;
	}
	@Override
	public Actor hit(float x, float y) {
		// Bounds are in local coordinates and strictly exclusive, so a point exactly on an edge
		// misses.
		return x > 0 && x < width && y > 0 && y < height ? this : null;
	}

	@Override
	protected boolean touchDown(float x, float y, int pointer) {
		// Claims the touch only when it lands inside the image; touch up and drag events are never
		// consumed.
		return x > 0 && y >0 && x < width && y < height ;
	}

	@Override
	protected boolean touchUp(float x, float y, int pointer) {
		return false;
	}

	@Override
	protected boolean touchDragged(float x, float y, int pointer) {
		return false;
	}

}
