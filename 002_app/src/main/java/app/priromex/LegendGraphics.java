/*
 * Graphics wrapper that paints a legend figure in the legend's colours. Each prepare hook takes
 * its colour from the LegendDialog helpers, which use the figure's own colour or fall back to the
 * project style. It then lets the optional ColorTransformer adjust that colour before setting it.
 * Graphics objects derived from this one are wrapped again with the same owner, legend, style and
 * transformer, so every derived graphics keeps the legend colours.
 */
package app.priromex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import app.canvas.DelegatingGraphics;
import app.project.Project;
import app.workitem.transit.PriroMexModel;

class LegendGraphics extends DelegatingGraphics {

    private final PriroMexModel diagram;
    private final Project style;
    private final ColorTransformer colorOverride;
    final PriroMexFigure owner;

    public LegendGraphics(
            final PriroMexFigure owner,
            final Graphics g,
            final PriroMexModel diagram,
            final Project style,
            final ColorTransformer colorOverride) {
        super(g);
        this.owner = owner;
        this.diagram = diagram;
        this.style = style;
        this.colorOverride = colorOverride;
    }

    @Override
    protected Graphics2D wrapGraphics2D(final Graphics2D graphics) {
        // A derived Graphics2D gets the stroke-aware wrapper, so line strokes also apply in
        // derived contexts.
        return new LegendGraphics2D(this.owner, graphics, this.diagram, this.style, this.colorOverride);
    }

    @Override
    protected Graphics wrapGraphics(final Graphics graphics) {
        return new LegendGraphics(this.owner, graphics, this.diagram, this.style, this.colorOverride);
    }

    @Override
    protected void prepareLine() {
        // With a null legend, this colour comes from the project style.
        Color lineColor = LegendDialog.lineColor(this.diagram, this.style);
        if (this.colorOverride != null) {
            // The transformer receives this wrapper and the computed colour, and its result
            // replaces that colour.
            lineColor = this.colorOverride.transformBorder(this, lineColor);
        }
        setColor(lineColor);
        // The colour is set before super runs, so the base preparation sees the legend colour.
        super.prepareLine();
    }

    @Override
    protected void prepareForeground() {
        Color foregroundColor = LegendDialog.foregroundColor(this.diagram, this.style);
        if (this.colorOverride != null) {
            foregroundColor = this.colorOverride.transformForeground(this, foregroundColor);
        }
        setColor(foregroundColor);
        super.prepareForeground();
    }

    @Override
    protected void prepareBackground() {
        Color backgroundColor = LegendDialog.backgroundColor(this.diagram, this.style);
        if (this.colorOverride != null) {
            backgroundColor = this.colorOverride.transformBackground(this, backgroundColor);
        }
        setColor(backgroundColor);
        super.prepareBackground();
    }
}
