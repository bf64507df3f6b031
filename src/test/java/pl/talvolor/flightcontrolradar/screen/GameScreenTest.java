/*
 * Runs a real GameScreen inside FlightGame at a chosen level with a fixed random seed. It checks
 * spawning, the radar sweep, blip fading, touch and button steering, landings, crashes and the
 * pause dialog. start opens the game from the main menu and keeps the objects the tests inspect,
 * and play waits in real time because the READY and START banners run on Timer tasks. touch turns
 * world coordinates into screen pixels, while put and fly move planes directly so a test can stage
 * a landing or a near miss.
 */
package pl.talvolor.flightcontrolradar.screen;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import pl.talvolor.flightcontrolradar.GameTestSupport;
import pl.talvolor.flightcontrolradar.controls.ButtonsLayout;
import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.GameState;
import pl.talvolor.flightcontrolradar.core.Settings;
import pl.talvolor.flightcontrolradar.core.TextTextures;
import pl.talvolor.flightcontrolradar.core.model.Mode;
import pl.talvolor.flightcontrolradar.core.model.Progression;
import pl.talvolor.flightcontrolradar.game.AirTraffic;
import pl.talvolor.flightcontrolradar.game.entity.aircraft.Plane;
import pl.talvolor.flightcontrolradar.hud.widget.FlashWidget;
import pl.talvolor.flightcontrolradar.radar.data.Track;

/** Jobs 11-15: the game screen, its controller and the air traffic as FlightGame runs them. */
class GameScreenTest extends GameTestSupport {

    GameScreen gs;
    AirTraffic t;
    GameState st;
    FlashWidget flash;
    TextTextures banners;

    /** Opens the game at the given level from the main menu, as How to play's START does. */
    void start(int level) {
        toMainMenu();
        Settings.getInstance().level = Settings.getInstance().maxLevel = level;
        // The fixed seed makes the spawned traffic repeat from run to run.
        MathUtils.random.setSeed(7);
        game.setScreen(new GameScreen(game, new Track(Mode.NONE, level)), null);
        frames(1);
        gs = (GameScreen) screen();
        t = gs.gameContext.airTraffic;
        st = gs.gameContext.gameState;
        flash = gs.gameContext.mapView.flashWidget;
        banners = Assets.INSTANCE.textTextures;
    }

    /** Waits for the READY/START banner to let the traffic run. */
    void play() throws InterruptedException {
        framesUntilReal(() -> st.finished);
    }

    /** Touches the world point (x, y) and lifts the finger dy pixels lower on the screen. */
    void touch(float x, float y, int dy) {
        // 52 world units span the 480 px width, centred on pixel (240, 400) with screen y pointing
        // down; for example, world (0, 26) maps to pixel (240, 160).
        int sx = Math.round(240 + x * 480 / 52), sy = Math.round(400 - y * 480 / 52);
        input.processor.touchDown(sx, sy, 0, 0);
        // Lifting dy pixels lower makes a vertical swipe; a negative dy swipes upward.
        input.processor.touchUp(sx, sy + dy, 0, 0);
    }

    static void put(Plane p, float x, float y) {
        // Keeps the body's angle; the plane's position field follows after the next frame's step.
        p.body.setTransform(x, y, p.body.getAngle());
    }

    static void fly(Plane p, float altitude) {
        // Setting the target as well keeps the plane level instead of climbing or descending.
        p.altitude = p.targetAltitude = altitude;
    }

