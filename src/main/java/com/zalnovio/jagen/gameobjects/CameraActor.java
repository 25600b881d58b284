/*
 * Shakes a target group by running a shake action on an invisible, untouchable actor and copying
 * each frame's change in this actor's position onto the group. shakeCamera starts a fresh run, and
 * the completion listener clears the actions and stops the copying.
 */
package com.zalnovio.jagen.gameobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.zalnovio.jagen.actions.Actions;

public class CameraActor extends Actor {
	Group targetGroup;
	float lastX, lastY;
	public boolean shakeActive = false;
	public CameraActor(String name, Group targetGroup) {
		super(name);
		this.targetGroup = targetGroup;
		// The copy gives this actor its own action instance; shakeCompleted is already set here
		// because field initializers run before the constructor body.
		shakeCamera = Actions.CAMERA_SHAKE.copy().setCompletionListener(shakeCompleted);
		
	}
	
	
	//Actions
	Action shakeCamera;
	
	public void shakeCamera () {
		shakeCamera.reset();
		this.action(shakeCamera);
		shakeActive = true;
	}
	
	private OnActionCompleted shakeCompleted = new OnActionCompleted() {
		
		@Override
		public void completed(Action action) {
			CameraActor.this.clearActions();
			shakeActive = false;
		}
	};

	@Override
	protected void act (float delta) {
		super.act(delta);
		
		if (shakeActive) {
			// Only the movement since the previous shaking frame is added, so the group ends
			// offset by the action's net displacement; lastX and lastY are left unchanged while
			// idle.
			targetGroup.x += (x-lastX);
			targetGroup.y += (y-lastY);
			lastX = x;
			lastY = y;
		}
		
		
	}
	public void resetCameraActor () {
		x = 0;
		y = 0;
	}
	
	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		
	}

	@Override
	public Actor hit(float x, float y) {
		return null;
	}

	@Override
	protected boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	@Override
	protected boolean touchDragged(float x, float y, int pointer) {
		return false;
	}

	@Override
	protected boolean touchUp(float x, float y, int pointer) {
		return false;
	}

}
