package app.pager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JScrollPane;

import app.util.UiScale;

/**
 * Stacks one header per expanded section with its view below it. Component 0 is the header
 * container; section i's view is component i + 1.
 */
public class AccordionLayout implements LayoutManager {
    private static final int HEADER_HEIGHT = UiScale.getInstance().scale(36);

    public AccordionLayout() {
    }

    public void addLayoutComponent(String place, Component component) {
    }

    public void removeLayoutComponent(Component component) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Accordion accordion = (Accordion) parent;
        int n = accordion.getSectionCount();
        // Preferred width never drops below 100 scaled pixels.
        int width = UiScale.getInstance().scale(100);
        int height = 0;

        // last is the highest expanded index, 0 if none; only its view is spared the extra
        // one-pixel overlap.
        int last = 0;
        for (int i = (n-1); i >= 0; i--) {
            if (accordion.isSectionExpanded(i)) {
                last = i;
                break;
            }
        }
        int numVisible = 0;
        for (int i = 0; i < n; i++) {
            if (accordion.isSectionExpanded(i)) {
                numVisible++;
                width = Math.max(accordion.getSectionHeader(i).getPreferredSize().width, width);
                Component view = parent.getComponent(i + 1);

                // Views are inset 10 scaled pixels on each side in layoutContainer, hence the
                // extra 20.
                width = Math.max(view.getPreferredSize().width + UiScale.getInstance().scale(20), width);

                // Hidden views add nothing. Each visible view loses one pixel, all but the last
                // expanded lose another: two views of 100 give 98 + 99 = 197.
                if (view.isVisible()) {
                    height += view.getPreferredSize().height - 1;
                    if (i != last) {
                        height--;
                    }
                }
            }
        }

        // Only expanded sections count a header; collapsed ones take no height.
        Dimension size = new Dimension(width, numVisible * HEADER_HEIGHT + height);
        Insets insets = parent.getInsets();
        if (insets != null) {
            size.width += insets.left + insets.right;
            size.height += insets.top + insets.bottom;
        }
        return size;
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        Accordion panel = (Accordion) parent;
        int n = panel.getSectionCount();
        int width = 0;
        int numVisible = 0;

        for (int i = 0; i < n; i++) {
            if (panel.isSectionExpanded(i)) {
                numVisible++;
                width = Math.max(panel.getSectionHeader(i).getMinimumSize().width, width);
            }
        }
        // Minimum height reserves one header more than the expanded ones: two expanded sections
        // need three header heights.
        Dimension size = new Dimension(width, (numVisible + 1) * HEADER_HEIGHT);
        Insets insets = parent.getInsets();
        if (insets != null) {
            size.width += insets.left + insets.right;
            size.height += insets.top + insets.bottom;
        }
        return size;
    }

    // The first visible view that is not fit to width takes the remaining height.
    public void layoutContainer(Container parent) {
        Accordion panel = (Accordion) parent;
        int n = panel.getSectionCount();
        Rectangle bounds = new Rectangle(0, 0, parent.getWidth(), parent.getHeight());
        Insets insets = parent.getInsets();

        if (insets != null) {
            bounds.x += insets.left;
            bounds.y += insets.top;
            bounds.width -= insets.left + insets.right;
            bounds.height -= insets.top + insets.bottom;
        }

        Component viewToResize = null;
        // Headers and views placed after the growing view; they move down when it grows.
        Collection<Component> componentsBelowViewToResize = new ArrayList<Component>();
        int y = bounds.y;
        int height = HEADER_HEIGHT;

        // Component 0 spans the whole inner area behind the sections.
        parent.getComponent(0).setBounds(bounds);
        int totalVisible = 0;
        for (int i = 0; i < n; i++) {
            if (panel.isSectionExpanded(i)) {
                totalVisible++;
            }
        }
        for (int i = 0; i < n; i++) {
            Component header = panel.getSectionHeader(i);
            if (panel.isSectionExpanded(i)) {
                header.setVisible(true);
                header.setBounds(bounds.x, y, bounds.width, height);
                y += height;
                if (viewToResize != null) {
                    componentsBelowViewToResize.add(header);
                }
                Component view = parent.getComponent(i + 1);
                if (view.isVisible()) {
                    if (viewToResize != null) {
                        componentsBelowViewToResize.add(view);
                    }
                    // Each view starts one pixel up, over its header's bottom edge; the next
                    // header overlaps the view's last pixel.
                    y--;
                    // A view never exceeds the raw parent height minus all expanded headers;
                    // insets are not subtracted here.
                    int h = Math.min(parent.getHeight() - (totalVisible * HEADER_HEIGHT), view.getPreferredSize().height);
                    view.setBounds(bounds.x + UiScale.getInstance().scale(10), y, bounds.width - UiScale.getInstance().scale(20), h);

                    // Only the first visible view backed by a ScrollablePanel that is not fit to
                    // width can grow; all others keep this height.
                    if (viewToResize == null) {
                        ScrollablePanel sp = null;
                        if (view instanceof JScrollPane) {
                            JScrollPane scrollPane = (JScrollPane) view;
                            if (scrollPane.getViewport().getView() instanceof ScrollablePanel) {
                                sp = (ScrollablePanel)scrollPane.getViewport().getView();
                            }
                        } else if (view instanceof ScrollablePanel) {
                            sp = (ScrollablePanel) view;
                        }
                        if (sp != null && !sp.isFitToWidth()) {
                            viewToResize = view;
                        }
                    }
                    y += h;
                    y--;
                }
            } else {
                header.setVisible(false);
            }
        }

        if (viewToResize != null) {
            // Leftover height goes to that view and shifts everything after it down by the same
            // amount; nothing shrinks when space is short.
            int extraSpace = parent.getHeight() - parent.getInsets().bottom - y;
            if (extraSpace > 0) {
                viewToResize.setSize(viewToResize.getWidth(), viewToResize.getHeight() + extraSpace);
                for (Component component : componentsBelowViewToResize) {
                    component.setLocation(component.getX(), component.getY() + extraSpace);
                }
            }
        }
    }
}
