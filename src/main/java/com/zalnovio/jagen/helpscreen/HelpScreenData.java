/*
 * Supplies the help pop-up with a text and a picture for each help topic ID from HelpPopUpScreen.
 * Both static methods switch on the same ID. getHelpText returns a fixed string, and getHelpActor
 * builds a Group with a floor tile as the background and the topic's sprite on top. Unmatched IDs
 * fall back to an error string and a plain end-point picture. Every call to getHelpActor creates
 * new actors and new action copies, so each pop-up gets its own animated Group.
 */
package com.zalnovio.jagen.helpscreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.interpolators.DecelerateInterpolator;
import com.zalnovio.jagen.actions.Actions;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.AdditiveImage;
import com.zalnovio.jagen.gameobjects.AnimatedImage;
import com.zalnovio.jagen.screens.HelpPopUpScreen;

/*
 * This has all the data for the helpscreen and returns an approprtiate Actor given an int(index)
 */
public class HelpScreenData {
	/*
	 * Returns an appropriate helptext given a helpID
	 */
	public static String getHelpText(int helpID) {
		// Every branch assigns this, including default, so the method never returns null.
		String returnString;
		// The IDs line up with the cases of getHelpActor, so a text and its picture must be
		// added or renumbered together.
		switch (helpID) {
		case HelpPopUpScreen.END_FIELD:
			returnString = "Tilt your device to navigate\nyour drone to the marked\nfinish zone.\n\nBe quick to get extra points.";
			break;
		case HelpPopUpScreen.SCORE:
			returnString = "Collect all of the virus\nsamples to receive a better\nscore.\n\n3 star ratings will unlock\nmore levels.";
			break;
		case HelpPopUpScreen.FORCEFIELD:
			returnString = "Forcefields will accelerate\nyour drone in the marked\ndirection.";
			break;
		case HelpPopUpScreen.BOUNCER:
			returnString = "On contact, bouncers will\npush you back with force.\n\nTry to maneuver around\nthem.";
			break;
		case HelpPopUpScreen.JUMPFIELD:
			returnString = "Jumpfields will thrust your\ndrone up in the air making\nit possible to jump over\ngaps.\n\nThe faster you are, the\nfurther you will jump.";
			break;
		case HelpPopUpScreen.SWITCH_BARRIER:
			returnString = "Wait for the right time to\ngo through the barriers\nto avoid being zapped.";
			break;
		case HelpPopUpScreen.VIRUS:
			returnString = "Keep at a distance from the\nvirus to avoid being killed\nby their explosive nature.";
			break;

		// An unknown ID shows a visible placeholder text instead of failing.
		default:
			returnString = "Error in help files.";
			break;
		}
		return returnString;
	}

