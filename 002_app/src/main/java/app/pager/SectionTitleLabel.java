package app.pager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import app.icons.CollapsedArrowIcon;
import app.icons.ExpandedArrowIcon;
import app.util.UiScale;

/**
 * Section header with a vertical gradient background and an arrow icon at the right showing the
 * expanded or collapsed state.
 */
class SectionTitleLabel extends JLabel {
    private static final Color topColor = Color.decode("#fdfdfd");
    private static final Color bottomColor = Color.decode("#dadada");
    private Icon arrowIcon;

    public SectionTitleLabel(String title, Icon icon) {
        super(title, icon, SwingConstants.LEFT);
        setFont(getFont().deriveFont(UiScale.getInstance().scale(14F)));
        setIconTextGap(10);
        // Not opaque, so the label UI paints no background over the gradient drawn in
        // paintComponent.
        setOpaque(false);
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Accordion.SEPARATOR_COLOR, UiScale.getInstance().scale(1)),
                                                   UiScale.getInstance().insets(0, 15, 0, 15)));
        showCollapsedArrow();
    }

    protected void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics;
        Paint oldPaint = g.getPaint();
        // Gradient spans the label's current height; the old paint is restored before text and
        // icons are drawn.
        g.setPaint(new GradientPaint(0, 0, topColor, 0, getHeight(), bottomColor));
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setPaint(oldPaint);

        super.paintComponent(graphics);
        // Arrow sits 15 scaled pixels from the right, matching the border's right padding, and is
        // centred vertically.
        arrowIcon.paintIcon(this, graphics, getWidth() - UiScale.getInstance().scale(15) - arrowIcon.getIconWidth(), (getHeight() - arrowIcon.getIconHeight()) / 2);
    }

    /**
     * Swapping the icon does not repaint; callers must repaint the header themselves.
     */
    public void showCollapsedArrow() {
    	CollapsedArrowIcon collapsedIcon = new CollapsedArrowIcon();
    	Dimension dimension = new Dimension(12, 12);
    	collapsedIcon.setDimension(UiScale.getInstance().scale(dimension));
        arrowIcon = collapsedIcon;
    }

    public void showExpandedArrow() {
    	ExpandedArrowIcon expandedIcon = new ExpandedArrowIcon();
    	Dimension dimension = new Dimension(12,12);
    	expandedIcon.setDimension(UiScale.getInstance().scale(dimension));
        arrowIcon = expandedIcon;
    }
}
