package pl.talvolor.flightcontrolradar.hud.widget;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.GameState;
import pl.talvolor.flightcontrolradar.radar.data.Track;

/**
 * Shows the level taken from the shared Track, which is read live by reference.
 */
public class LevelWidget extends HudWidget {

    private static final String TAG = LevelWidget.class.getName();

    private Track levelInfo;

    private String text;

    private int lastLevel = 1;

    public LevelWidget(GameState gameState, Track level) {
        super(gameState);
        this.levelInfo = level;
        // levelInfo must be non-null here.
        this.text = "LEVEL " + levelInfo.level;

        lastLevel = levelInfo.level;
    }

    public final void draw(SpriteBatch batch) {
        // The text is rebuilt only when the level changes, so steady frames allocate no new string.
        if (lastLevel != levelInfo.level) {
            text = "LEVEL " + levelInfo.level;

            lastLevel = levelInfo.level;
        }

        Assets.INSTANCE.fonts.level.draw(batch, text, x + 21, y + 2);
    }

    @Override
    public final void act(float delta) {
    }

    @Override
    public final void layout(Camera viewport) {
        this.x = 0;
        // The vertical position depends on viewport.viewportHeight and Display.offsetX, with a 12 unit margin.
        this.y = viewport.viewportHeight - Display.offsetX - 12;
    }

}
