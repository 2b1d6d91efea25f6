package app.table;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import app.crm.ElementNames;

/** Shows a kind of matrix (a Byte) by what makes its cells (ElementNames.getMatrixTypeName). */
public class MatrixTypeRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Object shown = value instanceof Byte ? ElementNames.getMatrixTypeName(((Byte) value).byteValue()) : value;
        return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
    }
}
