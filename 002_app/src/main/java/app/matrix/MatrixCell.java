package app.matrix;

import app.crm.ProxyNode;
import app.workitem.transit.ModelElement2;

/**
 * A cell of a matrix view's table: the nodes of its row and its column, what it shows (the
 * matrix model's cell value) and the two elements it joins as the project's model holds them.
 */
public class MatrixCell {

    public final ProxyNode row;
    public final ProxyNode column;
    public final Object value;
    public final ModelElement2[] elements;

    MatrixCell(ProxyNode row, ProxyNode column, Object value, ModelElement2[] elements) {
        this.row = row;
        this.column = column;
        this.value = value;
        this.elements = elements;
    }
}
