/*
 * A thin grip that sits after one FieldNode in a row and lets the user drag the boundary between
 * that node and the next one. A press stores the two columns' shares from the model distribution
 * and their combined pixel width. Each drag turns the pointer offset into a share change, writes
 * it into the model and the node rows, then copies the model's resulting distribution to every
 * node. Release clears the start point, so motion outside a press, drag and release sequence
 * changes nothing.
 */
package app.grid;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import app.graphics.GraphicsSaver;
import datatable.model.ColumnLayout;
import app.ui.ClientProperties;
import app.util.UiScale;

class ColumnResizeHandle extends JComponent {
	/**
	 * left is the node the grip follows, and the node after it in row is the other column resized,
	 * so left must not be the last node. One listener instance handles both button and motion
	 * events.
	 */
	public ColumnResizeHandle(DataTableEditor table, FieldNode left, NodeList row) {
		this.table = table;
		
		setOpaque(false);
		this.putClientProperty("OpaqueNotChange", ClientProperties.notChange);
		
		leftNode = left;
		nodes = row;
		
		ResizeMouseListener l = new ResizeMouseListener(this, table);
		
		addMouseListener(l);
		addMouseMotionListener(l);
		
		super.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		super.setPreferredSize(UiScale.instance().scale(new Dimension(6, 6)));
	}
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
			
		int w = getWidth();
		int h = getHeight();
		
		// Grip corners: for w = 6 the points are (2,1), (6,1) and (6,6), a right triangle as tall
		// as the component is wide.
		float[] px = new float[]{w / 3f, w, w};
		float[] py = new float[]{1, 1, w};
		
		// Triangular grip at the top, continued by a thin line down the right edge
		GeneralPath p = new GeneralPath();
		p.append( new Line2D.Float(px[0], py[0], px[1], py[1]), true);
		p.append( new Line2D.Float(px[1], py[1], px[2], py[2]), true);
		p.append( new Line2D.Float(px[2], py[2], px[2], h - 1), true);
		p.append( new Line2D.Float(px[2], h - 1, px[2] - .5f, h - 1), true);
		p.append( new Line2D.Float(px[2] - .5f, h - 1, px[2] - .5f, py[2]), true);
		p.append( new Line2D.Float(px[2] - .5f, py[2], px[0], py[0]), true);
		
		GraphicsSaver s = new GraphicsSaver(g);

		Color c = g.getColor();
		g.setColor(Color.lightGray);
		((Graphics2D) g).fill(p);
		
		p = new GeneralPath();
		p.append( new Line2D.Float(px[0], py[0], px[2], py[2]), true);

		g.setColor(c);

