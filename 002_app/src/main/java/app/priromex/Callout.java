/*
 * Floating legend box kept near the bottom-right corner of the container's visible area. It stacks
 * a clickable header above a content row, and that row holds either a text message or the details
 * and color-legend panels side by side. A non-empty message takes over the content row; otherwise
 * the panels are laid out together with the header right-aligned over them. Only the union of the
 * header and the shown content is filled, outlined and hit-tested, so the rest of the bounds lets
 * the mouse through. Scale changes and refresh both re-lay the whole component tree and re-anchor
 * the box using the scaled offsets.
 */
package app.priromex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

// 圖例容器
public class Callout extends JPanel implements Scalable {
    /**
     * Scaling is delegated to updater, whose onScaleChanged refreshes the label padding, lays out the whole
     * tree and repositions.
     */
    @Override
    public final void setScale(double scale) {
        updater.setScale(scale);
    }

    @Override
    public final double getScale() {
        return updater.getScale();
    }

    // 縮放工具
    final ScaleHelper<Callout> updater = new CalloutUpdater(this, this);
    // 外層容器
    private DiagramEditor container;
    // 標題列
    private CalloutHeader header;
    // 內容
    private PriroMexPanel details;
    private ColorLegendPanel footer;
    // 訊息
    ScalableLabel label;

    public Callout(DiagramEditor container) {
        super();
        // 建立時掛上事件
        addMouseListener(new app.priromex.CalloutMouseListener(this));
        this.container = container;
        this.header = new CalloutHeader(this);
        this.details = new PriroMexPanel(this, container);
        this.footer = new ColorLegendPanel(this, container);
        this.label = new ScalableLabel();
        // Ten scaled pixels on every side; CalloutUpdater resets the same padding when the scale
        // changes.
        this.label.setBorder(new EmptyBorder(
                updater.scaleInt(10),
                updater.scaleInt(10),
                updater.scaleInt(10),
                updater.scaleInt(10)));
        // Hidden until setMessage gets a non-empty text.
        this.label.setVisible(false);
        add(this.header);
        add(this.details);
        add(this.footer);
        add(this.label);
        // Must come after details and footer are assigned, because the header pushes its expanded
        // state into both; the header starts collapsed, so this call really changes state and
        // refreshes its icon.
        this.header.setExpanded(true);
        setOpaque(false);
    }

    public CalloutHeader getHeader() {
        return header;
    }

    public PriroMexPanel getDetails() {
        return details;
    }

    public ColorLegendPanel getFooter() {
        return footer;
    }

    public ScalableLabel getLabel() {
        return label;
    }

    public void setMessage(String message) {
        // Null and empty text are treated alike and hide the label; the container is revalidated
        // afterwards so its layout picks up the new size.
        if (message != null && message.length() > 0) {
            label.setText(message);
            label.setVisible(true);
        } else {
            // 沒有內容直接排除
            label.setText("");
            label.setVisible(false);
        }
        // The callout's own visibility is decided by details and footer only, not by the label.
        updateVisibility();
        container.revalidate();
    }

    // 如果內容沒有內容就隱藏
    public void updateVisibility() {
        // Visible if at least one non-null panel reports it should be; with neither, the callout
        // is hidden.
        boolean visible = false;
        PriroMexPanel details = getDetails();
        ColorLegendPanel footer = getFooter();
        ModelPanel targets[] = new ModelPanel[] {
                details, footer
        };
        for (ModelPanel target : targets) {
            if (null != target) {
                visible |= target.shouldBeVisible(true);
            }
        }
        this.setVisible(visible);
    }

    // 標題列展開收合
    public void setExpanded(boolean expanded) {
        CalloutHeader header = getHeader();
        if (null != header) {
            header.setExpanded(expanded);
        }
    }

    // 判斷是否展開
    public boolean isExpanded() {
        CalloutHeader header = getHeader();
        if (null != header) {
            return header.isExpanded();
        }
        // Without a header the callout counts as collapsed.
        return false;
    }

    // 排版相關
    @Override
    public Dimension getPreferredSize() {
        // Width is the wider of the header and the content row, height is the header plus the
        // tallest content item, each plus one pixel for the outline on the right and bottom edges.
        // Example: header 80x20, details 120x60 and footer 90x40 give 211x81.
        CalloutHeader header = getHeader();
        PriroMexPanel details = getDetails();
        ColorLegendPanel footer = getFooter();
        ScalableLabel label = getLabel();
        Dimension size = header.getPreferredSize();
        int width = 0;
        int maxHeight = 0;
        if (label.isVisible()) {
            // A collapsed callout showing a message contributes no content size, leaving only the
            // header.
            if (isExpanded()) {
                Dimension labelSize = label.getPreferredSize();
                width += labelSize.width;
                maxHeight = Math.max(maxHeight, labelSize.height);
            }
        } else {
            // Panels are summed side by side whether or not the header is expanded.
            ModelPanel targets[] = new ModelPanel[] {
                    details, footer
            };
            for (ModelPanel target : targets) {
                if (target.isVisible()) {
                    Dimension targetSize = target.getPreferredSize();
                    width += targetSize.width;
                    maxHeight = Math.max(maxHeight, targetSize.height);
                }
            }
        }
        return new Dimension(Math.max(width, size.width) + 1,
                maxHeight + size.height + 1);
    }

