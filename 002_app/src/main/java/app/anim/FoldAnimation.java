/*
 * Animates collapsing a component over about 250 ms in 10 ms steps. On each step the target
 * shrinks toward zero height, a spacer grows toward the metrics panel's height, and the owner's
 * vertical scroll bar moves from startScroll to endScroll. The loop sleeps on the calling thread
 * and sends every Swing change to the event thread with invokeLater, so it must not run on the
 * event thread, or every step would be queued until the loop ends. Afterwards the target is
 * removed, the spacer's sizes are cleared, and FoldAnimationEnd revalidates the layout.
 */
package app.anim;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

class FoldAnimation implements Runnable {
    final JComponent target;
    final Container parent;
    final HtmlInfoPanel metrics;
    final JComponent spacer;
    final int startScroll;
    final int endScroll;
    final Container outer;
    final ExpandableListController owner;
    
    FoldAnimation(ExpandableListController owner, JComponent target, Container parent, HtmlInfoPanel metrics, JComponent spacer, final int startScroll, final int endScroll, Container outer) {
        this.owner = owner;
        this.target = target;
        this.parent = parent;
        this.metrics = metrics;
        this.spacer = spacer;
        this.startScroll = startScroll;
        this.endScroll = endScroll;
        this.outer = outer;
    }

    public void run() {
        // The starting size is read once, and sizeCopy is the mutable object handed to the target
        // on each step, so size keeps the original height.
        final Dimension size = target.getSize();
        final Dimension sizeCopy = new Dimension(size.width, size.height);
        final Dimension targetSize = new Dimension(parent.getWidth(), metrics.getHeight());
        final Dimension spacerSize = new Dimension(targetSize.width, 0);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                spacer.setPreferredSize(spacerSize);
                spacer.setMinimumSize(spacerSize);
                spacer.setVisible(true);
            }
        });
        
        int duration = 250;
        int interval = 10;
       
        long startTime = System.currentTimeMillis();
        long endTime = startTime + duration;
        
        while(System.currentTimeMillis() < endTime) {
            // This is the fraction of elapsed time, in [0,1). At 125 ms it is 0.5, so a 200 px
            // target becomes 100 px, a spacer aiming at 80 px becomes 40 px, and a scroll from 0
            // to 300 sits at 150.
            final float factor = (float)(System.currentTimeMillis() - startTime) / (float)duration;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    sizeCopy.height = size.height - (int)(size.height * factor);
                    target.setPreferredSize(sizeCopy);
                    target.setMinimumSize(sizeCopy);
                    
                    spacerSize.height = (int)(targetSize.height * factor);
                    spacer.setPreferredSize(spacerSize);
                    spacer.setMinimumSize(spacerSize);
                    
                    owner.scrollPane.getVerticalScrollBar().setValue(
                            startScroll + (int)((endScroll - startScroll) * factor));
                    
                    if(outer != parent) {
                        outer.revalidate();
                    }
                    parent.revalidate();
                }
            });
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) { }
        }
        
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                outer.remove(target);
                spacer.setPreferredSize(null);
                spacer.setMinimumSize(null);
                owner.scrollPane.getVerticalScrollBar().setValue(endScroll);
            }
        });
        SwingUtilities.invokeLater(new FoldAnimationEnd(this));
    }
}
