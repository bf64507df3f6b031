/*
 * Starts the game as on a first launch: one frame shows the splash screen, and after loading and a
 * touch the main menu is up. Fonts, radar textures, the crash sound and the menu's PLAY and
 * HISCORE buttons are all in place.
 */
package pl.talvolor.flightcontrolradar;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.screen.MainMenuScreen;
import pl.talvolor.flightcontrolradar.screen.StartScreen;

class StartTest extends GameTestSupport {

    @Test
    void splashLoadsTheAssetsAndOpensTheMainMenu() {
        frames(1);
        assertInstanceOf(StartScreen.class, screen());

        MainMenuScreen menu = toMainMenu();

        assertNotNull(menu);
        assertNotNull(Assets.INSTANCE.fonts);
        assertNotNull(Assets.INSTANCE.radarTextures.radarWave);
        assertNotNull(Assets.INSTANCE.sounds.crashSound);
        assertNotNull(button("PLAY"));
        assertNotNull(button("HISCORE"));
    }
}
