/*
 * Clickable title bar of the callout: a localized legend label followed by a 12-pixel indicator,
 * laid out left to right without gaps inside five scaled pixels of padding. Expanded and hovered
 * state together pick the indicator. Every setExpanded call pushes the expanded state to the
 * owner's details and footer panels as their highlight.
 */
package app.priromex;

import java.awt.Cursor;
import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import app.i18n.Messages;
import app.icon.BlankIcon;
import app.icon.SvgIconUtils;
import app.svg.CollapseIcon;

class CalloutHeader extends JPanel implements Scalable {
    @Override
    public final void setScale(double scale) {
        updater.setScale(scale);
    }

    @Override
    public final double getScale() {
        return updater.getScale();
    }

    final ScaleHelper<CalloutHeader> updater;

    private boolean hovered;
    private boolean expanded;

    final Callout owner;
    ScalableLabel legendLabel;
    ScalableLabel iconLabel;

    public CalloutHeader(Callout owner) {
        super();
        this.updater = new CalloutHeaderUpdater(this, this);
        this.legendLabel = new ScalableLabel(Messages.get("Legend"));
        this.iconLabel = new ScalableLabel();
        this.owner = owner;
        this.iconLabel.setBorder(new EmptyBorder(0, updater.scaleInt(4), 0, 0));
        addMouseListener(new CalloutHeaderMouseListener(this, owner));
        setOpaque(false);
        setBorder(new EmptyBorder(
                updater.scaleInt(5), updater.scaleInt(5),
                updater.scaleInt(5), updater.scaleInt(5)));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        add(legendLabel);
        add(iconLabel);
        refreshIcon();
    }

    // 圖例收合展開
    public void setExpanded(boolean expanded) {
        // A state change also clears the hover flag, so the collapse icon stays hidden until the
        // pointer re-enters.
        if (this.expanded != expanded) {
            this.expanded = expanded;
            refreshIcon();
            setHovered(false);
        }
        // Pushed on every call, even without a change; the null checks cover calls made before the
        // owner has created these panels.
        PriroMexPanel details = owner.getDetails();
        ColorLegendPanel footer = owner.getFooter();
        if (null != details) {
            details.setHighlighted(this.expanded);
        }
        if (null != footer) {
            footer.setHighlighted(this.expanded);
        }
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    // 圖例滑鼠反應
    final void setHovered(boolean hovered) {
        if (this.hovered != hovered) {
            this.hovered = hovered;
            refreshIcon();
        }
    }

    final boolean isHovered() {
        return this.hovered;
    }

    // 外觀
    public void refreshIcon() {
        Icon indicator = null;
        if (isExpanded()) {
            legendLabel.setBorder(new EmptyBorder(0, updater.scaleInt(6), 0, 0));
            iconLabel.setVisible(true);
            if (isHovered()) {
                indicator = SvgIconUtils.applyDimension(new CollapseIcon(), updater.scaleInt(12), updater.scaleInt(12));
            } else {
                // Expanded without hover still reserves the 12-pixel slot with a blank icon, so
                // the header width does not change when the pointer enters.
                indicator = new BlankIcon(updater.scaleInt(12), updater.scaleInt(12));
            }
        } else {
            // Collapsed hides the indicator and drops the legend's left padding.
            legendLabel.setBorder(null);
            iconLabel.setVisible(false);
            indicator = new BlankIcon(updater.scaleInt(12), updater.scaleInt(12));
        }
        iconLabel.setIcon(indicator);
    }
}
