/*
 * Game mode with a display label per constant; NONE is the only value.
 */
package pl.talvolor.flightcontrolradar.core.model;

public enum Mode {

    NONE("None");

    String label;

    Mode(String label) {
        this.label = label;
    }
}
