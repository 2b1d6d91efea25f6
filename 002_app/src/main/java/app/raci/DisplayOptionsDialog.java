/*
 * Shows every display option of one diagram in five tabbed tables and writes the user's choices
 * back. The constructor builds the tabs, which fills layerTables in tab order and gives each table
 * a model, renderers, an editor and Set Selected and Set All buttons. It then selects the
 * requested tab and loads every row from the diagram with refreshTables. Reset reloads rows the
 * same way. Apply and OK both call applyOptions, which writes only the rows whose choice differs
 * from the diagram, all inside one undo transaction.
 */
package app.raci;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.icons.IconLoader;
import app.style.ButtonBarStyle;
import app.table.OptionTable;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.i18n.Translator;
import app.validation.DiagramValidator;
import app.undo.UndoTransaction;

/*
   Dialog that allows configuring all display options for a diagram.
 */
class DisplayOptionsDialog extends DialogBase {
   /**
    * refreshTables and applyOptions cast this to DiagramElement, so it must also be one, or a
    * ClassCastException is thrown.
    */
   private Diagram diagram;
   private JTabbedPane tabs;
   /**
    * Filled once by createTabbedPane in tab order, so entry i is the tab shown at index i. It
    * stays null until then.
    */
   private OptionTab[] layerTables;
   private final static int TAB_BUSINESS = 0,
                            TAB_APPLICATION = 1,
                            TAB_TECHNOLOGY = 2,
                            TAB_MOTIVATION = 3,
                            TAB_MIGRATION = 4;
   /**
    * Menu controller handed on to the table models, cell renderers, cell editor and per-tab
    * selection and set actions.
    */
   final DisplayOptionMenuController owner;

   DisplayOptionsDialog(DisplayOptionMenuController owner, Diagram diagram, int defaultTab) {
      super();
      this.owner = owner;
      this.diagram = diagram;
      setDialogType(DialogBuilder.OK_CANCEL);
      setDialogSize(600, 500);
      setDialogResizable(true);
      Translator tx = Translator.getInstance();
      setDialogTitle(tx.translate("Configure Display Options"));
      setLayout(new BorderLayout());

      // The tabbed pane must be built first because it assigns tabs and layerTables, which
      // setSelectedIndex and refreshTables dereference.
      add("Center", createTabbedPane(tx));
      add("South", createButtonBar(tx));

      // defaultTab must lie between -1 and 4; JTabbedPane throws IndexOutOfBoundsException for any
      // other index.
      tabs.setSelectedIndex(defaultTab);
      refreshTables();
   }

   private Component createButtonBar(Translator tx) {
      JPanel p = new JPanel();
      p.setLayout(new BorderLayout());
      ButtonBarStyle bbstyle = new ButtonBarStyle();

      p.add("West", createResetPanel(tx, bbstyle));
      p.add("East", createOkCancelPanel(tx, bbstyle));

      // This is called only after both panels have added their buttons to bbstyle, so all four
      // buttons are registered when the width is applied.
      bbstyle.applyWidth(ButtonBarStyle.DEFAULT_WIDTH);
      return p;
   }

   private Component createResetPanel(Translator tx, ButtonBarStyle bbstyle) {
      JPanel p = new JPanel();
      p.setLayout(new FlowLayout(FlowLayout.LEFT));
      JButton b = new JButton(tx.translate("Reset"));
      p.add(b);
      b.setMnemonic('r');
      b.addActionListener(new ResetListener(this));
      bbstyle.addButton(b);
      return p;
   }

   /**
    * Reloads each row of every tab from the diagram. readValue overwrites the item's value with
    * the diagram's current option, and fireTableDataChanged then tells each table that all rows
    * changed. Any choice made in the dialog but not yet applied is lost.
    */
   final void refreshTables() {
      int n = layerTables.length;
      DiagramElement diagramElement = (DiagramElement) diagram;
      for (int i = 0; i < n; i++) {
         JTable table = layerTables[i].getTable();
         OptionTableModel model = (OptionTableModel) table.getModel();
         ChoicePaletteItem[] items = model.getItems();
         for (ChoicePaletteItem item : items) {
            item.readValue(diagramElement);
         }
         model.fireTableDataChanged();
      }
   }

   private Component createOkCancelPanel(Translator tx, ButtonBarStyle bbstyle) {
      JPanel p = new JPanel();
      p.setLayout(new FlowLayout(FlowLayout.RIGHT));
      JButton b;

      b = new JButton(tx.translate("OK"));
      p.add(b);
      b.setMnemonic('o');
      setDefaultButton(b);
      b.addActionListener(new OkListener(this));
      bbstyle.addButton(b);

      b = new JButton(tx.translate("Cancel"));
      p.add(b);
      b.setMnemonic('c');
      setCancelButton(b);
      b.addActionListener(new CancelListener(this));
      bbstyle.addButton(b);

      b = new JButton(tx.translate("Apply"));
      p.add(b);
      b.setMnemonic('y');
      b.addActionListener(new ApplyListener(this));
      bbstyle.addButton(b);
      return p;
   }

