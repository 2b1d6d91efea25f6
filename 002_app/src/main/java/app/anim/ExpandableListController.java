/*
 * Shows one HtmlInfoPanel at a time inside a scrolled grid, inserted right after the component
 * that asked for it and tied to a CheckableIcon shown as selected. showInstructions toggles: the
 * same icon again hides its panel, while a different icon swaps the old panel for a new one. hide
 * closes whatever is open. currentPanel and currentNode are always set and cleared together. The
 * insertion happens here, but the animated steps run in FoldAnimation and RemoveAnimation on new
 * threads.
 */
package app.anim;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.view.ViewCommand;
import app.project.Project;

public class ExpandableListController {
    final JScrollPane scrollPane;
    private final Project container;
    private HtmlInfoPanel currentPanel;
    private CheckableIcon currentNode;

    public ExpandableListController(final JScrollPane scrollPane, final Project container) {
        this.scrollPane = scrollPane;
        this.container = container;
    }

    public Project getContainer() {
        return this.container;
    }

    public void showInstructions(final ViewCommand presenter, final CheckableIcon node, final Component parent) {
        // Identity comparison: a second click on the same icon collapses its panel.
        if (node == this.currentNode) {
            this.animateHide(this.currentPanel, this.currentNode);
            this.currentPanel = null;
            this.currentNode = null;
        } else {
            final HtmlInfoPanel lastPanel = this.currentPanel;
            final CheckableIcon lastNode = this.currentNode;

            // Panel width is the inner width of the container holding parent; for example, 600
            // wide with left and right insets of 5 gives 590.
            final int width =
                    parent.getParent().getWidth() - (parent.getParent().getInsets().left +
                            parent.getParent().getInsets().right);

            final HtmlInfoPanel panel =
                    new HtmlInfoPanel(presenter, this, width);
            final CheckableIcon curNode = node;

            // The fields are updated as soon as the animation thread starts, not when the
            // animation ends.
            this.animateSwap(lastPanel, lastNode, panel, curNode, parent);

            this.currentPanel = panel;
            this.currentNode = curNode;
        }
    }

    public void hide() {
        final HtmlInfoPanel activePanel = this.currentPanel;
        final CheckableIcon activeNode = this.currentNode;

        // Does nothing when no panel is open.
        if (activePanel != null) {
            this.animateHide(activePanel, activeNode);

            this.currentPanel = null;
            this.currentNode = null;
        }
    }

    private void animateSwap(final HtmlInfoPanel lastPanel, final CheckableIcon lastNode,
                             final HtmlInfoPanel curPanel, final CheckableIcon curNode, final Component pointer) {
        if (lastNode != null) {
            lastNode.setSelected(false);
        }

        curNode.setSelected(true);

        final JComponent lastPanelComponent;
        final Container parent;
        final JComponent panelComponent;
        final Container parent2;
        final int lastPosition;

        // With no previous panel, a new unattached JLabel is handed to the animation as the
        // component to fold away, with the pointer's container as its parent.
        if (lastPanel != null) {
            lastPanelComponent = lastPanel.getComponent();
            parent = lastPanelComponent.getParent();
        } else {
            lastPanelComponent = new JLabel();
            parent = pointer.getParent();
        }

        panelComponent = curPanel.getComponent();
        parent2 = pointer.getParent();

        // i ends as pointer's index, so the panel goes directly after it; if pointer is not a
        // child, i ends at count - 1 and the panel is appended at the end.
        int i = -1;

        for (final Component c : parent2.getComponents()) {
            i += 1;
            if (c == pointer) {
                break;
            }
        }

        final GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0f;
        // The panel takes the rest of its row.
        c.gridwidth = GridBagConstraints.REMAINDER;

        // The new panel is inserted invisible.
        panelComponent.setVisible(false);

        parent2.add(panelComponent, c, i + 1);

        parent2.revalidate();

        // aimedTop is the pointer's y position in the coordinates of the scrolled view.
        final int aimedTop =
                SwingUtilities.convertPoint(parent2, pointer.getLocation(), this.scrollPane.getViewport().getView()).y;

        // When the old panel lies above the pointer, its height is subtracted, since the pointer
        // moves up by that much once the old panel is gone. For example, pointer at 400 with a
        // 120-high panel above it gives 280.
        if (lastPanel != null) {
            final int lastTop = SwingUtilities
                    .convertPoint(parent, lastPanelComponent.getLocation(), this.scrollPane.getViewport().getView()).y;
            if (lastTop < aimedTop) {
                lastPosition = aimedTop - lastPanelComponent.getHeight();
            } else {
                lastPosition = aimedTop;
            }
        } else {
            lastPosition = aimedTop;
        }

        // The current scroll value is passed to the animation along with the target position.
        final int scrollPosition = this.scrollPane.getVerticalScrollBar().getValue();

        // The animation runs on a plain new thread, not on the event dispatch thread.
        final Thread animation = new Thread(new FoldAnimation(this, lastPanelComponent, parent2,
                curPanel, panelComponent, scrollPosition, lastPosition, parent));
        animation.start();
    }

    private void animateHide(final HtmlInfoPanel prevPanel, final CheckableIcon prevNode) {
        // The icon is deselected at once; RemoveAnimation receives the panel and its current
        // parent on a new thread.
        prevNode.setSelected(false);

        final JComponent lastPanelComponent = prevPanel.getComponent();
        final Container parent = lastPanelComponent.getParent();

        final Thread animation = new Thread(new RemoveAnimation(this, lastPanelComponent, parent));
        animation.start();
    }
}
