package pl.talvolor.flightcontrolradar.game.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.f;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import pl.talvolor.flightcontrolradar.game.entity.aircraft.Plane;

/**
 * Tracks plane pairs that are currently touching. A pair is recorded only when both planes are
 * collidable at begin-contact.
 */
public final class CollisionListener implements f, Disposable {

    public int contactIndex;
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
    public void a(Contact contact) {
        bodyA = contact.b().a;
        userA = bodyA.e;
        bodyB = contact.c().a;
        userB = bodyB.e;

        if (userA instanceof Plane && userB instanceof Plane) {
            if (((Plane) userA).isCollidable() && ((Plane) userB).isCollidable()) {
                pairs.a(new ContactPair(this, (Plane) userA, (Plane) userB));
            }
        }
    }

    @Override
    public void b(Contact contact) {
        bodyA = contact.b().a;
        userA = bodyA.e;
        bodyB = contact.c().a;
        userB = bodyB.e;

        // Contacts involving anything other than two planes are ignored.
        if (!(userA instanceof Plane) || !(userB instanceof Plane))  return;

        for(contactIndex = 0; contactIndex < pairs.b; contactIndex++) {
            scratch = pairs.a(contactIndex);
            // Pairs match in either order, since begin and end may report the bodies swapped.
            if(scratch.first == userA && scratch.second == userB || scratch.first == userB && scratch.second == userA) {
                match = scratch;
                break;
            }
        }
        if(match != null) {
            pairs.c(match, true);
        }
    }

    @Override
    public void dispose() {
        // Clears and drops the list. Any later contact callback on this instance would fail.
        pairs.d();
        pairs = null;
        bodyA = null;
        bodyB = null;
        userA = null;
        userB = null;
        scratch = null;
        match = null;
    }
}
