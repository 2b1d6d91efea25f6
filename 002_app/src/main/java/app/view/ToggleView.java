package app.view;

import javax.swing.AbstractButton;

/** A view that is switched on and off by a button (a diagram's legend). */
public interface ToggleView {
    AbstractButton getButton();
}
