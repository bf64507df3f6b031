/*
 * Holds a camera focus state (position, zoom, speed, rotation, target) and turns a camera's up
 * vector into a heading in degrees.
 */
package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import pl.talvolor.flightcontrolradar.game.AirTraffic;
import pl.talvolor.flightcontrolradar.entities.Entity;

/**
 * A new tracker starts at the origin with zoom 1.
 */
public class FocusTracker {

    private static final String TAG = FocusTracker.class.getName();
    public Vector2 position;
    public float zoom;
    public float speed;
    public float rotation;
    public Entity target;
    public AirTraffic airTraffic;
    private final float tolerance = 0.05f;
    private final float maxDistance = 50;

    public FocusTracker() {
        position = new Vector2();
        zoom = 1;
    }

    /**
     * atan2 takes its first value as y and its second as x, so the result lies in [-180, 180].
     */
    public static float headingDegrees(com.badlogic.gdx.graphics.OrthographicCamera camera) {
        // Passing up.x as atan2's y argument measures from +y toward +x: up (0, 1) gives 0, (1, 0)
        // gives 90, (-1, 0) gives -90 and (0, -1) gives 180.
        return (float) Math.atan2(camera.up.x, camera.up.y) * MathUtils.radiansToDegrees;
    }
}
