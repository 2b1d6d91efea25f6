package app.browser;

import javax.swing.Icon;

/**
 * The text and icon a list or chooser shows for each of its values. An implementation gives the
 * text under either name, getText or getLabel; the other asks it.
 */
public interface LabelProvider<T> {

    Icon getIcon(T value);

    default String getText(T value) {
        return getLabel(value);
    }

    default String getLabel(T value) {
        return getText(value);
    }
}
