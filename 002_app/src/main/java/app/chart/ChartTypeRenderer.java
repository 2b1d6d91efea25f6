/*
 * Turns chart type combo entries into display text: null becomes the translated "(None)" label,
 * anything else its nickname, and the default list renderer draws the cell.
 */
package app.chart;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import app.i18n.Translator;
import app.workitem.transit.ModelElement2;

class ChartTypeRenderer extends DefaultListCellRenderer {

	ChartTypeRenderer(DiagramConfigPanel configPanel, Translator t) {
		owner = configPanel;
		bundle = t;
	}
	
	final Translator bundle;
	
	final DiagramConfigPanel owner;
	
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		String text = "";
		
		if (value == null)
			text = bundle.translate("(None)");
		else
			text = ((ModelElement2)value).getNickname();
		return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
	}
}
