package app.chart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import app.crm.ProxyNode;
import app.crm.ProxyTree;
import app.diagram.ChartDiagram;
import app.export.ChartExportCell;
import app.export.ChartExportModel;
import app.grid.HeaderIcon;
import app.project.IconRegistry;
import app.project.Project;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The cells of a chart, read from the chart relationships between its items, and the chart as its
 * export and its artifact copies see it, made from the diagram's stored values alone (the chart
 * panel and the archive's process provider both use them).
 */
public final class ChartCells
{
   private ChartCells()
   {
   }

   /**
    * Builds the cell grid indexed as cells[column][row], sized columns.length by rows.length. Each
    * column item is collected against every row, then each row item against every column, so a
    * relationship is found from whichever end defines it. With a null relationship set the grid
    * comes back with every cell null, so callers must treat a null cell as an empty cell.
    */
   static CellValue[][] buildCells(
      MetaModelProxy[] columns,
      MetaModelProxy[] rows,
      Project project,
      ChartRelationshipSet relationshipSet)
   {
      int columnCount = columns.length;
      int rowCount = rows.length;

      CellValue[][] cells = new CellValue[columnCount][rowCount];

      if (relationshipSet == null)
      {
         return cells;
      }

      RelationshipScanner listener;
      listener = new RelationshipScanner(project, relationshipSet);

      MetaModelProxy item;

      int rowIndex;
      int columnIndex;
      CellCollector collector2;

      for (columnIndex = 0; columnIndex < columnCount; columnIndex++)
      {
         item = columns[columnIndex];
         // A fresh collector per item registers only the opposite axis, tagged with the cell
         // coordinates each entry maps to, so collect can only fill cells in this column.
         collector2 = new CellCollector(cells, columns, rows);

         for (rowIndex = 0; rowIndex < rowCount; rowIndex++)
         {
            collector2.register(
               rows[rowIndex], columnIndex, rowIndex);
         }

         listener.collect(item, collector2);
      }

      for (rowIndex = 0; rowIndex < rowCount; rowIndex++)
      {
         item = rows[rowIndex];
         // Same pass with the axes swapped: this row item is collected against every column.
         collector2 = new CellCollector(cells, columns, rows);

         for (columnIndex = 0; columnIndex < columnCount; columnIndex++)
         {
            collector2.register(
               columns[columnIndex], columnIndex, rowIndex);
         }

         listener.collect(item, collector2);
      }

      return cells;
   }

