/*
 * Shows a white panel with a grey line border that holds one scalable label and acts as a flat
 * button. A ClickForwardingAdapter on the label reads the package-visible listener list and fires
 * each entry on a single left click. The two public methods ignore null, and adding also ignores
 * duplicates.
 */
package app.diagram.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import app.util.UiScale;
import app.priromex.ScalableLabel;

public class ClickableLabelPanel extends JPanel
{
	/**
	 * Package-visible so ClickForwardingAdapter can read it; insertion order is dispatch order.
	 */
	final ArrayList<ActionListener> actionListeners = new ArrayList<ActionListener>();
	private final ScalableLabel label = new ScalableLabel();

	public ClickableLabelPanel()
	{
		this.label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// The listener is on the label, not the panel, so clicks on the scaled padding or line
		// border fire nothing.
		this.label.addMouseListener(new ClickForwardingAdapter(this));
		this.setBorder(new CompoundBorder(new LineBorder(new Color(211,211,211), 1),
					new EmptyBorder(UiScale.getInstance().scale(5),
					UiScale.getInstance().scale(5),
					UiScale.getInstance().scale(5),
					UiScale.getInstance().scale(5))));
		this.setLayout(new BorderLayout(0, 0));
		add(label, BorderLayout.CENTER);
		this.setOpaque(true);
		this.setBackground(Color.WHITE);
	}

	public void setLabelText(String text)
	{
		this.label.setText(text);
	}

	public void addActionListener(ActionListener listener)
	{
		if (listener != null && !this.actionListeners.contains(listener))
			actionListeners.add(listener);
	}

	public void removeActionListener(ActionListener listener)
	{
		if (listener != null)
			actionListeners.remove(listener);
	}
}