    @Test
    void gameStartFlashesReadyThenStartThenTheTrafficRuns() throws Exception {
        start(1);
        Plane p = t.aircraft.first();
        Vector2 entry = p.position.cpy();
        // entry points a quarter turn apart, on the radar's rim
        assertEquals(90.5, entry.angleDeg(), 0.5);
        assertEquals(180.5, t.aircraft.get(1).position.angleDeg(), 0.5);
        assertEquals(26.35, entry.len(), 1.25);

        framesUntilReal(() -> flash.region == banners.textReady);
        // Five frames under READY leave the plane and the sweep where they started.
        frames(5);
        assertFalse(st.finished);
        assertEquals(entry, p.position);
        assertEquals(0, t.radar.angle);

        play();
        assertSame(banners.textStart, flash.region);
        Vector2 from = p.position.cpy();
        float lived = p.elapsedTime, sweep = t.radar.angle;
        frames(30);
        // one update a frame, the level's speed, and a quarter turn of the sweep a second
        assertEquals(lived + 1, p.elapsedTime, 1e-4);
        assertEquals(p.body.getLinearVelocity().len(), p.position.dst(from), 1e-3);
        assertTrue(p.getSpeedKmh() >= 18 && p.getSpeedKmh() <= 21.6f, "speed " + p.getSpeedKmh());
        assertEquals(sweep + 90, t.radar.angle, 0.1);
        for (int i = 0; i < 100; i++) {
            frames(1);
            assertTrue(t.radar.angle >= 0 && t.radar.angle < 360);
        }
        // A quarter turn a second is 3° a frame, so after 130 frames the sweep has turned 390°
        // past sweep, wrapped modulo 360.
        assertEquals((130 * 3 + sweep) % 360, t.radar.angle, 0.5);
    }

    @Test
    void planesEnterEachSpawnIntervalAwayFromOtherPlanesUpToTheLevelCount() throws Exception {
        start(1);
        play();
        assertEquals(2, t.spawnCount);
        Plane a = t.aircraft.get(0), b = t.aircraft.get(1);
        fly(a, 10000);
        fly(b, 12000);
        assertEquals(Progression.computeSpawnInterval(1) - 1 / 30f, AirTraffic.lastDelay, 1e-5);
        // the third plane would enter at bearing 270 (slot 2): a plane near it holds it back
        framesUntil(() -> AirTraffic.lastDelay < 2 / 30f);
        Vector2 home = a.position.cpy();
        // (0, -26.3) lies on the rim at bearing 270, right on the third slot's entry point.
        put(a, 0, -26.3f);
        frames(2);
        assertEquals(2, t.spawnCount);
        put(a, home.x, home.y);
        float since = t.elapsedTime;
        framesUntil(() -> t.spawnCount == 3);
        // After the blocker moves back, the third plane enters a full spawnDelay later, give or
        // take a frame.
        assertEquals(t.spawnDelay, t.elapsedTime - since, 1 / 30f);
        Plane c = t.aircraft.select(x -> x != a && x != b).iterator().next();
        assertEquals(270.5, c.position.angleDeg(), 0.5);
        frames(150);
        // 150 frames are 5 s; level 1 stops at three planes, its target.
        assertEquals(3, t.spawnCount, "no more than the level's count");
        assertEquals(3, st.target);
    }

    /** The blip's alpha, as Plane draws it. */
    static float alpha(Plane p) {
        SpriteBatch batch = mock(SpriteBatch.class);
        ArgumentCaptor<Float> alpha = ArgumentCaptor.forClass(Float.class);
        p.draw(batch);
        // Plane.draw sets the colour twice; the first alpha is the one read.
        verify(batch, times(2)).setColor(anyFloat(), anyFloat(), anyFloat(), alpha.capture());
        return alpha.getAllValues().get(0);
    }

    @Test
    void aBlipFadesAfterTheSweepPassesIt() throws Exception {
        start(1);
        play();
        Plane p = t.aircraft.first();
        frames(1);
        framesUntil(() -> alpha(p) == 1);
        // From full alpha, 1 s brings 0.9 and 3 s bring 0.7: the blip loses 0.1 a second.
        frames(30);
        assertEquals(0.9, alpha(p), 0.004);
        frames(60);
        assertEquals(0.7, alpha(p), 0.004);
    }

    static String text(Object widget) throws Exception {
        // Reads a private field named text by reflection, so renaming that field breaks these HUD
        // checks.
        Field text = widget.getClass().getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(widget);
    }

