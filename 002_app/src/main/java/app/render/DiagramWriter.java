package app.render;

import app.layout.RenderedDiagram;

/** Part of the page layout stand-in: writes a rendered diagram where the placement says, under its title. */
public class DiagramWriter {

    public void write(RenderedDiagram diagram, PlacementContext placement, Object options) {
        BlockWriter.write(diagram, placement, options);
    }
}
