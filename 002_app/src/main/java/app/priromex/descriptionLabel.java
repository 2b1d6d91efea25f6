package app.priromex;

import javax.swing.JLabel;

/** A shape's description label, centred in the area given to it by an OffsetCalculator. */
class descriptionLabel extends JLabel {
}
