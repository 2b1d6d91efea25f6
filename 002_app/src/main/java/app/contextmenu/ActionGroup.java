/*
 * Coordinates a grid panel's per-element-type contributors: the ElementActions list, set by type
 * name, decides the renderers, menu entries, button states, cell values, column widths and context
 * menus of the grid. Most methods copy the contributors array into a local and return early when
 * it is null or empty. They then either ask every contributor in turn or let the first one that
 * claims a column answer. Until setContributorNames runs the array is null, so no
 * contributor-specific behaviour happens. The panel given at construction supplies the table, its
 * model, the project and the selection guard.
 */
package app.contextmenu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import app.filter.CellValue;
import app.filter.ColumnFilter;
import app.filter.FilterTable;
import app.filter.GridPanel;
import app.filter.ObjectTableModel;
import app.filter.PropertyPanelManager;
import app.filter.QualityReasonCellRenderer;
import app.filter.RuleTextCellValue;
import app.filter.TextCellValue;
import app.filter.UserIdCellRenderer;
import app.filter.ValueColumnFilter;
import app.i18n.Translator;
import app.metamodel.ElementTypeRegistry;
import app.util.UiScale;
import app.diagram.ModelGrid;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

public class ActionGroup
{
  private final GridPanel model;
  private final ElementHandlerRegistry factory;
  /**
   * Null until setContributorNames runs; it is always replaced as a whole new array, never changed
   * element by element.
   */
  private ElementActions[] contributors;
  
  public ActionGroup(GridPanel model, ElementHandlerRegistry factory) {
    super();
    this.model = model;
    this.factory = factory;
  }
  
  public GridPanel getModel() {
    return this.model;
  }

  /**
   * Rebuilds the list so it follows classNames in order, reusing any current contributor whose
   * element type equals a name and asking the factory only for the others. For example, with
   * contributors for A and B and names B, C, the B contributor is kept, one for C is created and A
   * is dropped. When the lengths match and the comparison loop finds no mismatch, the array is
   * left as it is.
   */
  public void setContributorNames(String[] classNames) {
    ElementActions[] tmp = contributors;
    int n = tmp == null ? 0 : tmp.length;
    boolean gotChanged = false;
    if (classNames.length != n) {
      gotChanged = true;
    } else {
      for (int i = 0; i < n; i++)
        if (!classNames[0].equals(tmp[i].getElementType())) {
          gotChanged = true;
          break;
        }
    }
    if (gotChanged) {
      ElementActions[] newOnes = new ElementActions[classNames.length];
      for (int i = 0; i < classNames.length; i++) {
        String s = classNames[i];
        ElementActions contributor = null;
        if (tmp != null)
          for (ElementActions e : tmp)
            if (e.getElementType().equals(s)) {
              contributor = e;
              break;
            }
        if (contributor == null)
          contributor = this.factory.createFor(s);
        newOnes[i] = contributor;
      }
      contributors = newOnes;
    }
  }
  
  public ElementActions[] getContributors() {
    return this.contributors;
  }
  
  /**
   * The first contributor whose isCellSelectable returns true claims a column. Columns that none
   * claims fall back to built-in renderers for the kind-0 keys userID and qualityReason. The table
   * comes from the argument, but the fallback renderers are built with the panel given at
   * construction.
   */
  public void applyColumnRenderers(final GridPanel model) {
    ElementActions[] types = this.contributors;
    JTable table = model.getTable();
    AttributeDefinition[] cols = model.getTableModel().getColumns();
    int cn = cols == null ? 0 : cols.length;
    for (int i = 0; i < cn; i++) {
      AttributeDefinition column = cols[i];
      boolean contributed = false;
      if (types != null) {
        for (ElementActions type : types) {
          contributed = type.isCellSelectable(column, table, i);
          if (contributed)
            break;
        }
      }
      if (!contributed && column.getKind() == 0)
        if ("userID".equals(column.getKey()))
          table.getColumnModel().getColumn(i).setCellRenderer(new UserIdCellRenderer(getModel()));
        else if ("qualityReason".equals(column.getKey()))
          table.getColumnModel().getColumn(i).setCellRenderer(new QualityReasonCellRenderer(getModel()));
    }
  }
  
