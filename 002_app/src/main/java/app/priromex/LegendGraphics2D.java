/*
 * Graphics2D counterpart of LegendGraphics that paints legend figures in the legend's colours. It
 * also sets the legend's line stroke before lines are drawn. Colours come from the LegendDialog
 * helpers and may be adjusted by the optional ColorTransformer. Graphics objects derived from this
 * one are rewrapped with the same state: LegendGraphics2D for Graphics2D and LegendGraphics for
 * plain Graphics.
 */
package app.priromex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import app.canvas.DelegatingGraphics2D;
import app.project.Project;
import app.workitem.transit.PriroMexModel;

class LegendGraphics2D extends DelegatingGraphics2D {

    private final PriroMexModel diagram;
    private final Project style;
    private final ColorTransformer colorOverride;
    final PriroMexFigure owner;

    public LegendGraphics2D(
            final PriroMexFigure owner,
            final Graphics2D g,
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
        return new LegendGraphics2D(this.owner, graphics, this.diagram, this.style, this.colorOverride);
    }

    @Override
    protected Graphics wrapGraphics(final Graphics graphics) {
        // A plain Graphics is wrapped as LegendGraphics, which sets colours but not strokes.
        return new LegendGraphics(this.owner, graphics, this.diagram, this.style, this.colorOverride);
    }

    @Override
    protected void prepareLine() {
        // The line colour is computed before the stroke, and both are set before super prepares
        // the line.
        Color lineColor = LegendDialog.lineColor(this.diagram, this.style);
        if (this.colorOverride != null) {
            lineColor = this.colorOverride.transformBorder(this, lineColor);
        }
        setColor(lineColor);
        // lineStroke returns null when the legend has no address holder and the project style
        // hides the legend line; the current stroke is then kept.
        final java.awt.Stroke lineStroke = LegendDialog.lineStroke(this.diagram, this.style);
        if (lineStroke != null) {
            setStroke(lineStroke);
        }
        super.prepareLine();
    }

    @Override
    protected void prepareForeground() {
        // The foreground comes from the figure when attached, otherwise from the project style,
        // and is then optionally transformed.
        Color foregroundColor = LegendDialog.foregroundColor(this.diagram, this.style);
        if (this.colorOverride != null) {
            foregroundColor = this.colorOverride.transformForeground(this, foregroundColor);
        }
        setColor(foregroundColor);
        super.prepareForeground();
    }

    @Override
    protected void prepareBackground() {
        // The background follows the same order: figure or style first, then the transformer, then
        // setColor.
        Color backgroundColor = LegendDialog.backgroundColor(this.diagram, this.style);
        if (this.colorOverride != null) {
            backgroundColor = this.colorOverride.transformBackground(this, backgroundColor);
        }
        setColor(backgroundColor);
        super.prepareBackground();
    }
}
