/*
 * Timer task that requests a garbage collection and then calls FlashWidget.show. show starts the
 * flash sequence only if the widget is not already visible.
 */
package pl.talvolor.flightcontrolradar.hud.widget;

import com.badlogic.gdx.utils.Timer;

public final class FlashStartTask extends Timer.Task {

    final FlashWidget flash;

    public FlashStartTask(FlashWidget flash) {
        this.flash = flash;
    }

    @Override
    public final void run() {
        Runtime.getRuntime().gc();
        flash.show();
    }

}
