/*
 * Drives the game through the How to play screen and the level results screen, and checks which
 * level the next game starts at. Each test starts at the main menu with the screen tracker routed
 * to a Mockito mock. It also clears questionLogGPGS, so PLAY goes straight to How to play instead
 * of opening the sign-in dialog. show waits for a screen type, startsLevel presses START and reads
 * the level the new game was built with, and results jumps directly to a LevelResultsScreen and
 * checks its headline labels.
 */
package pl.talvolor.flightcontrolradar.screen;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Input.Keys;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import pl.talvolor.flightcontrolradar.*;
import pl.talvolor.flightcontrolradar.core.Settings;
import pl.talvolor.flightcontrolradar.core.model.Mode;
import pl.talvolor.flightcontrolradar.events.*;
import pl.talvolor.flightcontrolradar.radar.data.Countdown;
import pl.talvolor.flightcontrolradar.screen.transition.CrossFadeTransition;

class HowToPlayAndResultsTest extends GameTestSupport {
    EventTracker tracker = mock(EventTracker.class);
    Settings settings;

    @BeforeEach
    void openMenu() {
        toMainMenu();
        // Wrapping the mock in the delegate lets tests verify which tracked events the screens
        // send.
        AppServices.screenTracker = new EventTrackerDelegate(tracker);
        settings = Settings.getInstance();
        settings.questionLogGPGS = false;
    }

    /**
     * Renders frames until the current screen is of the given type, because switching screens here
     * goes through a transition and is not finished when the call returns.
     */
    private void show(Class<?> type) {
        framesUntil(() -> type.isInstance(screen()));
    }

    private void startsLevel(int level) {
        click(button("START"));
        show(GameScreen.class);
        // The level comes from the running game's setup, so this checks what was actually started,
        // not only what Settings holds.
        assertEquals(level, ((GameScreen) screen()).gameContext.airTraffic.levelSetup.level);
    }

    /**
     * Countdown takes level, elapsed milliseconds, planes landed and the target, and the labels
     * checked here are built from the same values, for example "3/7" for landed 3 of target 7.
     */
    private void results(int level, long millis, int landed, int target) {
        game.setScreen(new LevelResultsScreen(game, new Countdown(level, millis, landed, target), Mode.NONE),
                CrossFadeTransition.withDuration(1.25f));
        show(LevelResultsScreen.class);
        assertNotNull(label("LEVEL RESULTS"));
        assertNotNull(label("Level " + level));
        assertNotNull(label(landed + "/" + target));
    }

    @Test
    void howToPlayStartsTheSavedLevelAndGoesBack() {
        settings.level = 3;
        click(button("PLAY"));
        show(HowToPlayScreen.class);
        assertNotNull(label("HOW TO PLAY"));
        key(Keys.ESCAPE);
        show(MainMenuScreen.class);

        click(button("PLAY"));
        show(HowToPlayScreen.class);
        // START on the second visit uses the saved level 3, and leaving with ESCAPE the first time
        // did not change it.
        startsLevel(3);
        // The Start click is expected under Screen.MENU with the label "Start button", even though
        // it is pressed on How to play.
        verify(tracker).trackEventWithLabel(Screen.MENU, UiAction.BUTTON_CLICKED, "Start button");
    }

    @Test
    void failedLevelShowsResultsAndStartsOneLevelLower() {
        settings.level = 5;
        // Landing 3 of 7 fails level 5, and 125000 ms shows as 2:05 (125 s is 2 min 5 s).
        results(5, 125000, 3, 7);
        assertNotNull(label("failed!"));
        assertNotNull(label("2:05"));
        assertNotNull(label("Now start with level 4"));
        // The lowered level is written to Settings when the results screen opens, before any
        // button is pressed.
        assertEquals(4, settings.level);
        startsLevel(4);
    }

    @Test
    void failedFirstLevelStaysAtOneAndSuccessKeepsTheLevel() {
        // Failing level 1 does not drop below 1.
        results(1, 9000, 0, 4);
        assertNotNull(label("failed!"));
        assertNotNull(label("Now start with level 1"));
        assertEquals(1, settings.level);
        key(Keys.ESCAPE);
        show(MainMenuScreen.class);

        // The saved level is 2 while the result is for level 1, so the assertions below show that
        // a success keeps the saved level rather than overwriting it with the result's level.
        settings.level = 2;
        results(1, 65000, 4, 4);
        assertNotNull(label("success!"));
        assertNotNull(label("Now start with level 2"));
        assertEquals(2, settings.level);
    }
}
