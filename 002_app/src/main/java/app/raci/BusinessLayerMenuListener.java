/*
 * Builds the business-layer display-options menu on the first menuSelected event. It adds a
 * configure item, then attaches ConfigureBusinessLayerAction to that item's action. It then hands
 * one option object per business shape type, ten in all, to
 * DisplayOptionMenuController.addOptionItems. Every option gets this listener as owner and uses
 * its menuController, so the same controller serves all items and the configure action.
 */
package app.raci;

import app.i18n.Translator;
import app.icons.Icons;
import app.util.KeyBuilder;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class BusinessLayerMenuListener implements MenuListener {
   BusinessLayerMenuListener(DisplayOptionMenuController menuController) {
      this.menuController = menuController;
   }

   public void menuSelected(MenuEvent event) {
      // The source must be a JMenu or the cast fails. Removing the listener at once keeps a second
      // opening from adding every item again.
      JMenu menu = (JMenu)event.getSource();
      // the items are built only the first time the menu opens
      menu.removeMenuListener(this);
      Translator translator = Translator.getInstance();
      // One category key, from "presentationOption" and "businessLayer", is shared by the
      // configure item and every option item.
      String category = KeyBuilder.build("presentationOption", "businessLayer");
      menu.add(this.menuController.createMenuItem("ConfigureBusinessLayerDisplayOptions", category, translator.translate("Configure Display Options..."), Icons.CONFIGURE_DISPLAY_OPTIONS));
      menu.addSeparator();
      // The action is fetched by the same id given to the configure item above, so the strings
      // must match. Its handler is set once here, on first opening.
      this.menuController.getAction("ConfigureBusinessLayerDisplayOptions").setActionController(new ConfigureBusinessLayerAction(this));
      // The menu shows the options in this call order, from Actor through Interface and ending
      // with Location, so reordering these lines changes the menu.
      this.addBusinessActorItems(menu, translator, category);
      this.addBusinessRoleItems(menu, translator, category);
      this.addBusinessCollaborationItems(menu, translator, category);
      this.addBusinessProcessItems(menu, translator, category);
      this.addBusinessFunctionItems(menu, translator, category);
      this.addBusinessInteractionItems(menu, translator, category);
      this.addBusinessEventItems(menu, translator, category);
      this.addBusinessServiceItems(menu, translator, category);
      this.addBusinessInterfaceItems(menu, translator, category);
      this.addLocationItems(menu, translator, category);
   }

   /**
    * The built items stay in place after the menu closes, so there is nothing to undo here.
    */
   public void menuDeselected(MenuEvent event) {
   }

   public void menuCanceled(MenuEvent event) {
   }

   /**
    * Each helper creates one option bound to this listener and passes it to the controller. Apart
    * from the option class, the helpers are the same.
    */
   private void addLocationItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new LocationOption(this), menu, translator, category);
   }

   private void addBusinessInterfaceItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new BusinessInterfaceOption(this), menu, translator, category);
   }

   private void addBusinessServiceItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new BusinessServiceOption(this), menu, translator, category);
   }

   private void addBusinessEventItems(JMenu menu, Translator translator, String category) {
      // The option classes here are named inconsistently, some ending in Option and some in
      // DisplayOption. The names must be used exactly as declared.
      DisplayOptionMenuController.addOptionItems(this.menuController, new BusinessEventDisplayOption(this), menu, translator, category);
   }

   private void addBusinessInteractionItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new BusinessInteractionDisplayOption(this), menu, translator, category);
   }

   private void addBusinessFunctionItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new BusinessFunctionDisplayOption(this), menu, translator, category);
   }

   private void addBusinessProcessItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new BusinessProcessDisplayOption(this), menu, translator, category);
   }

   private void addBusinessCollaborationItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new BusinessCollaborationDisplayOption(this), menu, translator, category);
   }

   private void addBusinessRoleItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new BusinessRoleOption(this), menu, translator, category);
   }

   private void addBusinessActorItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new BusinessActorOption(this), menu, translator, category);
   }

   /**
    * Read by each option and by ConfigureBusinessLayerAction through their owner field.
    */
   final DisplayOptionMenuController menuController;
}