    @Test
    void touchesSwipesAndButtonsSteerTheSelectedPlaneShownOnTheHud() throws Exception {
        start(1);
        play();
        Plane a = t.aircraft.first();
        ButtonsLayout panel = gs.gameContext.mapView.panel;
        // A touch one unit right of and one below the plane still selects it.
        touch(a.position.x + 1, a.position.y - 1, 0);
        assertSame(a, t.selected);
        // A 40 px upward swipe sets the target to 12000; a second swipe leaves it there, the
        // highest step.
        touch(a.position.x, a.position.y, -40);
        assertEquals(12000, a.targetAltitude);
        frames(1);
        assertTrue(a.altitude > 11050 && a.altitude < 11075, "climbs at its rate: " + a.altitude);
        touch(a.position.x, a.position.y, -40);
        assertEquals(12000, a.targetAltitude);
        frames(20);
        assertEquals(12000, a.altitude);
        click(panel.buttonDown);
        assertEquals(11000, a.targetAltitude);
        // A 40 px downward swipe lowers the target one step to 10000, where the down button does
        // nothing more.
        touch(a.position.x, a.position.y, 40);
        assertEquals(10000, a.targetAltitude);
        click(panel.buttonDown);
        assertEquals(10000, a.targetAltitude);
        click(panel.buttonUp);
        // 15 px is under 16 px, which is 2% of the 800 px height, so this counts as a tap.
        touch(a.position.x, a.position.y, -15);
        assertEquals(11000, a.targetAltitude, "a move under 2% of the height is no swipe");
        // The HUD state catches up over the following frames; the altitude shown is truncated to
        // an int.
        frames(4);
        assertSame(a, st.selectedPlane);
        assertEquals((int) a.altitude, st.selectedAltitude);
        assertEquals(11000, st.selectedTargetAltitude);
        assertEquals("LEVEL 1", text(gs.gameContext.mapView.levelWidget));
        assertEquals("0/3", text(gs.gameContext.mapView.counterWidget));

        // (25, 25) is about 35 units from the centre, past the rim near 26, and a touch there
        // clears the selection.
        touch(25, 25, 0);
        assertNull(t.selected);
        frames(1);
        assertNull(st.selectedPlane);
        assertNull(st.selectedAltitude);
    }

    @Test
    void aTouchPicksTheNearestPlaneWithinFiveAndHighlightsItAtItsOwnAngle() throws Exception {
        start(1);
        play();
        Plane a = t.aircraft.get(0), b = t.aircraft.get(1);
        put(b, a.position.x + 3, a.position.y);
        frames(1);
        Vector2 at = a.position.cpy();
        // With b 3 units right of a, a touch 0.5 off a picks a, and one 2.5 off (0.5 from b) picks
        // b.
        touch(at.x + 0.5f, at.y, 0);
        assertSame(a, t.selected);
        touch(at.x + 2.5f, at.y, 0);
        assertSame(b, t.selected);
        // 5.2 below a is more than 5 from both planes.
        touch(at.x, at.y - 5.2f, 0);
        assertSame(b, t.selected, "nothing within 5 inside the radar keeps the selection");

        List<float[]> draws = new ArrayList<>();
        // This batch only records each draw's x scale and rotation, to find the selected plane
        // drawn with a pulse above 1 at its angle plus rotationOffset.
        gs.gameRenderer.spriteBatch = new SpriteBatch() {
            @Override
            public void draw(Texture tx, float x, float y, float ox, float oy, float w, float h, float sx, float sy,
                    float rotation, int u, int v, int uw, int vh, boolean fx, boolean fy) {
                draws.add(new float[] {sx, rotation});
            }
        };
        frames(1);
        assertTrue(draws.stream().anyMatch(d -> d[0] == b.textureScale.x * b.pulse && b.pulse > 1
                && d[1] == b.angle + b.rotationOffset));
    }

