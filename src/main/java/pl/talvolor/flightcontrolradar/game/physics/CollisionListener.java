/*
 * Tracks pairs of planes currently touching in the Box2D world. beginContact appends a pair when
 * both bodies carry visible Plane user data. endContact removes one matching pair, whichever order
 * the planes come in. The body and user-data fields are scratch space reused by both callbacks,
 * and preSolve and postSolve do nothing.
 */
package pl.talvolor.flightcontrolradar.game.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import pl.talvolor.flightcontrolradar.game.entity.aircraft.Plane;

public final class CollisionListener implements ContactListener, Disposable {

    public int index;
    private Body bodyA;
    private Body bodyB;
    private Object userA;
    private Object userB;
    public ContactPair scratch;
    public ContactPair match;

    public Array<ContactPair> pairs = new Array<ContactPair>();
    public CollisionListener() {
    }

    @Override
    public void beginContact(Contact contact) {
        bodyA = contact.getFixtureA().getBody();
        userA = bodyA.getUserData();
        bodyB = contact.getFixtureB().getBody();
        userB = bodyB.getUserData();

        // A pair is added for each contact, so two planes touching through several fixtures can
        // appear more than once.
        if (userA instanceof Plane && userB instanceof Plane) {
            if (((Plane) userA).isVisible() && ((Plane) userB).isVisible()) {
                pairs.add(new ContactPair(this, (Plane) userA, (Plane) userB));
            }
        }
    }

    @Override
    public void endContact(Contact contact) {
        bodyA = contact.getFixtureA().getBody();
        userA = bodyA.getUserData();
        bodyB = contact.getFixtureB().getBody();
        userB = bodyB.getUserData();

        // The search still runs for planes that were invisible at beginContact and so never got a
        // pair.
        if (!(userA instanceof Plane) || !(userB instanceof Plane))  return;

        for(index = 0; index < pairs.size; index++) {
            scratch = pairs.get(index);
            // The match ignores order, so both (A, B) and (B, A) find the pair; the loop stops at
            // the first one.
            if(scratch.first == userA && scratch.second == userB || scratch.first == userB && scratch.second == userA) {
                match = scratch;
                break;
            }
        }
        if(match != null) {
            // Removal is by identity, so only that one ContactPair instance is dropped.
            pairs.removeValue(match, true);
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

    @Override
    public void dispose() {
        pairs.clear();
        pairs = null;
        bodyA = null;
        bodyB = null;
        userA = null;
        userB = null;
        scratch = null;
        match = null;
    }
}
