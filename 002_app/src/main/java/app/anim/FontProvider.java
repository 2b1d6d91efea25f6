/*
 * Font source that returns the owning panel's current font on each call.
 */
package app.anim;

import java.awt.Font;


class FontProvider implements app.tabs.FontProvider {
    final RelationPropertyPanel owner;

    FontProvider(RelationPropertyPanel owner) {
        this.owner = owner;
    }

    public Font getFont() {
        return owner.getFont();
    }
}
