package app.pager;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.SwingUtilities;

class SwitchAnimation extends Animation {
    final Accordion accordion;
    final int fromIndex;
    final int toIndex;
    private int fromWidth;
    private int fromFullHeight;
    private Component fromHeader;
    private Component toHeader;
    private int toFullHeight;

    SwitchAnimation(Accordion accordion, int durationMillis, int fromIndex, int toIndex) {
        super(durationMillis);
        this.accordion = accordion;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        fromHeader = accordion.sections.get(fromIndex).getComponent();
        toHeader = accordion.sections.get(toIndex).getComponent();
    }

    protected void onStart() {
        fromFullHeight = fromHeader.getHeight();
        fromWidth = fromHeader.getWidth();
        toHeader.setVisible(true);
        // The natural height is read before the preferred size is forced to 0, so the view can
        // grow back to it.
        toFullHeight = toHeader.getPreferredSize().height;
        toHeader.setPreferredSize(new Dimension(fromWidth, 0));
    }

    protected void onStep(double percent) {
        // The source shrinks as the target grows: at percent 0.25 with both heights 200 they get
        // 150 and 50.
        fromHeader.setPreferredSize(new Dimension(fromWidth, (int)(fromFullHeight * (1 - percent))));
        toHeader.setPreferredSize(new Dimension(fromWidth, (int)(toFullHeight * percent)));
        accordion.revalidate();
        accordion.repaint();
    }

    protected void onFinish() {
        fromHeader.setVisible(false);
        fromHeader.setPreferredSize(null);
        toHeader.setPreferredSize(null);
        accordion.sections.get(fromIndex).getPanel().showCollapsedArrow();
        accordion.sections.get(toIndex).getPanel().showExpandedArrow();
        accordion.revalidate();
        accordion.repaint();
        SwingUtilities.invokeLater(new ScrollToSectionTask(this));
        // Clears the field only if no newer animation has replaced this one.
        synchronized (accordion) {
            if (accordion.animation == this) {
                accordion.animation = null;
            }
        }
    }
}
