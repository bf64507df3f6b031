/*
 * Shows the credits menu under the CREDITS title: buildUi extends the returnable menu layout with
 * a centred table of role headings, each followed by the entries under it, plus a version label in
 * the bottom-right corner. Both privacy policy labels open the same web page in the platform's
 * browser when clicked, and going back returns to the main menu with a crossfade.
 */
package pl.talvolor.flightcontrolradar.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pl.talvolor.flightcontrolradar.FlightGame;
import pl.talvolor.flightcontrolradar.core.Assets;

public class CreditsScreen extends AbstractReturnableMenuScreen {
    private static final String TAG = CreditsScreen.class.getName();

    public CreditsScreen(FlightGame app) {
        super(app, "CREDITS");
    }

    @Override
    protected final void buildUi() {
        // The base layout must be built first, since it creates contentStack and the title that
        // the tables below are stacked onto.
        super.buildUi();

        Table creditsTable = new Table();
        creditsTable.center();

        // design/programming
        Label roleLabel = new Label("Design/programming", Assets.INSTANCE.skin, "default-font-small", "yellow");
        // Each heading uses the small font in yellow and each entry under it uses white; row()
        // closes the row so every label sits on its own line.
        creditsTable.add(roleLabel).row();
        Label nameLabel = new Label("Jan Nowak", Assets.INSTANCE.skin, "default-font-small", "white");
        creditsTable.add(nameLabel).row();

        // graphics
        roleLabel = new Label("Graphics", Assets.INSTANCE.skin, "default-font-small", "yellow");
        // A top padding of 10 separates each later group from the one above it; the first group
        // has none.
        creditsTable.add(roleLabel).padTop(10).row();
        nameLabel = new Label("Jan Nowak", Assets.INSTANCE.skin, "default-font-small", "white");
        creditsTable.add(nameLabel).row();
        nameLabel = new Label("http://openclipart.org", Assets.INSTANCE.skin, "default-font-small", "white");
        creditsTable.add(nameLabel).row();

        // audio
        roleLabel = new Label("Music/Sound", Assets.INSTANCE.skin, "default-font-small", "yellow");
        creditsTable.add(roleLabel).padTop(10).row();
        nameLabel = new Label("http://www.freesfx.co.uk", Assets.INSTANCE.skin, "default-font-small", "white");
        creditsTable.add(nameLabel).row();
        nameLabel = new Label("http://freesound.org", Assets.INSTANCE.skin, "default-font-small", "white");
        creditsTable.add(nameLabel).row();

        // powered by
        roleLabel = new Label("Powered by", Assets.INSTANCE.skin, "default-font-small", "yellow");
        creditsTable.add(roleLabel).padTop(10).row();
        nameLabel = new Label("libGDX", Assets.INSTANCE.skin, "default-font-small", "white");
        creditsTable.add(nameLabel).row();

        // privacy policy
        roleLabel = new Label("Privacy policy", Assets.INSTANCE.skin, "default-font-small", "yellow");
        // The heading and the link label below it get the same click action, so tapping either
        // opens the policy page through Gdx.net.openURI.
        roleLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://policy.example/privacy/");
            }
        });
        creditsTable.add(roleLabel).padTop(10).row();
        nameLabel = new Label("[ link -> ]", Assets.INSTANCE.skin, "default-font-small", "white");
        nameLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://policy.example/privacy/");
            }
        });
        creditsTable.add(nameLabel).row();

        contentStack.add(creditsTable);

        Table versionTable = new Table();
        // bottom().right() aligns the table's contents to the lower right of the stack, with 8
        // units of padding around the version label.
        versionTable.bottom().right();
        Label version = new Label("Flight Control Radar v1.0.3", Assets.INSTANCE.skin, "default-font-small", "green");
        versionTable.add(version).pad(8);
        contentStack.add(versionTable);
    }

    @Override
    protected final void goBack() {
        // Has the same target as the inherited goBack and is made final so no subclass of this
        // screen can change where back leads.
        game.setScreen(new MainMenuScreen(game), createFadeTransition());
    }
}