  /**
   * Sorts a copy by element type, so the stored order is unchanged. Each contributor adds its
   * button names to one shared OrderedNameSet, which merges repeated names. The panel manager then
   * turns the merged names into entries.
   */
  public MenuEntry[] collectMenuEntries(PropertyPanelManager panelManager) {
    ElementActions[] types = this.contributors;
    OrderedNameSet buttonTypes = new OrderedNameSet();
    if (types != null) {
      if (types.length > 1) {
        ElementActions[] newTypes = new ElementActions[types.length];
        System.arraycopy(types, 0, newTypes, 0, types.length);
        Arrays.sort(newTypes, new ContributorNameComparator(this));
        types = newTypes;
      }
      for (ElementActions type : types)
        type.buildButtons(panelManager, buttonTypes);
    }
    return panelManager.buildItems(buttonTypes.getNames());
  }

  public void applyToElements(PropertyPanelManager panelManager, int... selectedRows) {
    ElementActions[] types = this.contributors;
    if (types == null || types.length == 0)
      return;
    for (ElementActions type : types)
      type.updateButtonStates(panelManager, selectedRows);
  }
  
  /**
   * Returns null for null or empty text. The result is a RuleTextCellValue only when the sole
   * contributor is for BusinessRule and the table has a kind-0 column keyed ruleText; otherwise it
   * is a TextCellValue.
   */
  public final CellValue createCellValue(String text) {
    if (text != null && text.length() > 0) {
      ElementActions[] types = this.contributors;
      if (types != null && types.length == 1 && "BusinessRule".equals(types[0].getElementType())) {
        boolean hasRuleText = false;
        AttributeDefinition[] columns = getModel().getTableModel().getColumns();
        int columnCount = columns == null ? 0 : columns.length;
        for (int i = 0; i < columnCount; i++) {
          AttributeDefinition column = columns[i];
          if (column.getKind() == 0 && "ruleText".equals(column.getKey()))
            hasRuleText = true;
        }
        if (hasRuleText)
          return new RuleTextCellValue(text);
      }
      return new TextCellValue(text);
    }
    return null;
  }
  
  /**
   * Sets both the scaled preferred view widths and the unscaled widths stored on the column
   * definitions. The first layout that applies wins: fixed userID and name widths for a single
   * UseCase, Actor or BusinessRule contributor, then a wide documentation column, then an even
   * split.
   */
  public void fitColumnWidths(final JTable table, final ObjectTableModel tableModel, final int gridWidth) {
    ElementActions[] ct = this.contributors;
    if (ct != null && ct.length == 1 &&
        ("UseCase".equals(ct[0].getElementType()) || 
            "Actor".equals(ct[0].getElementType()) ||
            "BusinessRule".equals(ct[0].getElementType()))) {
      UiScale sm = UiScale.getInstance();
      int[] columnIndices = {
          tableModel.findColumn("userID"),
          tableModel.findColumn("name")
      };
      int[] columnWidths = {
          sm.scale(75),
          sm.scale(200)
      };
      int preferredWidth = 0;
      Map<Integer, Integer> widthByColumn = new HashMap<Integer,Integer>();
      for (int i = 0, sz = columnIndices.length; i < sz; ++i)
        if (columnIndices[i] != -1) {
          preferredWidth += columnWidths[i];
          widthByColumn.put(new Integer(columnIndices[i]), new Integer(columnWidths[i]));
        }
      if (gridWidth > preferredWidth) {
        AttributeDefinition[] cols = tableModel.getColumns();
        int cn = cols == null ? 0 : cols.length;
        for (int i = 0; i < cn; ++i) {
          // i is the model index; it is converted to its view position so the right table column
          // gets the width after columns are reordered.
          int modelColumn = table.convertColumnIndexToView(i);
          Integer value = widthByColumn.get(new Integer(i));
          if (value == null)
            value = new Integer( (gridWidth-preferredWidth)/(cn-widthByColumn.size()) );
          table.getColumnModel().getColumn(modelColumn).setPreferredWidth(value.intValue());
          tableModel.getColumns()[i].setWidth( sm.unscale(value) );
        }
        return;
      }
    }
    int documentationColumn = tableModel.getDocumentationColumn();
    // The documentation column takes whatever the others leave, but only when the grid is wider
    // than all other columns at the default width. For example, with four columns, a default of
    // 200 and a grid of 1000, three columns get 200 and the documentation column gets 1000 - 600 =
    // 400.
    if (documentationColumn > -1) {
      int defaultWidth = UiScale.getInstance().scale(200);
      boolean widthFits = gridWidth > (tableModel.getColumns().length - 1) * defaultWidth;
      if (widthFits) {
        AttributeDefinition[] cols = tableModel.getColumns();
        int cn = cols.length;
        for (int i = 0; i < cn; ++i) {
          int modelColumn = table.convertColumnIndexToView(i);
          int width = i == documentationColumn ? gridWidth - ((tableModel.getColumns().length - 1) * defaultWidth) : defaultWidth;
          table.getColumnModel().getColumn(modelColumn).setPreferredWidth(width);
          tableModel.getColumns()[i].setWidth(UiScale.getInstance().unscale(width));
        }
        return;
      }
    }
    
    //go trough all columns and split columns equal on the grid width
    final int columnCount = table.getColumnCount();
    // The remainder goes one pixel each to the first columns: a grid of 1003 over four columns
    // gives 251, 251, 251 and 250, which sums back to 1003.
    int width = gridWidth / columnCount;
    int leftOvers = gridWidth % columnCount;
    for (int i = 0; i < leftOvers; ++i) {
      int modelColumn = table.convertColumnIndexToView(i);
      table.getColumnModel().getColumn(modelColumn).setPreferredWidth(width + 1);
      tableModel.getColumns()[i].setWidth(UiScale.getInstance().unscale(width + 1));
    }
    for (int i = leftOvers; i < columnCount; ++i) {
      int modelColumn = table.convertColumnIndexToView(i);
      table.getColumnModel().getColumn(modelColumn).setPreferredWidth(width);
      tableModel.getColumns()[i].setWidth(UiScale.getInstance().unscale(width));
    }
  }
  
