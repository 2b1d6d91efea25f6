package app.chart.matrix;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import app.chart.ChartDiagramPanel;

/**
 * A name filter of the chart's columns or rows: the text field (its hint shown as tooltip) and the
 * button that clears it. Each change of the text filters the matrix again.
 */
public class FilterField implements DocumentListener {

    public final JTextField field = new JTextField();
    public final JButton clearButton = new JButton("x");
    final ChartDiagramPanel host;

    public FilterField(String hint, ChartDiagramPanel host) {
        this.host = host;
        field.setToolTipText(hint);
        field.getDocument().addDocumentListener(this);
        clearButton.addActionListener(e -> setText(""));
    }

    public String getText() {
        return field.getText();
    }

    public void setText(String text) {
        field.setText(text == null ? "" : text);
    }

    public void insertUpdate(DocumentEvent e) {
        host.applyFilters();
    }

    public void removeUpdate(DocumentEvent e) {
        host.applyFilters();
    }

    public void changedUpdate(DocumentEvent e) {
        host.applyFilters();
    }
}
