package app.welcome;

import javax.swing.Icon;

/**
 * What one welcome card shows: its picture, its title and the lines of its description.
 */
class CardModel {
    final Icon icon;
    final String title;
    final String[] descriptions;

    CardModel(Icon icon, String title, String[] descriptions) {
        this.icon = icon;
        this.title = title;
        this.descriptions = descriptions;
    }
}
