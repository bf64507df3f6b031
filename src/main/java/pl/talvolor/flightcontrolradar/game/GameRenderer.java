package pl.talvolor.flightcontrolradar.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.w;
import com.badlogic.gdx.graphics.l;
import com.badlogic.gdx.physics.box2d.c;
import com.badlogic.gdx.utils.Disposable;

import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.Settings;

/**
 * Owns the sprite batch, both cameras and the optional debug renderer. GameController uses
 * hudCamera to map touches.
 */
public final class GameRenderer implements Disposable {

    /**
     * Read once at construction. Changing the setting later does not create or drop the debug
     * renderer.
     */
    public final boolean debugEnabled = Settings.getInstance().box2dDebug;

    public l worldCamera;
    public l hudCamera;

    public w spriteBatch;
    public c debugRenderer;

    public GameController controller;

    public GameRenderer(GameController controller) {
        this.controller = controller;

        Gdx.b.a(true);

        spriteBatch = new w();

        hudCamera = new l(52f, Display.viewHeight);
        hudCamera.a();

        worldCamera = new l(480f, Display.viewWidth);
        // y-up orthographic view sized to the screen
        float width = Gdx.b.a();
        float height = Gdx.b.b();
        worldCamera.c.a(0f, 1f, 0f);
        worldCamera.b.a(0f, 0f, -1f);
        worldCamera.a.a(worldCamera.m * width / 2f, worldCamera.m * height / 2f, 0f);
        worldCamera.j = width;
        worldCamera.k = height;
        worldCamera.a();
        worldCamera.a();

        // Exists only when debugEnabled is true, which is why dispose checks it for null.
        if(debugEnabled) debugRenderer = new c();
    }

    @Override
    public void dispose() {
        spriteBatch.dispose();
        spriteBatch = null;
        if(debugRenderer != null) {
            debugRenderer.dispose();
            debugRenderer = null;
        }
        controller = null;
        worldCamera = null;
        hudCamera = null;
    }
}
