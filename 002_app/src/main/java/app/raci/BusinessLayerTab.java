/*
 * Supplies the rows of the business layer tab in the display options dialog. Each call to getItems
 * builds a new array of ten items in a fixed order, one per business layer element type. Each item
 * gets a display name, translated from the icon registry's type name, and an icon loaded from a
 * fixed path. Nine items receive 2 and 3 as first and second values. The business function item
 * receives none because it defines its own three choices.
 */
package app.raci;

import app.project.IconRegistry;
import app.icons.IconLoader;
import app.i18n.Translator;

class BusinessLayerTab extends OptionTab {
   /**
    * Dialog that built this tab; the items reach the menu controller through owner.owner.owner.
    */
   final DisplayOptionsDialog owner;

   BusinessLayerTab(DisplayOptionsDialog owner) {
      // owner.owner is the dialog's DisplayOptionMenuController, handed to the OptionTab
      // superclass.
      super(owner.owner);
      this.owner = owner;
   }

   @Override
   protected ChoicePaletteItem[] getItems() {
      // The translator and registry are fetched once and shared by all ten factory calls below.
      Translator tx = Translator.getInstance();
      IconRegistry registry = IconRegistry.getInstance();
      return new ChoicePaletteItem[] {
         createBusinessActorOption(tx, registry),
         createBusinessRoleOption(tx, registry),
         createBusinessCollaborationOption(tx, registry),
         createBusinessProcessOption(tx, registry),
         createBusinessFunctionOption(tx, registry),
         createBusinessInteractionOption(tx, registry),
         createBusinessEventOption(tx, registry),
         createBusinessServiceOption(tx, registry),
         createBusinessInterfaceOption(tx, registry),
         createLocationOption(tx, registry)
      };
   }

   /**
    * Each factory below follows one pattern. It looks up the element type's name in the registry,
    * translates it, loads the type's icon, and passes both with this tab to the item's
    * constructor. A PaletteItem result fits the ChoicePaletteItem array because it must be a
    * subtype of ChoicePaletteItem.
    */
   private PaletteItem createLocationOption(Translator tx, IconRegistry registry) {
      return new LocationItem(this,
                                 tx.translate(registry.getTypeName("AlvoTorLocation")),
                                 IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/Location.png"),
                                 2, 3);
   }

   private PaletteItem createBusinessInterfaceOption(Translator tx, IconRegistry registry) {
      return new BusinessInterfaceItem(this,
                                         tx.translate(registry.getTypeName("AlvoTorBusinessInterface")),
                                         IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/BusinessInterface.png"),
                                         2, 3);
   }

   private PaletteItem createBusinessServiceOption(Translator tx, IconRegistry registry) {
      return new BusinessServiceItem(this,
                                       tx.translate(registry.getTypeName("AlvoTorBusinessService")),
                                       IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/BusinessService.png"),
                                       2, 3);
   }

   private PaletteItem createBusinessEventOption(Translator tx, IconRegistry registry) {
      return new BusinessEventOption(this,
                                    tx.translate(registry.getTypeName("AlvoTorBusinessEvent")),
                                    IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/BusinessEvent.png"),
                                    2, 3);
   }

   private PaletteItem createBusinessInteractionOption(Translator tx, IconRegistry registry) {
      return new BusinessInteractionOption(this,
                                          tx.translate(registry.getTypeName("AlvoTorBusinessInteraction")),
                                          IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/BusinessInteraction.png"),
                                          2, 3);
   }

   /**
    * This is the only factory that returns ChoicePaletteItem and passes no value pair.
    * BusinessFunctionOption itself reports 2 as its first value and 3 as its second.
    */
   private ChoicePaletteItem createBusinessFunctionOption(Translator tx, IconRegistry registry) {
      return new BusinessFunctionOption(this,
                                       tx.translate(registry.getTypeName("AlvoTorBusinessFunction")),
                                       IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/BusinessFunction.png"));
   }

   private PaletteItem createBusinessProcessOption(Translator tx, IconRegistry registry) {
      return new BusinessProcessItem(this,
                                    tx.translate(registry.getTypeName("AlvoTorBusinessProcess")),
                                    IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/BusinessProcess.png"),
                                    2, 3);
   }

   private PaletteItem createBusinessCollaborationOption(Translator tx, IconRegistry registry) {
      return new BusinessCollaborationItem(this,
                                          tx.translate(registry.getTypeName("AlvoTorBusinessCollaboration")),
                                          IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/BusinessCollaboration.png"),
                                          2, 3);
   }

   private PaletteItem createBusinessRoleOption(Translator tx, IconRegistry registry) {
      return new BusinessRoleItem(this,
                                 tx.translate(registry.getTypeName("AlvoTorBusinessRole")),
                                 IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/BusinessRole.png"),
                                 2, 3);
   }

   /**
    * It is listed first in getItems, so the business actor item heads the array.
    */
   private PaletteItem createBusinessActorOption(Translator tx, IconRegistry registry) {
      return new BusinessActorItem(this,
                                     tx.translate(registry.getTypeName("AlvoTorBusinessActor")),
                                     IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/BusinessActor.png"),
                                     2, 3);
   }
}
