/*
 * Shows the splash screen while the remaining game assets load in the background, then moves to
 * the main menu. show() loads the skin at once and queues the atlas, sounds and music on the
 * shared asset manager. Each render() call polls that manager; while loading it animates the dots
 * after the loading word. On the first frame that reports completion it builds the asset groups,
 * sets initialized and schedules the menu change. Touch, back and the timer all call goToMainMenu,
 * and transitionStarted lets only the first of them change screen.
 */
package pl.talvolor.flightcontrolradar.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer;

import java.util.Iterator;

import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.ChooserTextures;
import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.Fonts;
import pl.talvolor.flightcontrolradar.core.MusicAssets;
import pl.talvolor.flightcontrolradar.core.MusicController;
import pl.talvolor.flightcontrolradar.core.RadarTextures;
import pl.talvolor.flightcontrolradar.core.Settings;
import pl.talvolor.flightcontrolradar.core.SoundAssets;
import pl.talvolor.flightcontrolradar.core.TextTextures;
import pl.talvolor.flightcontrolradar.screen.transition.CrossFadeTransition;
import pl.talvolor.flightcontrolradar.FlightGame;
import pl.talvolor.flightcontrolradar.AppServices;

public class StartScreen extends AbstractMenuScreen {
    private static final String LOG_TAG = StartScreen.class.getName();

    private Table bottomTable;
    private Image logoImage;
    private Image titleImage;
    private Image loadingImage;
    private Image dot1Image;
    private Image dot2Image;
    private Image dot3Image;
    private HorizontalGroup dotsGroup;

    /**
     * Latch that lets goToMainMenu create the menu screen once, even though the timer, touchDown,
     * the held-touch check in render and goBack can all call it.
     */
    private boolean transitionStarted = false;
    /**
     * Becomes true once all queued assets are loaded and the Assets groups are filled. Until then
     * touch and back do nothing, and render keeps animating the dots.
     */
    private boolean initialized = false;
    /**
     * Seconds summed from render deltas. It drives the dot animation and keeps growing after
     * loading ends.
     */
    private float elapsedTime = 0;
    private int dotStep = 0;

    public StartScreen(FlightGame game) {
        super(game);
    }

    @Override
    protected final Table createHeader() {
        return new Table();
    }

    @Override
    protected final void buildUi() {
        super.buildUi();

        // centered logo
        Table topTable = new Table();

        logoImage = new Image(Assets.INSTANCE.mainTextures.verticalLogo);
        topTable.add(logoImage);
        topTable.padTop(10);
        topTable.center();

        // title
        Table titleTable = new Table();

        titleImage = new Image(Assets.INSTANCE.mainTextures.title);
        titleTable.add(titleImage);
        titleTable.top().padTop(Display.offsetX);

        // bottom
        Table textTable = new Table();
        loadingImage = new Image(Assets.INSTANCE.mainTextures.loading);
        dot1Image = new Image(Assets.INSTANCE.mainTextures.loadingDot);
        dot2Image = new Image(Assets.INSTANCE.mainTextures.loadingDot);
        dot3Image = new Image(Assets.INSTANCE.mainTextures.loadingDot);

        dotsGroup = new HorizontalGroup();
        // Only the loading word starts in the group. render appends the three dots after it.
        dotsGroup.addActor(loadingImage);

        // The dots group sits 80 units right of the table edge, and the table itself is anchored
        // bottom-left with its own 150 left and 50 bottom padding.
        textTable.add(dotsGroup).bottom().left().padLeft(80);
        bottomTable = textTable;
        bottomTable.bottom().left().padLeft(150).padBottom(50);

        // The stack draws its children in the order added, so the logo and the loading row are
        // drawn over the title.
        contentStack.add(titleTable);
        contentStack.add(topTable);
        contentStack.add(bottomTable);
    }

