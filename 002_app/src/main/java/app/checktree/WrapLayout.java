/*
 * FlowLayout whose preferred size reflects wrapping. Once the container has a width,
 * preferredLayoutSize simulates rows of visible children no wider than the available width and
 * sums their heights. That width comes from the WidthSource if one is set, else from the
 * container. layoutContainer lets FlowLayout place the children, then narrows any visible child
 * wider than the container's inner width minus two gaps. With setFillWidth, the minimum size
 * equals this wrapped preferred size.
 */
package app.checktree;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class WrapLayout extends FlowLayout {
	public WrapLayout() {
		super(LEFT);
	}
	public WrapLayout(int align) {
		super(align);
	}
	public WrapLayout(int hgap, int vgap) {
		super(LEFT, hgap, vgap);
	}
	public WrapLayout(int align, int hgap, int vgap) {
		super(align, hgap, vgap);
	}
	private boolean fillWidth = false;
	/**
	 * Returns this for chaining. Once set, the flag is never turned off.
	 */
	public WrapLayout setFillWidth() {
		this.fillWidth = true;
		return this;
	}
	private WidthSource widthSource = null;
	public void setWidthSource(WidthSource widthSource) {
		this.widthSource = widthSource;
	}
    @Override
    public void layoutContainer(Container target) {
        super.layoutContainer(target);
        // Children are read and resized under the AWT tree lock so the component list cannot
        // change meanwhile.
        synchronized (target.getTreeLock()) {
            Component[] cmps = target.getComponents();
            if (cmps != null) {
	            Insets insets = target.getInsets();
	            // Inner width minus one gap on each side. For example, width 300, insets 5 and 5,
	            // and hgap 5 give 280.
	            int maxwidth = target.getWidth() - (insets.left + insets.right + getHgap()*2);
	            for (Component cmp : cmps) {
	                if (cmp.isVisible() && (cmp.getWidth() > maxwidth)) {
	                    cmp.setSize(maxwidth, cmp.getHeight());
	                }
	            }

            }
        }
    }
	@Override
	public Dimension preferredLayoutSize(Container target) {
        synchronized (target.getTreeLock()) {
        	// Before the container is sized (width 0), FlowLayout's own single-row size is
        	// returned.
        	if (target.getWidth() > 0) {
	            Dimension dim = new Dimension(0, 0);
	            int nmembers = target.getComponentCount();
	            boolean firstVisibleComponent = true;

	            int width = widthSource == null ? target.getWidth() : widthSource.availableWidth();
	            Insets insets = target.getInsets();
	            // Only insets are subtracted here; the gaps are accounted for in the wrap test
	            // below.
	            int maxwidth = width - (insets.left + insets.right);
	            int rowwidth = 0;
	            int rowheight = 0;

	            for (int i = 0 ; i < nmembers ; i++) {
	                Component m = target.getComponent(i);
	                if (m.isVisible()) {
	                    Dimension d = m.getPreferredSize();
	                    // The first visible child opens the first row even when it is wider than
	                    // maxwidth.
	                    if (firstVisibleComponent) {
	                        firstVisibleComponent = false;
	                        rowwidth = d.width;
	                        rowheight = Math.max(rowheight, d.height);
	                    } else {
	                        // The test counts two gaps, but the row grows by one. With maxwidth
	                        // 200, hgap 5, row 120 and child 70: 120 + 10 + 70 = 200 fits, and the
	                        // row becomes 195.
	                        if (rowwidth + getHgap()*2 + d.width > maxwidth) {
	                            dim.height += getVgap() + rowheight;
	                            dim.width = Math.max(rowwidth, dim.width);
	                            rowheight = 0;
	                            rowwidth = d.width;
	                            rowheight = Math.max(rowheight, d.height);
	                        } else {
	                            rowwidth += getHgap() + d.width;
	                            rowheight = Math.max(rowheight, d.height);
	                        }
	                    }
	                }
	            }
	            // Closes the last row, which the loop never adds.
	            dim.height += rowheight;
	            dim.width = Math.max(rowwidth, dim.width);
	            // Pads by the insets plus two gaps horizontally and two gaps vertically.
	            dim.width += (insets.left + insets.right + getHgap()*2);
	            dim.height += (insets.top + insets.bottom + getVgap()*2);
	            return dim;
        	} else {
        		return super.preferredLayoutSize(target);
        	}
        }
	}
    /**
     * Without fillWidth, FlowLayout's minimum is used, which does not account for wrapping.
     */
    public Dimension minimumLayoutSize(Container target) {
        if (fillWidth) {
            return preferredLayoutSize(target);
        } else {
            return super.minimumLayoutSize(target);
        }
    }
}
