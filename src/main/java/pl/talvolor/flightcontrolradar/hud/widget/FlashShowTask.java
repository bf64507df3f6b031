/*
 * Second flash step, run by the Timer one second after FlashWidget.show. It swaps the banner to
 * the start texture at full alpha and schedules FlashEndTask one second later.
 */
package pl.talvolor.flightcontrolradar.hud.widget;

import com.badlogic.gdx.utils.Timer;

import pl.talvolor.flightcontrolradar.core.Assets;

final class FlashShowTask extends Timer.Task {

    final FlashWidget flash;

    FlashShowTask(FlashWidget flash) {
        this.flash = flash;
    }

    @Override
    public final void run() {
        flash.region = Assets.INSTANCE.textTextures.textStart;
        flash.alpha = 1f;
        flash.active = true;
        flash.pulsing = true;
        flash.fullyShown = true;

        flash.context.finished = true;
        // Clearing visible lets a later show call begin a new sequence.
        flash.visible = false;

        Runtime.getRuntime().gc();

        Timer.schedule(new FlashEndTask(this), 1f);
    }

}
