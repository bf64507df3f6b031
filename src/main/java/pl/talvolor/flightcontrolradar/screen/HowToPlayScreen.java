/*
 * Builds the how-to-play menu: a centred table with the instructions, a warning line and a START
 * button, placed into the base screen's contentStack. Pressing START logs the click to the screen
 * tracker and opens a GameScreen for the level stored in Settings, using this screen's mode and a
 * 0.5 s cross-fade.
 */
package pl.talvolor.flightcontrolradar.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.utils.Align;

import pl.talvolor.flightcontrolradar.AppServices;
import pl.talvolor.flightcontrolradar.FlightGame;
import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.Settings;
import pl.talvolor.flightcontrolradar.events.Screen;
import pl.talvolor.flightcontrolradar.events.UiAction;
import pl.talvolor.flightcontrolradar.radar.data.Track;
import pl.talvolor.flightcontrolradar.screen.transition.CrossFadeTransition;

public class HowToPlayScreen extends AbstractReturnableMenuScreen {

    private static final String TAG = HowToPlayScreen.class.getName();

    private TextButton startButton;

    public HowToPlayScreen(FlightGame game) {
        super(game, "HOW TO PLAY");
    }

    @Override
    protected final void buildUi() {
        super.buildUi();

        // Rows are added top to bottom: instructions, warning, then the button, with top padding
        // of 20 and 30 between them.
        Table tableStore = new Table();
        tableStore.center();

        // Line breaks and padding spaces are placed by hand. The text is centred.
        Label instructionsLabel = new Label("\n You're an air traffic \n controller. Follow planes \n appearing on the radar. \n If necessary select one \n and swipe up or down to \n change its altitude. ",
                Assets.INSTANCE.skin,
                "default-font-small",
                "white");
        instructionsLabel.setAlignment(Align.center);
        tableStore.add(instructionsLabel).row();

        Label aboutLabel = new Label("Don't let planes crash.",
                Assets.INSTANCE.skin,
                "default-font-small",
                "yellow");
        tableStore.add(aboutLabel).padTop(20).row();

        startButton = new TextButton("START", Assets.INSTANCE.skin);
        tableStore.add(startButton).padTop(30.0f);

        // Logs the click first. Then starts a game at the Settings level, passing this screen's
        // mode into the Track and using a 0.5 s cross-fade.
        startButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AppServices.screenTracker.trackEventWithLabel(Screen.MENU, UiAction.BUTTON_CLICKED, "Start button");
                // The level is read from Settings when the button is clicked, not when the screen
                // is built.
                game.setScreen(new GameScreen(game, new Track(mode, Settings.getInstance().level)),
                        CrossFadeTransition.withDuration(0.5f));
            }
        });

        tableStore.row();

        super.buildUi();

        // The table goes into contentStack only after both super.buildUi calls have run.
        contentStack.add(tableStore);
    }

    @Override
    protected final void setupLogging() {
        // platform.update runs before the base setupLogging.
        AppServices.platform.update();
        super.setupLogging();
    }
}
