/*
 * Builds the main menu: a logo, a column of four text buttons (play, high scores, rate, share) and
 * a row of sound, help and music icon buttons. The four text buttons start fully transparent.
 * show() fades them in one after another through animateMenu, and every path that leaves for
 * another screen first fades them out. animateMenu also makes all seven buttons untouchable while
 * leaving and touchable again once the menu has appeared. PLAY counts games in Settings and,
 * before opening HowToPlayScreen, may ask the player to rate the game or to sign in to game
 * services. Each toggle or answer is written to Settings and saved at once. Back asks for
 * confirmation before exiting the app.
 */
package pl.talvolor.flightcontrolradar.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import pl.talvolor.flightcontrolradar.AppServices;
import pl.talvolor.flightcontrolradar.FlightGame;
import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.MusicController;
import pl.talvolor.flightcontrolradar.core.Settings;
import pl.talvolor.flightcontrolradar.core.model.Achievement;
import pl.talvolor.flightcontrolradar.events.Screen;
import pl.talvolor.flightcontrolradar.events.Suspendable;
import pl.talvolor.flightcontrolradar.events.UiAction;
import pl.talvolor.flightcontrolradar.screen.transition.CrossFadeTransition;

/**
 * Displays main menu screen.
 *
 * @see AbstractMenuScreen
 */
public class MainMenuScreen extends AbstractMenuScreen {

    @SuppressWarnings("UnusedDeclaration")
    private static final String className = MainMenuScreen.class.getName();

    /** Logo image. */
    private Image logoImage;
    /** Starts game. */
    TextButton playButton;
    /** Displays high scores. */
    TextButton hiscoreButton;
    /** Opens the store page to rate the game. */
    TextButton rateButton;
    /** Shares the game. */
    TextButton shareButton;
    /** Toggles sound. */
    Button soundButton;
    /** Opens the credits screen. */
    Button helpButton;
    /** Toggles music. */
    Button musicButton;

    /** Container for all bottom buttons. */
    private Table buttonRow;

    /** Interpolation used for menu buttons animation. */
    Interpolation interpolation = Interpolation.circleOut;

    /** Creates screen for specific game instance. */
    public MainMenuScreen(FlightGame game) {
        super(game);
    }

