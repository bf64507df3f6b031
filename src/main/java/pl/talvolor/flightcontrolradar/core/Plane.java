package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.math.Vector2;

import pl.talvolor.flightcontrolradar.game.AirTraffic;
import pl.talvolor.flightcontrolradar.entities.Entity;

/**
 * A new plane starts at the origin with scale 1.
 */
public class Plane {

    private static final String TAG = Plane.class.getName();
    public Vector2 position;
    public float scale;
    public float speed;
    public Entity controller;
    public AirTraffic model;
    private final float tolerance = 0.05f;
    private final float maxDistance = 50;

    public Plane() {
        position = new Vector2();
        scale = 1;
    }

    /**
     * atan2 takes its first value as y and its second as x, so the result lies in [-180, 180].
     * 57.295776 is 180/π, converting radians to degrees.
     */
    public static float headingDegrees(com.badlogic.gdx.graphics.l direction) {
        return (float) Math.atan2(direction.c.a, direction.c.b) * 57.295776f;
    }
}
