/*
 * Mutable state of one game round: the traffic model, the selected plane and its altitudes,
 * elapsed time, landing count, target and a finished flag.
 */
package pl.talvolor.flightcontrolradar.core;

public final class GameState implements com.badlogic.gdx.utils.Disposable {

    public pl.talvolor.flightcontrolradar.game.AirTraffic airTraffic;
    public pl.talvolor.flightcontrolradar.game.entity.aircraft.Plane selectedPlane;

    public boolean finished = false;
    public float elapsedMillis = 0f;
    public Integer selectedAltitude = 0;
    public Integer selectedTargetAltitude = 0;
    public int landed = 0;

    public int target;

    @Override
    public final void dispose() {
        // Only the traffic reference is cleared; the other fields keep their values.
        airTraffic = null;
    }
}
