/*
 * Fills the technology layer submenu the first time it opens. menuSelected removes itself as
 * listener and adds a Configure Display Options item bound to TechnologyLayerOptionAction,
 * followed by a separator. It then hands eleven display options, one per element type, to
 * DisplayOptionMenuController.addOptionItems in a fixed order. Each option object gets this
 * listener as owner and reaches the shared controller through it. Deselect and cancel events do
 * nothing.
 */
package app.raci;

import app.i18n.Translator;
import app.icons.Icons;
import app.util.KeyBuilder;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class TechnologyLayerMenuListener implements MenuListener {
    /**
     * Controller shared by this listener and, through owner.owner, by every option it creates; it
     * builds menu items, looks up actions by id and answers shape type checks.
     */
    final DisplayOptionMenuController owner;

    TechnologyLayerMenuListener(DisplayOptionMenuController itemPanel) {
        this.owner = itemPanel;
    }

    @Override
    public void menuSelected(MenuEvent e) {
        // The event source must be the JMenu this listener was registered on; any other source
        // type fails the cast with ClassCastException.
        JMenu technologyLayerMenuItem = (JMenu) e.getSource();
        // Removing the listener first makes the fill happen once, so reopening the menu keeps the
        // same items instead of appending duplicates.
        technologyLayerMenuItem.removeMenuListener(this);
        Translator translator = Translator.getInstance();
        // One key built from two parts is shared by the configure item and all eleven option
        // calls.
        String technologyLayerKey = KeyBuilder.build("presentationOption", "technologyLayer");
        technologyLayerMenuItem.add(owner.createMenuItem("ConfigureTechnologyLayerDisplayOptions", technologyLayerKey, translator.translate("Configure Display Options..."), Icons.CONFIGURE_DISPLAY_OPTIONS));
        technologyLayerMenuItem.addSeparator();
        // This id must match the one passed to createMenuItem above, because the action controller
        // is attached to the action looked up by that id.
        owner.getAction("ConfigureTechnologyLayerDisplayOptions").setActionController(new TechnologyLayerOptionAction(this));

        // The calls pass the same menu in this order, device first and artifact last; reordering
        // them changes which option's items are added first.
        addDeviceOption(technologyLayerMenuItem, translator, technologyLayerKey);
        addNodeOption(technologyLayerMenuItem, translator, technologyLayerKey);
        addSystemSoftwareOption(technologyLayerMenuItem, translator, technologyLayerKey);
        addInterfaceOption(technologyLayerMenuItem, translator, technologyLayerKey);
        addFunctionOption(technologyLayerMenuItem, translator, technologyLayerKey);
        addTechnologyOption(technologyLayerMenuItem, translator, technologyLayerKey);
        addInteractionOption(technologyLayerMenuItem, translator, technologyLayerKey);
        addEventOption(technologyLayerMenuItem, translator, technologyLayerKey);
        addProcessOption(technologyLayerMenuItem, translator, technologyLayerKey);
        addServiceOption(technologyLayerMenuItem, translator, technologyLayerKey);
        addArtifactOption(technologyLayerMenuItem, translator, technologyLayerKey);
    }

    @Override
    public void menuDeselected(MenuEvent e) {
        //not used
    }

    @Override
    public void menuCanceled(MenuEvent e) {
        //not used
    }

    /**
     * Each helper hands one DisplayOption to addOptionItems. A new element type needs its
     * own option class and one call in menuSelected.
     */
    private void addArtifactOption(JMenu technologyLayerMenuItem, Translator translator, String key) {
        DisplayOptionMenuController.addOptionItems(owner, new ArtifactOption(this), technologyLayerMenuItem, translator, key);
    }

    private void addServiceOption(JMenu technologyLayerMenuItem, Translator translator, String key) {
        DisplayOptionMenuController.addOptionItems(owner, new TechnologyServiceOption(this), technologyLayerMenuItem, translator, key);
    }

    private void addFunctionOption(JMenu technologyLayerMenuItem, Translator translator, String key) {
        DisplayOptionMenuController.addOptionItems(owner, new InfrastructureFunctionOption(this), technologyLayerMenuItem, translator, key);
    }

    private void addInterfaceOption(JMenu technologyLayerMenuItem, Translator translator, String key) {
        DisplayOptionMenuController.addOptionItems(owner, new InfrastructureInterfaceOption(this), technologyLayerMenuItem, translator, key);
    }

    private void addSystemSoftwareOption(JMenu technologyLayerMenuItem, Translator translator, String key) {
        DisplayOptionMenuController.addOptionItems(owner, new SystemSoftwareOption(this), technologyLayerMenuItem, translator, key);
    }

    private void addNodeOption(JMenu technologyLayerMenuItem, Translator translator, String key) {
        DisplayOptionMenuController.addOptionItems(owner, new NodeOption(this), technologyLayerMenuItem, translator, key);
    }

    private void addDeviceOption(JMenu technologyLayerMenuItem, Translator translator, String key) {
        DisplayOptionMenuController.addOptionItems(owner, new DeviceOption(this), technologyLayerMenuItem, translator, key);
    }

    /**
     * Adds TechnologyCollaborationOption, although the helper's name leaves out the word
     * collaboration.
     */
    private void addTechnologyOption(JMenu technologyLayerMenuItem, Translator translator, String key) {
        DisplayOptionMenuController.addOptionItems(owner, new TechnologyCollaborationOption(this), technologyLayerMenuItem, translator, key);
    }

    private void addInteractionOption(JMenu technologyLayerMenuItem, Translator translator, String key) {
        DisplayOptionMenuController.addOptionItems(owner, new TechnologyInteractionOption(this), technologyLayerMenuItem, translator, key);
    }

    private void addEventOption(JMenu technologyLayerMenuItem, Translator translator, String key) {
        DisplayOptionMenuController.addOptionItems(owner, new TechnologyEventOption(this), technologyLayerMenuItem, translator, key);
    }

    private void addProcessOption(JMenu technologyLayerMenuItem, Translator translator, String key) {
        DisplayOptionMenuController.addOptionItems(owner, new TechnologyProcessOption(this), technologyLayerMenuItem, translator, key);
    }

}
