package pl.talvolor.flightcontrolradar.core;

/**
 * Per-session game data.
 */
public final class GameState implements com.badlogic.gdx.utils.Disposable {

    public pl.talvolor.flightcontrolradar.game.AirTraffic world;
    public pl.talvolor.flightcontrolradar.game.entity.aircraft.Plane difficulty;

    public boolean finished = false;
    public float elapsed = 0f;
    public Integer bestScore = 0;
    public Integer bestLevel = 0;
    public int level = 0;

    public int count;

    @Override
    public final void dispose() {
        world = null;
    }
}
