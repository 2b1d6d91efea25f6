/*
 * Shrinks a component to zero height over about 250 ms in 10 ms steps, then removes it from its
 * parent and queues a RevalidateTask built on this animation. The timing loop runs on the calling
 * thread, and every Swing change is sent to the event thread.
 */
package app.anim;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

class RemoveAnimation implements Runnable {
    final JComponent target;
    final Container parent;
    final ExpandableListController owner;

    RemoveAnimation(ExpandableListController owner, JComponent target, Container parent) {
        this.owner = owner;
        this.target = target;
        this.parent = parent;
    }

    public void run() {
        final Dimension size = target.getSize();
        final Dimension sizeCopy = new Dimension(size.width, size.height);

        int duration = 250;
        int interval = 10;

        long startTime = System.currentTimeMillis();
        long endTime = startTime + duration;

        while(System.currentTimeMillis() < endTime) {
            float factor = (float)(System.currentTimeMillis() - startTime) / (float)duration;
            sizeCopy.height = size.height - (int)(size.height * factor);
            // Each step needs a fresh copy, because sizeCopy keeps changing on this thread before
            // the queued task runs.
            final Dimension step = new Dimension(sizeCopy);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    target.setPreferredSize(step);
                    target.setMinimumSize(step);

                    parent.revalidate();
                }
            });
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) { }
        }

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The loop ends with factor still below 1, so this removal is what finally takes
                // the target away.
                parent.remove(target);
            }
        });

        SwingUtilities.invokeLater(new RevalidateTask(this));
    }
}
