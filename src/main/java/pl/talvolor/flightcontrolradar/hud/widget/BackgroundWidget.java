/*
 * Draws a fixed 480 by 864 background and a "0" label in the message font. act does nothing, and
 * layout pins the widget to the origin whatever the viewport size.
 */
package pl.talvolor.flightcontrolradar.hud.widget;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.GameState;

public final class BackgroundWidget extends HudWidget {

    private String text = "0";

    public BackgroundWidget(GameState gameState) {
        super(gameState);
    }

    public final void draw(SpriteBatch batch) {
        // The image is vertically centred against the HUD height. With a hudHeight of 800, it sits
        // (864 - 800) / 2 = 32 below y.
        batch.draw(Assets.INSTANCE.mainTextures.background,
                x,
                y - (864f - Display.hudHeight) / 2f,
                480 / 2, 864 / 2,
                480,
                864,
                1,
                1, 0);

        // 350 / 7 is integer arithmetic, so the text starts 50 right of x.
        Assets.INSTANCE.fonts.message.draw(batch, text, x + 350 / 7, y - 66);
    }

    @Override
    public final void act(float delta) {
    }

    @Override
    public final void layout(Camera viewport) {
        x = 0;
        y = 0;
    }

}
