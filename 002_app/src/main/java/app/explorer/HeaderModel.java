/*
 * Position queries that HeaderBar makes to place its name, description and date titles.
 */
package app.explorer;

import javax.swing.JComponent;

public interface HeaderModel {
    int getRowHeight();
    Integer positionFor(JComponent component);
    Integer getFirstValue();
}
