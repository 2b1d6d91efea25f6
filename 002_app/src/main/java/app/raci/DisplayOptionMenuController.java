package app.raci;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTable;

import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;
import com.vp.plugin.action.VPContextActionController;

import app.context.ApplicationContext;
import app.dialog.DialogBuilder;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import app.i18n.Translator;
import app.icons.IconLoader;
import app.undo.UndoTransaction;
import app.util.KeyBuilder;
import app.validation.DiagramValidator;

/**
 * The presentation options of an architecture diagram ("AlvoTorDiagram"): the layer menus of a
 * diagram's context menu (addLayerMenus), whose items show and set each element type's display
 * option, and the display options dialog that their "Configure Display Options..." items open.
 * It is the context (VPContext) the menu items' actions run in.
 */
public class DisplayOptionMenuController implements VPContext {
   /** The diagram type whose notation the layer menus configure. */
   public static final String DIAGRAM_TYPE = "AlvoTorDiagram";
   /** The client property of an option item that holds the value it sets. */
   static final String OPTION_VALUE = "displayOptionValue";

   private final DiagramElement diagram;
   private final Component parent;
   private final Map<String, MenuAction> actions = new HashMap<>();
   /** The items of one option, by the option's key: choosing one unticks the others. */
   private final Map<String, ButtonGroup> optionGroups = new HashMap<>();

   /** The options of the diagram; the dialog opens over the parent component. */
   public DisplayOptionMenuController(DiagramElement diagram, Component parent) {
      this.diagram = diagram;
      this.parent = parent;
   }

   /**
    * Gives the surface of an architecture diagram its context menu: the diagram's menu
    * (ColumnActions) with "Presentation Options" and the layer menus. Other diagrams are left as
    * they are.
    */
   public static void install(app.diagram.Diagram diagram, JComponent surface) {
      if (diagram instanceof DiagramElement && DIAGRAM_TYPE.equals(diagram.getDiagramType())) {
         surface.setComponentPopupMenu(new ColumnActions(diagram, surface));
      }
   }

   /** Adds the layer menus (Business, Application, Technology, Implementation & Migration) to the menu. */
   public void addLayerMenus(JComponent menu) {
      Translator tx = Translator.getInstance();
      menu.add(createLayerMenu(tx.translate("Business Layer"), "BusinessLayer.png", new BusinessLayerMenuListener(this)));
      menu.add(createLayerMenu(tx.translate("Application Layer"), "ApplicationLayer.png", new ApplicationLayerMenuListener(this)));
      menu.add(createLayerMenu(tx.translate("Technology Layer"), "TechnologyLayer.png", new TechnologyLayerMenuListener(this)));
      menu.add(createLayerMenu(tx.translate("Implementation & Migration"), "MigrationExtension.png", new ImplementationMenuListener(this)));
   }

