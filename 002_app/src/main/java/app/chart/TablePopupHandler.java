/*
 * Builds the chart table's popup: the superclass creates the navigator's menu, then the host panel
 * adds its own items before the menu is returned.
 */
package app.chart;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import app.table.TableNavigator;
import app.table.TablePopupSupport;

class TablePopupHandler extends TablePopupSupport {
    final ChartDiagramPanel host;
    TablePopupHandler(ChartDiagramPanel host, TableNavigator navigator) {
        super(navigator);
        this.host= host;
        }
    @Override
    protected JPopupMenu createPopupMenu(MouseEvent e) {
        JPopupMenu menu= super.createPopupMenu(e);
        host.populatePopupMenu(menu);
        return menu;
        }
    }
