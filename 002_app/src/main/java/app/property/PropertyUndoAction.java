package app.property;

import app.event.OptionChangeEvent;

/**
 * The recorded change of one property, under the name the style options record it by.
 */
public class PropertyUndoAction extends OptionChangeEvent {

    public PropertyUndoAction(Object target, String property, Class<?> type) {
        super(target, property, type);
    }
}
