package app.ui;

import javax.swing.JLabel;

/**
 * A label that stands for a ratio, such as a zoom: its subclasses say which ratio it shows.
 */
public abstract class RatioLabel extends JLabel {

    /** The ratio shown, read from its source at each call. */
    protected abstract double getRatio();
}
