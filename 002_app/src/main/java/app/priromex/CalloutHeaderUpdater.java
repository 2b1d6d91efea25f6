/*
 * Rebuilds the header's scaled sizes when the scale changes. It resets the indicator and header
 * padding, then picks the legend padding and indicator icon from the current expanded and hovered
 * state, much as refreshIcon does.
 */
package app.priromex;

import javax.swing.Icon;
import javax.swing.border.EmptyBorder;

import app.icon.BlankIcon;
import app.icon.SvgIconUtils;
import app.svg.CollapseIcon;

class CalloutHeaderUpdater extends ScaleHelper<CalloutHeader> {
    final CalloutHeader header;

    CalloutHeaderUpdater(final CalloutHeader header, CalloutHeader node) {
        super(node);
        this.header = header;
    }

    @Override
    protected void onScaleChanged(final CalloutHeader node) {
        header.iconLabel.setBorder(new EmptyBorder(0, header.updater.scaleInt(4), 0, 0));
        header.setBorder(new EmptyBorder(
                header.updater.scaleInt(5), header.updater.scaleInt(5),
                header.updater.scaleInt(5), header.updater.scaleInt(5)));
        Icon indicator = null;
        if (header.isExpanded()) {
            header.legendLabel.setBorder(new EmptyBorder(0, header.updater.scaleInt(6), 0, 0));
            if (header.isHovered()) {
                indicator = SvgIconUtils.applyDimension(new CollapseIcon(), header.updater.scaleInt(12),
                        header.updater.scaleInt(12));
            } else {
                indicator = new BlankIcon(header.updater.scaleInt(12), header.updater.scaleInt(12));
            }
        } else {
            // In the collapsed branch only the blank icon is set; legend padding and indicator
            // visibility keep whatever refreshIcon last left.
            indicator = new BlankIcon(header.updater.scaleInt(12), header.updater.scaleInt(12));
        }
        header.iconLabel.setIcon(indicator);
    }
}
