/*
 * Installs a mocked screen tracker, session listener and platform, then walks from the splash
 * through How to play into the game. It checks which screen names, session events and orientation
 * requests reach them.
 */
package pl.talvolor.flightcontrolradar;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Input.Keys;
import org.junit.jupiter.api.Test;
import pl.talvolor.flightcontrolradar.core.Settings;
import pl.talvolor.flightcontrolradar.events.*;
import pl.talvolor.flightcontrolradar.screen.*;

class TrackingTest extends GameTestSupport {

    EventTracker tracker = mock(EventTracker.class);

    @Test
    void screensSessionAndOrientationReachThePlatform() {
        SessionListener session = mock(SessionListener.class);
        PlatformServices platform = mock(PlatformServices.class);
        // The trackers are swapped in before toMainMenu, so the splash and menu visits are
        // recorded too.
        AppServices.screenTracker = new EventTrackerDelegate(tracker);
        AppServices.logging = new ThrottledSessionListener(session);
        AppServices.platform = platform;

        toMainMenu();
        verify(tracker).trackScreen(StartScreen.class.getName());
        verify(tracker).trackScreen(MainMenuScreen.class.getName());
        verify(session, times(2)).onStart();
        verify(session, never()).onIdle();

        // two minutes without activity: the next idle report goes through, once
        Settings.getInstance().questionLogGPGS = false;
        Settings.getInstance().startTime = System.currentTimeMillis() - 120000;
        click(button("PLAY"));
        framesUntil(() -> screen() instanceof HowToPlayScreen);
        verify(tracker).trackScreen(HowToPlayScreen.class.getName());
        verify(session).onIdle();
        verify(platform).update();
        verify(platform).setOrientation(ScreenOrientation.PORTRAIT);
        key(Keys.ESCAPE);
        framesUntil(() -> screen() instanceof MainMenuScreen);
        // verify without times means exactly once, so passing again here shows the second menu
        // visit sent no further idle report.
        verify(session).onIdle();

        click(button("PLAY"));
        framesUntil(() -> screen() instanceof HowToPlayScreen);
        long before = System.currentTimeMillis();
        // startTime is zeroed so that the check after START proves entering the game set it to the
        // current time.
        Settings.getInstance().startTime = 0;
        click(button("START"));
        framesUntil(() -> screen() instanceof GameScreen);
        verify(tracker).trackScreen(GameScreen.class.getName());
        // How to play asked for portrait; the game screen asks for landscape.
        verify(platform).setOrientation(ScreenOrientation.LANDSCAPE);
        verify(session).onActivity();
        assertTrue(Settings.getInstance().startTime >= before);
    }
}
