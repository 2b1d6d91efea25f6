package app.embed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;

import app.checktree.WrapLayout;

/**
 * Holds an embedded tool bar (an {@link EmbeddedComponent}) across its width. With wrapping on,
 * the tool bars it holds break their buttons onto further rows where the width runs out.
 */
public class ComponentContainer extends JPanel {

    private boolean wrapEnabled;

    public ComponentContainer() {
        super(new BorderLayout());
    }

    public boolean isWrapEnabled() {
        return wrapEnabled;
    }

    public void setWrapEnabled(boolean wrapEnabled) {
        this.wrapEnabled = wrapEnabled;
        for (Component child : getComponents()) {
            if (child instanceof EmbeddedComponent) {
                ((EmbeddedComponent) child).setLayout(wrapEnabled ? new WrapLayout(FlowLayout.LEFT, 2, 2) : new FlowLayout(FlowLayout.LEFT, 2, 2));
            }
        }
        revalidate();
    }
}
