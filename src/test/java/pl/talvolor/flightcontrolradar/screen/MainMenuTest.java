/*
 * Drives the main menu through its dialogs and buttons, and checks what reaches Settings, the
 * stored "prefs" preferences, the tracker mock, the game services and the net mock. Each PLAY can
 * open a sign-in or rate dialog first. The answer helpers respond to it and then walk through How
 * to play and back with goOn, so the next click finds the menu's PLAY button again. prefs is read
 * back to prove that a choice was saved, not just kept in the Settings instance.
 */
package pl.talvolor.flightcontrolradar.screen;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import pl.talvolor.flightcontrolradar.*;
import pl.talvolor.flightcontrolradar.core.*;
import pl.talvolor.flightcontrolradar.core.model.Achievement;
import pl.talvolor.flightcontrolradar.desktop.DesktopGameServices;
import pl.talvolor.flightcontrolradar.events.*;

class MainMenuTest extends GameTestSupport {
    /**
     * Both rate paths must open this store page through the net mock.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=pl.talvolor.flightcontrolradar";
    MainMenuScreen menu;
    EventTracker tracker = mock(EventTracker.class);
    Settings settings;
    Preferences prefs;

    @BeforeEach
    void openMenu() {
        menu = toMainMenu();
        AppServices.screenTracker = new EventTrackerDelegate(tracker);
        settings = Settings.getInstance();
        prefs = app.getPreferences("prefs");
    }

    /**
     * Finds the first Dialog under the stage root; tests treat null as no dialog open.
     */
    private Dialog dialog() {
        return (Dialog) find(stage().getRoot(), a -> a instanceof Dialog);
    }

    /** Answers the open dialog with the given button, expects How to play, and goes back to the menu. */
    private void answer(String text) {
        click(button(text));
        goOn();
    }

    /** Answers with a result none of the dialog's branches expects, through a key added to it. */
    private void wrongAnswer() {
        // Dialog.key binds SPACE to the result "?", which none of the dialog's buttons return, so
        // pressing SPACE exercises the branch for an unexpected answer.
        dialog().key(Keys.SPACE, "?");
        key(Keys.SPACE);
        goOn();
    }

    /**
     * Every PLAY ends on How to play whatever the answer, so this waits for it and returns with
     * ESCAPE.
     */
    private void goOn() {
        frames(1);
        framesUntil(() -> screen() instanceof HowToPlayScreen);
        key(Keys.ESCAPE);
        framesUntil(() -> screen() instanceof MainMenuScreen);
    }

    @Test
    void playAsksToSignInOnceThenGoesToHowToPlay() {
        click(button("PLAY"));
        assertNotNull(dialog());
        answer("  NO  ");
        assertFalse(AppServices.gameServices.isSignedIn());
        // The default given is true, so a missing key fails this check; only a stored false
        // passes.
        assertFalse(prefs.getBoolean("questionLogGPGS", true));

        click(button("PLAY"));
        assertNull(dialog());
        framesUntil(() -> screen() instanceof HowToPlayScreen);
        // Both PLAY presses count as games, including the one answered through the dialog, so 0
        // becomes 2.
        assertEquals(2, settings.totalGames);
    }

    @Test
    void signInYesSignsInAndAnotherAnswerCountsAsNo() {
        // A spy on the desktop services keeps its real signIn, which sets the signed-in state,
        // while still recording the call.
        GameServices services = spy(new DesktopGameServices());
        AppServices.gameServices = services;
        click(button("PLAY"));
        answer(" YES ");
        verify(services).signIn(any());
        assertTrue(services.isSignedIn());

        // A mock now stands in, so any signIn call from the unexpected answer would be recorded.
        AppServices.gameServices = services = mock(GameServices.class);
        settings.questionLogGPGS = true;
        click(button("PLAY"));
        wrongAnswer();
        verify(services, never()).signIn(any());
        // The unexpected answer is handled like NO: no sign-in, and the question is switched off.
        assertFalse(settings.questionLogGPGS);
    }

