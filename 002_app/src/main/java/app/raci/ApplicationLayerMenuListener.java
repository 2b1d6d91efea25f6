/*
 * Builds the application-layer display-options menu on the first menuSelected event, not in
 * advance. It adds a configure item and attaches ConfigureApplicationLayerAction to that item's
 * action. It then passes one option object per application shape type to
 * DisplayOptionMenuController.addOptionItems. Each option gets this listener as owner and reaches
 * the shared menuController through it, so that controller must exist before the menu is opened.
 */
package app.raci;

import app.i18n.Translator;
import app.icons.Icons;
import app.util.KeyBuilder;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class ApplicationLayerMenuListener implements MenuListener {
   ApplicationLayerMenuListener(DisplayOptionMenuController menuController) {
      this.menuController = menuController;
   }

   public void menuSelected(MenuEvent event) {
      // The cast means this listener must be registered only on a JMenu. Removing it right after
      // means later openings do not append a second full set of items.
      JMenu menu = (JMenu)event.getSource();
      // the items are built only the first time the menu opens
      menu.removeMenuListener(this);
      Translator translator = Translator.getInstance();
      // Every item below shares this one category key, built from "presentationOption" and
      // "applicationLayer".
      String category = KeyBuilder.build("presentationOption", "applicationLayer");
      menu.add(this.menuController.createMenuItem("ConfigureApplicationLayerDisplayOptions", category, translator.translate("Configure Display Options..."), Icons.CONFIGURE_DISPLAY_OPTIONS));
      menu.addSeparator();
      // Looks up the action by the same id as the configure item just created, so the two strings
      // must stay equal. The handler is attached only here, once, on the first opening.
      this.menuController.getAction("ConfigureApplicationLayerDisplayOptions").setActionController(new ConfigureApplicationLayerAction(this));
      // Items appear in call order, so moving these calls reorders the menu. Function comes before
      // Interaction, and Event follows Process.
      this.addApplicationCollaborationItems(menu, translator, category);
      this.addApplicationComponentItems(menu, translator, category);
      this.addApplicationFunctionItems(menu, translator, category);
      this.addApplicationInteractionItems(menu, translator, category);
      this.addApplicationInterfaceItems(menu, translator, category);
      this.addApplicationProcessItems(menu, translator, category);
      this.addApplicationEventItems(menu, translator, category);
      this.addApplicationServiceItems(menu, translator, category);
   }

   /**
    * Nothing to do on close or cancel, because the items built on first opening stay in the menu.
    */
   public void menuDeselected(MenuEvent event) {
   }

   public void menuCanceled(MenuEvent event) {
   }

   /**
    * Each helper builds a new option bound to this listener and lets the controller add its items.
    * The helpers differ only in the option class.
    */
   private void addApplicationProcessItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new ApplicationProcessOption(this), menu, translator, category);
   }

   private void addApplicationEventItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new ApplicationEventOption(this), menu, translator, category);
   }

   private void addApplicationServiceItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new ApplicationServiceOption(this), menu, translator, category);
   }

   private void addApplicationInterfaceItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new ApplicationInterfaceOption(this), menu, translator, category);
   }

   private void addApplicationInteractionItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new ApplicationInteractionOption(this), menu, translator, category);
   }

   private void addApplicationFunctionItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new ApplicationFunctionOption(this), menu, translator, category);
   }

   private void addApplicationComponentItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new ApplicationComponentOption(this), menu, translator, category);
   }

   private void addApplicationCollaborationItems(JMenu menu, Translator translator, String category) {
      DisplayOptionMenuController.addOptionItems(this.menuController, new ApplicationCollaborationOption(this), menu, translator, category);
   }

   /**
    * Shared with every option and with ConfigureApplicationLayerAction, all of which read it
    * through their owner field.
    */
   final DisplayOptionMenuController menuController;
}
