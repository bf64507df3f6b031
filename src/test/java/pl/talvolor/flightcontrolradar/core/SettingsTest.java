/*
 * Saves changed Settings, then simulates a restart with a new FlightGame that reads the
 * preferences file again. It checks that every value, the toggle styles and sign-in come back. A
 * second test checks that save() submits the max level only while signed in.
 */
package pl.talvolor.flightcontrolradar.core;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.utils.ObjectMap;
import java.lang.reflect.Field;
import org.junit.jupiter.api.Test;
import pl.talvolor.flightcontrolradar.*;
import pl.talvolor.flightcontrolradar.core.model.Achievement;

class SettingsTest extends GameTestSupport {

    private Button styled(String style) {
        ButtonStyle wanted = Assets.INSTANCE.skin.get(style, ButtonStyle.class);
        // Matches the button whose style is the very object the skin holds under that name.
        return (Button) find(stage().getRoot(), a -> a instanceof Button && ((Button) a).getStyle() == wanted);
    }

    @Test
    void settingsCarryOverToTheNextRun() throws Exception {
        toMainMenu();
        // Sound is turned off through the UI toggle; after the restart, both the flag and the
        // noSound style are checked.
        click(styled("sound"));
        Settings s = Settings.getInstance();
        s.music = false;
        s.level = 4;
        s.maxLevel = 6;
        s.totalGames = 30;
        s.rated = s.shared = true;
        s.showRateItQuestionLaps = 55;
        s.questionLogGPGS = false;
        // After the restart, autologGPGS must be true and the new GameServices mock must receive
        // signIn(null).
        AppServices.gameServices.signIn(null);
        s.save();

        // a second run: a new game reading the preferences file again
        game.dispose();
        // HeadlessApplication caches Preferences objects in a private map; emptying it makes the
        // second run read the file.
        Field cache = HeadlessApplication.class.getDeclaredField("preferences");
        cache.setAccessible(true);
        ((ObjectMap<?, ?>) cache.get(app)).clear();
        resetSettings();
        MusicController.INSTANCE.currentMusic = null;
        AppServices.gameServices = mock(GameServices.class);
        game = new FlightGame();
        game.create();
        game.resize(480, 800);
        toMainMenu();

        Settings r = Settings.getInstance();
        assertNotSame(s, r);
        assertFalse(r.sound);
        assertFalse(r.music);
        assertEquals(4, r.level);
        assertEquals(6, r.maxLevel);
        assertEquals(30, r.totalGames);
        assertTrue(r.rated && r.shared);
        assertEquals(55, r.showRateItQuestionLaps);
        assertFalse(r.questionLogGPGS);
        assertTrue(r.autologGPGS);
        assertEquals(s.uuid, r.uuid);
        assertNotNull(styled("noSound"));
        assertNotNull(styled("noMusic"));
        // With music off, the second run never starts the loaded music.
        verify(Assets.INSTANCE.music.music, never()).play();
        verify(AppServices.gameServices).signIn(null);
    }

    @Test
    void everySaveSubmitsMaxLevelOnlyWhenSignedIn() {
        GameServices services = mock(GameServices.class);
        AppServices.gameServices = services;
        Settings s = Settings.getInstance();
        s.maxLevel = 7;
        s.save();
        // Not signed in, nothing is submitted; signed in, each of the two saves submits 7 once.
        verify(services, never()).submitScore(any(), anyLong());
        when(services.isSignedIn()).thenReturn(true);
        s.save();
        s.save();
        verify(services, times(2)).submitScore(Achievement.MAX_LEVEL.value, 7);
    }
}
