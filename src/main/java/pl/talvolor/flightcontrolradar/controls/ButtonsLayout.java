package pl.talvolor.flightcontrolradar.controls;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import pl.talvolor.flightcontrolradar.core.GameState;

/**
 * On screen up and down buttons
 */
public class ButtonsLayout extends CompactLayout {
	@SuppressWarnings("unused")
	private static final String TAG = ButtonsLayout.class.getName();	
	/** "Up" button */
	public Button buttonUp;
	/** "Down" button */
	public Button buttonDown;
	
	/**
	 * Buttons are not positioned here; they stay unplaced until reset or layoutButtons runs.
	 */
	public ButtonsLayout(Stage stage, GameState gameState, Skin skin) {
		super(stage, gameState);
		// Both style names must exist in the skin, or the Button constructor cannot build the
		// button.
		buttonUp = createButton(skin, "widthButtonsUp");
		buttonDown = createButton(skin, "widthButtonsDown");
	}
	
	/**
	 * Layout buttons on screen
	 */
	public final void layoutButtons() {
		// Down sits at margin * 2 = 20, which mirrors the up button's 20-unit gap on the right
		// after reset.
		buttonDown.setPosition(margin * 2, baseY);
		buttonUp.setPosition(width, baseY);
	}
		
	private static Button createButton(Skin skin, String style) {
		Button button = new Button(skin, style);	
		button.setSize(buttonWidth, buttonHeight);
		return button;		
	}	
		
	/**
	 * Add on-screen buttons as actors to the stage
	 */
	public final void addToStage() {
		stage.addActor(buttonUp);
		stage.addActor(buttonDown);
	}
	
	public static float getScale() {
		return 1.0f;
	}
	
	/**
	 * Recalculate controls layout for the given viewport and place the buttons
	 */
	@Override
	public final void reset(Camera viewport) {
		// Must run before layoutButtons so that the buttons use the freshly computed width and
		// baseY.
		super.reset(viewport);
		layoutButtons();
	}
}
