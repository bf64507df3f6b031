package pl.talvolor.flightcontrolradar.radar.data;

/**
 * Formats an elapsed time as minutes and seconds and marks whether current has reached total.
 */
public final class Countdown {

    public int index;

    public String timeText;

    public int current;

    public int total;

    public boolean done;

    public Countdown(int index, long secs, int current, int total) {
        this.index = index;
        this.current = current;
        this.total = total;
        // done is true only on exact equality; a current past total leaves it false.
        done = this.current == this.total;

        StringBuffer result = new StringBuffer();
        // secs is divided by 1000, so it is taken in milliseconds: 125000 gives 125 seconds, shown
        // as "2:05".
        long elapsed = secs / 1000;

        // Seconds are padded to two digits. Minutes are not padded and are not capped at 59.
        result.insert(0, elapsed % 60 > 9 ? (elapsed % 60) : ("0" + (elapsed % 60)));
        result.insert(0, (elapsed / 60) + ":");
        this.timeText = result.toString();
    }

}
