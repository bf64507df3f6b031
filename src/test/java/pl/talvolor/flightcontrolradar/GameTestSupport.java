/*
 * Creates one headless libGDX application for the whole run and, before each test, fresh input,
 * net, audio, empty preferences and a new FlightGame on its StartScreen; after each test the game
 * is disposed. Tests advance time only through frames(), where each frame runs posted runnables
 * and one render at a fixed 1/30 s unless graphics.delta is changed. Screens and stages are read
 * back through the input processor FlightGame last installed, so screen(), stage() and the input
 * helpers work only while a screen holds input.
 */
package pl.talvolor.flightcontrolradar;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Timer;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import pl.talvolor.flightcontrolradar.core.MusicController;
import pl.talvolor.flightcontrolradar.core.Settings;
import pl.talvolor.flightcontrolradar.desktop.DesktopLauncher;
import pl.talvolor.flightcontrolradar.screen.AbstractScreen;
import pl.talvolor.flightcontrolradar.screen.MainMenuScreen;

/**
 * Runs FlightGame headless as the desktop launcher joins it: a mocked GL, a 480x800 screen, a fixed
 * frame time, recording input, audio and net, and preferences in a temporary folder.
 */
public abstract class GameTestSupport {

    /** The headless application; exit() is only recorded. */
    protected static final class TestApplication extends HeadlessApplication {
        /**
         * Set by exit() instead of closing anything, and reset to false before each test, so a
         * test can check that the game asked to quit.
         */
        public boolean exitRequested;

        TestApplication(HeadlessApplicationConfiguration config) {
            // An empty listener: the tests own the FlightGame and call its lifecycle methods
            // directly.
            super(new com.badlogic.gdx.ApplicationAdapter() {
            }, config);
        }

        @Override
        public void exit() {
            exitRequested = true;
        }

        void clearRunnables() {
            // Drops work posted by an earlier test; the lock is the list itself, the same one
            // postRunnable takes.
            synchronized (runnables) {
                runnables.clear();
            }
        }
    }

    protected static final class TestGraphics extends MockGraphics {
        /**
         * Frame time returned to the game; startGame puts it back to 1/30 s, the desktop's 30 fps.
         */
        public float delta = 1 / 30f;

        @Override
        public int getWidth() {
            return 480;
        }

        @Override
        public int getHeight() {
            return 800;
        }

        @Override
        public int getBackBufferWidth() {
            return 480;
        }

        @Override
        public int getBackBufferHeight() {
            return 800;
        }

        @Override
        public float getDeltaTime() {
            return delta;
        }
    }