    @Test
    void landingTheLevelsCountPassesToTheNextLevelInPlace() throws Exception {
        start(2);
        play();
        Plane a = t.aircraft.get(0), b = t.aircraft.get(1);
        // At (27.6, 0) no landing counts; at (0, 28) and (-28, 0), each plane counts once over ten
        // frames.
        put(a, 27.6f, 0);
        frames(1);
        assertEquals(0, st.landed);
        put(a, 0, 28);
        put(b, -28, 0);
        frames(10);
        assertEquals(2, st.landed, "each plane lands once");
        assertEquals("2/3", text(gs.gameContext.mapView.counterWidget));
        framesUntil(() -> t.spawnCount == 3);
        Preferences prefs = Gdx.app.getPreferences("prefs");
        // Emptied so the checks below see only what passing the level writes to disk.
        prefs.clear();
        // The remaining live plane lands, third of three, and level 2 is passed without leaving
        // the screen.
        put(t.aircraft.select(Plane::isLive).iterator().next(), 0, -28);
        frames(1);

        assertSame(banners.textSuccess, flash.region);
        verify(Assets.INSTANCE.sounds.levelUpSound).play(anyFloat());
        assertEquals(3, Settings.getInstance().level);
        assertEquals(3, Settings.getInstance().maxLevel);
        assertEquals(3, prefs.getInteger("level", 0), "a level passed in place is kept on disk");
        assertEquals(3, prefs.getInteger("maxLevel", 0));
        assertEquals(3, t.levelSetup.level);
        assertEquals(Progression.computePlaneCount(3), st.target);
        assertEquals(4, st.target);
        assertEquals(Progression.computeSpawnInterval(3), t.spawnDelay);
        assertEquals(t.spawnDelay, AirTraffic.lastDelay);
        assertEquals(0, st.landed);
        assertEquals(2, t.spawnCount);
        assertSame(gs, screen());
        frames(4);
        assertEquals("LEVEL 3", text(gs.gameContext.mapView.levelWidget));
        assertEquals("0/4", text(gs.gameContext.mapView.counterWidget));
    }

    @Test
    void planesCloserThan200FeetCrashAndFailTheLevelOnce() throws Exception {
        start(3);
        play();
        Plane a = t.aircraft.get(0), b = t.aircraft.get(1);
        Sound crash = Assets.INSTANCE.sounds.crashSound;
        // Only planes older than 2 s crash; c entered later, so it is still younger when placed on
        // a.
        framesUntil(() -> a.elapsedTime > 2.1f);
        Plane c = t.aircraft.select(x -> x != a && x != b).iterator().next();
        put(c, a.position.x, a.position.y);
        frames(3);
        assertFalse(t.crashed, "a plane younger than 2 s does not crash");
        // 200 above passes and 150 above crashes, so the crash distance is below 200.
        fly(b, a.altitude + 200);
        put(b, a.position.x, a.position.y);
        frames(3);
        assertFalse(t.crashed, "200 apart they pass");
        verify(crash, never()).play(anyFloat());
        Preferences prefs = Gdx.app.getPreferences("prefs");
        // Emptied so the level written by the failure can be checked below.
        prefs.clear();
        fly(b, a.altitude + 150);
        frames(1);

        assertTrue(t.crashed);
        assertFalse(a.isLive() || b.isLive());
        verify(crash).play(anyFloat());
        frames(1);
        assertSame(banners.textFailed, flash.region);
        key(Keys.ESCAPE);
        assertFalse(gs.paused, "no pause after a crash");
        int n = 1;
        // Counts frames until the results screen holds input: 60 for 2 s plus about 38 for the
        // 1.25 s fade gives about 99.
        for (; !(screen() instanceof LevelResultsScreen) && n < 200; n++) {
            frames(1);
        }
        assertEquals(99, n, 2.0, "2 s, then a 1.25 s fade");
        frames(60);
        // Sixty more frames leave the level at 2, one below 3, so the failure is applied once.
        assertEquals(2, Settings.getInstance().level, "one step back, not one a frame");
        assertEquals(3, prefs.getInteger("maxLevel", 0));
        assertTrue(prefs.contains("level"));
    }

    @Test
    void backPausesTheGameUntilResumeOrExit() throws Exception {
        start(1);
        framesUntilReal(() -> flash.visible);
        key(Keys.BACK);
        assertFalse(gs.paused, "no pause while the banner shows");
        play();
        key(Keys.ESCAPE);
        assertTrue(gs.paused);
        assertFalse(st.finished);
        assertNotNull(find(stage().getRoot(), Dialog.class::isInstance));
        Plane p = t.aircraft.first();
        Vector2 at = p.position.cpy();
        frames(5);
        assertEquals(at, p.position);

        click(button("RESUME"));
        assertFalse(gs.paused);
        // Resuming shows the READY banner again before the traffic runs.
        assertSame(banners.textReady, flash.region);
        play();
        frames(5);
        assertNotEquals(at, p.position);

        // BACK now opens the pause dialog, whose EXIT leads to the main menu on the next frame.
        key(Keys.BACK);
        click(button("EXIT"));
        frames(1);
        assertInstanceOf(MainMenuScreen.class, screen());
    }
}
