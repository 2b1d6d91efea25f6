package app.render;

import app.layout.LayoutElement;

/** Part of the page layout stand-in: writes one laid out element where the placement says. */
public final class BlockWriter {
    private BlockWriter() {
    }

    public static void write(LayoutElement element, PlacementContext placement, Object options) {
        placement.place(new LayoutElement[] { element }, options);
    }
}
