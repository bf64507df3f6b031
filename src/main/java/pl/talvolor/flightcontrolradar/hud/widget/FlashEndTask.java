package pl.talvolor.flightcontrolradar.hud.widget;

import com.badlogic.gdx.utils.bw;

/**
 * Final stage: it only clears active, which stops draw from rendering the flash.
 */
final class FlashEndTask extends bw {

    final FlashShowTask parent;

    FlashEndTask(FlashShowTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.flash.active = false;
    }

}