   /**
    * Builds the export model from stored values only, so no panel is needed. Ids that no longer
    * resolve are skipped, and items without a stored size get 24. Stored sizes are used unscaled.
    */
   public static ChartExportModel buildViewModel(final ChartDiagram chartDiagram)
   {
      int index;
      final Project project = chartDiagram.getProject();
      final ModelRepository repository1 = project.getRepository();

      final int rowHeaderWidth = chartDiagram.getRowHeaderWidth();
      final int columnHeaderHeight = chartDiagram.getColumnHeaderHeight();
      final int[] rowColors = chartDiagram.getRowColors();

      ArrayList rowModelElements = new ArrayList();
      Map rowSizes = new HashMap();

      ArrayList columnModelElements = new ArrayList();
      Map columnSizes = new HashMap();

      String[] ids = chartDiagram.getVisibleRowIds();
      ModelElement2 element;

      if (ids != null)
      {
         int count =
            ids.length;
         int[] sizes =
            chartDiagram.getRowHeights();

         for (index = 0; index < count; index++)
         {
            element = repository1.findElement(ids[index]);

            if (element != null)
            {
               rowModelElements.add(element.getMetaModelProxy());

               int size;

               if (sizes != null
                      && sizes.length > index)
               {
                  size = sizes[index];
               }
               else
               {
                  size = 24;
               }

               rowSizes.put(element.getMetaModelProxy(), Integer.valueOf(size));
            }
         }
      }

      ids = chartDiagram.getVisibleColumnIds();

      if (ids != null)
      {
         int count =
            ids.length;
         int[] sizes =
            chartDiagram.getColumnWidths();

         for (index = 0; index < count; index++)
         {
            element = repository1.findElement(ids[index]);

            if (element != null)
            {
               columnModelElements.add(element.getMetaModelProxy());

               int size;

               if (sizes != null
                      && sizes.length > index)
               {
                  size = sizes[index];
               }
               else
               {
                  size = 24;
               }

               columnSizes.put(element.getMetaModelProxy(), Integer.valueOf(size));
            }
         }
      }

      // ================================================
      // tree
      // ================================================
      Collection rowMarks = new HashSet();

      ids = chartDiagram.getCollapsedRowIds();

      if (ids != null)
      {
         for (String id : ids)
         {
            rowMarks.add(id);
         }
      }

      ProxyTree rowTree =
         ProxyTree.create(chartDiagram.isDirectoryMode(),
                         (MetaModelProxy[]) rowModelElements.toArray(
                            new MetaModelProxy[rowModelElements.size()]),
                         rowMarks, null, true);

      Collection columnMarks = new HashSet();
      ids = chartDiagram.getCollapsedColumnIds();

      if (ids != null)
      {
         for (String id : ids)
         {
            columnMarks.add(id);
         }
      }

      ProxyTree columnTree =
         ProxyTree.create(
            chartDiagram.isDirectoryMode(),
            (MetaModelProxy[]) columnModelElements.toArray(
               new MetaModelProxy[columnModelElements.size()]),
            columnMarks, null, true);

      // ================================================
      // headers
      // ================================================
      final IconRegistry loader =
         IconRegistry.getInstance();

      MetaModelProxy temp;
      int position;

      int rowCount =
         rowTree.getRootCount();
      int[] rowHeights = new int[rowCount];
      ImageIcon[] rowIcons = new ImageIcon[rowCount];
      int rowDepth = rowTree.getDepth();
      position = -1;

      for (ProxyNode node : rowTree.getRoots())
      {
         position++;
         temp =
            node.getProxy();
         rowHeights[position] =
            (Integer) rowSizes.get(temp);

         Icon icon;

         // Attribute items get a fixed icon instead of the per-item one.
         if ("Attribute".equals(temp.getModelType()))
         {
            icon = loader.getIcon("SysMLProperty");
         }
         else
         {
            icon = loader.getIconFor(temp);
         }

         HeaderIcon headerIcon = new HeaderIcon(false);
         headerIcon.configure(rowDepth, icon, node,
                              rowHeights[position],
                              0);

         rowIcons[position] = headerIcon;
      }

      int columnCount =
         columnTree.getRootCount();

      int[] columnWidths = new int[columnCount];
      ImageIcon[] columnIcons = new ImageIcon[columnCount];
      int columnDepth = columnTree.getDepth();
      position = -1;

      for (ProxyNode node : columnTree.getRoots())
      {
         position++;
         temp =
            node.getProxy();
         columnWidths[position] =
            (Integer) columnSizes.get(temp);

         Icon icon;

         if ("Attribute".equals(temp.getModelType()))
         {
            icon = loader.getIcon("SysMLProperty");
         }
         else
         {
            icon = loader.getIconFor(temp);
         }

         HeaderIcon headerIcon = new HeaderIcon(false);
         headerIcon.configure(columnDepth, icon, node,
                              columnWidths[position], 0);

         columnIcons[position] = headerIcon;
      }

      MetaModelProxy[] rows =
         rowTree.getProxies();
      MetaModelProxy[] columns =
         columnTree.getProxies();

      String relationshipChartId = chartDiagram.getRelationshipSetId();
      ChartRelationshipSet chartRelationship = null;

      if (relationshipChartId != null)
      {
         chartRelationship =
            (ChartRelationshipSet) project.getRepository().findElement(relationshipChartId);
      }

      CellValue[][] cells =
         buildCells(columns, rows,
                    project,
                    chartRelationship);

      ChartExportCell[][] markers =
         new ChartExportCell[rowCount][columnCount];

      for (int r = 0; r < rowCount; r++)
      {
         for (int c = 0; c < columnCount; c++)
         {
            // cells is column-major while markers is row-major, hence the swapped indexes. A null
            // cell yields an empty code array.
            CellValue cell = cells[c][r];
            List codes = new ArrayList();
            MetaModelAttribute[] cellCodes = cell == null ? null : cell.getCodes();
            int codeCount = cellCodes == null ? 0 : cellCodes.length;

            for (int index2 = 0; index2 < codeCount; index2++)
            {
               codes.add(cellCodes[index2]);
            }

            markers[r][c] = new ChartExportCell(
               columns[c],
               rows[r],
               (MetaModelAttribute[]) codes.toArray(
                  new MetaModelAttribute[codes.size()]));
         }
      }

      Collection rowHeaderLinks = new ArrayList();
      Collection columnHeaderLinks = new ArrayList();
      MetaModelProxy[] headers = resolve(
         chartDiagram.getRowHeaderConfig(),
         chartDiagram.getElementResolver());

      if (headers != null)
      {
         for (MetaModelProxy header : headers)
         {
            // Only ChartHeader entries become header links.
            if ("ChartHeader".equals(header.getModelType()))
            {
               rowHeaderLinks.add((MetaModelLink) header.getMetaModelElement());
            }
         }
      }

      headers = resolve(
         chartDiagram.getColumnHeaderConfig(),
         chartDiagram.getElementResolver());

      if (headers != null)
      {
         for (MetaModelProxy header : headers)
         {
            if ("ChartHeader".equals(header.getModelType()))
            {
               columnHeaderLinks.add((MetaModelLink) header.getMetaModelElement());
            }
         }
      }

      return new ChartExportModel(
         rowHeaderWidth,
         rows,
         rowHeights,
         rowIcons,
         columnHeaderHeight,
         columns,
         columnWidths,
         columnIcons,
         markers,
         rowColors,
         (MetaModelLink[]) rowHeaderLinks.toArray(
            new MetaModelLink[rowHeaderLinks.size()]),
         (MetaModelLink[]) columnHeaderLinks.toArray(
            new MetaModelLink[columnHeaderLinks.size()]));
   }

   /** The proxies of the elements the addresses name, in order; those no element has are left out. */
   private static MetaModelProxy[] resolve(String[] addresses, ModelRepository repository)
   {
      if (addresses == null || repository == null)
      {
         return null;
      }
      List<MetaModelProxy> found = new ArrayList<MetaModelProxy>();
      for (String address : addresses)
      {
         ModelElement2 element = repository.findElement(address);
         if (element != null)
         {
            found.add(element.getMetaModelProxy());
         }
      }
      return found.toArray(new MetaModelProxy[found.size()]);
   }
}
