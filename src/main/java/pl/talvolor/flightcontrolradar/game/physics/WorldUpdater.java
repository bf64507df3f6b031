/*
 * Advances a Box2D world by each frame's own delta, with 6 velocity and 2 position iterations a
 * step, so the simulation rate follows the frame rate.
 */
package pl.talvolor.flightcontrolradar.game.physics;

import com.badlogic.gdx.physics.box2d.World;

/**
 * Steps the physics world once a frame. GameScreen calls it before it reads the contact pairs,
 * which the contact listener fills during the step, and before the entities copy their bodies.
 */
public final class WorldUpdater {

    private final World world;

    public WorldUpdater(World world) {
        this.world = world;
    }

    public final void update(float delta) {
        world.step(delta, 6, 2);
    }
}
