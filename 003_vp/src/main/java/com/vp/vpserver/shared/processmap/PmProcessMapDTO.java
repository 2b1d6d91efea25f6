package com.vp.vpserver.shared.processmap;

/**
 * A process map: its columns, rows and the cells that place process steps in them.
 * The arrays are null until set and are held by reference.
 */
public class PmProcessMapDTO {

    private int id;

    private String name;

    private PmProcessMapColumnDTO[] columns;

    private PmProcessMapRowDTO[] rows;

    private PmProcessMapCellDTO[] cells;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PmProcessMapColumnDTO[] getColumns() {
        return columns;
    }

    public void setColumns(PmProcessMapColumnDTO[] columns) {
        this.columns = columns;
    }

    public PmProcessMapRowDTO[] getRows() {
        return rows;
    }

    public void setRows(PmProcessMapRowDTO[] rows) {
        this.rows = rows;
    }

    public PmProcessMapCellDTO[] getCells() {
        return cells;
    }

    public void setCells(PmProcessMapCellDTO[] cells) {
        this.cells = cells;
    }

}
