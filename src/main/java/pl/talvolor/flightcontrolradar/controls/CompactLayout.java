package pl.talvolor.flightcontrolradar.controls;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Stage;

import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.GameState;

public abstract class CompactLayout extends ControlLayout {
	public static final String TAG = CompactLayout.class.getName();
	
	/** Width of buttons */
	public static int buttonWidth = 200;
	/** Height of buttons */
	public static int buttonHeight = 75;
	
	/** Gap between buttons and ends of screen */
	public static int margin = 10;
	
	public CompactLayout(Stage stage, GameState gameState) {
		super(stage, gameState);
		// These constructor values hold only until reset is first called.
		width = 480 - margin;
		baseY = Display.offsetY;
	}
		
	/**
	 * Recalculate controls layout for the given viewport
	 */
	@Override
	public void reset(Camera viewport) {
		// With the defaults, 480 - 10 * 2 - 200 = 260, so a 200-wide button at x 260 ends 20 from
		// the right edge.
		width = 480 - margin * 2 - buttonWidth;
		
		if (Display.aspectRatio <= Display.hudScale) {
			// use pixels based layout
			baseY = Display.offsetY;
		} else {
			// use center bottom based layout
			baseY = Display.hudHeight * (1 - Display.aspectRatio) / 2;
			baseY /= 2;
			// buttonHeight / 2 is integer division, so 75 gives 37, not 37.5.
			baseY -= (buttonHeight / 2);
		}
	}
}
