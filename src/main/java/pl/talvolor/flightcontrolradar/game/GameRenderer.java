/*
 * Sets up the drawing resources for the game view and turns on continuous rendering at
 * construction. The world camera is centred on the origin, and the HUD camera is aligned to screen
 * pixels. A Box2D debug renderer is created only when the setting asks for it. dispose frees the
 * batch and the debug renderer.
 */
package pl.talvolor.flightcontrolradar.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.utils.Disposable;

import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.Settings;

/**
 * Owns the sprite batch, both cameras and the optional debug renderer. GameController uses
 * camera to map touches.
 */
public final class GameRenderer implements Disposable {

    /**
     * Read once at construction; changing the setting later neither creates nor removes the debug
     * renderer.
     */
    public final boolean debugEnabled = Settings.getInstance().box2dDebug;

    public OrthographicCamera hudCamera;
    public OrthographicCamera camera;

    public SpriteBatch spriteBatch;
    public Box2DDebugRenderer debugRenderer;

    public GameController controller;

    public GameRenderer(GameController controller) {
        this.controller = controller;

        Gdx.graphics.setContinuousRendering(true);

        spriteBatch = new SpriteBatch();

        // 52 world units wide, so the half-width of 26 falls inside the 25.1 to 27.6 spawn ring.
        camera = new OrthographicCamera(52f, Display.worldHeight);
        camera.update();

        // The 480 width and hudHeight given here are replaced below by the screen size.
        hudCamera = new OrthographicCamera(480f, Display.hudHeight);
        // y-up orthographic view sized to the screen
        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        hudCamera.up.set(0f, 1f, 0f);
        hudCamera.direction.set(0f, 0f, -1f);
        // Half the screen size puts the origin at the bottom-left corner: an 800 by 480 screen
        // gives (400, 240) and shows 0 to 800 by 0 to 480.
        hudCamera.position.set(hudCamera.zoom * width / 2f, hudCamera.zoom * height / 2f, 0f);
        hudCamera.viewportWidth = width;
        hudCamera.viewportHeight = height;
        hudCamera.update();

        if(debugEnabled) debugRenderer = new Box2DDebugRenderer();
    }

    @Override
    public void dispose() {
        spriteBatch.dispose();
        spriteBatch = null;
        // Null-checked because the debug renderer exists only when debugEnabled is true.
        if(debugRenderer != null) {
            debugRenderer.dispose();
            debugRenderer = null;
        }
        controller = null;
        camera = null;
        hudCamera = null;
    }
}