  /**
   * With a single contributor, an element is created and inserted at once, without the selection
   * guard check. With several, the guard must allow it and at least one contributor must allow
   * creation; a popup with one entry per contributor then opens just below the component.
   */
  public void showContextMenu(final Component gridOrCell) {
    ElementActions[] ct = this.contributors;
    if (ct == null || ct.length == 0)
      return;
    if (ct.length == 1)
      ct[0].createAndInsert();
    else {
      if (!getModel().getSelectionGuard().canProceed())
        return;
      if (!isAnyEnabled())
        return;
      JPopupMenu menu = new JPopupMenu();
      for (ElementActions t : ct)
        t.addNewMenuItem(menu, t.getLastElement());
      menu.show(gridOrCell, 0, gridOrCell.getHeight());
    }
  }

  public final boolean isAnyEnabled()
  {
    ElementActions[] ct = contributors;
    if (ct != null) {
      for (ElementActions t : ct)
        if (t.isCreationAllowed())
          return true;
    }
    return false;
  }
  
  /**
   * UserStory never counts here, even if ElementTypeRegistry reports it as a rule type.
   */
  public final boolean hasRuleElementType() {
    String[] ut = getModel().getModelTypes();
    if (ut != null) {
      for (String aUt : ut) {
        if (ElementTypeRegistry.getInstance().isRuleType(aUt) && !"UserStory".equals(aUt))
          return true;
      }
    }
    return false;
  }
  
  public final boolean isTypeSupported() {
    if (getModel().isAnyTypeAllowed())
      return true;
    String[] ut = getModel().getModelTypes();
    if (ut != null) {
      for (String aUt : ut) {
        if (GridDiagramUtil.isGridableType(aUt) && !"UserStory".equals(aUt))
          return true;
      }
    }
    return false;
  }
  
  /**
   * Whether the selected elements have a specification to open: the grid shows element types
   * that have one (the types a grid lists, or rule types).
   */
  public final boolean canShowProperties() {
    return isTypeSupported() || hasRuleElementType();
  }

  public final boolean canCreateElements() {
    return GridDiagramUtil.isShownInGrid(getModel().getProject(), getModel().getGrid().getName());
  }
  
  public final boolean canEditElements() {
    // null where the project has no glossary grid
    ModelGrid[] glossaries = GridDiagramUtil.getGlossaryGrids(getModel().getProject());
    return glossaries != null && glossaries.length > 0;
  }
  
