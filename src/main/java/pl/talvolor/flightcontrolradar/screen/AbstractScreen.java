/*
 * Forms the base of the game's screens: it holds the game and the screen's Mode, sets the
 * orientation and reports the screen name on show, and acts as an InputProcessor whose only active
 * handler is keyDown, turning back or escape into goBack. Subclasses must supply render, resize
 * and the processor that should receive input, while pause, resume and onDispose are empty hooks.
 */
package pl.talvolor.flightcontrolradar.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import pl.talvolor.flightcontrolradar.AppServices;
import pl.talvolor.flightcontrolradar.FlightGame;
import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.model.Mode;
import pl.talvolor.flightcontrolradar.events.ScreenOrientation;
import pl.talvolor.flightcontrolradar.screen.transition.CrossFadeTransition;
import pl.talvolor.flightcontrolradar.screen.transition.Transition;

public abstract class AbstractScreen implements InputProcessor {
    protected FlightGame game;

    protected Mode mode;

    public AbstractScreen(FlightGame game, Mode mode) {
        this.game = game;
        this.mode = mode;
    }

    public void show() {
        setupLogging();
        AppServices.screenTracker.trackScreen(getClass().getName());
    }

    protected void setupLogging() {
        // Portrait is forced when Display.aspectRatio is at most Display.hudScale; any larger
        // ratio hands the orientation back to the platform.
        if (Display.aspectRatio <= Display.hudScale) {
            AppServices.platform.setOrientation(ScreenOrientation.PORTRAIT);
        } else {
            AppServices.platform.resetOrientation();
        }
    }

    /**
     * Only forwards to onDispose, so subclasses can free resources in either method.
     */
    public void dispose() {
        onDispose();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void onDispose() {
    }

    protected void goBack() {
        game.setScreen(new MainMenuScreen(game), createFadeTransition());
    }

    @Override
    public final boolean keyDown(int keycode) {
        // Back and escape both consume the event and navigate away; any other key returns false
        // and stays unhandled.
        switch (keycode) {
            // back button and escape key
            case Input.Keys.BACK:
            case Input.Keys.ESCAPE:
                goBack();
                return true;
        }

        return false;
    }

    @Override
    public final boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public final boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public final boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public final boolean scrolled(float amountX, float amountY) {
        return false;
    }

    protected static Transition createFadeTransition() {
        // Each call builds a new crossfade with a duration of 0.5, used when switching screens.
        return CrossFadeTransition.withDuration(0.5f);
    }

    public abstract void render(float delta);

    public abstract void resize(int width, int height);

    public abstract InputProcessor getInputProcessor();
}
