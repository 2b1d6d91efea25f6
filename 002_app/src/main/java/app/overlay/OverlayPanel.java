package app.overlay;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The floating controls of a scrolled view, kept in the top right corner of what is visible of
 * the view (its parent places it by getPanelSize and updateLocation).
 */
public class OverlayPanel extends JPanel implements OverlayContext {
    private static final int MARGIN = 8;
    private final OverlayHost host;

    public OverlayPanel(OverlayHost host) {
        super(new BorderLayout());
        this.host = host;
        setOpaque(!host.isFloating());
        add(host.createController(this).getComponent(), BorderLayout.CENTER);
    }

    /**
     * The panel of an attachment on a view's overlay layer (OverlayOwner): it floats in the top
     * right corner of the component it is put on, names the attachment's element, and a click on
     * it selects what the attachment is attached to.
     */
    public OverlayPanel(OverlayOwner owner) {
        this(new OwnerHost(owner));
        ((OwnerHost) host).panel = this;
        addHierarchyListener(e -> controlsChanged());
        addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsAdapter() {
            @Override
            public void ancestorResized(java.awt.event.HierarchyEvent e) {
                updateLocation();
            }
        });
    }

    /** Lets go of the controls: the panel shows nothing more. */
    public void dispose() {
        removeAll();
    }

    /** The view an attachment's panel floats over: the component the panel was put on. */
    private static final class OwnerHost implements OverlayHost {
        private final OverlayOwner owner;
        OverlayPanel panel;

        OwnerHost(OverlayOwner owner) {
            this.owner = owner;
        }

        private javax.swing.JScrollPane scrollPane() {
            return (javax.swing.JScrollPane) SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, panel);
        }

        public javax.swing.JScrollBar getVerticalScrollBar() {
            return scrollPane() == null ? null : scrollPane().getVerticalScrollBar();
        }

        public javax.swing.JScrollBar getHorizontalScrollBar() {
            return scrollPane() == null ? null : scrollPane().getHorizontalScrollBar();
        }

        public javax.swing.JComponent getViewComponent() {
            return panel == null ? null : (javax.swing.JComponent) panel.getParent();
        }

        public javax.swing.JComponent getTargetComponent() {
            return getViewComponent();
        }

        public OverlayController createController(OverlayContext context) {
            // the element's name and its number of attached files, counted again as files are
            // attached or removed (app.explorer.ModelBinding on the element's references)
            app.explorer.ModelBinding files = new app.explorer.ModelBinding() {
                @Override
                protected void onModelChanged() {
                    context.controlsChanged();
                }
            };
            javax.swing.JLabel label = new javax.swing.JLabel() {
                @Override
                public String getText() {
                    return owner == null ? "" : new app.explorer.ExplorerNode(owner.getDiagram()).getLabel() + " (" + files.getCount() + ")";
                }
            };
            files.setModel(owner == null ? null : owner.getDiagram());
            label.setName("overlayOwner");
            label.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
            label.addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
                    owner.selectParent();
                }
            });
            return () -> label;
        }

        public boolean isFloating() {
            return true;
        }
    }

    public void controlsChanged() {
        setSize(getPanelSize());
        updateLocation();
        revalidate();
        repaint();
    }

    public Dimension getPanelSize() {
        return getPreferredSize();
    }

    /** Puts the controls in the top right corner of the view's visible part, clear of its scroll bar. */
    public void updateLocation() {
        Container parent = getParent();
        if (parent == null || host.getViewComponent() == null) {
            return;
        }
        // what holds the view inside the parent is laid out first (a maximize lays out the parent
        // alone), so that the visible part read is the one now shown
        for (java.awt.Component c = host.getViewComponent(); c != null && c != parent; c = c.getParent()) {
            if (c.getParent() == parent) c.validate();
        }
        Rectangle visible = host.getViewComponent().getVisibleRect();
        Rectangle inParent = SwingUtilities.convertRectangle(host.getViewComponent(), visible, parent);
        setLocation(inParent.x + inParent.width - getWidth() - MARGIN, inParent.y + MARGIN);
        if (parent.getComponentZOrder(this) != 0) {
            parent.setComponentZOrder(this, 0);
        }
    }
}