   /**
    * Returns false and writes nothing when the diagram is not editable. Otherwise every row on
    * every tab whose value differs from the diagram's is written (so OK after Apply records no
    * second, empty edit).
    */
   final boolean applyOptions() {
      boolean valid = DiagramValidator.isEditable(diagram);
      if (valid) {
         // Every write made by one apply shares this single undo transaction. It is labelled with
         // the dialog title, begun before the loop and committed after it.
         UndoTransaction undo = new UndoTransaction();
         undo.begin(0);
         undo.setLabel(new app.undo.UndoLabel(getDialogTitle()));

         int n = layerTables.length;
         DiagramElement diagramElement = (DiagramElement) diagram;
         for (int i = 0; i < n; i++) {
            OptionTableModel model = (OptionTableModel) layerTables[i].getTable().getModel();
            ChoicePaletteItem[] items = model.getItems();
            for (ChoicePaletteItem item : items) {
               // The user's choice is saved, readValue replaces value with the diagram's option,
               // and the choice is written only if the two differ. The choice is then restored so
               // the row keeps it. For example, if the row shows 3 and the diagram holds 2,
               // writeValue(3) runs; if the diagram already holds 3, nothing is written.
               int chosen = item.value;
               item.readValue(diagramElement);
               if (item.value != chosen) {
                  item.writeValue(diagramElement, chosen);
               }
               item.value = chosen;
            }
         }
         undo.commit();
      }
      return valid;
   }

   private Component createTabbedPane(Translator tx) {
      tabs = new JTabbedPane();
      // Receives each tab's OptionTab as createTabPanel runs. The list grows past its initial
      // capacity of 3 to hold all five.
      ArrayList al = new ArrayList(3);
      tabs.addTab(tx.translate("Business Layer"),
                  IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/BusinessLayer.png"),
                  createBusinessTab(tx, al));
      tabs.addTab(tx.translate("Application Layer"),
                  IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ApplicationLayer.png"),
                  createApplicationTab(tx, al));
      tabs.addTab(tx.translate("Technology Layer"),
                  IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/TechnologyLayer.png"),
                  createTechnologyTab(tx, al));
      tabs.addTab(tx.translate("Motivation"),
                  IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/MotivationalExtension.png"),
                  createMotivationTab(tx, al));
      tabs.addTab(tx.translate("Implementation & Migration"),
                  IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/MigrationExtension.png"),
                  createMigrationTab(tx, al));
      layerTables =
      (OptionTab[]) al.toArray(new OptionTab[al.size()]);
      return tabs;
   }

   private Component createBusinessTab(Translator tx, ArrayList al) {
      return createTabPanel(al, new BusinessLayerTab(this), tx);
   }

   private Component createApplicationTab(Translator tx, ArrayList al) {
      return createTabPanel(al, new ApplicationPalette(this), tx);
   }

   private Component createTechnologyTab(Translator tx, ArrayList al) {
      return createTabPanel(al, new TechnologyPalette(this), tx);
   }

   private Component createMotivationTab(Translator tx, ArrayList al) {
      return createTabPanel(al, new MotivationPalette(this), tx);
   }

   private Component createMigrationTab(Translator tx, ArrayList al) {
      return createTabPanel(al, new MigrationPalette(this), tx);
   }

   private Component createTabPanel(ArrayList al, OptionTab tab, Translator tx) {
      // The tab joins the list before its widgets are built, so list order equals addTab order.
      al.add(tab);
      JPanel p = new JPanel();
      p.setLayout(new BorderLayout());

      p.add("Center", createTable(tab, tx));
      p.add("South", createSetButtons(tab, tx));
      return p;
   }

   private Component createSetButtons(OptionTab tab, Translator tx) {
      JPanel p = new JPanel();
      ButtonBarStyle bbstyle = new ButtonBarStyle();
      p.setLayout(new FlowLayout(FlowLayout.RIGHT));

      JButton setSelectedButton = new JButton(tx.translate("Set Selected as"));
      p.add(setSelectedButton);
      // Starts disabled; the SelectionListener registered below is given the table's selection
      // changes.
      setSelectedButton.setEnabled(false);

      JButton b = new JButton(tx.translate("Set All as"));
      p.add(b);
      tab.selectionButton = setSelectedButton;
      tab.getTable().getSelectionModel().addListSelectionListener(
         new SelectionListener(owner, tab));
      setSelectedButton.addActionListener(new SetSelectedAction(owner, tab));
      bbstyle.addButton(b);
      bbstyle.addButton(setSelectedButton);
      b.addActionListener(new SetAllAction(owner, tab));
      // The width is applied after both buttons are registered with this tab's own style object,
      // which is separate from the dialog's button bar style.
      bbstyle.applyWidth(75);
      b.setMnemonic('a');
      setSelectedButton.setMnemonic('s');

      return p;
   }

   private Component createTable(OptionTab tab, Translator tx) {
      JTable table = new OptionTable(new OptionTableModel(owner, tab));
      // Assigned here, before createSetButtons runs in createTabPanel and attaches a listener to
      // the table's selection model.
      tab.table = table;
      TableColumnModel cm = table.getColumnModel();
      TableCellRenderer renderer = new NameCellRenderer(owner);
      // Column 0 gets the name renderer, and column 1 gets both a value renderer and a value
      // editor.
      cm.getColumn(0).setCellRenderer(renderer);
      TableColumn tc = cm.getColumn(1);
      tc.setCellRenderer(new ValueCellRenderer(owner));
      tc.setCellEditor(new ValueCellEditor(owner));
      return new JScrollPane(table);
   }
}
