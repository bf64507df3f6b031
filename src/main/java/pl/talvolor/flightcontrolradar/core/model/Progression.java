/*
 * Static formulas that turn a level number into difficulty parameters: plane limit, heading angle
 * cap, initial speed, plane count and spawn interval.
 */
package pl.talvolor.flightcontrolradar.core.model;

import com.badlogic.gdx.math.MathUtils;

public final class Progression {

    public static final int DEFAULT_VALUE = 1;

    private static final int[] VALUES = new int[]{
            DEFAULT_VALUE
    };

    public static int computeMaxPlanes(int level) {
        // Integer division: level 1 gives 10000+1+5 = 10006, and level 4 gives 10007.
        return 10000 + ((level + 2) / 3) + 5;
    }

    public static int computeMaxAngle(int level) {
        // Starts at 10 for level 1, rises by 2 per level, and reaches the cap of 50 at level 21.
        return Math.min(8 + level * 2, 50);
    }

    public static float computeInitialSpeed(int level) {
        // level / 10 is integer division, so level 1 gives a base of 18 plus a random amount up to
        // 3.6.
        final float base = 18 + level / 10;
        return base + MathUtils.random(base / 5);
    }

    public static int computePlaneCount(int level) {
        final int base = 2 + ((level + 1) / 2);
        // Level 1 gives 3 and level 5 gives 5, with a floor of 3 and a cap of 30.
        return Math.min(base, 30) >= 3 ? Math.min(base, 30) : 3;
    }

    public static float computeSpawnInterval(int level) {
        final float base = 0.1f + 2f / (float) Math.sqrt(level);
        // Level 1 gives 2.1-0.001 = 2.099 and level 4 gives 1.1-0.004 = 1.096. Level 0 divides by
        // zero and yields Infinity.
        return Math.max(base - (level / 1000f), 0.001f);
    }

    protected Progression() {
    }
}
