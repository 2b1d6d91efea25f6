/*
 * Recomputes the message label's scaled padding first, so the relayout and the bottom-right
 * anchoring that follow measure the label at its new size.
 */
package app.priromex;

import javax.swing.border.EmptyBorder;

class CalloutUpdater extends ScaleHelper<Callout> {
    final Callout owner;

    CalloutUpdater(final Callout owner, Callout node) {
        super(node);
        this.owner = owner;
    }

    @Override
    protected void onScaleChanged(final Callout node) {
        owner.label.setBorder(new EmptyBorder(
                owner.updater.scaleInt(10),
                owner.updater.scaleInt(10),
                owner.updater.scaleInt(10),
                owner.updater.scaleInt(10)));
        owner.layoutTree(node);
        owner.reposition();
    }
}
