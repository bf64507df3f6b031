/*
 * Records two touching planes in fixture order with a back-reference to the creating listener;
 * only this package can construct one.
 */
package pl.talvolor.flightcontrolradar.game.physics;

import pl.talvolor.flightcontrolradar.game.entity.aircraft.Plane;

public final class ContactPair {

    final CollisionListener owner;
    public Plane first, second;

    ContactPair(CollisionListener owner, Plane a, Plane b) {
        this.owner = owner;

        first = a;
        second = b;
    }
}
