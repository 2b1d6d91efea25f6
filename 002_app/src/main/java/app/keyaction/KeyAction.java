/*
 * Key handler whose perform returns true when the event should be consumed.
 */
package app.keyaction;

import java.awt.Component;

public interface KeyAction {
    boolean perform(Component input);
}
