package app.pager;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

import app.util.UiScale;

/**
 * Component 0 is the header strip; each section's scroll pane is appended after it, so section i's
 * view is component i + 1, as AccordionLayout expects.
 */
public class Accordion extends JComponent {
    static final Color SEPARATOR_COLOR = Color.decode("#dadada");
    List<PageItem> sections = new ArrayList<PageItem>();
    int selectedIndex = -1;
    private TransparentPanel header;
    Animation animation;

    public Accordion() {
        setLayout(new AccordionLayout());
        header = new TransparentPanel();
        add(header);
    }

    public ScrollablePanel addSection(String title, Icon icon, Component component) {
        ScrollablePanel scrollablePanel = new ScrollablePanel(component);
        JScrollPane scrollPane = new JScrollPane(scrollablePanel);
        scrollPane.setBorder(BorderFactory.createLineBorder(SEPARATOR_COLOR, UiScale.getInstance().scale(1)));
        PageItem PageItem = new PageItem(title, icon, scrollPane);
        sections.add(PageItem);
        header.add(PageItem.getPanel());
        PageItem.getPanel().addMouseListener(new SectionHeaderClickListener(this));
        addImpl(scrollPane, null, -1);
        // Only the first section's pane starts visible and selected; later panes stay hidden until
        // switched to.
        scrollPane.setVisible(getComponentCount() == 2);

        if (getComponentCount() == 2) {
            selectedIndex = 0;
            PageItem.getPanel().showExpandedArrow();
        }
        revalidate();
        repaint();
        return scrollablePanel;
    }

    public void setSectionExpanded(int index, boolean expanded) {
        // Indices past the end are ignored; negative ones throw from the list.
        if (index < sections.size()) {
            sections.get(index).setEnabled(expanded);
            // Collapsing the selected section selects the next expanded one after it, else the
            // nearest before it; with none left the selection stays on the collapsed index.
            if (!expanded && index == selectedIndex) {
                for (int i = selectedIndex + 1; i < getSectionCount(); i++) {
                    if (isSectionExpanded(i)) {
                        select(i);
                        return;
                    }
                }
                for (int i = selectedIndex - 1; i >= 0; i--) {
                    if (isSectionExpanded(i)) {
                        select(i);
                        return;
                    }
                }
            }
            revalidate();
            repaint();
        }
    }

    public boolean isSectionExpanded(int index) {
        if (index < sections.size()) {
            return sections.get(index).isEnabled();
        }
        return false;
    }

    void animateSwitch(int lastIndex, int index) {
        // The old animation is read under the lock but cancelled outside it: cancel joins the
        // thread, and its onFinish locks this object too.
        Animation oldAnimation;
        synchronized (this) {
            oldAnimation = animation;
        }
        if (oldAnimation != null) {
            oldAnimation.cancel();
        }
        animation = new SwitchAnimation(this, 250, lastIndex, index);
        animation.start();
    }

    public void select(int index) {
        // Re-selecting the current index starts no animation.
        if (index != selectedIndex) {
            animateSwitch(selectedIndex, index);
            selectedIndex = index;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    int getSectionCount() {
        return sections.size();
    }

    Component getSectionHeader(int index) {
        if (index < getSectionCount()) {
            return sections.get(index).getPanel();
        }
        return null;
    }

    public void setSectionContent(int index, JComponent content) {
        sections.get(index).setView(content);
    }
}
