package app.crm;

import java.awt.Container;

import javax.swing.BoxLayout;

/**
 * BoxLayout whose layout pass does nothing. Sizes still come from BoxLayout, but other code must
 * place the children.
 */
class NoOpBoxLayout extends BoxLayout {

    final MatrixSettingsPanel owner;

    NoOpBoxLayout(MatrixSettingsPanel panel, Container target, int i) {
        super(target, i);
        owner = panel;
    }

    // BoxLayout Section

    /**
     * Does nothing, so the children keep their current bounds.
     *
     * @param parent Parent container of children
     */
    @Override
    public void layoutContainer(Container parent) {
        return;
    }

}
// END: NoOpBoxLayout