   private static JMenu createLayerMenu(String text, String icon, javax.swing.event.MenuListener listener) {
      JMenu menu = new JMenu(text);
      menu.setIcon(IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/" + icon));
      menu.addMenuListener(listener);
      return menu;
   }

   /**
    * Adds the option's submenu to the layer menu: one item a value, the diagram's current value
    * selected; choosing one sets it on the diagram.
    */
   static void addOptionItems(DisplayOptionMenuController controller, DisplayOption option, JMenu menu, Translator translator, String category) {
      JMenu optionMenu = new JMenu(translator.translate(option.getTitle()));
      optionMenu.setIcon(IconLoader.getIcon(option.getIconPath()));
      optionMenu.setToolTipText(translator.translate(option.getTooltip()));
      String key = KeyBuilder.build(category, option.getKey());
      option.addMenuItems(optionMenu, key, new ApplyOptionAction(controller, option), option.readValue(controller.diagram), translator);
      menu.add(optionMenu);
   }

   /**
    * An item of an option's submenu (the category is the option's key): selected where it is the
    * current value; it runs the controller.
    */
   JRadioButtonMenuItem createDisplayOptionItem(int currentValue, int value, String text, String mnemonic, VPContextActionController controller, String category, String id) {
      JRadioButtonMenuItem item = new JRadioButtonMenuItem(text, currentValue == value);
      if (mnemonic != null && !mnemonic.isEmpty()) {
         item.setMnemonic(mnemonic.charAt(0));
      }
      item.putClientProperty(OPTION_VALUE, Integer.valueOf(value));
      optionGroups.computeIfAbsent(category, key -> new ButtonGroup()).add(item);
      MenuAction action = getAction(id);
      action.setActionController(controller);
      bind(item, action, category);
      return item;
   }

   /** A plain item that runs the action registered under the id (getAction). */
   JMenuItem createMenuItem(String id, String category, String text, Icon icon) {
      JMenuItem item = new JMenuItem(text, icon);
      bind(item, getAction(id), category);
      return item;
   }

   private void bind(JMenuItem item, MenuAction action, String category) {
      item.setActionCommand(KeyBuilder.build(category, action.id));
      item.addActionListener(e -> action.perform(this, e));
   }

   /** The action of the items with the id, made on first use. */
   MenuAction getAction(String id) {
      return actions.computeIfAbsent(id, MenuAction::new);
   }

   /** Whether the diagram shows shapes of the type: its own types; the notation's only on an architecture diagram. */
   boolean hasShapeType(String type) {
      return type.startsWith("AlvoTor") ? DIAGRAM_TYPE.equals(diagram.getDiagramType()) : diagram.supportsType(type);
   }

   boolean hasElementType(String type) {
      return hasShapeType(type);
   }

   /** Opens the display options dialog on the tab (0 business ... 4 implementation & migration). */
   int showDisplayOptionsDialog(int tab) {
      DialogBuilder builder = DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
      builder.setContent(new DisplayOptionsDialog(this, diagram, tab));
      return builder.showDialog();
   }

   /** "Set All as": a menu of the first and second values, setting every row of the tab. */
   void setAllOptions(OptionTab tab, ActionEvent event) {
      showValueMenu(tab, event, null);
   }

   /** "Set Selected as": as setAllOptions, for the selected rows. */
   void setSelectedOptions(OptionTab tab, ActionEvent event) {
      showValueMenu(tab, event, tab.getTable().getSelectedRows());
   }

   private void showValueMenu(OptionTab tab, ActionEvent event, int[] rows) {
      Translator tx = Translator.getInstance();
      JPopupMenu menu = new JPopupMenu();
      JMenuItem box = menu.add(tx.translate("Show as box"));
      box.addActionListener(e -> setRows(tab, rows, true));
      JMenuItem symbol = menu.add(tx.translate("Show as symbol"));
      symbol.addActionListener(e -> setRows(tab, rows, false));
      Component source = (Component) event.getSource();
      menu.show(source, 0, source.getHeight());
   }

   /** Sets the rows (all where rows is null) to their first or second value. */
   void setRows(OptionTab tab, int[] rows, boolean first) {
      JTable table = tab.getTable();
      if (table.isEditing()) {
         table.getCellEditor().cancelCellEditing();
      }
      ChoicePaletteItem[] items = tab.getRows();
      if (rows == null) {
         rows = new int[items.length];
         for (int i = 0; i < rows.length; i++) {
            rows[i] = i;
         }
      }
      for (int row : rows) {
         ChoicePaletteItem item = items[table.convertRowIndexToModel(row)];
         item.value = first ? item.getFirstValue() : item.getSecondValue();
      }
      ((OptionTableModel) table.getModel()).fireTableDataChanged();
   }

   /** The action behind the items of one id; what it runs is set by setActionController. */
   static final class MenuAction implements VPAction {
      final String id;
      private VPContextActionController controller;

      MenuAction(String id) {
         this.id = id;
      }

      void setActionController(VPContextActionController controller) {
         this.controller = controller;
      }

      void perform(VPContext context, ActionEvent event) {
         if (controller != null) {
            controller.performAction(this, context, event);
         }
      }
   }

   /**
    * Sets the chosen item's value on the diagram as one undoable change, where the diagram may be
    * edited, and redraws its shapes.
    */
   static final class ApplyOptionAction implements VPContextActionController {
      private final DisplayOptionMenuController controller;
      private final DisplayOption option;

      ApplyOptionAction(DisplayOptionMenuController controller, DisplayOption option) {
         this.controller = controller;
         this.option = option;
      }

      @Override
      public void performAction(VPAction action, VPContext context, ActionEvent e) {
         DiagramElement diagram = controller.diagram;
         Object value = ((JComponent) e.getSource()).getClientProperty(OPTION_VALUE);
         if (!(value instanceof Integer) || !DiagramValidator.isEditable(diagram)) {
            return;
         }
         UndoTransaction undo = new UndoTransaction();
         undo.begin(0);
         undo.setLabel(new app.undo.UndoLabel(option.getTitle()));
         ApplicationContext history = ApplicationContext.getInstance();
         if (history != null && history.isUndoEnabled() && !history.isReplaying()) {
            history.recordChange(new OptionChangeEvent(diagram, option.getMenuActionId(), int.class));
         }
         option.applyValue(diagram, (Integer) value);
         undo.commit();
         diagram.refresh();
      }
   }
}
