/*
 * Wraps a Box2D world and acts as its contact listener, turning player collisions into game-state
 * changes. A body whose user data is an Integer counts as a player part, and the other body's user
 * data decides the effect. Obstacles are triggered, scores and power-ups are collected once, and
 * static map objects swap their texture region and set GameState flags or counters. endContact
 * reverses the per-contact effects. These callbacks fire from inside world.step, so they run
 * during update.
 */
package com.zalnovio.jagen.worlds;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.GameObjectsFactory;
import com.zalnovio.jagen.gameobjects.Obstacle;
import com.zalnovio.jagen.gameobjects.PlayerDrone;
import com.zalnovio.jagen.gameobjects.PowerUp;
import com.zalnovio.jagen.gameobjects.Score;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.staticobjects.Barrier;
import com.zalnovio.jagen.staticobjects.StaticObject;
import com.zalnovio.jagen.staticobjects.Tile;
import com.zalnovio.jagen.tilemap.TileMap;

public class PhysicsWorld implements ContactListener {
    /**
     * Static and public, so any class can reach the world, and each new PhysicsWorld replaces the
     * reference.
     */
    public static World world;
    Rectangle physicsArea;
    /**
     * 25 pixels per meter, and pixelToMeter is its reciprocal, so 100 px becomes 4 m and 4 m
     * becomes 100 px.
     */
    public static final float meterToPixel = 25.0f;
    public static final float pixelToMeter = 0.04f;


    public PhysicsWorld() {
        // Zero gravity, with the second argument letting resting bodies sleep.
        world = new World(new Vector2(0.0f, 0.0f), true);
        // With continuous collision off, fast bodies are not swept between steps, so they can pass
        // through thin fixtures.
        world.setContinuousPhysics(false);
        world.setContactListener(this);

        // The level is read only here, so levels 20 and 21 get downward gravity only if
        // GameState.level is set before construction.
        if (GameState.level == 20 || GameState.level == 21) world.setGravity(new Vector2(0.0f, -9.81f));
    }

    public void setupPhysicsWorld(Rectangle physicsArea) {
        // The rectangle is kept by reference and scaled in place, so the caller's object changes
        // too. An x of 500 becomes 20, and a second setup with the same rectangle would scale it
        // again.
        this.physicsArea = physicsArea;
        convertPhysicsAreaToMeter();
    }

    //The physicsworld is designed to run in meters, so convert it before setup
    private void convertPhysicsAreaToMeter() {
        physicsArea.x *= pixelToMeter;
        physicsArea.y *= pixelToMeter;
        physicsArea.width *= pixelToMeter;
        physicsArea.height *= pixelToMeter;
    }

    public void update(float deltaTime) {
        // Three velocity and three position iterations per step; beginContact and endContact are
        // called during this call.
        world.step(deltaTime, 3, 3);
    }

    //Check for collision
    @Override
    public void beginContact(Contact contact) {
        Body bodyA = contact.getFixtureA().getBody();
        Body bodyB = contact.getFixtureB().getBody();

        // Body A is checked first, so if both bodies carry Integer data, A is taken as the player
        // and B matches no target branch. If neither does, the contact is ignored.
        if (bodyA.getUserData() instanceof Integer) {
            playerIsCollidingWithObject(bodyB, bodyA);
        } else if (bodyB.getUserData() instanceof Integer) {
            playerIsCollidingWithObject(bodyA, bodyB);
        }
    }

    @Override
    public void endContact(Contact contact) {
        Body bodyA = contact.getFixtureA().getBody();
        Body bodyB = contact.getFixtureB().getBody();

        if (bodyA.getUserData() instanceof Integer) {
            playerIsLeavingObject(bodyB, bodyA);
        } else if (bodyB.getUserData() instanceof Integer) {
            playerIsLeavingObject(bodyA, bodyB);
        }
    }

