/*
 * Keeps one shared queue of Box2D bodies and joints to destroy, drained by sweepDead whenever
 * their world is not in the middle of a step. Bodies are added to the public list, and
 * GameController drains it through dispose and sweepDead before disposing the world.
 */
package pl.talvolor.flightcontrolradar.game.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.Iterator;

public class BodyCleaner implements Disposable {
    public static final String TAG = BodyCleaner.class.getName();
    /**
     * Created lazily by getInstance and never reset, so the queues outlive any one world.
     */
    private static BodyCleaner instance = null;

    private BodyCleaner() {
    }

    public Array<Body> bodies     = new Array<Body>();
    private Array<Joint> joints   = new Array<Joint>();

    public static BodyCleaner getInstance() {
        if(instance == null) instance = new BodyCleaner();
        return instance;
    }
    // Destroys the listed joints and bodies when their world permits it.
    public final void sweepDead() {
        // Joints go first, because destroying a body also destroys its joints and a later
        // destroyJoint would then hit a freed joint.
        Iterator<Joint> joint_iter = joints.iterator();
        while (joint_iter.hasNext()) {
            Joint j = joint_iter.next();
            // A locked world is mid-step, so the joint stays queued for a later call.
            if(!j.getBodyA().getWorld().isLocked()) {
                joint_iter.remove();
                j.getBodyA().getWorld().destroyJoint(j);
            }
        }
        Iterator<Body> body_iter = bodies.iterator();
        while (body_iter.hasNext()) {
            Body b = body_iter.next();
            if(!b.getWorld().isLocked()) {
                // Removed from the queue before destruction so no body is passed to destroyBody
                // twice.
                body_iter.remove();
                b.getWorld().destroyBody(b);
            }
        }
    }

    @Override
    public void dispose() {
        sweepDead();
    }
}
