/*
 * Per-model plane data: id, display name, atlas texture name, price, climb rate and scaled size.
 * fromId finds a type by a linear scan over the ids.
 */
package pl.talvolor.flightcontrolradar.core.model;

public enum PlaneType {

    PLANE_01(0, "Plane 01", "plane1", 11000, 1800, 4.3f, 3.5f),
    PLANE_02(1, "Plane 02", "plane2", 11000, 1900, 4.2f, 4.25f),
    PLANE_03(2, "Plane 03", "plane3", 10000, 2100, 3.6f, 3.85f),
    PLANE_04(3, "Plane 04", "plane4", 10000, 1900, 4.0f, 3.65f);

    public int id;

    /**
     * Instance field initialisers run before the constructor body, so this is already 0.75 when
     * the sizes are scaled below.
     */
    private float scaleFactor = 0.75f;

    float scale = 1f;

    public String textureName;

    String displayName;

    public int price;

    public float climbRate;
    public float height;
    public float width;

    PlaneType(int id, String label, String fileName, int price, float climbRate, float height, float width) {
        this.id = id;
        displayName = label;
        textureName = fileName;

        this.price = price;

        this.climbRate = climbRate;
        // PLANE_01 gives 0.75*4.3 = 3.225 here and 0.75*(0.25+3.5) = 2.8125 for width.
        this.height = scaleFactor * height;
        this.width = scaleFactor * (0.25f + width);
    }

    public static PlaneType fromId(int planeId) {
        for (PlaneType planeType : values()) {
            if (planeType.id == planeId) {
                return planeType;
            }
        }

        // Returns null for an unknown id, so callers must handle that case.
        return null;
    }
}