    @Override
    public final void show() {
        super.show();

        Assets assets = Assets.INSTANCE;
        // The skin is built right away instead of being queued on the manager, so assets.skin is
        // set before the first render.
        assets.skin = new Skin(Gdx.files.internal("skin/skin.json"), new TextureAtlas("skin/skin.pack"));
        BitmapFont font = assets.skin.getFont("default-font");
        BitmapFont smallFont = assets.skin.getFont("default-font-small");
        // Linear filtering keeps text smooth when the font textures are scaled.
        font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        smallFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // queue the remaining assets; progress is checked in render()
        assets.manager.load("images/images.pack", TextureAtlas.class);
        assets.manager.load("sounds/crash.ogg", Sound.class);
        assets.manager.load("sounds/levelUp.ogg", Sound.class);
        assets.manager.load("sounds/newPlane.ogg", Sound.class);
        assets.manager.load("music/gameMusic.mp3", Music.class);
    }

    @Override
    public final void render(float delta) {
        super.render(delta);

        elapsedTime += delta;

        // update() loads a step and returns true once everything queued is loaded, and it keeps
        // returning true on later frames. The initialized flag therefore limits the setup below to
        // one run.
        if (Assets.INSTANCE.manager.update()) {
            if (!initialized) {
                // done loading
                MusicController.INSTANCE.refresh();
                Settings.getInstance().load();

                Assets assets = Assets.INSTANCE;
                // Fetching by path works here only because update() has just confirmed the atlas
                // is loaded.
                TextureAtlas atlas = assets.manager.get("images/images.pack");
                Iterator<Texture> iterator = atlas.getTextures().iterator();
                // Every page texture of the atlas gets linear filtering, matching the skin fonts.
                while (iterator.hasNext()) {
                    iterator.next().setFilter(TextureFilter.Linear, TextureFilter.Linear);
                }
                assets.fonts = new Fonts(assets);
                assets.chooserTextures = new ChooserTextures(assets, atlas);
                assets.radarTextures = new RadarTextures(assets, atlas);
                assets.textTextures = new TextTextures(assets, atlas);
                assets.sounds = new SoundAssets(assets, assets.manager);
                assets.music = new MusicAssets(assets, assets.manager);

                // Set before the sign-in and the timer, so from this frame on touch and back lead
                // to the menu.
                initialized = true;

                if (Settings.getInstance().autologGPGS) {
                    AppServices.gameServices.signIn(null);
                }

                // Fades the loading row out over half a second. The timer below changes screen 3
                // seconds after loading ends unless a touch gets there first.
                bottomTable.addAction(Actions.alpha(0.0f, 0.5f, null));
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        goToMainMenu();
                    }
                }, 3.0f);
            } else if (Gdx.input.isTouched()) {
                // Fires on any frame a finger is held. Repeat calls are absorbed by
                // transitionStarted.
                goToMainMenu();
            }
        } else {
            // update dots
            dotStep = (int) (elapsedTime * 4.0f);
            int dotCount = (dotStep % 3) + 1;

            // clear the dots
            dot1Image.remove();
            // Removing all three and re-adding them keeps them in order after the loading word.
            dot2Image.remove();
            dot3Image.remove();

            // dotCount is always between 1 and 3, so the first dot is always shown.
            if (dotCount > 0) dotsGroup.addActor(dot1Image);
            if (dotCount > 1) dotsGroup.addActor(dot2Image);
            if (dotCount > 2) dotsGroup.addActor(dot3Image);
        }
    }

    @Override
    protected final void setupLogging() {
        AppServices.logging.onIdle();
        AppServices.logging.onStart();
    }

    @Override
    protected final void goBack() {
        if (initialized) goToMainMenu();
    }

    @Override
    public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (initialized) goToMainMenu();
        // Returns true to consume the touch even before loading ends, when it does nothing else.
        return true;
    }

    final void goToMainMenu() {
        if (!transitionStarted) {
            // The flag is set before setScreen, so any later call, from the timer or a touch,
            // returns at once.
            transitionStarted = true;

            // CrossFadeTransition hands out one shared object, so this call sets its duration to
            // 1.25 for every holder.
            game.setScreen(new MainMenuScreen(game), CrossFadeTransition.withDuration(1.25f));
        }
    }
}
