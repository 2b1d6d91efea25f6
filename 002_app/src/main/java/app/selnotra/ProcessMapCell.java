/*
 * Places one process step at one column and row of a process map; SelnoTra builds these cells and
 * indexes them by that pair.
 */
package app.selnotra;

import app.workitem.transit.EAProcessStepModel;

public class ProcessMapCell {
    public final EAProcessStepModel element;
    public final ProcessMapColumn column;
    public final ProcessMapRow row;

    public ProcessMapCell(EAProcessStepModel element, ProcessMapColumn column, ProcessMapRow row) {
        this.element = element;
        this.column = column;
        this.row = row;
    }
}
