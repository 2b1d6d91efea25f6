/*
 * Handles mouse input on the chart table to write codes into cells. A press opens an undo
 * transaction and clears the host's pendingRefresh flag. If that flag was raised before the
 * release, the release applies clearing or the focused code to the whole selected block and then
 * commits the transaction. A click edits the single cell under the pointer. When neither clear
 * mode nor a focused code is active and the same cell is clicked twice in a row, the click opens a
 * popup for choosing that cell's codes instead. The overwrite result comes from the host's
 * remembered mode or from a dialog: 1 replaces, 2 merges, and any other value changes nothing.
 */
package app.chart;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.chartview.CodeMenuItem;
import app.i18n.Messages;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.ModelElement2;
import app.preferences.DiagramPreferences;
import app.undo.UndoTransaction;
import app.validation.DiagramValidator;

class CellMouseAdapter extends MouseAdapter {
    /**
     * The transaction opened on press and committed on release; it is null between gestures.
     */
    private UndoTransaction transaction;
    
    @Override
    public void mousePressed(MouseEvent e) {
        // Each press gets its own transaction, so the block edit made on release is committed as
        // one unit.
        this.transaction= new UndoTransaction();
        transaction.begin(0);
        // Cleared here so the release acts only if the flag is raised during this press-release
        // gesture.
        host.pendingRefresh= false;
        }
    
    @Override
    public void mouseReleased(MouseEvent e) {
        if (host.pendingRefresh) {
            // The edit covers the cross product of the selected rows and columns; for example,
            // rows {2,3} with column {5} touch two cells.
            int columns[]= host.chartTable.getSelectedColumns();
            int rows[]= host.chartTable.getSelectedRows();
            // Clear mode takes precedence over a focused code.
            if (host.clearButton.isSelected()) {
                for (int row : rows) {
                    for (int column : columns) {
                        host.chartTable.setValueAt(null, row, column);
                        }
                    }
                host.chartTable.repaint();                    
                }
            else if (host.focusedCodeValue!=null) {
                boolean hasExistingCells= false;
                // Result 1 (replace) is used without asking when no selected cell holds codes
                // other than the focused one.
                int result= 1;
                // A nonzero overwrite mode is a remembered choice and skips both the scan and the
                // dialog.
                if (host.overwriteMode!=0) result= host.overwriteMode;
                else {
                    for (int row : rows) {
                        for (int column : columns) {
                            CellValue cell= (CellValue)host.chartTable.getValueAt(row, column);
                            // A cell conflicts only if it has codes but lacks the focused code;
                            // cells that already hold it need no question.
                            if (cell!=null && cell.hasCodes() && !cell.contains(host.focusedCodeValue)) {
                                hasExistingCells= true;
                                break;
                                }
                            }
                        }
                        // Here the dialog always gets true, whereas a single click passes whether
                        // the cell lacks the focused code.
                        if (hasExistingCells) result= host.showOverwriteDialog(true);                
                        }
                if (result!=0) {
                    if (result==1) {
                        for (int row : rows) {
                            for (int column : columns) {
                                host.chartTable.setValueAt(host.focusedCodeValue, row, column);
                                }
                            }
                        }
                    else if (result==2) {
                        // Merge: an empty cell takes the focused code alone, and a filled cell
                        // merges it using the chart type selected in the side panel before its
                        // codes are written back.
                        for (int row : rows) {
                            for (int column : columns) {
                                CellValue cell= (CellValue)host.chartTable.getValueAt(row, column);
                                if (cell==null) host.chartTable.setValueAt(host.focusedCodeValue, row, column);
                                else {
                                    ChartRelationshipSet ct= (ChartRelationshipSet)host.sidePanel.getListPanel().getChartTypeCombo().getSelectedItem();
                                    cell.merge(host.focusedCodeValue, ct);
                                    host.chartTable.setValueAt(cell.getCodes(), row, column);
                                    }
                                }
                            }
                        }
                    host.chartTable.repaint();                    
                    }
                }
            }
        // Commits even when nothing was edited, so the transaction from the press is closed; the
        // null check covers a release with no preceding press.
        if (this.transaction!=null) {
            transaction.commit();
            transaction= null;
            }
    }
    
    /**
     * The panel whose table, buttons, focus state and click marks this adapter reads and writes.
     */
    final ChartDiagramPanel host;
    
    CellMouseAdapter(ChartDiagramPanel host) {
        this.host= host;
    }
    
