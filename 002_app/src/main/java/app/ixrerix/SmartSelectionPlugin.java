/*
 * Registers the smart selection tool for WFWebDiagram, always available, with a fixed priority,
 * icon and description. Activating or deactivating the plugin enables or disables the owner's
 * editor state to match.
 */
package app.ixrerix;

import app.view.Owner;
import app.canvas.Tool;
import app.editor.PluginBase;
import app.icon.SvgIconUtils;
import app.icons.ScalableIcon;
import app.toolicons.SmartSelectionImage;

public class SmartSelectionPlugin extends PluginBase {

    public static final String NAME = "WFDSmartSelection";

    @Override
    public void setActive(boolean active, Owner owner) {
        super.setActive(active, owner);
        if (owner != null) {
            // With a null owner the toggle is skipped.
            owner.getEditorState().setEnabled(active);
        }
    }

    public SmartSelectionPlugin() {

        super(NAME, "WFWebDiagram");

        setPriority(1357);
        setIcon(new ScalableIcon(SvgIconUtils.resizeDefault(new SmartSelectionImage())));
        setDescription("select a portion of an image to perform smart actions like moving, converting to wireframe widgets and more");

    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    protected Tool createTool() {
        return new SmartSelectionTool();
    }

}
