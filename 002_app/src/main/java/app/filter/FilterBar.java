package app.filter;

import javax.swing.JPanel;

/**
 * The grid's filter form (name, model element, scope, filter text, font size), shown or hidden
 * by the filter toggle.
 */
public class FilterBar extends JPanel {
}