	/*
	 * Returns an appropriate Actor given a helpID
	 */
	public static Actor getHelpActor(int helpID) {
		// Every branch assigns this, including default, so the result is never null.
		Group object;
		switch (helpID) {
		case HelpPopUpScreen.END_FIELD:
			object = new Group();
			Image endPoint = new Image("helpActor", Assets.endPoint);
			Image tile = new Image("tile", Assets.tiles[1]);
			Group playerGroup = new Group();
			// The drone and its engine glow share one group, so they move, rotate and fade
			// together.
			final AnimatedImage player = new AnimatedImage("player",
					Assets.droneRegion, 1f, true);
			AdditiveImage playerEngine = new AdditiveImage("engine",
					Assets.droneEngineRegion1);
			// The engine is offset from the drone and drawn at 60% opacity, and it is added first
			// so it is drawn underneath the drone.
			playerEngine.x = -10;
			playerEngine.y = -14;
			playerEngine.color.a = 0.6f;
			playerGroup.addActor(playerEngine);
			playerGroup.addActor(player);
			// The drone starts 120 units left of the tile, and its origin is the drone's centre,
			// so the 270 rotation turns it in place.
			playerGroup.x = -120;
			playerGroup.originX = player.width / 2;
			playerGroup.originY = player.height / 2;
			playerGroup.rotation = 270;
			// This loops forever: decelerate from x -120 to 0 over 1.5s, play a copy of the
			// explode action, snap back to -120, reset the scale to 1, then fade in after a 1s
			// delay, so the next loop starts full size and visible.
			playerGroup.action(Forever.$(Sequence.$(MoveTo.$(0, 0, 1.5f)
					.setInterpolator(DecelerateInterpolator.$()), Actions.EXPLODE_EXTRA_FAST
					.copy(), MoveTo.$(-120, 0, 0.01f), ScaleTo.$(1, 1, 0.001f),
					Delay.$(FadeIn.$(0.001f), 1f))));
			endPoint.y = 0;
			tile.y = 0;
			// The group takes the tile's size, so the background tile defines the picture's
			// bounds.
			object.width = tile.width;
			object.height = tile.height;
			// Children draw in the order they are added: the tile, then the end point, then the
			// drone on top.
			object.addActor(tile);
			object.addActor(endPoint);
			object.addActor(playerGroup);
			break;
		case HelpPopUpScreen.SCORE:
			Group scoreGroup = new Group();
			AdditiveImage score = new AdditiveImage("helpActor",
					Assets.scoreBonusRegions[1]);
			Image tile2 = new Image("tile", Assets.tiles[1]);
			// A copy of the shared rotation action is used, so this sprite gets its own instance.
			score.action(Actions.ROTATE_SLOW.copy());
			// The bonus sprite is offset by 17,20 inside the tile.
			score.x = 17;
			score.y = 20;
			scoreGroup.width = tile2.width;
			scoreGroup.height = tile2.height;
			scoreGroup.addActor(tile2);
			scoreGroup.addActor(score);
			object = scoreGroup;
			break;
		case HelpPopUpScreen.FORCEFIELD:
			object = new Group();
			Image leftArrow = new Image("helpActor", Assets.forceField);
			// The forcefield sprite is turned a quarter turn by the 270 rotation.
			leftArrow.rotation = 270;
			Image tile3 = new Image("tile", Assets.tiles[1]);
			object.width = tile3.width;
			object.height = tile3.height;
			object.addActor(tile3);
			object.addActor(leftArrow);
			break;
		case HelpPopUpScreen.BOUNCER:
			Group bouncerGroup = new Group();
			Image bouncer = new Image("helpActor", Assets.bouncer);
			Image tile4 = new Image("tile", Assets.tiles[1]);
			bouncerGroup.width = tile4.width;
			bouncerGroup.height = tile4.height;
			bouncerGroup.addActor(tile4);
			bouncerGroup.addActor(bouncer);
			object = bouncerGroup;
			break;
		case HelpPopUpScreen.JUMPFIELD:
			Group jumpfieldGroup = new Group();
			Image jumpfield = new Image("helpActor", Assets.jumpfield);
			Image tile5 = new Image("tile", Assets.tiles[1]);
			jumpfieldGroup.width = tile5.width;
			jumpfieldGroup.height = tile5.height;
			jumpfieldGroup.addActor(tile5);
			jumpfieldGroup.addActor(jumpfield);
			object = jumpfieldGroup;
			break;
		case HelpPopUpScreen.SWITCH_BARRIER:
			Group switchBarrierGroup = new Group();
			AnimatedImage switchBarrier = new AnimatedImage("helpActor",
					Assets.switchBarrier, 1F, true);
			Image tile6 = new Image("tile", Assets.tiles[1]);
			switchBarrierGroup.width = tile6.width;
			switchBarrierGroup.height = tile6.height;
			switchBarrierGroup.addActor(tile6);
			switchBarrierGroup.addActor(switchBarrier);
			object = switchBarrierGroup;
			break;
		case HelpPopUpScreen.VIRUS:
			Group virusGroup = new Group();
			AdditiveImage virus = new AdditiveImage("helpActor",
					Assets.obstacleRegions[1][0]);
			Image tile7 = new Image("tile", Assets.tiles[1]);
			// This loops forever: spawn, rotate once, trigger, then explode, with each step a copy
			// of a shared action.
			virus.action(Forever.$(Sequence.$(Actions.SPAWN_FAST.copy(),
					Actions.ROTATE_SLOW_ONCE.copy(),
					Actions.OBSTACLE_TRIGGERED.copy(),
					Actions.EXPLODE_XEXTRA_FAST.copy())));
			virus.x=7;
			virus.y=7;
			// The virus starts fully transparent before the loop begins with its spawn step.
			virus.color.a=0;
			virusGroup.width = tile7.width;
			virusGroup.height = tile7.height;
			virusGroup.addActor(tile7);
			virusGroup.addActor(virus);
			object = virusGroup;
			break;
		// The default picture is the END_FIELD layout without the animated drone.
		default:
			object = new Group();
			Image endPoint2 = new Image("helpActor", Assets.endPoint);
			Image tile10 = new Image("tile", Assets.tiles[1]);
			object.width = tile10.width;
			object.height = tile10.height;
			object.addActor(tile10);
			object.addActor(endPoint2);
			break;

		}
		return object;
	}
}
