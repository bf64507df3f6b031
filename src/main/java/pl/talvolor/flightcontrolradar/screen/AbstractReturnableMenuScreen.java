/*
 * Adds an optional centred title label above the base menu layout and makes going back return to
 * the main menu with a crossfade. A null title leaves the layout unchanged.
 */
package pl.talvolor.flightcontrolradar.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pl.talvolor.flightcontrolradar.FlightGame;
import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.model.Mode;

public abstract class AbstractReturnableMenuScreen extends AbstractMenuScreen {
    private static final String TAG = AbstractReturnableMenuScreen.class.getName();

    private String title;

    /**
     * Goes through the base constructor that sets Mode.NONE.
     */
    public AbstractReturnableMenuScreen(FlightGame app, String title) {
        super(app);
        this.title = title;
    }

    public AbstractReturnableMenuScreen(FlightGame app, Mode mode, String title) {
        super(app, mode);
        this.title = title;
    }

    @Override
    protected void buildUi() {
        super.buildUi();

        // The title table is pushed onto contentStack after the base tables, so it draws on top of
        // them, placed Display.offsetX + 35 from the top.
        if (title != null) {
            Table commonComponentsTable = new Table();
            commonComponentsTable.center().top();
            commonComponentsTable.add(new Label(title, Assets.INSTANCE.skin)).center().padTop(Display.offsetX + 35);
            contentStack.add(commonComponentsTable);
        }
    }

    @Override
    protected void goBack() {
        game.setScreen(new MainMenuScreen(game), createFadeTransition());
    }
}
