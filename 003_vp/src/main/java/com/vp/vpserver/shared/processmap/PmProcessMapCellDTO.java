package com.vp.vpserver.shared.processmap;

/**
 * A cell of a process map: the process step (by its model element id) placed at a column and a row.
 */
public class PmProcessMapCellDTO {

    private String eaProcessStepVpId;

    private int columnId;

    private int rowId;

    public String getEaProcessStepVpId() {
        return eaProcessStepVpId;
    }

    public void setEaProcessStepVpId(String eaProcessStepVpId) {
        this.eaProcessStepVpId = eaProcessStepVpId;
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

}
