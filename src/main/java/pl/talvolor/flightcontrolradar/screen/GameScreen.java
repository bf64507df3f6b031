/*
 * Runs one level of the radar game: each render call first advances the simulation by delta, then
 * draws the world with the game camera and the HUD with a separate camera. show builds the
 * GameController, GameRenderer and input multiplexer, and render, resize and goBack all
 * dereference those, so show has to run before them. The frame update steers the selected plane
 * from buttons and keys, finds collisions between close planes, spawns and removes planes, counts
 * landings and decides the level outcome. A passed level rolls into the next level on the same
 * screen, while a failed one saves settings and switches to LevelResultsScreen. Pausing, from the
 * platform or the back dialog, skips the update block but drawing continues.
 */
package pl.talvolor.flightcontrolradar.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.utils.Timer;

import java.util.Iterator;

import pl.talvolor.flightcontrolradar.AppServices;
import pl.talvolor.flightcontrolradar.FlightGame;
import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.FocusTracker;
import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.MusicController;
import pl.talvolor.flightcontrolradar.core.ScreenScale;
import pl.talvolor.flightcontrolradar.core.Settings;
import pl.talvolor.flightcontrolradar.core.model.Progression;
import pl.talvolor.flightcontrolradar.events.ScreenOrientation;
import pl.talvolor.flightcontrolradar.game.AirTraffic;
import pl.talvolor.flightcontrolradar.game.GameController;
import pl.talvolor.flightcontrolradar.game.GameRenderer;
import pl.talvolor.flightcontrolradar.radar.data.Countdown;
import pl.talvolor.flightcontrolradar.radar.data.Track;
import pl.talvolor.flightcontrolradar.entities.EntityState;
import pl.talvolor.flightcontrolradar.game.entity.aircraft.Plane;
import pl.talvolor.flightcontrolradar.entity.aircraft.Radar;
import pl.talvolor.flightcontrolradar.hud.HudOverlay;
import pl.talvolor.flightcontrolradar.controls.BalanceInput;
import pl.talvolor.flightcontrolradar.controls.ButtonsLayout;
import pl.talvolor.flightcontrolradar.hud.widget.FlashStartTask;
import pl.talvolor.flightcontrolradar.hud.widget.FlashWidget;
import pl.talvolor.flightcontrolradar.hud.widget.StatusBarWidget;
import pl.talvolor.flightcontrolradar.game.physics.BodyCleaner;
import pl.talvolor.flightcontrolradar.game.physics.CollisionListener;
import pl.talvolor.flightcontrolradar.screen.transition.CrossFadeTransition;

public class GameScreen extends AbstractScreen {

    /**
     * Built in show and nulled in onDispose; holds the game state, air traffic and HUD that render
     * reads every frame.
     */
    GameController gameContext;
    /**
     * The level and mode handed to GameController in show; cleared in onDispose.
     */
    private Track levelSetup;
    public GameRenderer gameRenderer;

    /**
     * Static, so every GameScreen shares one Stage: each constructor replaces it and onDispose
     * disposes and nulls it. The pause dialog is shown on it, and it is the first input processor.
     */
    public static Stage stage;
    public static InputMultiplexer inputMultiplexer;
    /**
     * Set by pause and goBack, cleared by resume and by the pause dialog's result; while true the
     * whole update block is skipped but the frame is still drawn.
     */
    boolean paused;

    /**
     * Returns null until show has built the multiplexer, and again after onDispose.
     */
    @Override
    public final InputProcessor getInputProcessor() {
        return inputMultiplexer;
    }

    /**
     * Only stores the level and makes a fresh static Stage; controller, renderer and input are
     * created later in show.
     */
    public GameScreen(FlightGame game, Track levelSetup) {
        super(game, levelSetup.mode);

        this.levelSetup = levelSetup;
        stage = new Stage();
    }

