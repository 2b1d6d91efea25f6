/*
 * A process map column, carrying the id and label stored in ProcessMapItem.
 */
package app.selnotra;

public class ProcessMapColumn extends ProcessMapItem{

    public ProcessMapColumn(int id, String label) {
        super(id, label);
    }

}
