/*
 * Last flash step: clears the widget's active flag, reaching the widget through the show task that
 * scheduled it.
 */
package pl.talvolor.flightcontrolradar.hud.widget;

import com.badlogic.gdx.utils.Timer;

final class FlashEndTask extends Timer.Task {

    final FlashShowTask parent;

    FlashEndTask(FlashShowTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.flash.active = false;
    }

}
