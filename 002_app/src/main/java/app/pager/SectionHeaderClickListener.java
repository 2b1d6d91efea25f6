package app.pager;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SectionHeaderClickListener extends MouseAdapter {
    final Accordion accordion;

    SectionHeaderClickListener(Accordion accordion) {
        super();
        this.accordion = accordion;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        Component component = e.getComponent();
        for (int i = 0; i < accordion.sections.size(); i++) {
            PageItem PageItem = accordion.sections.get(i);
            if (PageItem.getPanel() == component) {
                // Animating from -1 would index sections at -1, so a first click only records the
                // selection; it is recorded on every click.
                if (accordion.selectedIndex != -1 && accordion.selectedIndex != i) {
                    accordion.animateSwitch(accordion.selectedIndex, i);
                }
                accordion.selectedIndex = i;
                break;
            }
        }
    }
}
