/*
 * Holds prebuilt scene2d actions as static fields, each built once when the class loads and shared
 * by every user of that field. They combine rotation, scaling, fading, movement and removal
 * through Sequence, Parallel, Repeat, Forever and Delay, with durations in seconds.
 */
package com.zalnovio.jagen.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.FadeTo;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.Remove;
import com.badlogic.gdx.scenes.scene2d.actions.Repeat;
import com.badlogic.gdx.scenes.scene2d.actions.RotateBy;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateInterpolator;
import com.badlogic.gdx.scenes.scene2d.interpolators.DecelerateInterpolator;

/**
 * Action constants used around the project.
 *
 */

public class Actions {
	// UI and animation actions:
	public static Action ROTATE_SLOW = Forever.$(RotateBy.$(360,4));
	/**
	 * One 4-second cycle has two 2-second halves, each rotating 180 degrees. The first half grows
	 * to 1.2 and fades to 0.7, and the second returns to scale 1 and full alpha.
	 */
	public static Action ROTATE_SLOW_SCALING = Forever.$(Sequence.$(
			Parallel.$(RotateBy.$(180,2),ScaleTo.$(1.2f,1.2f,2),FadeTo.$(0.7f,2)),
			Parallel.$(RotateBy.$(180,2),ScaleTo.$(1f,1f,2),FadeTo.$(1,2))));
	/**
	 * Same cycle without Forever, so it ends after 4 seconds at scale 1 and alpha 1.
	 */
	public static Action ROTATE_SLOW_ONCE = Sequence.$(
			Parallel.$(RotateBy.$(180,2),ScaleTo.$(1.2f,1.2f,2),FadeTo.$(0.7f,2)),
				Parallel.$(RotateBy.$(180,2),ScaleTo.$(1f,1f,2),FadeTo.$(1,2)));
	/**
	 * The 0.01-second first step snaps scale and alpha to zero, so the 0.5-second grow-in starts
	 * from nothing.
	 */
	public static Action SPAWN_FAST = Sequence.$(			// A Scale and Fade action and its parameters
			Parallel.$(
					ScaleTo.$(0,0,0.01f),
					FadeTo.$(0,0.01f)),
					Parallel.$(
							ScaleTo.$(1,1,0.5f),
							FadeTo.$(1,0.5f)));
			
	public static Action FADEOUT_FAST = FadeTo.$(0,1);		// Fade out action and its parameters
	
	/**
	 * Waits 0.6 seconds, fades over 0.5, then removes the actor: about 1.1 seconds in all.
	 */
	public static Action INTROFADEOUT = Sequence.$(			// Fade out action and its parameters
			Delay.$(FadeTo.$(0,0.5f),0.6f),
			Remove.$());
	public static Action INTROFADEIN = FadeTo.$(1,0.6f);	// Fade in action and its parameters
	
	public static Action EXPLODE_FAST = Parallel.$(ScaleTo.$(3,3,1),FadeOut.$(1)); // Explode action and its parameters
	public static Action EXPLODE_EXTRA_FAST = Parallel.$(ScaleTo.$(2,2,0.5f),FadeOut.$(0.5f));
	public static Action EXPLODE_XEXTRA_FAST = Parallel.$(ScaleTo.$(2,2,0.3f),FadeOut.$(0.3f));
	
	/**
	 * Each pass moves x by +3, -6, +3, 0 and y by 0, 0, +3, -3, netting zero. After 15 passes of
	 * 0.08 seconds (1.2 s) the actor is back where it started.
	 */
	public static Action OBSTACLE_TRIGGERED = Repeat.$(Sequence.$(MoveBy.$(3,0,0.02f),MoveBy.$(-6,0,0.02f),MoveBy.$(3,3,0.02f),MoveBy.$(0,-3,0.02f)),15);
	public static Action LEVEL_FINISHED = Parallel.$(ScaleTo.$(40,40,1f),FadeOut.$(1));
	public static Action MOVEMENT_LOCK = Repeat.$(Sequence.$(FadeTo.$(0.2f, 0.5f),FadeTo.$(1f, 0.5f)), 4);
	public static Action INVINCIBLE = Repeat.$(Sequence.$(FadeTo.$(0.2f, 0.5f),FadeTo.$(1f, 0.5f)), 5);
	
	public static Action DROP_TILE = ScaleTo.$(0,0,2f);
	public static Action DROP_PLAYER = ScaleTo.$(0,0,1f);
	public static Action ZOOM_TEXT = Parallel.$(ScaleTo.$(2.0f,2.0f,1f),FadeTo.$(0,1));
	
	/**
	 * Same zero-net pattern at twice the amplitude: 20 passes of 0.12 seconds, 2.4 seconds of
	 * shaking.
	 */
	public static Action CAMERA_SHAKE = Repeat.$(Sequence.$(MoveBy.$(8,0,0.03f),
	MoveBy.$(-16,0,0.03f),MoveBy.$(8,8,0.03f),MoveBy.$(0,-8,0.03f)),20);
	
	/**
	 * Grows to 1.4 over 0.75 seconds while slowing, then shrinks to 0.95 while speeding up.
	 * PLAYER_LANDED brings the scale back to 1.
	 */
	public static Action PLAYER_JUMP = Sequence.$(ScaleTo.$(1.4f,1.4f,0.75f).setInterpolator(DecelerateInterpolator.$(1)),
			ScaleTo.$(0.95f,0.95f,0.75f).setInterpolator(AccelerateInterpolator.$(1.4f)));
	public static Action PLAYER_LANDED = ScaleTo.$(1,1,0.1f).setInterpolator(DecelerateInterpolator.$(1));
	
	
	}