    /**
     * target is the non-player body; source is the player body, whose Integer tells which part of
     * the drone touched.
     */
    private void playerIsCollidingWithObject(Body target, Body source) {
        if (target.getUserData() instanceof Obstacle) {
            Obstacle obstacle = (Obstacle) target.getUserData();
            // TRIGGERED and EXPLODING both block a repeat, so contactBegin fires once per obstacle
            // until its state changes elsewhere.
            if (obstacle.state != Obstacle.TRIGGERED && obstacle.state != Obstacle.EXPLODING) {
                obstacle.setState(Obstacle.TRIGGERED);
                obstacle.playerContactBegin();
            }
        } else if (target.getUserData() instanceof Score) {
            Score score = (Score) target.getUserData();
            // EXPLODING marks a collected score, so a second contact in the same pickup adds
            // nothing.
            if (score.state != Score.EXPLODING) {
                score.setState(Score.EXPLODING);
                GameState.addScore(score.type);
                // The floating text shows the points computed for this score type, drawn at the
                // score's position.
                GameObjectsFactory.obtainZoomText("+" + GameState.calculateScore(score.type), score.x, score.y, Color.GREEN);
                // Levels above 19 use a different pickup sound.
                if (GameState.level > 19) Assets.macPanCoinSound.play();
                else Assets.scorePickUpSound.play();
            }
        } else if (target.getUserData() instanceof PowerUp) {
            PowerUp powerUp = (PowerUp) target.getUserData();
            if (powerUp.state != PowerUp.EXPLODING) {
                powerUp.setState(PowerUp.EXPLODING);
                // Power-up types outside 0 to 3 are consumed (EXPLODING) but grant no bonus.
                switch (powerUp.type) {
                    case PowerUp.ARMAGEDDON:
                        GameState.armageddonBonus = true;
                        break;
                    case PowerUp.INVINCIBLE:
                        GameState.invincibleBonus = true;
                        break;
                    case PowerUp.MULTIPLIER:
                        GameState.multiplierBonus = true;
                        break;
                    case PowerUp.SHIELD:
                        GameState.shieldBonus = true;
                        break;
                }
            }
        } else if (target.getUserData() instanceof StaticObject) {
            playerStartContactWithObject((StaticObject) target.getUserData(), source);
        }
    }

    private void playerStartContactWithObject(StaticObject target, Body source) {
        // Branch order matters: a switch barrier is checked before the jump field, and the
        // endpoint and tile branches also need the player's inner sphere, so other Integer bodies
        // skip them.
        if (!(target instanceof Tile) && target.type == TileMap.OBJ_ENDPOINT && (int) source.getUserData() == PlayerDrone.PLAYER_INNER_SPHERE) {
            GameState.playerReachedEndpoint = true;
        } else if (!(target instanceof Tile) && !(target instanceof Barrier) && target.type == TileMap.OBJ_FORCEFIELD) {
            target.region = Assets.forceFieldOn;
            // The field's rotation goes to GameState on entry; the matching decrease on exit takes
            // no argument.
            GameState.increaseForceField(target.rotation);
        } else if (!(target instanceof Tile) && !(target instanceof Barrier) && target.type == TileMap.OBJ_BOUNCER) {
            target.region = Assets.bouncerOn;
            // Bouncer contact only changes the region and plays a sound; this code applies no
            // force.
            if (GameState.level != 20 && GameState.level != 21) Assets.bounceSound.play();
            else Assets.jonnyBoySound.play();
        } else if (!(target instanceof Tile) && (target.type == TileMap.OBJ_BARRIER_SLOW || target.type == TileMap.OBJ_BARRIER_MED || target.type == TileMap.OBJ_BARRIER_FAST) && !GameState.playerIsMidAir) {
            GameState.playerZapped = true;
            if (GameState.level > 19) Assets.arcadeDied.play();
            else Assets.shieldSound.play();
        } else if (!(target instanceof Tile) && !(target instanceof Barrier) && target.type == TileMap.OBJ_JUMPFIELD) {
            target.region = Assets.jumpfieldOn;
            GameState.activateJump();
        } else if (target instanceof Tile && (int) source.getUserData() == PlayerDrone.PLAYER_INNER_SPHERE) {
            // Tile contacts are counted only for the inner sphere, matching the decrement on exit
            // so the count stays balanced.
            GameState.increasePlayerContacts();
        }
    }

    private void playerIsLeavingObject(Body target, Body source) {
        if (target.getUserData() instanceof Obstacle) {
            Obstacle obstacle = (Obstacle) target.getUserData();
            // Unlike contact begin, this runs whatever state the obstacle is in.
            obstacle.playerContactEnd();
        } else if (target.getUserData() instanceof StaticObject) {
            playerEndContactWithObject((StaticObject) target.getUserData(), source);
        }
    }

    private void playerEndContactWithObject(StaticObject target, Body source) {
        if (!(target instanceof Tile) && !(target instanceof Barrier) && target.type == TileMap.OBJ_FORCEFIELD) {
            target.region = Assets.forceField;
            GameState.decreaseForceField();
        } else if (!(target instanceof Tile) && !(target instanceof Barrier) && target.type == TileMap.OBJ_JUMPFIELD) {
            // Guarded so the count never drops below zero when an exit has no matching increment.
            if (GameState.jumpFieldCount > 0) GameState.jumpFieldCount--;
            target.region = Assets.jumpfield;
        } else if (!(target instanceof Tile) && !(target instanceof Barrier) && target.type == TileMap.OBJ_BOUNCER) {
            target.region = Assets.bouncer;
        } else if (target instanceof Tile && (int) source.getUserData() == PlayerDrone.PLAYER_INNER_SPHERE) {
            GameState.decreasePlayerContacts();
        }
    }

    public void dispose() {
        // Frees the native Box2D world; the static reference still points to it afterwards.
        world.dispose();
    }
}
