package app.pager;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JViewport;

class ScrollToSectionTask implements Runnable {

    final SwitchAnimation animation;

    ScrollToSectionTask(SwitchAnimation animation) {
        this.animation = animation;
    }

    public void run() {
        animation.accordion.revalidate();
        animation.accordion.repaint();

        JComponent content = animation.accordion.sections.get(animation.toIndex).getView();
        if (content != null) {
            Container parent = content.getParent();
            while (parent != null && !(parent instanceof JViewport)) {
                parent = parent.getParent();
            }
            if (parent instanceof JViewport) {
                Dimension size = ((JViewport)parent).getViewSize();
                content.scrollRectToVisible(new Rectangle(0, 0, size.width, size.height));
            }
        }

    }
}
