/*
 * Loads one process map from the server on first use and turns it into local column, row and cell
 * objects. Every getter calls load, which fetches the DTO, builds columns and rows in DTO order
 * along with id lookups, resolves each cell's step id in the project model, and files the cells in
 * an index keyed by column and row id. Calling reload empties the index, so the map is fetched
 * again. A missing map leaves all three arrays empty, so a tree built from it shows no columns or
 * rows.
 */
package app.selnotra;

import com.vp.vpserver.shared.processmap.PmProcessMapCellDTO;
import com.vp.vpserver.shared.processmap.PmProcessMapColumnDTO;
import com.vp.vpserver.shared.processmap.PmProcessMapDTO;
import com.vp.vpserver.shared.processmap.PmProcessMapRowDTO;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.actions.ActionTask;
import app.processmap.task.FetchProcessMapTask;
import app.project.Project;
import app.storage.Record;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

public class SelnoTra {
    public SelnoTra(Project project, int ProcessMapID, String processMapName, Component parent) {
        this.project = project;
        this.id = ProcessMapID;
        this.name = processMapName;
        this.parent = parent;
    }

    private final Project project;
    private final int id;
    /**
     * Starts as the constructor's name and is replaced by the DTO's name on each successful load,
     * so getName can change after the first getter call.
     */
    private String name;
    private final Component parent;
    private ProcessMapColumn[] columns;
    private ProcessMapRow[] rows;
    private ProcessMapCell[] cells;
    /**
     * Null means not loaded; otherwise it maps each key from cellKey to the cells at that
     * position, in DTO order.
     */
    private Map<String, ArrayList<ProcessMapCell>> cellIndex = null;

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public ProcessMapColumn[] getColumns() {
        load();
        return columns;
    }

    public ProcessMapRow[] getRows() {
        load();
        return rows;
    }

    public ProcessMapCell[] getCells(ProcessMapColumn column, ProcessMapRow row) {
        load();
        ArrayList<ProcessMapCell> index = cellIndex.get(cellKey(column, row));

        // A pair with no cells gives a new empty array, not null, so callers can loop without a
        // check.
        if (index == null){
            return new ProcessMapCell[0];
        }

        // Each call returns a fresh array, so changing it leaves the index intact.
        return index.toArray(new ProcessMapCell[index.size()]);
    }

    /** The map is fetched again (the process tree's reload), its name before its row is laid out again. */
    public void reload() {
        cellIndex = null;
        load();
    }

    /**
     * Runs once until reload. A non-null cellIndex marks the model as loaded, so it is assigned
     * before the fetch.
     */
    private void load() {
        if (cellIndex != null) return;

        cellIndex = new HashMap<String, ArrayList<ProcessMapCell>>();

        // Fetch the dto
        PmProcessMapDTO map = fetchDto(this.id, this.project, this.parent);

        if (map != null) {
            // Take the name from the dto
            name = map.getName();

            // Process columns
            Map<Integer, ProcessMapColumn> mc = new HashMap<Integer, ProcessMapColumn>();
            Collection<ProcessMapColumn> lc = new ArrayList<ProcessMapColumn>();

            PmProcessMapColumnDTO[] cs = map.getColumns();

            if (cs != null) {
                for (PmProcessMapColumnDTO c1 : cs) {
                    ProcessMapColumn c2 = new ProcessMapColumn(c1.getId(), c1.getName());
                    lc.add(c2);
                    // With duplicate column ids, both objects stay in columns, but cells link to
                    // the one put in mc last; rows behave the same way.
                    mc.put(c2.id, c2);
                }
            }

            columns = lc.toArray(new ProcessMapColumn[lc.size()]);

            // Process rows
            Map<Integer, ProcessMapRow> mr = new HashMap<Integer, ProcessMapRow>();
            Collection<ProcessMapRow> lr = new ArrayList<ProcessMapRow>();

            PmProcessMapRowDTO[] rs = map.getRows();

            if (rs != null) {
                for (PmProcessMapRowDTO r1 : rs) {
                    ProcessMapRow r2 = new ProcessMapRow(r1.getId(), r1.getName());
                    lr.add(r2);
                    mr.put(r2.id, r2);
                }
            }

            rows = lr.toArray(new ProcessMapRow[lr.size()]);

            // Process cells
            Collection<ProcessMapCell> lmc = new ArrayList<ProcessMapCell>();
            PmProcessMapCellDTO[] cells1 = map.getCells();

            if (cells1 != null) {
                ModelRepository repository = this.project.getProjectModel();

                for (PmProcessMapCellDTO cell1 : cells1) {
                    // Get element from repository
                    String elementId = cell1.getEaProcessStepVpId();
                    // A cell is kept only when its step id is set and found in the project model
                    // as an EAProcessStepModel, and its column and row ids both match ones read
                    // above; other cells are dropped without notice.
                    ModelElement2 element = elementId == null ? null : repository.findById(elementId);

                    if (element != null && element instanceof EAProcessStepModel) {
                        // Link ids to local occurrences
                        EAProcessStepModel pStep = (EAProcessStepModel) element;
                        ProcessMapColumn column = mc.get(cell1.getColumnId());
                        ProcessMapRow row = mr.get(cell1.getRowId());

                        if (column != null && row != null)
                            lmc.add(new ProcessMapCell(pStep, column, row));
                    }
                }
            }

            cells = lmc.toArray(new ProcessMapCell[lmc.size()]);
        } else {
            columns = new ProcessMapColumn[0];
            rows = new ProcessMapRow[0];
            cells = new ProcessMapCell[0];
        }

        // Build the cell index
        for (ProcessMapCell cell: this.cells) {
            String cellKey = cellKey(cell.column, cell.row);
            ArrayList<ProcessMapCell> index = cellIndex.get(cellKey);

            if (index == null) {
                index = new ArrayList<ProcessMapCell>();
                cellIndex.put(cellKey, index);
            }

            index.add(cell);
        }
    }

    private String cellKey(ProcessMapColumn column, ProcessMapRow row) {
        // The colon keeps ids apart: column 1 with row 23 gives "1:23", while column 12 with row 3
        // gives "12:3".
        return column.id + ":" + row.id;
    }

    /**
     * Returns null whenever the project is not online, or the server keeps no map of the id.
     */
    public static PmProcessMapDTO fetchDto(int id, Project project, Component parent) {
        // Offline projects with file support go through Record.ensureOpen first; the online state
        // is then read again, so the fetch runs if the project is online by then.
        if ((!project.isOnline()) && (project.hasFileSupport()))
            Record.ensureOpen(project, parent);

        boolean isConnected = project.isOnline();
        PmProcessMapDTO map = null;

        if (isConnected) {

            FetchProcessMapTask pmTask = new FetchProcessMapTask(id);
            try {
                Record.submit(project, new ActionTask[] { pmTask });
                // Only NotFoundException is caught, leaving map null; any other exception from
                // this block passes to the caller.
                map = pmTask.getResult();
            } catch (javax.ws.rs.NotFoundException e) {
                // a map the server no longer keeps shows no phases
            }
        }

        return map;
    }
}