    @Test
    void rateQuestionAnswers() {
        // Turning the sign-in question off leaves the rate question as the only dialog, and 24
        // games makes the next PLAY ask it.
        settings.questionLogGPGS = false;
        settings.totalGames = 24;
        click(button("PLAY"));
        verify(tracker).trackEvent(Screen.MENU, UiAction.RATE_QUESTION);
        answer("  NOW ");
        assertEquals(Integer.MAX_VALUE, prefs.getInteger("showRateItQuestionLaps"));
        assertTrue(prefs.getBoolean("rated"));
        verify(tracker).trackEvent(Screen.MENU, UiAction.RATE_FROM_QUESTION);
        verify(net).openURI(STORE);

        // Resetting the laps to 0 makes the next PLAY ask again, even after rating.
        settings.showRateItQuestionLaps = 0;
        click(button("PLAY"));
        answer("LATER");
        // LATER schedules the question 25 games past the current count; two PLAY presses raised
        // totalGames from 24 to 26, so 26 + 25 = 51.
        assertEquals(26 + 25, prefs.getInteger("showRateItQuestionLaps"));

        settings.showRateItQuestionLaps = 0;
        click(button("PLAY"));
        answer("NEVER");
        assertEquals(Integer.MAX_VALUE, settings.showRateItQuestionLaps);
        assertEquals(Integer.MAX_VALUE, prefs.getInteger("showRateItQuestionLaps"));

        settings.showRateItQuestionLaps = 0;
        click(button("PLAY"));
        wrongAnswer();
        // The unexpected answer stores nothing, while every PLAY counted one RATE_QUESTION event,
        // four in all.
        assertEquals(0, settings.showRateItQuestionLaps);
        verify(tracker, times(4)).trackEvent(Screen.MENU, UiAction.RATE_QUESTION);
    }

    @Test
    void hiscoreRateAndShareReachTheServices() {
        GameServices services = mock(GameServices.class);
        AppServices.gameServices = services;
        click(menu.hiscoreButton);
        // The high-score button opens the leaderboard keyed by the MAX_LEVEL achievement value.
        verify(services).showLeaderboard(Achievement.MAX_LEVEL.value);

        click(menu.rateButton);
        assertTrue(settings.rated);
        assertTrue(prefs.getBoolean("rated"));
        verify(tracker).trackEvent(Screen.MENU, UiAction.RATE);
        verify(net).openURI(STORE);

        click(menu.shareButton);
        assertTrue(settings.shared);
        assertTrue(prefs.getBoolean("shared"));
        verify(tracker).trackEvent(Screen.MENU, UiAction.SHARE);
        verify(services).share();
        // None of the three buttons leaves the menu.
        assertSame(menu, screen());
    }

    @Test
    void soundAndMusicToggles() {
        Music theme = Assets.INSTANCE.music.music;
        Sound sound = Assets.INSTANCE.sounds.crashSound;
        // Music starts when the menu opens, which is why the second play below expects two calls.
        verify(theme).play();
        click(menu.musicButton);
        assertFalse(prefs.getBoolean("music"));
        assertSame(Assets.INSTANCE.skin.get("noMusic", ButtonStyle.class), menu.musicButton.getStyle());
        verify(theme).pause();
        click(menu.musicButton);
        assertTrue(prefs.getBoolean("music"));
        assertSame(Assets.INSTANCE.skin.get("music", ButtonStyle.class), menu.musicButton.getStyle());
        verify(theme, times(2)).play();

        click(menu.soundButton);
        assertFalse(prefs.getBoolean("sound"));
        assertSame(Assets.INSTANCE.skin.get("noSound", ButtonStyle.class), menu.soundButton.getStyle());
        // With sound off, playSound does not touch the Sound at all; once it is back on, it plays
        // at some volume.
        MusicController.INSTANCE.playSound(sound);
        verifyNoInteractions(sound);
        click(menu.soundButton);
        assertTrue(prefs.getBoolean("sound"));
        assertSame(Assets.INSTANCE.skin.get("sound", ButtonStyle.class), menu.soundButton.getStyle());
        MusicController.INSTANCE.playSound(sound);
        verify(sound).play(anyFloat());
    }

    @Test
    void helpShowsCreditsWithThePrivacyPolicyLinks() {
        click(menu.helpButton);
        framesUntil(() -> screen() instanceof CreditsScreen);
        frames(1);
        assertNotNull(label("CREDITS"));
        assertNotNull(label("Design/programming"));
        assertNotNull(label("libGDX"));
        assertNotNull(label("Flight Control Radar v1.0.3"));
        click(label("Privacy policy"));
        click(label("[ link -> ]"));
        // The "Privacy policy" label and the link label open the same page, one call each.
        verify(net, times(2)).openURI("https://policy.example/privacy/");
        key(Keys.ESCAPE);
        framesUntil(() -> screen() instanceof MainMenuScreen);
    }

    @Test
    void backAsksBeforeQuitting() {
        key(Keys.ESCAPE);
        click(button("  NO  "));
        // Gives the dialog frames to finish hiding and be removed before asserting that it is
        // gone.
        frames(30);
        assertNull(dialog());
        assertFalse(app.exitRequested);
        assertSame(menu, screen());
        // BACK opens the same quit question as ESCAPE, and YES asks the app to exit.
        key(Keys.BACK);
        click(button(" YES "));
        assertTrue(app.exitRequested);
    }
}