		s.restore();
	}

	private final FieldNode leftNode;
	private final NodeList nodes;
	
	private Integer dragStart = null;
	/**
	 * Start-of-drag snapshot: each drag step is computed from these values, not from the previous
	 * step.
	 */
	private double leftSize, rightSize, totalSize;
	private int totalWidth, nodeIndex;
	
	final DataTableEditor table;

	final void beginDrag(MouseEvent me) {
		int index = nodes.indexOf(leftNode);
		FieldNode left = leftNode;
		FieldNode right = nodes.getNode(index + 1);
		
		double[] d = table.model.getDistribution();
		double s1 = d[index], s2 = d[index + 1], s = s1 + s2;
		
		// Pixel span from the left node's left edge to the right node's right edge; the combined
		// share s maps onto this width.
		int w = right.getX() + right.getWidth() - left.getX();
		int x = SwingUtilities.convertPoint(this, me.getPoint(), left).x;
		
		dragStart = x;
		leftSize = s1;
		rightSize = s2;
		totalSize = s;
		
		totalWidth = w;
		nodeIndex = index;
	}
	
	final void dragTo(MouseEvent me) {
		Integer dragStart = this.dragStart;
		double leftSize = this.leftSize;
		double rightSize = this.rightSize;
		double totalSize = this.totalSize;
		int totalWidth = this.totalWidth;
		int nodeIndex = this.nodeIndex;
		
		if (dragStart == null) return;
		
		// Example: shares 0.3 and 0.2 over 200 px with the pointer moved 40 px right give d = 0.5
		// * 40 / 200 = 0.1, so 0.4 and 0.1.
		double offset = SwingUtilities.convertPoint(this, me.getPoint(), leftNode).x - dragStart;
		double d = totalSize * (offset / totalWidth);
		double leftSize2 = leftSize + d;
		double rightSize2 = rightSize - d;

		final double min = 0.05d; 

		// Each column keeps at least 0.05 and the pair still sums to totalSize; with shares 0.3
		// and 0.2, d = 0.18 leaves 0.02 on the right, clamped to 0.05 with 0.45 on the left.
		if (leftSize2 < min) {
			leftSize2 = min;
			rightSize2 = totalSize - min;
		} else if (rightSize2 < min) {
			rightSize2 = min;
			leftSize2 = totalSize - min;
		}
		
		// width ratios are kept in ten-thousandths
		int ratio1 = (int) (leftSize2 * 10000);
		int ratio2 = (int) (rightSize2 * 10000);
		
		ColumnLayout row = table.model;
		
		int nodeIndex2 = nodeIndex;
		
		// Summary mode writes the pair into the caption, value and calculation rows at the dragged
		// index. The caption nodes' groups get the ratios too, and when the right node has no
		// group its ratio goes to setPosition.
		switch (row.getMode()) {
		case Summary:
			FieldNode left = table.captionRow.getNode(nodeIndex2);
			FieldNode right = table.captionRow.getNode(nodeIndex2 + 1);

			left.setWidthRatio(ratio1);
			right.setWidthRatio(ratio2);
			
			left.getGroup().setColumnWidth(ratio1);
			if (right.getGroup() != null)
				right.getGroup().setColumnWidth(ratio2);
			else {
				row.setPosition(ratio2);
			}
			
			left = table.valueRow.getNode(nodeIndex2);
			right = table.valueRow.getNode(nodeIndex2 + 1);

			left.setWidthRatio(ratio1);
			right.setWidthRatio(ratio2);
			
			for (NodeList row2 : table.calcRows) {
				left = row2.getNode(nodeIndex2);
				right = row2.getNode(nodeIndex2 + 1);
				
				left.setWidthRatio(ratio1);
				right.setWidthRatio(ratio2);
			}
			
			break;
		default:
			// Other modes use only the first two nodes of each detail row, whatever node was
			// dragged, and pass only the left ratio to the model.
			row.setCount(ratio1);
			
			for (NodeList row2 : table.detailRows) {
				left = row2.getNode(0);
				right = row2.getNode(1);
				
				left.setWidthRatio(ratio1);
				right.setWidthRatio(ratio2);
			}
			break;
		}
		
		
		DataTableEditor.applyLayout(table, row);
		
		// The distribution is read again after applyLayout, so every column in the chosen rows,
		// not just the dragged pair, gets the model's share; each row needs at least d2.length
		// nodes.
		double[] d2 = row.getDistribution();
		Collection<NodeList> rows;
		
		switch (table.model.getMode()) {
		case Details:
			rows = table.detailRows;
			break;
		default:
			rows = new ArrayList<>();
			rows.add( table.captionRow );
			rows.add( table.valueRow );
			rows.addAll( table.calcRows );
			break;
		}
		
		for (int i = 0; i < d2.length; i++) {
			int ratio = (int) (d2[i] * 10000);
			for (NodeList r2 : rows) {
				FieldNode n = r2.getNode(i);
				
				n.setWidthRatio(ratio);
			}
		}
		
		table.layout.applyTableStyle(table, false, true);
		
		table.revalidate();
		table.repaint();
	}
	
	final void endDrag(MouseEvent me) {
		dragStart = null;
	}
}
