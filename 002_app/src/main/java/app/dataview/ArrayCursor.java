/*
 * Wraps an array of model elements as a table cursor whose index picks the current element, with
 * -1 meaning no element is current.
 */
package app.dataview;

import app.workitem.transit.ModelElement2;

public class ArrayCursor implements TableContext {

    
    private ModelElement2[] items;
    
    // -1 이면 Before First
    private int index;

    public ArrayCursor(ModelElement2[] items) {
        super();
        this.items = items;
    }

    public ModelElement2[] getItems() {
        return items;
    }

    public void setIndex(int index){
        this.index = index;
    }


    @Override
    public ModelElement2 getCurrent() {
        if ( index == -1 ){ return null; }
        return items[ index ];
    }

    @Override
    public void setColumnCount(int columns) {
        // Caps the count at the array size and makes it zero-based. For example, 3 columns over 5
        // items gives index 2, 8 columns over 5 items gives 4, and 0 columns gives -1.
        this.index = Math.min(columns, items.length) - 1;
    }

    @Override
    public int getIndex() {
        return index;
    }

    
}
