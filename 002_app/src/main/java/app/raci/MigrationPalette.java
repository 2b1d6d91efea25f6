package app.raci;

import app.i18n.Translator;
import app.icons.IconLoader;
import app.project.IconRegistry;

/**
 * Tab of the implementation and migration items: the implementation event, the one type of that
 * layer with a display option (as the layer's menu offers).
 */
class MigrationPalette extends OptionTab {

   final DisplayOptionsDialog parentPalette;

   MigrationPalette(DisplayOptionsDialog parentPalette) {
      super(parentPalette.owner);
      this.parentPalette = parentPalette;
   }

   @Override
   protected ChoicePaletteItem[] getItems() {
      Translator translator = Translator.getInstance();
      IconRegistry iconregistry = IconRegistry.getInstance();
      return new ChoicePaletteItem[] { new ImplementationEventItem(this,
            translator.translate(iconregistry.getDisplayName("AlvoTorImplementationEvent")),
            IconLoader.getIcon("icons/VPUML/diagram/archimatediagram/ImplementationEvent.png"), 2, 3) };
   }
}
