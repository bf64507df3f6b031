/*
 * Builds the HUD for one game screen: a button panel attached to the given scene2d Stage, plus
 * widgets that each read the shared GameState, with the level widget also reading the Track. All
 * setup happens in the constructor. The widgets are only created here, so the caller must run
 * their layout, act and draw. dispose drops the held references without disposing the stage, panel
 * or any widget.
 */
package pl.talvolor.flightcontrolradar.hud;

import com.badlogic.gdx.utils.Disposable;

import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.GameState;
import pl.talvolor.flightcontrolradar.radar.data.Track;
import pl.talvolor.flightcontrolradar.controls.ButtonsLayout;
import pl.talvolor.flightcontrolradar.hud.widget.AltitudeWidget;
import pl.talvolor.flightcontrolradar.hud.widget.BackgroundWidget;
import pl.talvolor.flightcontrolradar.hud.widget.CounterWidget;
import pl.talvolor.flightcontrolradar.hud.widget.DebugWidget;
import pl.talvolor.flightcontrolradar.hud.widget.FlashWidget;
import pl.talvolor.flightcontrolradar.hud.widget.LevelWidget;
import pl.talvolor.flightcontrolradar.hud.widget.StatusBarWidget;

public class HudOverlay implements Disposable {

    private static final String TAG = HudOverlay.class.getName();

    public static float refreshInterval = 0.1f;

    public float refreshTimer = 0;

    public ButtonsLayout panel;

    public com.badlogic.gdx.scenes.scene2d.Stage stage;

    public DebugWidget debugWidget;

    public CounterWidget counterWidget;

    public AltitudeWidget altitudeWidget;

    public BackgroundWidget backgroundWidget;

    public StatusBarWidget statusBarWidget;

    public LevelWidget levelWidget;

    public FlashWidget flashWidget;

    private GameState gameState;

    private Track levelInfo;

    public HudOverlay(com.badlogic.gdx.scenes.scene2d.Stage stage, GameState gameState, Track level) {
        this.stage = stage;
        this.gameState = gameState;
        this.levelInfo = level;

        // The panel shares this overlay's stage and game state and takes its skin from the Assets
        // singleton.
        panel = new ButtonsLayout(stage, this.gameState, Assets.INSTANCE.skin);
        debugWidget = new DebugWidget(this.gameState);
        counterWidget = new CounterWidget(this.gameState);
        altitudeWidget = new AltitudeWidget(this.gameState);
        backgroundWidget = new BackgroundWidget(this.gameState);

        statusBarWidget = new StatusBarWidget(this.gameState);
        levelWidget = new LevelWidget(this.gameState, this.levelInfo);

        flashWidget = new FlashWidget(this.gameState);

        // The up and down buttons are detached first, then the panel is laid out and added to the
        // stage, so the following calls see the panel without those two buttons.
        panel.buttonUp.remove();
        panel.buttonDown.remove();
        panel.layoutButtons();
        panel.addToStage();
    }


    @Override
    public void dispose() {
        // Only references are cleared here; nothing is disposed. The stage stays owned by whoever
        // passed it in. Any use of the overlay after this call meets null fields.
        stage = null;
        gameState = null;
        debugWidget = null;
        counterWidget = null;
        altitudeWidget = null;
        backgroundWidget = null;
        statusBarWidget = null;
        levelWidget = null;
        panel = null;
        flashWidget = null;
    }

}
