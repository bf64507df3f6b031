package pl.talvolor.flightcontrolradar.controls;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Stage;

import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.GameState;

/**
 * Base for on-screen control layouts; subclasses read width and baseY when placing their actors.
 */
public abstract class ControlLayout {
	public static final String TAG = ControlLayout.class.getName();
	
	/** Game state */
	protected final GameState gameState;
	/** Scene (UI stage) */
	protected final Stage stage;
	
	/** Controls width */
	protected float width = 480;
	/** Controls base Y coordinate */
	protected float baseY = Display.hudHeight;
	
	public ControlLayout(Stage stage, GameState gameState) {
		this.gameState = gameState;
		this.stage = stage;
	}
	
	/**
	 * Recalculate controls layout for the given viewport
	 */
	public void reset(Camera viewport) {
		// The viewport is not read here; every reset restores the same defaults as the field
		// initialisers.
		width = 480;
		baseY = Display.hudHeight;
	}
}
