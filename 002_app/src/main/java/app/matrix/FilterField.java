package app.matrix;

import javax.swing.JTextField;

/**
 * The text field above a list or tree that filters it: FilteredListModel and InstanceTree follow
 * its text as it is typed.
 */
public class FilterField extends JTextField {
}
