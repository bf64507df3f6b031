/*
 * Provides the shared behaviour of menu screens built on a libGDX scene2d Stage. Each show call
 * switches the music to the theme track when needed, creates a fresh Stage and lets buildUi fill
 * it, so subclasses extend buildUi by calling super first and then stacking extra tables onto
 * contentStack. Rendering clears the screen to backgroundColor, then updates and draws the stage,
 * while resize keeps ScreenScale and the stage viewport in step with the window. Input goes
 * through a multiplexer that offers every event to the stage before this screen, whose keyDown
 * handles the back and escape keys.
 */
package pl.talvolor.flightcontrolradar.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import pl.talvolor.flightcontrolradar.AppServices;
import pl.talvolor.flightcontrolradar.FlightGame;
import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.MusicController;
import pl.talvolor.flightcontrolradar.core.ScreenScale;
import pl.talvolor.flightcontrolradar.core.model.Mode;

/**
 * Base for menu screens: show builds a new stage, render clears to backgroundColor and draws that
 * stage, and input reaches the stage before this screen.
 */
public abstract class AbstractMenuScreen extends AbstractScreen {
    private static final String TAG = AbstractMenuScreen.class.getName();
    /**
     * The stage in which the UI is drawn
     */
    protected Stage stage;

    /**
     * The background color
     */
    protected Color backgroundColor;

    /**
     * Main stack of the current UI
     */
    protected Stack contentStack;
    protected Image logo;
    protected Image banner;

    public AbstractMenuScreen(FlightGame app) {
        super(app, Mode.NONE);
    }

    public AbstractMenuScreen(FlightGame app, Mode mode) {
        super(app, mode);
    }

    /**
     * Final, so menu subclasses cannot change resume or pause; both defer to the empty base
     * versions.
     */
    @Override
    public final void resume() {
        super.resume();
    }

    @Override
    public void show() {

        super.show();


        // Notifies AppServices that a menu is showing, after the base show has set the orientation
        // and tracked the screen.
        AppServices.onMenuShow();

        // switch to the theme's music if a different one is playing
        if (Assets.INSTANCE.music != null) {
            MusicController musicController = MusicController.INSTANCE;
            com.badlogic.gdx.audio.Music themeMusic = Assets.INSTANCE.music.music;
            // The comparison is by reference, so moving between menus that share the theme leaves
            // it playing without a restart; only a different track, or none, triggers the switch.
            if (musicController.currentMusic != themeMusic) {
                if (musicController.currentMusic != null) {
                    musicController.currentMusic.stop();
                }
                // When music is off, the previous track is stopped but stays in currentMusic and
                // no theme starts; when it is on, the theme loops at the stored musicVolume.
                if (musicController.musicOn) {
                    musicController.currentMusic = themeMusic;
                    musicController.currentMusic.setLooping(true);
                    musicController.currentMusic.setVolume(musicController.musicVolume);
                    musicController.currentMusic.play();
                }
            }
        }

        // A new Stage must exist before buildUi, which adds every actor to it and then replaces
        // its viewport; render, resize, dispose and getInputProcessor all use this stage.
        stage = new Stage();
        buildUi();
        // Catching the back key stops the platform from handling it, so it reaches keyDown and
        // triggers goBack.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    protected void buildUi() {
        Table logoTable = new Table();

        Container<Image> logoContainer = new Container<Image>();
        logo = new Image(Assets.INSTANCE.mainTextures.background);
        logo.setScaling(Scaling.none);
        logoContainer.setActor(logo);
        logoTable.add(logo).top();

        banner = new Image(Assets.INSTANCE.mainTextures.lcd);

        Table headerTable = createHeader();

        // Uses the skin's bgColor when a skin is loaded and otherwise Display.color; render reads
        // this value on every frame.
        backgroundColor =  Assets.INSTANCE.skin != null ? Assets.INSTANCE.skin.getColor("bgColor") : Display.color;

        stage.clear();

        contentStack = new Stack();
        stage.addActor(contentStack);
        contentStack.setWidth(52);
        contentStack.setSize(480, Display.hudHeight);

        contentStack.add(logoTable);
        contentStack.add(headerTable);

        // ExtendViewport keeps at least a 480 by 800 world visible and extends one axis to fit
        // other aspect ratios, reusing the stage's existing camera.
        stage.setViewport(new ExtendViewport(480, 800, stage.getViewport().getCamera()));
    }

    /**
     * Builds the top banner table, padded 10 on each side with the top padding replaced by
     * Display.offsetX; subclasses may override it to change the header.
     */
    protected Table createHeader() {
        Table bannerTable = new Table();
        final Container<Image> bannerContainer = new Container<Image>();
        banner = new Image(Assets.INSTANCE.mainTextures.lcd);
        bannerContainer.setActor(banner);
        bannerTable.add(banner);
        bannerTable.top().pad(10).padTop(Display.offsetX);
        return bannerTable;
    }

    @Override
    public void render(float delta) {
        // update view
        Gdx.gl.glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a);
        // Clearing the colour buffer on each frame keeps earlier frames from showing through; the
        // stage is then advanced by delta and drawn.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // update and draw the stage actors
        stage.act(delta);
        stage.draw();
    }

    @Override
    public final void resize(int width, int height) {
        // ScreenScale receives the new size before the viewport recomputes its world and screen
        // bounds from it.
        ScreenScale.setScreenSize(width, height);
        stage.getViewport().update(width, height);
    }

    @Override
    public void dispose() {
        super.dispose();
        stage.dispose();
    }

    @Override
    public final void pause() {
        super.pause();
    }

    @Override
    public final InputProcessor getInputProcessor() {
        // The stage comes first, so UI actors get each event before this screen, and keyDown here
        // only sees keys no actor has handled.
        return new InputMultiplexer(stage, this);
    }
}
