package pl.talvolor.flightcontrolradar.radar.data;

/**
 * Formats an elapsed time as minutes and seconds and marks whether the landed count has reached
 * the target.
 */
public final class Countdown {

    public int level;

    public String timeText;

    public int landed;

    public int target;

    public boolean passed;

    public Countdown(int level, long millis, int landed, int target) {
        this.level = level;
        this.landed = landed;
        this.target = target;
        // passed is true only on exact equality; a landed count past the target leaves it false.
        passed = this.landed == this.target;

        StringBuffer result = new StringBuffer();
        // millis is divided by 1000: 125000 gives 125 seconds, shown as "2:05".
        long elapsed = millis / 1000;

        // Seconds are padded to two digits. Minutes are not padded and are not capped at 59.
        result.insert(0, elapsed % 60 > 9 ? (elapsed % 60) : ("0" + (elapsed % 60)));
        result.insert(0, (elapsed / 60) + ":");
        this.timeText = result.toString();
    }

}