    // 排版
    @Override
    public void doLayout() {
        CalloutHeader header = getHeader();
        PriroMexPanel details = getDetails();
        ColorLegendPanel footer = getFooter();
        ScalableLabel label = getLabel();
        int width = 0;
        Dimension size = header.getPreferredSize();
        // Content starts right below the header, at the header's preferred height.
        int height = size.height;
        int maxHeight = 0;
        int xOffset = 0;
        ModelPanel targets[] = new ModelPanel[] {
                details, footer
        };
        if (label.isVisible()) {
            if (isExpanded()) {
                Dimension labelSize = label.getPreferredSize();
                maxHeight = Math.max(maxHeight, labelSize.height);
                label.setSize(labelSize.width, maxHeight);
                label.setLocation(xOffset, height);
                xOffset += label.getWidth();
            } else {
                // Collapsed with a message: the label gets empty bounds, so nothing of it shows or
                // is hit.
                label.setBounds(0, 0, 0, 0);
            }
            // While a message is shown, both panels are shrunk to empty bounds so they stay out of
            // view.
            for (ModelPanel target : targets) {
                if (target.isVisible()) {
                    target.setBounds(0, 0, 0, 0);
                }
            }
        } else {
            // The first pass finds the tallest panel, and the second gives every visible panel
            // that height so the row has an even bottom edge.
            for (ModelPanel target : targets) {
                if (target.isVisible()) {
                    maxHeight = Math.max(maxHeight, target.getPreferredSize().height);
                }
            }
            for (ModelPanel target : targets) {
                if (target.isVisible()) {
                    target.setSize(target.getPreferredSize().width, maxHeight);
                    target.setLocation(xOffset, height);
                    xOffset += target.getWidth();
                }
            }
        }
        header.setSize(size.width, size.height);
        // Right-aligns the header to the content row, clamped at zero. Example: content 200 wide
        // and header 80 wide put the header at x=120; content 50 wide puts it at 0.
        int minOffset = Math.max(0, xOffset - header.getWidth());
        header.setLocation(minOffset, 0);
    }

    // 判斷內容
    @Override
    public boolean contains(int x, int y) {
        CalloutHeader header = getHeader();
        PriroMexPanel details = getDetails();
        ColorLegendPanel footer = getFooter();
        ScalableLabel label = getLabel();
        // Hit-testing matches the painted area, so points in the empty corner beside a narrow
        // header fall through to components below.
        if (header.contains(SwingUtilities.convertPoint(this, x, y, header))) {
            return true;
        } else {
            if (label.isVisible()) {
                if (label.contains(SwingUtilities.convertPoint(this, x, y, label))) {
                    return true;
                }
            } else {
                if (details.isVisible() && details.contains(SwingUtilities.convertPoint(this, x, y, details))) {
                    return true;
                }
                if (footer.isVisible() && footer.contains(SwingUtilities.convertPoint(this, x, y, footer))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void paint(Graphics graphics) {
        if (graphics instanceof Graphics2D) {
            Graphics2D g2d = (Graphics2D) graphics;
            // 標題 內容
            CalloutHeader header = getHeader();
            PriroMexPanel details = getDetails();
            ColorLegendPanel footer = getFooter();
            ScalableLabel label = getLabel();
            // Same shape that contains tests: header plus the visible content.
            Area area = new Area(header.getBounds());
            if (label.isVisible()) {
                if (isExpanded()) {
                    area.add(new Area(label.getBounds()));
                }
            } else {
                if (details.isVisible()) {
                    area.add(new Area(details.getBounds()));
                }
                if (footer.isVisible()) {
                    area.add(new Area(footer.getBounds()));
                }
            }
            // The background is filled first, the children paint on top, and the outline is drawn
            // last so no child covers it.
            g2d.setColor(Color.WHITE);
            g2d.fill(area);
            super.paint(graphics);
            g2d.setColor(new Color(0xd3, 0xd3, 0xd3));
            g2d.draw(area);
        } else {
            // Graphics that is not 2D gets only the default child painting, without background or
            // outline.
            super.paint(graphics);
        }
    }

    public void reposition() {
        // Only a visible callout is moved; its bottom-right corner sits 15 scaled pixels inside
        // the visible rectangle's. Example: rect x=0, width 800, scale 1, callout width 200 gives
        // x = 800 - 15 - 200 = 585.
        if (isVisible()) {
            final Rectangle region = container.getVisibleRect();
            final int xOffset = updater.scaleInt(15);
            final int yOffset = updater.scaleInt(15);
            final int xPos = region.x + region.width;
            final int yPos = region.y + region.height;
            // 重新定位大小
            setSize(getPreferredSize());
            setLocation(xPos - xOffset - getWidth(), yPos - yOffset - getHeight());
        }
    }

    public void refresh() {
        reposition();
        layoutTree(this);
    }

    /**
     * Calls doLayout top-down on every descendant, so each parent sets its children's bounds
     * before those children arrange their own contents.
     */
    void layoutTree(Component component) {
        component.doLayout();
        if (component instanceof Container) {
            Component[] children = ((Container) component).getComponents();
            for (Component child : children) {
                layoutTree(child);
            }
        }
    }

    public void clear() {
        // Only the details and footer panels are disposed; the header, label and message stay in
        // place.
        details.dispose();
        footer.dispose();
    }
}
