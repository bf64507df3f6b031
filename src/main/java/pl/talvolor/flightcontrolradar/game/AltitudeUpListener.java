/*
 * Forwards a change event from the altitude-up button to AirTraffic.raiseAltitude, which ignores
 * it when no live plane is selected.
 */
package pl.talvolor.flightcontrolradar.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class AltitudeUpListener extends ChangeListener {
    final GameController controller;

    AltitudeUpListener(GameController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        controller.airTraffic.raiseAltitude();
    }
}