  /**
   * Null or empty input yields true; the first element that cannot be modified yields false.
   */
  public final boolean allModifiable(ModelElement2[] elements) {
    if (elements != null) {
      for (ModelElement2 e : elements)
        if (!e.canModify())
          return false;
    }
    return true;
  }

  /**
   * Makes one ValueColumnFilter per column in model order. Only the last kind-0 column keyed name
   * is flagged as the name column, and none is flagged when no such column exists.
   */
  public final ColumnFilter[] buildColumns() {
    Collection<ColumnFilter> cf = new ArrayList<ColumnFilter>();
    int ni = -1;
    FilterTable tab = model.getTable();
    ObjectTableModel mdl = model.getTableModel();
    AttributeDefinition[] cols = mdl.getColumns();
    int cn = cols == null ? 0 : cols.length;
    for (int i = 0; i < cn; i++) {
      AttributeDefinition column = cols[i];
      if (column.getKind() == 0 && "name".equals(column.getKey()))
        ni = i;
    }
    for (int i = 0; i < cn; i++) {
      AttributeDefinition column = cols[i];
      cf.add(new ValueColumnFilter(column, i, tab, mdl, i == ni));
    }
    return cf.toArray(new ColumnFilter[cf.size()]);
  }

  protected final void addContextItems(JPopupMenu contextMenu, ModelElement2[] selectedRows, SeparatorAdder separatorAdder)
  {
    ElementActions[] types = this.contributors;
    if (types == null || types.length == 0)
      return;
    for (ElementActions type : types) {
      type.buildMenuExtras(contextMenu, selectedRows, separatorAdder);
    }
  }

  /**
   * With one contributor, the new-element item goes straight into the popup. With several, each
   * adds its item to a translated New Model Element submenu, which is then appended to the popup.
   */
  protected void addCreateItems(JPopupMenu contextMenu, MetaModelProxy typeElement)
  {
    ElementActions[] types = this.contributors;
    if (types == null || types.length == 0)
      return;
    if (types.length == 1)
      types[0].addNewMenuItem(contextMenu, typeElement);
    else {
      Translator tr = Translator.getInstance();
      JMenu newMenu = new JMenu(tr.translate("New Model Element"));
      for (ElementActions et : types)
        et.addNewMenuItem(newMenu, typeElement);
      contextMenu.add(newMenu);
    }
  }
  
  protected void addItems(JPopupMenu contextMenu, ModelElement2[] selectedRows)
  {
    ElementActions[] types = this.contributors;
    if (types == null || types.length == 0)
      return;
    for (ElementActions et : types)
      et.buildPopupMenu(contextMenu, selectedRows);
  }
  
  protected void addItemsFor(JPopupMenu contextMenu, ModelElement2[] selectedRows, ModelElement2 typeElement)
  {
    ElementActions[] types = this.contributors;
    if (types == null || types.length == 0)
      return;
    for (ElementActions et : types)
      et.buildMenuForElement(contextMenu, selectedRows, typeElement);
  }

  /**
   * The find methods share one rule: they return the first contributor, in the order
   * setContributorNames set, whose test accepts the column, and null when none does or none are
   * set; each uses its own test.
   */
  public final ElementActions findForColumn(AttributeDefinition column) {
    ElementActions[] types = contributors;
    if (types == null || types.length == 0)
      return null;
    for (ElementActions type : types)
      if (type.isSupported(column))
        return type;
    return null;
  }

  public final ElementActions findForCellEditor(AttributeDefinition column) {
    ElementActions[] types = contributors;
    if (types == null || types.length == 0)
      return null;
    for (ElementActions type : types)
      if (type.isEditable(column))
        return type;
    return null;
  }

  public final ElementActions findForValue(AttributeDefinition column) {
    ElementActions[] types = contributors;
    if (types == null || types.length == 0)
      return null;
    for (ElementActions type : types)
      if (type.isInsertable(column))
        return type;
    return null;
  }

  public final ElementActions findForIndexedColumn(int column, AttributeDefinition ad) {
    ElementActions[] types = contributors;
    if (types == null || types.length == 0)
      return null;
    for (ElementActions type : types)
      if (type.isApplicable(column, ad))
        return type;
    return null;
  }
}