    protected static final class TestInput extends MockInput {
        /**
         * Holds whatever FlightGame installed, which is null while a screen change is under way,
         * so tests can send events straight to it.
         */
        public InputProcessor processor;

        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }
    }

    protected static TestApplication app;
    protected static TestGraphics graphics;
    protected TestInput input;
    protected Net net;
    protected FlightGame game;

    @BeforeEach
    final void startGame() throws Exception {
        // Built once and reused by later tests; everything after this block is replaced for each
        // test.
        if (app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // A value of -1 keeps the headless loop from calling render, so frames() is the only
            // thing that advances the game.
            config.updatesPerSecond = -1;
            config.preferencesDirectory = Files.createTempDirectory("prefs").toString() + "/";
            app = new TestApplication(config);
            // stubOnly skips recording calls, which keeps light a mock that is hit by every GL
            // call.
            GL20 gl = mock(GL20.class, withSettings().stubOnly());
            // Nonzero handles and a success status written into the queried buffer let shaders
            // compile and link against the mock, so SpriteBatch can be built.
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            doAnswer(i -> { ((IntBuffer) i.getArgument(2)).put(0, 1); return null; })
                    .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
            doAnswer(i -> { ((IntBuffer) i.getArgument(2)).put(0, 1); return null; })
                    .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
            // Lets the two FrameBuffers made in FlightGame.resize pass their completeness check.
            when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
            Gdx.gl = Gdx.gl20 = gl;
            graphics = new TestGraphics();
        }
        Gdx.app = app;
        Gdx.graphics = graphics;
        graphics.delta = 1 / 30f;
        input = new TestInput();
        Gdx.input = input;
        net = mock(Net.class);
        Gdx.net = net;
        Audio audio = mock(Audio.class);
        // Each sound or music gets its own mock, so a test can verify plays of one asset.
        when(audio.newSound(any())).thenAnswer(i -> mock(Sound.class));
        when(audio.newMusic(any())).thenAnswer(i -> mock(Music.class));
        Gdx.audio = audio;
        app.exitRequested = false;
        app.clearRunnables();

        // a first run: no saved preferences, no settings loaded yet
        Gdx.app.getPreferences("prefs").clear();
        Gdx.app.getPreferences("prefs").flush();
        resetSettings();
        MusicController.INSTANCE.currentMusic = null;

        // Same order as DesktopLauncher.main: services first, then the game; resize supplies the
        // frame buffers that FlightGame makes only there.
        DesktopLauncher.installServices();
        game = new FlightGame();
        game.create();
        game.resize(480, 800);
    }

    @AfterEach
    final void stopGame() {
        // Drops Timer tasks this test scheduled, so they cannot fire into the next game.
        Timer.instance().clear();
        game.dispose();
    }

    /** Drops the loaded Settings, so the next getInstance() reads the preferences again. */
    protected static void resetSettings() throws Exception {
        Field instance = Settings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Renders the given number of frames, running what was posted to the render thread first. */
    protected final void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Posted runnables run before each render, as the application loop does.
            app.executeRunnables();
            game.render();
        }
    }

    /** Renders frames until the condition holds, in game time (at most 20 s of frames). */
    protected final void framesUntil(BooleanSupplier condition) {
        // 600 frames of 1/30 s make the 20 s cap; the final assert turns a timeout into a failure.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            frames(1);
        }
        assertTrue(condition.getAsBoolean(), "condition not reached");
    }

    /** Renders frames until the condition holds, in real time, for the libGDX Timer's tasks. */
    protected final void framesUntilReal(BooleanSupplier condition) throws InterruptedException {
        // Waits up to 6 s of wall time; the 10 ms sleeps let Timer tasks on their own thread run
        // between frames.
        long end = System.currentTimeMillis() + 6000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            frames(1);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean(), "condition not reached");
    }

    /** The screen that has the input: the one whose getInputProcessor() processor was handed on last. */
    protected final AbstractScreen screen() {
        if (!(input.processor instanceof InputMultiplexer)) {
            return null;
        }
        // The cast assumes the screen's processor is a multiplexer with the stage at index 0 and
        // the screen at 1; during a fade input is null and this returns null.
        return (AbstractScreen) ((InputMultiplexer) input.processor).getProcessors().get(1);
    }

    protected final Stage stage() {
        return (Stage) ((InputMultiplexer) input.processor).getProcessors().get(0);
    }

    /** Loads the assets on the splash screen and touches it to go on to the main menu. */
    protected final MainMenuScreen toMainMenu() {
        // The first frame applies the queued StartScreen; frames then run until Settings exist and
        // the asset manager has finished.
        frames(2);
        framesUntil(() -> Settings.getInstance() != null && pl.talvolor.flightcontrolradar.core.Assets.INSTANCE.manager.isFinished());
        frames(1);
        // (240, 400) is the middle of the 480x800 screen.
        input.processor.touchDown(240, 400, 0, Input.Buttons.LEFT);
        framesUntil(() -> screen() instanceof MainMenuScreen);
        return (MainMenuScreen) screen();
    }

    protected static Actor find(Group group, Predicate<Actor> predicate) {
        for (Actor child : group.getChildren()) {
            if (predicate.test(child)) {
                return child;
            }
            // Depth-first in child order; a matching group is returned before its children are
            // searched.
            if (child instanceof Group) {
                Actor found = find((Group) child, predicate);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected final TextButton button(String text) {
        return (TextButton) find(stage().getRoot(),
                a -> a instanceof TextButton && ((TextButton) a).getText().toString().equals(text));
    }

    protected final Label label(String text) {
        return (Label) find(stage().getRoot(), a -> a instanceof Label && ((Label) a).getText().toString().equals(text));
    }

    /** Touches the middle of the actor on the screen, through the current input processor. */
    protected final void click(Actor actor) {
        // The actor's centre is converted to stage and then to screen coordinates, so the tap goes
        // through the stage's own hit test.
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(at);
        InputProcessor processor = input.processor;
        processor.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
        processor.touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
    }

    protected final void key(int keycode) {
        // Throws a NullPointerException when no screen holds input.
        input.processor.keyDown(keycode);
        input.processor.keyUp(keycode);
    }
}