    /**
     * Edits or inspects the single clicked cell, then always records that cell so the next click
     * can tell whether it hits the same position.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        int row= host.chartTable.rowAtPoint(e.getPoint());
        int column= host.chartTable.columnAtPoint(e.getPoint());

        // On a chart that cannot be edited nothing changes, but the clicked position is still
        // recorded at the end.
        if (DiagramValidator.canEdit(host.spec)) {
            ChartRelationshipSet ct= (ChartRelationshipSet)host.sidePanel.getListPanel().getChartTypeCombo().getSelectedItem();
            // Without a selected chart type there are no codes to apply or list.
            if (ct!=null) {
                CellValue cell= (CellValue)host.chartTable.getValueAt(row, column);
                if (host.clearButton.isSelected()) {
                    host.chartTable.setValueAt(null, row, column);
                    host.chartTable.repaint();                    
                    }
                else if (host.focusedCodeValue!=null) {
                    cell= (CellValue)host.chartTable.getValueAt(row, column);
                    // The cell is skipped only when it holds the focused code and nothing else;
                    // for example, {A} with focus A is left alone, while {A,B} with focus A is
                    // edited.
                    if (cell==null || !cell.contains(host.focusedCodeValue) || cell.getCodes().length>1) {
                        // Replace is the default unless a remembered mode exists or the cell
                        // already has codes; in the latter case the dialog decides and is told
                        // whether the focused code is missing from the cell.
                        int result= 1;
                        if (host.overwriteMode!=0) result= host.overwriteMode;
                        else if (cell!=null && cell.hasCodes()) result= host.showOverwriteDialog(cell.contains(host.focusedCodeValue)!=true);                
                        if (result==1) {
                            host.chartTable.setValueAt(host.focusedCodeValue, row, column);
                            host.chartTable.repaint();                    
                            }
                        else if (result==2) {
                            cell= (CellValue)host.chartTable.getValueAt(row, column);
                            if (cell==null) host.chartTable.setValueAt(host.focusedCodeValue, row, column);
                            else {
                                cell.merge(host.focusedCodeValue, ct);
                                host.chartTable.setValueAt(cell.getCodes(), row, column);
                                }
                            host.chartTable.repaint();                    
                            }
                        }
                    }
                else if (row==host.markedColumns && column==host.markedRows) {
                    // Selecting just this cell marks which cell the popup edits.
                    host.chartTable.getSelectionModel().setSelectionInterval(row, row);
                    host.chartTable.getColumnModel().getSelectionModel().setSelectionInterval(column, column);
                    JPopupMenu popup= new JPopupMenu();
                    // This entry clears the cell, and it starts checked when the cell is empty or
                    // has no codes.
                    JCheckBoxMenuItem item= new JCheckBoxMenuItem(Messages.get("(None)")); //$NON-NLS-1$
                    item.addActionListener(new ClearCellAction(this, row, column));
                    if (cell==null || !cell.hasCodes()) item.setSelected(true);
                    popup.add(item);
                    popup.addSeparator();
                    // Only attributes of the chart type's relationship list become code items,
                    // each checked if the cell already contains it; other element kinds are
                    // skipped.
                    ModelElement2 attrs[]= ct.getRelationshipList(true).toMetaModelElementArray();
                    if (attrs!=null)
                        for (ModelElement2 element : attrs) {
                            if (!(element instanceof MetaModelAttribute)) continue;
                            MetaModelAttribute attr= (MetaModelAttribute)element;
                            CodeMenuItem menu= new CodeMenuItem(attr, host.chartTable, host.bottomPanel, row, column, ct);
                            if (cell!=null && cell.contains(attr)) menu.setSelected(true);
                            popup.add(menu);
                            }
                    // The configure entry appears only in extended mode, and only when configuring
                    // is allowed generally, or for custom charts when this chart is custom.
                    if ((DiagramPreferences.allowConfigure || (DiagramPreferences.allowConfigureCustom && host.spec.isCustom())) && host.isExtendedMode()) {
                        popup.addSeparator();
                        JMenuItem mi= new JMenuItem(Messages.get("Configure...")); //$NON-NLS-1$
                        mi.addActionListener(new ConfigureRelatedAction(this, ct));                        
                        popup.add(mi);   
                        }
                    popup.show(host.chartTable, e.getX(), e.getY());
                    }
                }
            }
        // This is recorded even when editing is not allowed or no chart type is selected.
        host.markedColumns= row;
        host.markedRows= column;
        }

    }
