/*
 * Owns the screen lifecycle: create loads the main atlas at once and queues StartScreen, and
 * setScreen only records a request. Each render first applies any pending request, then draws the
 * current screen alone or, during a transition, draws both screens into two offscreen frame
 * buffers. The transition blends those buffers' textures with a progress from 0 to 1. When
 * progress reaches 1 the old screen is disposed and the new one is resumed and given input. The
 * frame buffers exist only after resize, so resize must run before any transition frame or
 * dispose.
 */
package pl.talvolor.flightcontrolradar;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.MainTextures;
import pl.talvolor.flightcontrolradar.core.ScreenScale;
import pl.talvolor.flightcontrolradar.screen.AbstractScreen;
import pl.talvolor.flightcontrolradar.screen.StartScreen;
import pl.talvolor.flightcontrolradar.screen.transition.Transition;

/**
 * The application: it holds the current screen and changes screens, cross-fading through a
 * Transition when one is given. A requested change is made at the start of the next frame, so a
 * screen is never disposed inside its own render or input handling.
 */
public class FlightGame implements ApplicationListener {

    private AbstractScreen currentScreen;
    private AbstractScreen nextScreen;
    private AbstractScreen requestedScreen;
    private Transition requestedTransition;

    private Transition transition;
    /** Taken when the transition starts, since the shared CrossFadeTransition's duration may change. */
    private float transitionDuration;
    private float transitionTime;

    private SpriteBatch batch;
    private FrameBuffer currentFrame;
    private FrameBuffer nextFrame;

    @Override
    public void create() {
        Assets assets = Assets.INSTANCE;
        assets.manager = new AssetManager();
        assets.manager.setErrorListener(assets);
        // The splash screen draws from the main atlas before anything else is loaded.
        assets.manager.load("images/images.pack", TextureAtlas.class);
        assets.manager.finishLoadingAsset("images/images.pack");
        assets.mainTextures = new MainTextures(assets, assets.manager.get("images/images.pack", TextureAtlas.class));

        ScreenScale.setScreenSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch = new SpriteBatch();

        setScreen(new StartScreen(this), null);
    }

    /**
     * Pauses the current screen and shows the given one on the next frame: at once without a
     * transition, else through it. A request made while another change is under way is ignored.
     */
    public void setScreen(AbstractScreen screen, Transition transition) {
        // A pending request or a running fade blocks new ones, so two taps in one frame give a
        // single change.
        if (requestedScreen != null || nextScreen != null) {
            return;
        }
        // The leaving screen is paused when the change is asked for, not when it happens.
        if (currentScreen != null) {
            currentScreen.pause();
        }
        requestedScreen = screen;
        requestedTransition = transition;
    }

    private void showRequestedScreen() {
        AbstractScreen screen = requestedScreen;
        Transition screenTransition = requestedTransition;
        // Cleared before show(), so a setScreen made from show() is recorded as a new request
        // instead of being lost.
        requestedScreen = null;
        requestedTransition = null;

        // During a fade, input stays detached until endTransition, so neither screen gets touches
        // mid-change.
        Gdx.input.setInputProcessor(null);
        screen.show();
        screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        // The first screen, or a change without a transition, swaps in this frame: the old screen
        // is disposed, and the new one renders later in this same render call.
        if (currentScreen == null || screenTransition == null) {
            if (currentScreen != null) {
                currentScreen.dispose();
            }
            currentScreen = screen;
            Gdx.input.setInputProcessor(currentScreen.getInputProcessor());
        } else {
            // The incoming screen renders paused through the fade and is resumed only in
            // endTransition.
            screen.pause();
            nextScreen = screen;
            transition = screenTransition;
            transitionDuration = screenTransition.getDuration();
            transitionTime = 0;
        }
    }

    private void endTransition() {
        currentScreen.dispose();
        currentScreen = nextScreen;
        nextScreen = null;
        transition = null;
        currentScreen.resume();
        Gdx.input.setInputProcessor(currentScreen.getInputProcessor());
    }

    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();
        if (requestedScreen != null) {
            showRequestedScreen();
        }
        if (nextScreen == null) {
            if (currentScreen != null) {
                currentScreen.render(delta);
            }
            return;
        }

        transitionTime += delta;
        // A zero duration finishes in one frame; 0.5 s at 1/30 s steps progress by 1/15 and ends
        // after about 15 frames.
        float progress = transitionDuration > 0 ? Math.min(1f, transitionTime / transitionDuration) : 1f;

        // Each screen draws at full size into its own buffer, which the transition then
        // composites.
        currentFrame.begin();
        currentScreen.render(delta);
        currentFrame.end();
        nextFrame.begin();
        nextScreen.render(delta);
        nextFrame.end();

        transition.render(batch, currentFrame.getColorBufferTexture(), nextFrame.getColorBufferTexture(), progress);
        // The transition leaves its last tint on the batch.
        batch.setColor(1f, 1f, 1f, 1f);

        // The change completes only after the frame at progress 1 has been drawn.
        if (progress >= 1f) {
            endTransition();
        }
    }

    private void createFrames(int width, int height) {
        // Buffers are always made and freed as a pair, so checking one covers both.
        if (currentFrame != null) {
            currentFrame.dispose();
            nextFrame.dispose();
        }
        currentFrame = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
        nextFrame = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
    }

    @Override
    public void resize(int width, int height) {
        if (currentScreen != null) {
            currentScreen.resize(width, height);
        }
        // A screen still fading in is resized as well, to match the new buffers.
        if (nextScreen != null) {
            nextScreen.resize(width, height);
        }
        createFrames(width, height);
        // The batch draws the buffer textures in pixels, with the origin at the bottom left.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
    }

    @Override
    public void pause() {
        if (currentScreen != null) {
            currentScreen.pause();
        }
        if (nextScreen != null) {
            nextScreen.pause();
        }
    }

    @Override
    public void resume() {
        // A screen being left, or one still fading in, stays paused until the change ends.
        if (currentScreen != null && nextScreen == null && requestedScreen == null) {
            currentScreen.resume();
        }
    }

    @Override
    public void dispose() {
        if (currentScreen != null) {
            currentScreen.dispose();
        }
        if (nextScreen != null) {
            nextScreen.dispose();
        }
        currentFrame.dispose();
        nextFrame.dispose();
        batch.dispose();
        // Shared assets are released last, after every screen that may use them.
        Assets.INSTANCE.dispose();
    }
}