    @Override
    public final void render(float delta) {
        // Labelled so that a passed level can leave with break update, skipping the results check
        // and the HUD widget updates for that frame while the drawing below still runs.
        update:
        {
            if (!paused) {
                // The simulation only advances while gameState.finished is true. goBack clears it
                // while the pause dialog is open.
                if (gameContext.gameState.finished) {
                    gameContext.updater.update(delta);
                    // clear and stop are called on the selected plane first, then every control
                    // value is set again from this frame's buttons and keys.
                    BalanceInput controlled = gameContext.airTraffic.selected;
                    if (controlled != null) {
                        controlled.clear();
                        controlled.stop();
                        ButtonsLayout buttons = gameContext.mapView.panel;
                        // Horizontal is -1 with only buttonDown held, +1 with only buttonUp held,
                        // and 0 when both or neither are held.
                        controlled.setHorizontal(buttons.buttonDown.isPressed() && !buttons.buttonUp.isPressed() ? -1.0F
                                : !buttons.buttonDown.isPressed() && buttons.buttonUp.isPressed() ? 1.0F : 0.0F);
                        controlled.setVertical(ButtonsLayout.getScale());
                        // Keys are applied after the buttons; opposite keys held together call
                        // both moves, left before right and up before down.
                        if (Gdx.input.isKeyPressed(Input.Keys.DPAD_LEFT) || Gdx.input.isKeyPressed(Input.Keys.A)) {
                            controlled.moveLeft();
                        }
                        if (Gdx.input.isKeyPressed(Input.Keys.DPAD_RIGHT) || Gdx.input.isKeyPressed(Input.Keys.D)) {
                            controlled.moveRight();
                        }
                        if (Gdx.input.isKeyPressed(Input.Keys.DPAD_UP) || Gdx.input.isKeyPressed(Input.Keys.W)) {
                            controlled.moveUp();
                        }
                        if (Gdx.input.isKeyPressed(Input.Keys.DPAD_DOWN) || Gdx.input.isKeyPressed(Input.Keys.S)) {
                            controlled.moveDown();
                        }
                    }
                    AirTraffic airTraffic = gameContext.airTraffic;
                    // The failed flash is set up once, guarded by crashShown, and crashTime keeps
                    // growing afterwards; with delta 1/60 it passes 2.0 after just over 120
                    // frames, which ends the level.
                    if (airTraffic.crashed) {
                        if (!airTraffic.crashShown) {
                            airTraffic.crashShown = true;
                            FlashWidget flashWidget = airTraffic.controller.mapView.flashWidget;
                            flashWidget.active = true;
                            flashWidget.fading = true;
                            flashWidget.fullyShown = true;
                            flashWidget.pulsing = false;
                            flashWidget.scaleFactor = 2.5F;
                            flashWidget.alpha = 1.0F;
                            flashWidget.region = Assets.INSTANCE.textTextures.textFailed;
                            flashWidget.message = "";
                        }
                        airTraffic.crashTime += delta;
                        if (airTraffic.crashTime > 2.0F) {
                            airTraffic.levelFinished = true;
                        }
                    }
                    if (!airTraffic.crashed) {
                        // lastDelay is static, so it is shared by every AirTraffic. The spawn
                        // clock and the elapsed time freeze once a crash has happened.
                        AirTraffic.lastDelay -= delta;
                        airTraffic.elapsedTime += delta;
                    }
                    // Captured before the collision scan so a crash recorded on an earlier frame
                    // stays set when this frame finds no new collision.
                    boolean wasCrashed = airTraffic.crashed;
                    // look for two planes close enough in altitude to collide
                    CollisionListener collisions = airTraffic.contactListener;
                    collisions.match = null;
                    collisions.index = 0;
                    // A pair collides only when both planes have elapsedTime above 2 and their
                    // altitudes differ by less than 200; e.g. 10000 and 10150 collide, but not if
                    // either plane is at elapsedTime 1.5. The scan stops at the first match, so at
                    // most one collision is handled per frame.
                    while (collisions.index < collisions.pairs.size) {
                        collisions.scratch = collisions.pairs.get(collisions.index);
                        if (!(collisions.scratch.first.elapsedTime > 2.0F) || !(collisions.scratch.second.elapsedTime > 2.0F)
                                || !(Math.abs(collisions.scratch.first.altitude - collisions.scratch.second.altitude) < 200.0F)) {
                            collisions.index++;
                            continue;
                        }
                        collisions.match = collisions.scratch;
                        MusicController.INSTANCE.playSound(Assets.INSTANCE.sounds.crashSound);
                        collisions.scratch.first.explode();
                        collisions.scratch.second.explode();
                        break;
                    }
                    boolean collided;
                    // The matched pair is removed by identity so it cannot fire again; OR-ing with
                    // wasCrashed means crashed is never set back to false here.
                    if (collisions.match != null) {
                        collisions.pairs.removeValue(collisions.match, true);
                        collided = true;
                    } else {
                        collided = false;
                    }
                    airTraffic.crashed = collided | wasCrashed;
                    // A new plane appears only when the timer has run out, fewer than maxPlanes
                    // are in the air, and fewer than the level target have been spawned. The timer
                    // then restarts from spawnDelay.
                    if (AirTraffic.lastDelay < 0.0F && airTraffic.aircraft.size < airTraffic.maxPlanes
                            && airTraffic.spawnCount < airTraffic.stats.target) {
                        airTraffic.spawnAircraft();
                        AirTraffic.lastDelay = airTraffic.spawnDelay;
                    }
                    // Planes are sorted in their natural order before they are updated, and the
                    // drawing loop later walks them in that order.
                    airTraffic.aircraft.sort();
                    for (Plane plane : airTraffic.aircraft) {
                        plane.update(delta);
                    }
                    airTraffic.radar.update(delta);
                    // Copies the selection into gameState for the status bar; altitudes are
                    // truncated to int, e.g. 10999.7 becomes 10999. Both branches call
                    // StatusBarWidget.refresh, so clearing the selection is shown as well.
                    if (airTraffic.selected != null) {
                        airTraffic.controller.gameState.selectedPlane = airTraffic.selected;
                        airTraffic.controller.gameState.selectedAltitude = (int) airTraffic.selected.altitude;
                        airTraffic.controller.gameState.selectedTargetAltitude = (int) airTraffic.selected.targetAltitude;
                        StatusBarWidget.refresh();
                    } else {
                        airTraffic.controller.gameState.selectedPlane = null;
                        airTraffic.controller.gameState.selectedAltitude = null;
                        airTraffic.controller.gameState.selectedTargetAltitude = null;
                        StatusBarWidget.refresh();
                    }
                    // The iterator lets entries be dropped mid-walk; a removed plane that was
                    // selected is also deselected, so selected never points to a plane outside
                    // aircraft.
                    Iterator<Plane> iterator = airTraffic.aircraft.iterator();
                    while (iterator.hasNext()) {
                        Plane plane = iterator.next();
                        if (plane.state == EntityState.WAIT_FOR_REMOVAL) {
                            iterator.remove();
                            if (airTraffic.selected == plane) {
                                airTraffic.selected = null;
                            }
                            continue;
                        }
                        boolean landed;
                        // A landing plane counts once its distance reaches 27.7.
                        if (plane.isLive() && plane.distanceFromCenter >= 27.7F) {
                            plane.startDying();
                            landed = true;
                        } else {
                            landed = false;
                        }
                        if (landed) {
                            airTraffic.stats.landed++;
                        }
                        // This check is inside the loop, so once landed equals target it sets
                        // levelFinished and reapplies the success flash for each plane visited
                        // after that, at scale 1.25 instead of the 2.5 used for a crash.
                        if (airTraffic.stats.landed == airTraffic.stats.target) {
                            airTraffic.levelFinished = true;
                            FlashWidget flashWidget = airTraffic.controller.mapView.flashWidget;
                            flashWidget.active = true;
                            flashWidget.fading = true;
                            flashWidget.fullyShown = true;
                            flashWidget.pulsing = false;
                            flashWidget.scaleFactor = 1.25F;
                            flashWidget.alpha = 1.0F;
                            flashWidget.region = Assets.INSTANCE.textTextures.textSuccess;
                            flashWidget.message = "";
                        }
                    }
                    // Dead physics bodies are swept after the plane list has been pruned for this
                    // frame.
                    BodyCleaner.getInstance().sweepDead();
                    // Grows by 1000 * delta, e.g. about 16.7 ms for delta 1/60, and unlike
                    // airTraffic.elapsedTime it keeps running after a crash.
                    gameContext.gameState.elapsedMillis += 1000.0F * delta;
                    if (airTraffic.levelFinished) {
                        // The result uses the elapsed milliseconds truncated to a whole number.
                        Countdown result = new Countdown(airTraffic.levelSetup.level,
                                (long) airTraffic.stats.elapsedMillis, airTraffic.stats.landed,
                                airTraffic.stats.target);
                        if (result.passed) {
                            // advance to the next level without leaving the screen
                            Settings settings = Settings.getInstance();
                            settings.levelsCompleted++;
                            settings.level++;
                            // maxLevel only ever grows.
                            if (settings.level > settings.maxLevel) {
                                settings.maxLevel = settings.level;
                            }
                            settings.save();
                            // Read back from Settings so the Track and Settings hold the same new
                            // level number.
                            airTraffic.levelSetup.level = Settings.getInstance().level;
                            // All limits for the next level come from Progression for the new
                            // level number. The counters are zeroed before spawnInitial runs.
                            airTraffic.maxPlanes = Progression.computeMaxPlanes(airTraffic.levelSetup.level);
                            airTraffic.spawnDelay = Progression.computeSpawnInterval(airTraffic.levelSetup.level);
                            airTraffic.stats.target = Progression.computePlaneCount(airTraffic.levelSetup.level);
                            airTraffic.levelFinished = false;
                            airTraffic.crashed = false;
                            airTraffic.stats.landed = 0;
                            airTraffic.spawnCount = 0;
                            airTraffic.spawnInitial();
                            MusicController.INSTANCE.playSound(Assets.INSTANCE.sounds.levelUpSound);
                            break update;
                        }
                        // Reached only when the result did not pass: settings are saved and
                        // LevelResultsScreen takes over with this screen's mode and a 1.25 s
                        // cross-fade.
                        Settings.getInstance().save();
                        game.setScreen(new LevelResultsScreen(game, result, mode),
                                CrossFadeTransition.withDuration(1.25F));
                    }
                }
                // Runs whenever paused is false, even on frames where gameState.finished is false
                // and the simulation does not advance.
                HudOverlay mapView = gameContext.mapView;
                mapView.flashWidget.act(delta);
                mapView.refreshTimer -= delta;
                // The other widgets act only when refreshTimer runs out, after which it restarts
                // from refreshInterval; they receive this frame's delta, not the time since they
                // last acted.
                if (mapView.refreshTimer <= 0.0F) {
                    mapView.debugWidget.act(delta);
                    mapView.refreshTimer = HudOverlay.refreshInterval;
                    mapView.altitudeWidget.act(delta);
                    mapView.backgroundWidget.act(delta);
                    mapView.levelWidget.act(delta);
                    mapView.statusBarWidget.act(delta);
                    mapView.counterWidget.act(delta);
                }
            }
        }
        Gdx.gl.glClearColor(0.141f, 0.169f, 0.118f, 1.0f); //RGB: 36-43-30
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // World pass: everything drawn until batch.end uses the game camera.
        SpriteBatch batch = gameRenderer.spriteBatch;
        FocusTracker focusTracker = gameRenderer.controller.focusTracker;
        OrthographicCamera camera = gameRenderer.camera;
        // The camera follows the tracker's position and zoom every frame.
        camera.position.x = focusTracker.position.x;
        camera.position.y = focusTracker.position.y;
        camera.zoom = focusTracker.zoom;
        camera.update();
        // Both direction and up receive the same angle, built from the tracker's rotation and
        // FocusTracker.headingDegrees, each negated.
        float rotation = -FocusTracker.headingDegrees(camera) - focusTracker.rotation;
        Vector3 direction = camera.direction;
        camera.direction.rotate(direction, rotation);
        camera.up.rotate(direction, rotation);
        batch.setProjectionMatrix(gameRenderer.camera.combined);
        batch.begin();
        AirTraffic airTraffic = gameRenderer.controller.airTraffic;
        Radar radar = airTraffic.radar;
        // The radar background region is drawn centred on the radar position, scaled by
        // textureScale and rotated by sweepAngle, before radar.draw and the planes so it stays
        // beneath them.
        batch.draw(Assets.INSTANCE.radarTextures.radarBackground.getTexture(), radar.position.x - radar.size.x / 2.0F,
                radar.position.y - radar.size.y / 2.0F, radar.origin.x, radar.origin.y, radar.size.x, radar.size.y,
                radar.textureScale.x, radar.textureScale.y, radar.sweepAngle, Assets.INSTANCE.radarTextures.radarBackground.getRegionX(),
                Assets.INSTANCE.radarTextures.radarBackground.getRegionY(), Assets.INSTANCE.radarTextures.radarBackground.getRegionWidth(),
                Assets.INSTANCE.radarTextures.radarBackground.getRegionHeight(), false, false);
        airTraffic.radar.draw(batch);
        for (Plane plane : airTraffic.aircraft) {
            // Only planes within 25.1 of the centre are drawn, while a landing counts at 27.7, so
            // a plane drops out of view before it is counted.
            if (plane.distanceFromCenter < 25.1F) {
                plane.draw(batch);
            }
        }
        // Skipped once crashTime is above 0, so the highlight disappears after a crash.
        if (airTraffic.selected != null && airTraffic.crashTime <= 0.0F) {
            // pulse the selected plane
            Plane selected = airTraffic.selected;
            // pulse swings between 1.05 and 1.25 around 1.15, one cycle per 2π/6 ≈ 1.05 s of
            // elapsedTime, and the selected plane is drawn a second time on top at that scale.
            selected.pulse = (float) Math.sin(airTraffic.elapsedTime * 6.0F) * 0.1F + 1.15F;
            selected.currentSize = selected.initialSize * selected.pulse;
            batch.draw(selected.texture.getTexture(), selected.position.x - selected.size.x / 2.0F,
                    selected.position.y - selected.size.y / 2.0F, selected.origin.x, selected.origin.y,
                    selected.size.x, selected.size.y, selected.textureScale.x * selected.pulse,
                    selected.textureScale.y * selected.pulse, selected.angle + selected.rotationOffset, selected.texture.getRegionX(), selected.texture.getRegionY(),
                    selected.texture.getRegionWidth(), selected.texture.getRegionHeight(), false, false);
            // blinking arrows showing in which directions the altitude may still change
            float elapsed = airTraffic.elapsedTime;
            // A target of 11000 forces climb red and descend blue to 1. Otherwise the channels
            // grow with distance past 10000 or 12000, e.g. altitude 10500 gives climbArrowRed 0.5
            // and altitude 9500 gives climbArrowBlue 0.5; green stays 0.78431374 for every arrow.
            selected.climbArrowRed = selected.targetAltitude == 11000.0F ? 1.0F
                    : selected.altitude - 10000.0F > 0.0F ? (selected.altitude - 10000.0F) / 1000.0F : 0.0F;
            selected.climbArrowBlue = selected.targetAltitude != 11000.0F && -selected.altitude + 10000.0F > 0.0F
                    ? (-selected.altitude + 10000.0F) / 1000.0F : 0.0F;
            selected.descendArrowRed = selected.targetAltitude != 11000.0F && selected.altitude - 12000.0F > 0.0F
                    ? (selected.altitude - 12000.0F) / 1000.0F : 0.0F;
            selected.descendArrowBlue = selected.targetAltitude == 11000.0F ? 1.0F
                    : -selected.altitude + 12000.0F > 0.0F ? (-selected.altitude + 12000.0F) / 1000.0F : 0.0F;
            // (int) (3 * elapsed) % 3 steps through 0, 1, 2 every third of a second, raising one
            // arrow to alpha 0.6 while the other two stay 0.4; e.g. elapsed 1.4 gives 4 % 3 = 1,
            // so the second arrow is brighter.
            selected.firstArrowAlpha = ((int) (3.0F * elapsed) % 3 == 0 ? 0.2F : 0.0F) + 0.4F;
            selected.secondArrowAlpha = ((int) (3.0F * elapsed) % 3 == 1 ? 0.2F : 0.0F) + 0.4F;
            selected.thirdArrowAlpha = ((int) (3.0F * elapsed) % 3 == 2 ? 0.2F : 0.0F) + 0.4F;
            // Descend arrows are drawn when the target is above 10000, stacked 2.5, 3.5 and 4.5
            // below the plane's lower edge, each size.x wide and size.x / 2.5 tall.
            if (selected.targetAltitude > 10000.0F) {
                batch.setColor(selected.descendArrowRed, 0.78431374F, selected.descendArrowBlue, selected.firstArrowAlpha);
                batch.draw(selected.descendArrow.getTexture(), selected.position.x - selected.size.x / 2.0F,
                        selected.position.y - selected.size.y / 2.0F - 2.5F, selected.origin.x,
                        selected.origin.y, selected.size.x, selected.size.x / 2.5F, 1.0F, 1.0F, 0.0F,
                        selected.descendArrow.getRegionX(), selected.descendArrow.getRegionY(), selected.descendArrow.getRegionWidth(),
                        selected.descendArrow.getRegionHeight(), false, false);
                batch.setColor(selected.descendArrowRed, 0.78431374F, selected.descendArrowBlue, selected.secondArrowAlpha);
                batch.draw(selected.descendArrow.getTexture(), selected.position.x - selected.size.x / 2.0F,
                        selected.position.y - selected.size.y / 2.0F - 3.5F, selected.origin.x,
                        selected.origin.y, selected.size.x, selected.size.x / 2.5F, 1.0F, 1.0F, 0.0F,
                        selected.descendArrow.getRegionX(), selected.descendArrow.getRegionY(), selected.descendArrow.getRegionWidth(),
                        selected.descendArrow.getRegionHeight(), false, false);
                batch.setColor(selected.descendArrowRed, 0.78431374F, selected.descendArrowBlue, selected.thirdArrowAlpha);
                batch.draw(selected.descendArrow.getTexture(), selected.position.x - selected.size.x / 2.0F,
                        selected.position.y - selected.size.y / 2.0F - 4.5F, selected.origin.x,
                        selected.origin.y, selected.size.x, selected.size.x / 2.5F, 1.0F, 1.0F, 0.0F,
                        selected.descendArrow.getRegionX(), selected.descendArrow.getRegionY(), selected.descendArrow.getRegionWidth(),
                        selected.descendArrow.getRegionHeight(), false, false);
            }
            // Climb arrows are drawn when the target is below 12000, at 2.8, 3.8 and 4.8 above the
            // plane's position; a target of 11000 shows both sets.
            if (selected.targetAltitude < 12000.0F) {
                batch.setColor(selected.climbArrowRed, 0.78431374F, selected.climbArrowBlue, selected.firstArrowAlpha);
                batch.draw(selected.climbArrow.getTexture(), selected.position.x - selected.size.x / 2.0F,
                        selected.position.y + 2.8F, selected.origin.x, selected.origin.y, selected.size.x,
                        selected.size.x / 2.5F, 1.0F, 1.0F, 0.0F, selected.climbArrow.getRegionX(),
                        selected.climbArrow.getRegionY(), selected.climbArrow.getRegionWidth(), selected.climbArrow.getRegionHeight(), false, false);
                batch.setColor(selected.climbArrowRed, 0.78431374F, selected.climbArrowBlue, selected.secondArrowAlpha);
                batch.draw(selected.climbArrow.getTexture(), selected.position.x - selected.size.x / 2.0F,
                        selected.position.y + 3.8F, selected.origin.x, selected.origin.y, selected.size.x,
                        selected.size.x / 2.5F, 1.0F, 1.0F, 0.0F, selected.climbArrow.getRegionX(),
                        selected.climbArrow.getRegionY(), selected.climbArrow.getRegionWidth(), selected.climbArrow.getRegionHeight(), false, false);
                batch.setColor(selected.climbArrowRed, 0.78431374F, selected.climbArrowBlue, selected.thirdArrowAlpha);
                batch.draw(selected.climbArrow.getTexture(), selected.position.x - selected.size.x / 2.0F,
                        selected.position.y + 4.8F, selected.origin.x, selected.origin.y, selected.size.x,
                        selected.size.x / 2.5F, 1.0F, 1.0F, 0.0F, selected.climbArrow.getRegionX(),
                        selected.climbArrow.getRegionY(), selected.climbArrow.getRegionWidth(), selected.climbArrow.getRegionHeight(), false, false);
            }
            // Restores white so later draws in this batch are not tinted by the last arrow colour.
            batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
        batch.end();
        // The debug pass comes after batch.end and draws the physics world with the same combined
        // matrix as the world pass; AirTraffic.warmUp is called just before it.
        if (gameRenderer.debugEnabled) {
            AirTraffic.warmUp();
            gameRenderer.debugRenderer.render(gameRenderer.controller.airTraffic.world, gameRenderer.camera.combined);
        }
        // HUD pass: widgets use hudCamera, so they do not follow the game camera's pan, zoom or
        // rotation; flashWidget is drawn last so it lies over the others.
        batch.setProjectionMatrix(gameRenderer.hudCamera.combined);
        batch.begin();
        HudOverlay overlay = gameRenderer.controller.mapView;
        overlay.backgroundWidget.draw(batch);
        overlay.altitudeWidget.draw(batch);
        overlay.levelWidget.draw(batch);
        overlay.counterWidget.draw(batch);
        StatusBarWidget.render();
        overlay.flashWidget.draw(batch);
        batch.end();
        // The overlay stage acts with Gdx.graphics' frame time on every frame, paused or not, so
        // its actors keep updating.
        overlay.stage.act(Gdx.graphics.getDeltaTime());
        overlay.stage.draw();
    }

    @Override
    public final void resize(int width, int height) {
        // ScreenScale.setScreenSize must run before the Display values below are read. The world view
        // width is fixed at 52.
        ScreenScale.setScreenSize(width, height);
        gameRenderer.camera.viewportHeight = Display.worldHeight;
        gameRenderer.camera.viewportWidth = 52.0F;
        gameRenderer.controller.stage.getViewport().setWorldSize(480.0F, Display.hudHeight);
        // hudCamera is taken from the controller stage's viewport after its world size becomes 480
        // by hudHeight, so the HUD pass in render draws at that size.
        gameRenderer.hudCamera = (OrthographicCamera) gameRenderer.controller.stage.getViewport().getCamera();
        HudOverlay mapView = gameContext.mapView;
        // The map view's stage viewport is updated to the window size first, then every widget
        // lays itself out against its camera and the button panel is reset against the same
        // camera.
        mapView.stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        mapView.flashWidget.layout(mapView.stage.getViewport().getCamera());
        mapView.debugWidget.layout(mapView.stage.getViewport().getCamera());
        mapView.levelWidget.layout(mapView.stage.getViewport().getCamera());
        mapView.altitudeWidget.layout(mapView.stage.getViewport().getCamera());
        mapView.backgroundWidget.layout(mapView.stage.getViewport().getCamera());
        mapView.statusBarWidget.layout(mapView.stage.getViewport().getCamera());
        mapView.counterWidget.layout(mapView.stage.getViewport().getCamera());
        mapView.panel.reset(mapView.stage.getViewport().getCamera());
        AirTraffic.clearState();
    }

    @Override
    public final void show() {
        // Order matters: GameController needs the static stage and levelSetup, and GameRenderer
        // needs the controller.
        super.show();
        AppServices.onGameScreenShown();
        gameContext = new GameController(this, stage, levelSetup);
        gameRenderer = new GameRenderer(gameContext);

        // The stage comes first, so UI such as the pause dialog sees events before this screen and
        // then the game controller.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stage);
        inputMultiplexer.addProcessor(this);
        inputMultiplexer.addProcessor(gameContext);

        // Catching BACK keeps the system from acting on the back key, so the input processors
        // receive it instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        FlashWidget flashWidget = gameContext.mapView.flashWidget;
        // When the flash widget is not visible yet, FlashStartTask is scheduled on libGDX's Timer
        // to run 0.5 s later.
        if (flashWidget.visible == false) {
            Timer.schedule(new FlashStartTask(flashWidget), 0.5f);
        }
    }

    @Override
    protected final void setupLogging() {
        // Landscape is forced when aspectRatio does not exceed hudScale. Otherwise the platform
        // orientation is reset.
        if (Display.aspectRatio <= Display.hudScale) {
            AppServices.platform.setOrientation(ScreenOrientation.LANDSCAPE);
        } else {
            AppServices.platform.resetOrientation();
        }
    }

    @Override
    public final void dispose() {
        // Delegates to onDispose so both paths release the same objects.
        onDispose();
    }

    @Override
    public final void onDispose() {
        // Objects are released in reverse order of their creation in show, and every field is
        // nulled.
        gameRenderer.dispose();
        gameRenderer = null;

        gameContext.dispose();
        gameContext = null;

        // stage and inputMultiplexer are static and may already be null, hence the checks before
        // using them.
        if (stage != null) {
            stage.dispose();
        }
        stage = null;

        if (inputMultiplexer != null) {
            inputMultiplexer.clear();
        }
        inputMultiplexer = null;

        levelSetup = null;

        // The superclass cleanup runs last, after this screen's own objects are released.
        super.onDispose();
    }

    @Override
    public final void pause() {
        super.pause();
        // Set after the superclass pause; render keeps drawing but skips the update block.
        paused = true;
    }

    @Override
    public final void resume() {
        super.resume();
        paused = false;
    }

    @Override
    protected final void goBack() {
        // Back is ignored while the flash widget is visible or after a crash, so no pause dialog
        // opens during a flash or the crash countdown.
        if (gameContext.mapView.flashWidget.visible || gameContext.airTraffic.crashed) {
            return;
        }

        paused = true;
        // Clearing gameState.finished also stops the simulation, in addition to paused.
        gameContext.gameState.finished = false;

        // The result object is the value bound to the button or key: RESUME and ESCAPE give false,
        // EXIT and ENTER give true.
        Dialog pauseDialog = new Dialog("", Assets.INSTANCE.skin, "dialog") {
            @Override
            protected void result(Object obj) {
                // paused is cleared for either choice; EXIT switches to MainMenuScreen with no
                // transition, RESUME shows the flash widget again.
                paused = false;
                if (obj.equals(true)) {
                    game.setScreen(new MainMenuScreen(game), null);
                } else {
                    gameContext.mapView.flashWidget.show();
                }
            }
        };
        // Shown on the static stage, which is first in the input multiplexer, and fixed in place.
        pauseDialog.text(" GAME PAUSED \n\n")
                .button("RESUME", false)
                .button("EXIT", true)
                .key(Input.Keys.ENTER, true)
                .key(Input.Keys.ESCAPE, false)
                .show(stage)
                .setMovable(false);
    }
}
