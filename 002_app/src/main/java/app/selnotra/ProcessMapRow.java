/*
 * A process map row, carrying the id and label stored in ProcessMapItem.
 */
package app.selnotra;

public class ProcessMapRow extends ProcessMapItem{

    public ProcessMapRow(int id, String label) {
        super(id, label);
    }

}