    @Override
    protected final void buildUi() {
        super.buildUi();

        Table logoTable = new Table();
        logoImage = new Image(Assets.INSTANCE.skin, "horizontalLogo");
        logoTable.add(logoImage).center().top().padTop(5 + Display.offsetX);

        Table menuTable = new Table();
        menuTable.center();

        playButton = new TextButton("PLAY", Assets.INSTANCE.skin);
        menuTable.add(playButton).padTop(100);

        playButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // This counter is compared with showRateItQuestionLaps to decide when the rate
                // question is due.
                Settings.getInstance().totalGames++;

                // The rate question takes priority. The sign-in question is only considered when
                // no rating is due, auto sign-in is off, the sign-in question is still allowed and
                // the player is not signed in.
                if (Settings.getInstance().totalGames >= Settings.getInstance().showRateItQuestionLaps) {
                    //ask the user to rate the game
                    AppServices.screenTracker.trackEvent(Screen.MENU, UiAction.RATE_QUESTION);

                    // result() receives the value bound to the pressed button or key below, so the
                    // strings compared inside must match those values exactly, including the
                    // spaces in "  NOW ".
                    Dialog dialog = new Dialog("", Assets.INSTANCE.skin, "longDialog") {

                        @Override
                        protected void result(Object object) {
                            if (object.equals("  NOW ")) {
                                // With the threshold at Integer.MAX_VALUE, the >= check above can
                                // no longer succeed, so the question is not asked again.
                                Settings.getInstance().showRateItQuestionLaps = Integer.MAX_VALUE;

                                if (!Settings.getInstance().rated) {
                                    //set only the first time
                                    Settings.getInstance().rated = true;
                                }

                                Settings.getInstance().save();
                                AppServices.screenTracker.trackEvent(Screen.MENU, UiAction.RATE_FROM_QUESTION);

                                Gdx.net.openURI
                                        ("https://play.google.com/store/apps/details?id=pl.talvolor.flightcontrolradar");

                            } else if (object.equals("LATER")) {

                                // Postpones the question by defaultRateLaps games from now. For
                                // example, with totalGames at 12 and a step of 5, the question
                                // returns on the PLAY press that brings totalGames to 17.
                                Settings.getInstance().showRateItQuestionLaps = Settings.getInstance().totalGames
                                        + Settings.defaultRateLaps;
                                Settings.getInstance().save();

                            } else if (object.equals("NEVER")) {

                                Settings.getInstance().showRateItQuestionLaps = Integer.MAX_VALUE;
                                Settings.getInstance().save();

                            }

                            // Whatever the answer, the menu fades out and play continues to
                            // HowToPlayScreen, so the dialog only delays the game.
                            animateMenu(false);
                            game.setScreen(new HowToPlayScreen(game), createFadeTransition());
                        }

                    };

                    // Enter is bound to "  NOW " and Escape to "LATER", so dismissing the dialog
                    // with a key behaves like those buttons.
                    dialog.text("\n   You have been playing  for a longer   \n   time. We will be very grateful for    \n   rating game. Can you do it now?   \n",
                            Assets.INSTANCE.skin.get("small", Label.LabelStyle.class))
                            .button("  NOW ", "  NOW ", Assets.INSTANCE.skin.get("small", TextButton.TextButtonStyle
                                    .class))
                            .button("LATER", "LATER", Assets.INSTANCE.skin.get("small", TextButton.TextButtonStyle.class))
                            .button("NEVER", "NEVER", Assets.INSTANCE.skin.get("small", TextButton.TextButtonStyle.class))
                            .key(Keys.ENTER, "  NOW ").key(Keys.ESCAPE, "LATER").show(stage).setMovable(false);
                } else if (!Settings.getInstance().autologGPGS && Settings.getInstance().questionLogGPGS
                        && !AppServices.gameServices.isSignedIn()) {
                    //ask the user to sign in to game services
                    Dialog dialog = new Dialog("", Assets.INSTANCE.skin, "longDialog") {
                        // questionLogGPGS is cleared and saved before the answer is handled, so
                        // the sign-in question is shown at most once whichever answer is given.
                        @Override
                        protected void result(Object object) {
                            //ask for sign in only once
                            Settings.getInstance().questionLogGPGS = false;
                            Settings.getInstance().save();

                            // true comes from the YES button or the Enter key.
                            if (object.equals(true)) {
                                // Sign-in reports back through the Suspendable. postRunnable
                                // queues the screen change to run on the libGDX render thread on a
                                // later frame instead of inside the callback.
                                AppServices.gameServices.signIn(new Suspendable() {
                                    @Override
                                    public final void suspend()  {
                                        Gdx.app.postRunnable(new Runnable() {
                                            @Override
                                            public void run() {

                                                animateMenu(false);
                                                game.setScreen(new HowToPlayScreen(game),
                                                        createFadeTransition());
                                            }
                                        });
                                    }

                                    @Override
                                    public final void resume()  {
                                        // Resume is routed to the same navigation as suspend, so
                                        // either callback leads on to HowToPlayScreen.
                                        suspend();
                                    }
                                });

                            } else {
                                animateMenu(false);
                                game.setScreen(new HowToPlayScreen(game), createFadeTransition());
                            }
                        }

                    };

                    dialog.text("\n   This game supports online    \n   leaderboards using Google Play    \n   Game Services. Do you want to    \n   sign in to your Google+ account?   \n",
                            Assets.INSTANCE.skin.get("small", Label.LabelStyle.class))
                            .button(" YES ", true).button("  NO  ", false).key(Keys.ENTER, true).key(
                            Keys.ESCAPE, false).show(stage).setMovable(false);
                } else {
                    // Neither question applies, so the game goes straight to the instructions.
                    animateMenu(false);
                    game.setScreen(new HowToPlayScreen(game), CrossFadeTransition.withDuration(0.5f));
                }
            }
        });

        menuTable.row();

        hiscoreButton = new TextButton("HISCORE", Assets.INSTANCE.skin);
        menuTable.add(hiscoreButton);

        hiscoreButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Opens the leaderboard whose identifier is Achievement.MAX_LEVEL.value.
                AppServices.gameServices.showLeaderboard(Achievement.MAX_LEVEL.value);
            }
        });

        menuTable.row();

        rateButton = new TextButton("RATE", Assets.INSTANCE.skin);
        menuTable.add(rateButton);

        rateButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (!Settings.getInstance().rated) {
                    //set only the first time
                    Settings.getInstance().rated = true;
                }

                // Settings are saved on every press, even when rated was already true.
                Settings.getInstance().save();
                AppServices.screenTracker.trackEvent(Screen.MENU, UiAction.RATE);

                Gdx.net.openURI
                        ("https://play.google.com/store/apps/details?id=pl.talvolor.flightcontrolradar");
            }
        });

        menuTable.row();

        shareButton = new TextButton("SHARE", Assets.INSTANCE.skin);
        menuTable.add(shareButton);

        shareButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (!Settings.getInstance().shared) {
                    Settings.getInstance().shared = true;
                }

                Settings.getInstance().save();

                // Tracking and sharing run only when gameServices is present. The shared flag is
                // set and saved either way.
                if (AppServices.gameServices != null) {
                    AppServices.screenTracker.trackEvent(Screen.MENU, UiAction.SHARE);
                    AppServices.gameServices.share();
                }
            }
        });

        menuTable.row();

        buttonRow = new Table();

        // The initial style mirrors the stored sound setting, so the icon is correct before any
        // toggle.
        soundButton = new Button(Assets.INSTANCE.skin, Settings.getInstance().sound ? "sound" : "noSound");
        buttonRow.add(soundButton).size(90).padLeft(25).padRight(25);

        soundButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Toggle order: flip and persist the setting, switch the icon to match, then let
                // MusicController apply the new state.
                Settings.getInstance().sound = !Settings.getInstance().sound;
                Settings.getInstance().save();
                soundButton.setStyle(Assets.INSTANCE.skin
                        .get(Settings.getInstance().sound ? "sound" : "noSound", Button.ButtonStyle.class));
                MusicController.INSTANCE.update();
            }
        });

        helpButton = new Button(Assets.INSTANCE.skin, "help");
        buttonRow.add(helpButton).size(90).padLeft(25).padRight(25);

        helpButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                animateMenu(false);
                game.setScreen(new CreditsScreen(game), CrossFadeTransition.withDuration(0.5f));
            }
        });

        // Like the sound button, the icon is picked from the stored music setting.
        musicButton = new Button(Assets.INSTANCE.skin, Settings.getInstance().music ? "music" : "noMusic");
        musicButton.left();
        buttonRow.add(musicButton).size(90).padLeft(25).padRight(25);

        musicButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.getInstance().music = !Settings.getInstance().music;
                Settings.getInstance().save();
                musicButton.setStyle
                        (Assets.INSTANCE.skin.get(Settings.getInstance().music ? "music" : "noMusic",
                                Button.ButtonStyle.class));
                MusicController.INSTANCE.update();
            }
        });

        menuTable.add(buttonRow).padTop(60);
        menuTable.row();

        logoTable.center().top();

        contentStack.add(logoTable);
        contentStack.add(menuTable);

        //put the menu buttons into their starting state before they are animated in
        playButton.addAction(Actions.alpha(0.0f, 0.0001f, null));
        hiscoreButton.addAction(Actions.alpha(0.0f, 0.0001f, null));
        rateButton.addAction(Actions.alpha(0.0f, 0.0001f, null));
        shareButton.addAction(Actions.alpha(0.0f, 0.0001f, null));
    }

    @Override
    public final void show() {
        super.show();
        // Each time the screen becomes visible, the four hidden text buttons are faded in.
        animateMenu(true);
    }

    @Override
    protected final void setupLogging() {
        // Marks logging as idle, then starts it. The base class setup is not called here.
        AppServices.logging.onIdle();
        AppServices.logging.onStart();
    }

    @Override
    public final void dispose() {
        super.dispose();
    }

    /**
     * Animates the menu buttons in or out and afterwards updates whether the buttons can be touched.
     *
     * @param in true to animate the menu in, false to animate it out
     */
    private void animateMenu(boolean in) {
        // The touchability is chosen once and captured for the runnable that runs after the delay.
        final Touchable touchable = in ? Touchable.enabled : Touchable.disabled;

        // Staggered starts 0.2 s apart, each followed by a 3 s fade, so the share button finishes
        // at 0.8 + 3.0 = 3.8 s.
        playButton.addAction(Actions.sequence(Actions.delay(0.2f), in ? slideInAction() : slideOutAction()));
        hiscoreButton.addAction(Actions.sequence(Actions.delay(0.4f), in ? slideInAction() : slideOutAction()));
        rateButton.addAction(Actions.sequence(Actions.delay(0.6f), in ? slideInAction() : slideOutAction()));
        shareButton.addAction(Actions.sequence(Actions.delay(0.8f), in ? slideInAction() : slideOutAction()));

        // When animating in, touch is enabled after 0.95 s, while the fades are still running.
        // When animating out there is no delay, so the buttons stop accepting touches on the next
        // stage update and the fading buttons cannot trigger a second transition.
        SequenceAction sequence = Actions.action(SequenceAction.class);
        if (in) {
            sequence.addAction(Actions.delay(0.95f));
        }
        // Actions.action takes the action from the libGDX action pool, so a runnable has to be set
        // before the action runs.
        RunnableAction runAction = Actions.action(RunnableAction.class);
        runAction.setRunnable(new Runnable() {
            @Override
            public void run() {

                playButton.setTouchable(touchable);
                hiscoreButton.setTouchable(touchable);
                rateButton.setTouchable(touchable);
                shareButton.setTouchable(touchable);

                soundButton.setTouchable(touchable);
                helpButton.setTouchable(touchable);
                musicButton.setTouchable(touchable);
            }
        });

        sequence.addAction(runAction);

        // Attached to the stage root rather than a button, so the touch switch covers the icon row
        // as well as the four animated buttons.
        stage.getRoot().addAction(sequence);
    }

    /** Creates the action used when the menu buttons appear. */
    private Action slideInAction() {
        // Only alpha changes: a 3 s fade with the circleOut interpolation, which changes fastest
        // at the start.
        return Actions.fadeIn(3.0f, interpolation);
    }

    /** Creates the action used when the menu buttons disappear. */
    private Action slideOutAction() {
        // Mirrors slideInAction with the same duration and interpolation.
        return Actions.fadeOut(3.0f, interpolation);
    }

    @Override
    protected final void goBack() {
        // Only a true answer (YES or Enter) exits. NO or Escape just closes the dialog and leaves
        // the menu as it was.
        Dialog dialog = new Dialog("", Assets.INSTANCE.skin, "dialog") {
            @Override
            protected void result(Object object) {
                if (object.equals(true)) {
                    Gdx.app.exit();
                }
            }
        };

        dialog.text("\n  Do you really \n  want to quit \n    this game?    \n\n")
                .button(" YES ", true).button("  NO  ", false).key(Keys.ENTER, true).key(Keys.ESCAPE, false)
                .show(stage).setMovable(false);
    }
}
