/*
 * Text label whose scale follows the owning cause label's zoom, read on each call.
 */
package app.arrow;

import app.ui.TextLabel;

class LabelEditorField extends TextLabel {
    final EditableCauseLabel owner;

    LabelEditorField(EditableCauseLabel owner1) {
        this.owner = owner1;
    }

    public double getScale() {
        return owner.getZoom();
    }
}
