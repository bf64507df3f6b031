/*
 * Spawns aircraft on a ring around the radar origin and changes the target altitude of the
 * selected plane. The constructor registers a collision listener on the shared Box2D world and
 * loads the level's limits. It then places the opening aircraft. Each spawn goes through
 * spawnAircraft, which cycles through four sides and refuses a point too close to an existing
 * plane. raiseAltitude and lowerAltitude act on whatever plane GameController's touchDown last
 * stored in selected.
 */
package pl.talvolor.flightcontrolradar.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import pl.talvolor.flightcontrolradar.core.GameState;
import pl.talvolor.flightcontrolradar.core.model.PlaneType;
import pl.talvolor.flightcontrolradar.core.model.Progression;
import pl.talvolor.flightcontrolradar.radar.data.TargetEntry;
import pl.talvolor.flightcontrolradar.radar.data.Track;
import pl.talvolor.flightcontrolradar.game.entity.aircraft.Plane;
import pl.talvolor.flightcontrolradar.entity.aircraft.Radar;
import pl.talvolor.flightcontrolradar.game.physics.CollisionListener;

/**
 * Holds one session's aircraft and spawning. The spawn target, heading spread, spawn delay and
 * spawn cap all come from levelSetup.level through Progression.
 */
public class AirTraffic {
    public static final String TAG = AirTraffic.class.getName();

    public World world;
    public Track levelSetup;

    /**
     * Static, so every AirTraffic shares it; spawnInitial overwrites it with the current level's
     * spawn delay.
     */
    public static float lastDelay = 0.15f;

    public int maxPlanes = 1;
    public float spawnTimer;
    public float spawnDelay = 0.0f;

    public Radar radar;
    public GameController controller;
    public GameState stats;
    public boolean paused = false;
    public CollisionListener contactListener;
    /**
     * Side used by the next spawn, 0 to 3. It advances only after a successful spawn, so a blocked
     * point is retried on the same side.
     */
    private int spawnSlot = 0;
    private float minSeparation = 5f;
    private float maxAngle = 55f;
    public int spawnCount = 0;

    public Array<Plane> aircraft;
    public Plane selected;

    public float elapsedTime;

    public boolean levelFinished = false;
    public boolean crashed = false;
    public boolean crashShown = false;
    public float crashTime;

    public AirTraffic(World world, GameController controller, Track levelSetup, GameState stats) {
        aircraft = new Array<Plane>();
        elapsedTime = 0;
        this.controller = controller;
        this.levelSetup = levelSetup;
        this.stats = stats;
        this.world = world;

        radar = new Radar(this.world);

        contactListener = new CollisionListener();
        // Replaces any earlier contact listener on this world, so plane contacts are reported to
        // this instance.
        this.world.setContactListener(contactListener);

        // These must run before spawnInitial. Spawning reads maxPlanes, maxAngle and stats.target.
        maxPlanes = Progression.computeMaxPlanes(levelSetup.level);
        maxAngle = Progression.computeMaxAngle(levelSetup.level);
        spawnDelay = Progression.computeSpawnInterval(levelSetup.level);
        stats.target = Progression.computePlaneCount(levelSetup.level);
        spawnInitial();
    }
    public final void spawnInitial() {
        // at most two aircraft are placed at the start
        for(int i = 0; i < maxPlanes && i < 2; i++) {
            // stats.target caps the total number of spawns. With a cap of 0, nothing is placed.
            if(spawnCount < stats.target) spawnAircraft();
        }
        lastDelay = spawnDelay;
    }
    public final boolean spawnAircraft() {
        // Base angle in degrees: slot 0 gives 0 to 1, slot 1 gives 90 to 91, and so on. The
        // random() term adds under one degree.
        float baseHeading = 90 * spawnSlot + MathUtils.random();
        // Radius of 25.1 to 27.6 world units, starting at the same 25.1 that touchDown treats as
        // the edge of the selectable area.
        float dist = 25.1f + MathUtils.random(0f, 2.5f);
        // Rotates (0, dist) by baseHeading, so slot 0 lands near (0, dist), slot 1 near (-dist,
        // 0), slot 2 near (0, -dist) and slot 3 near (dist, 0).
        float px = -MathUtils.sinDeg(baseHeading) * dist;
        float py = MathUtils.cosDeg(baseHeading) * dist;
        // angle() gives the point's angle from the x axis, so slot 0 at about 90 degrees gets a
        // base heading near 0. That heading is then offset by up to maxAngle either way, which is
        // -55 to 55 with the default value.
        float heading = -90f + new Vector2(px, py).angle() + maxAngle * MathUtils.random(-1f, 1f);
        heading *= MathUtils.degreesToRadians;
        Vector2 distanceVec = new Vector2();
        boolean tooClose = false;
        // Any single plane closer than minSeparation to the chosen point cancels the spawn.
        for (Plane p : aircraft) {
            distanceVec.set(p.position);
            distanceVec.sub(new Vector2(px, py));
            if (distanceVec.len() < minSeparation) tooClose = true;
        }

        if(!tooClose) {

            final Vector2 entryPoint = new Vector2(px, py);
            // MathUtils.random(3) is inclusive, so type ids 0 to 3 are drawn.
            TargetEntry entry = new TargetEntry(PlaneType.fromId(MathUtils.random(3)),
                    Progression.DEFAULT_VALUE, radar);
            final Plane plane = new Plane(world, entryPoint, heading, levelSetup.level, entry);
            aircraft.add(plane);
            spawnSlot++;
            spawnSlot = spawnSlot % 4;
            spawnCount++;
            return true;
        }
        // Slot and count are unchanged, so a later call can retry.
        return false;
    }

    /**
     * Raises the selected live plane's target by 1000 while it is below 12000: 11000 becomes
     * 12000, and later calls do nothing.
     */
    public final void raiseAltitude() {
        if(selected == null) return;
        if(selected.isLive() == false) return;
        if(selected.targetAltitude < 12000f) {
            selected.targetAltitude += 1000f;
        }
    }

    /**
     * Mirrors raiseAltitude with a floor: 11000 becomes 10000, and a target of 10000 stays there.
     */
    public final void lowerAltitude() {
        if(selected == null) return;
        if(selected.isLive() == false) return;
        if(selected.targetAltitude > 10000f) {
            selected.targetAltitude -= 1000f;
        }
    }
    public static void clearState() {
    }
    public static void warmUp() {
    }
}
