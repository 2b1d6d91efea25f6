package app.embed;

import java.awt.FlowLayout;

import javax.swing.JPanel;

import app.checktree.WrapLayout;

/**
 * A tool bar embedded in a {@link ComponentContainer}: its buttons in a row, laid out left to
 * right. Its layout can be held back while its content is replaced (suspendLayout, resumeLayout).
 */
public class EmbeddedComponent extends JPanel {

    private boolean layoutSuspended;

    /** The tool bar wraps its buttons when its container already has wrapping on. */
    public EmbeddedComponent(ComponentContainer container) {
        super(container.isWrapEnabled() ? new WrapLayout(FlowLayout.LEFT, 2, 2) : new FlowLayout(FlowLayout.LEFT, 2, 2));
    }

    public void suspendLayout() {
        layoutSuspended = true;
    }

    public void resumeLayout() {
        layoutSuspended = false;
        revalidate();
    }

    @Override
    public void doLayout() {
        if (!layoutSuspended) {
            super.doLayout();
        }
    }
}
