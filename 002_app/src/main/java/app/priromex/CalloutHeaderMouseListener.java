package app.priromex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Toggles the header's expanded state on a single left click and mirrors pointer entry and exit
 * into its hover flag.
 */
class CalloutHeaderMouseListener extends MouseAdapter {
    final CalloutHeader header;
    final Callout callout;

    CalloutHeaderMouseListener(final CalloutHeader header, final Callout callout) {
        super();
        this.header = header;
        this.callout = callout;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        // A double click delivers counts 1 then 2, so it toggles once rather than twice.
        if (MouseEvent.BUTTON1 == event.getButton() && event.getClickCount() == 1) {
            // 展開收合
            header.setExpanded(!header.isExpanded());
        }
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        header.setHovered(true);
    }

    @Override
    public void mouseExited(MouseEvent event) {
        header.setHovered(false);
    }
}
