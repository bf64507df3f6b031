/*
 * Shows the outcome of a finished level, taken from a Countdown, and lets the player start the
 * next game at the level stored in the shared Settings. When the level was failed, the constructor
 * lowers that stored level by one, never below 1. The "Now start with level" label and the START
 * button both read the level from Settings rather than from the Countdown. The START button opens
 * a GameScreen on a new Track, and going back always opens the main menu.
 */
package pl.talvolor.flightcontrolradar.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import pl.talvolor.flightcontrolradar.AppServices;
import pl.talvolor.flightcontrolradar.FlightGame;
import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.Settings;
import pl.talvolor.flightcontrolradar.core.model.Mode;
import pl.talvolor.flightcontrolradar.radar.data.Countdown;
import pl.talvolor.flightcontrolradar.radar.data.Track;
import pl.talvolor.flightcontrolradar.screen.transition.CrossFadeTransition;

/**
 * Displays the result of a finished level, successful or failed.
 *
 * @see AbstractReturnableMenuScreen
 */
public class LevelResultsScreen extends AbstractReturnableMenuScreen {

    @SuppressWarnings("UnusedDeclaration")
    private static final String className = LevelResultsScreen.class.getName();

    /** Starts the next game. */
    private TextButton startButton;

    /** Contains information about current game progress (total time, level, number of planes, passed, etc.). */
    private Countdown result;

    /**
     * Creates level results screen based on the passed in information about game progress and mode to return to.
     */
    public LevelResultsScreen(FlightGame game, Countdown result, Mode returnTo) {
        super(game, returnTo, "LEVEL RESULTS");
        this.result = result;

        // A failed level moves the shared level back one step: level 5 becomes 4. A passed result
        // leaves Settings untouched here.
        if (!result.passed) {
            Settings settings = Settings.getInstance();

            //user failed, move level back
            settings.level = settings.level - 1;
            // This is the floor for failing at level 1: 1 - 1 = 0, which is reset to 1, so play
            // never starts at level 0 or below.
            if (settings.level <= 0) {
                settings.level = 1;
            }
        }
    }

    @Override
    protected final void buildUi() {
        super.buildUi();

        Table buttonLayout = new Table();
        Table scoresLayout = new Table();

        scoresLayout.columnDefaults(0).padRight(0).padLeft(0).padTop(0);
        scoresLayout.columnDefaults(1).padRight(0).padLeft(0).padTop(0);

        // Only the colour and the second word change between success (yellow) and failure (red).
        // Both header rows span the table's two columns so they stay centred above the label/value
        // pairs.
        if (result.passed) {
            scoresLayout.add(new Label("Level " + result.level, Assets.INSTANCE.skin, "default-font", "yellow"))
                    .colspan(2).center().row();
            scoresLayout.add(new Label("success!", Assets.INSTANCE.skin, "default-font", "yellow"))
                    .colspan(2).center().row();
        } else {
            scoresLayout.add(new Label("Level " + result.level, Assets.INSTANCE.skin, "default-font", "red"))
                    .colspan(2).center().row();
            scoresLayout.add(new Label("failed!", Assets.INSTANCE.skin, "default-font", "red"))
                    .colspan(2).center().row();
        }

        // Label/value pairs: the label is right-aligned against the value, which is left-aligned.
        // For example, 7 planes landed out of 10 reads "7/10".
        scoresLayout.add(new Label("Planes: ", Assets.INSTANCE.skin, "small"))
                .padRight(10).padTop(20).right();
        scoresLayout.add(new Label(result.landed + "/" + result.target, Assets.INSTANCE.skin, "small"))
                .padTop(20).left();
        scoresLayout.row();
        scoresLayout.add(new Label("Total time: ", Assets.INSTANCE.skin, "small"))
                .padRight(10).right();
        scoresLayout.add(new Label(result.timeText, Assets.INSTANCE.skin, "small")).left().colspan(2);
        // Padding given to row() applies to the row that starts here, not to the one just
        // finished.
        scoresLayout.row().padTop(15);

        // The level here is read after the constructor's adjustment, so after a failure at level 5
        // this reads "Now start with level 4".
        scoresLayout.add(new Label("Now start with level " + Settings.getInstance().level, Assets.INSTANCE.skin,
                "default-font-small", "yellow")).padTop(40).colspan(2).center();
        scoresLayout.row();

        buttonLayout.add(scoresLayout);
        buttonLayout.row();

        startButton = new TextButton("START", Assets.INSTANCE.skin);
        buttonLayout.add(startButton);

        startButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The Track uses the inherited mode and the current Settings level, which is the
                // same level announced above.
                game.setScreen(new GameScreen(game, new Track
                        (mode, Settings.getInstance().level)), CrossFadeTransition.withDuration(1.25f));
            }
        });

        buttonLayout.center();
        contentStack.add(buttonLayout);
    }

    @Override
    protected final void setupLogging() {
        // Marks logging as idle before the base class sets up its own logging.
        AppServices.logging.onIdle();
        super.setupLogging();
    }

    @Override
    protected final void goBack() {
        // Back leads to the main menu with a shorter fade than the START transition.
        game.setScreen(new MainMenuScreen(game), CrossFadeTransition.withDuration(0.5f));
    }
}
