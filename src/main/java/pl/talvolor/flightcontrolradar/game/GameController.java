/*
 * Builds and tears down one game session and turns touches into aircraft selection and altitude
 * commands. The constructor creates a gravity-free Box2D world and wires AirTraffic, GameState,
 * HudOverlay and FocusTracker to it. It also links GameState back to AirTraffic and attaches the
 * altitude button listeners. touchDown picks a plane and remembers the press height, and touchUp
 * compares the release against it to read a vertical swipe. dispose releases everything,
 * destroying queued bodies before the world itself.
 */
package pl.talvolor.flightcontrolradar.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Disposable;

import java.util.Iterator;

import pl.talvolor.flightcontrolradar.core.FocusTracker;
import pl.talvolor.flightcontrolradar.core.GameState;
import pl.talvolor.flightcontrolradar.radar.data.Track;
import pl.talvolor.flightcontrolradar.game.entity.aircraft.Plane;
import pl.talvolor.flightcontrolradar.hud.HudOverlay;
import pl.talvolor.flightcontrolradar.game.physics.BodyCleaner;
import pl.talvolor.flightcontrolradar.game.physics.WorldUpdater;
import pl.talvolor.flightcontrolradar.screen.GameScreen;

public final class GameController extends InputAdapter implements InputProcessor, Disposable {

    public GameScreen screen;

    public World world;
    public WorldUpdater updater;
    public AirTraffic airTraffic;
    public GameState gameState;
    public FocusTracker focusTracker;
    public Stage stage;
    private Track levelSetup;

    private int lastTouchY = 0;

    public HudOverlay mapView;
    public GameController(GameScreen screen, Stage stage, Track levelSetup) {
        this.stage = stage;
        this.levelSetup = levelSetup;
        this.screen = screen;
        world = new World(new Vector2(0, 0), true);
        updater = new WorldUpdater(world);
        gameState = new GameState();
        airTraffic = new AirTraffic(world, this, levelSetup, gameState);
        // GameState and AirTraffic refer to each other; dispose breaks the link by nulling
        // airTraffic.stats and both fields here.
        gameState.airTraffic = airTraffic;

        mapView = new HudOverlay(this.stage, gameState, levelSetup);

        focusTracker = new FocusTracker();
        focusTracker.position.set(0,0);
        // Copies the current reference, which is still null because AirTraffic's constructor never
        // sets selected. Later selections do not reach the tracker through this assignment.
        focusTracker.target = airTraffic.selected;
        focusTracker.airTraffic = airTraffic;

        this.mapView.panel.buttonUp.addListener(new AltitudeUpListener(this));
        this.mapView.panel.buttonDown.addListener(new AltitudeDownListener(this));
    }

    @Override
    public void dispose() {
        airTraffic.selected = null;
        airTraffic.stats = null;
        airTraffic.levelSetup = null;
        Iterator<Plane> iter = airTraffic.aircraft.iterator();
        while (iter.hasNext()) {
            Plane p = iter.next();
            p.dispose();
        }
        airTraffic.aircraft.clear();
        airTraffic.aircraft = null;
        airTraffic.contactListener.dispose();
        airTraffic.contactListener = null;
        BodyCleaner.getInstance().dispose();
        airTraffic.controller = null;
        airTraffic = null;
        mapView.dispose();
        mapView = null;
        screen = null;
        gameState.dispose();
        gameState = null;
        focusTracker = null;
        stage = null;
        levelSetup = null;
        // Destroys bodies queued in BodyCleaner while the world still exists. world.dispose must
        // come after this, since each destroyBody call goes through the body's world.
        BodyCleaner.getInstance().sweepDead();
        if(world != null) {
            world.dispose();
            world = null;
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        Vector3 touch = new Vector3(screenX, screenY, 0f);
        // Converts screen pixels to world units over the full screen, flipping y so world y grows
        // upward.
        screen.gameRenderer.camera.unproject(touch, 0f, 0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Vector2 touchPoint = new Vector2(touch.x, touch.y);
        // A touch beyond radius 25.1 from the origin clears the selection. Inside that radius, an
        // earlier selection stays unless the loop below picks a plane.
        if(touchPoint.len() > 25.1f) airTraffic.selected = null;
        // pick the aircraft nearest to the touch point
        Vector2 offset = new Vector2();
        // Only planes within 5 world units count, and closest shrinks with each hit. With planes 3
        // and 2 units away the second wins, and on a tie the earlier plane is kept.
        float closest = 5f;
        for(int index = 0; index < airTraffic.aircraft.size; index++) {
            if(offset.set(touchPoint).sub(airTraffic.aircraft.get(index).position).len() < closest) {
                airTraffic.selected = airTraffic.aircraft.get(index);
                closest = offset.set(touchPoint).sub(airTraffic.aircraft.get(index).position).len();
            }
        }
        // Saved so touchUp can measure the swipe.
        lastTouchY = screenY;
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // vertical swipe as a fraction of the screen height
        float diff = (float) (screenY - lastTouchY) / Gdx.graphics.getHeight();
        if(diff < -0.02f) airTraffic.raiseAltitude();
        else if(diff > 0.02f) airTraffic.lowerAltitude();
        return true;
    }
}
