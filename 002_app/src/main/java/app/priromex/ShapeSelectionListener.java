/*
 * Selection callback that turns one picked diagram shape into legend settings. When picking ends,
 * onSelect reads the shape's type and styling, using the handler's per-type defaults for any
 * attribute the shape does not carry. It creates the legend through the handler only if none
 * exists yet, then writes the name, colours and stroke to it. The status bar shows a cancel hint
 * while picking and is cleared afterwards.
 */
package app.priromex;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.Vector;

import app.canvas.SelectionCallback;
import app.canvas.SelectionModel;
import app.project.Project;
import app.diagram.ChildElement;
import app.i18n.Messages;
import app.workitem.transit.PriroMexModel;
import app.viewpoint.ElementType;
import app.tree.ShapeElement;

class ShapeSelectionListener implements SelectionCallback {

    final AddLegendHandler action;

    ShapeSelectionListener(final AddLegendHandler action) {
        this.action = action;
    }

    @Override
    public void onStart() {
        this.action.statusBar.setMessage(Messages.get("Press Esc to cancel"));
    }

    @Override
    public void onSelect() {
        // Only a selection of exactly one SelectedShape that has a child element updates the
        // legend; any other selection just clears the status bar.
        final SelectionModel selection = this.action.editor.getSelection();
        if (selection != null && selection.hasSelection()) {
            final Vector<?> models = selection.getSelectedItems();
            if (models != null && models.size() == 1) {
                final Object sel = models.get(0);
                if (sel instanceof SelectedShape) {
                    final ChildElement kid = ((SelectedShape) sel).getChildElement();
                    if (kid != null) {
                        final String type = kid.getType();
                        final String meaning = action.translate(type);
                        Color fillColor;
                        // The shape's own fill wins; for example, a shape with no fill uses the
                        // handler's fill colour for its type.
                        final Color fill = kid.getFillColor();
                        if (fill != null) {
                            fillColor = fill;
                        } else {
                            fillColor = action.getFillColor(type);
                        }
                        Color lineColor;
                        final app.diagram.LineFormat line = kid.getLineStyle();
                        if (line != null) {
                            lineColor = line.getColor();
                        } else {
                            lineColor = action.getLineColor(type);
                        }
                        Color textColor;
                        BasicStroke stroke;
                        // When the shape has a ShapeElement, the text colour comes from the
                        // child's fill style and the stroke from that element; otherwise both come
                        // from the type defaults.
                        final ShapeElement style = kid.getShapeElement();
                        if (style != null) {
                            textColor = kid.getFillStyle().getFontColor();
                            stroke = style.getStroke();
                        } else {
                            textColor = action.getTextColor(type);
                            stroke = action.getStroke(type);
                        }
                        final Project diagram = action.getDiagram();
                        PriroMexModel legend;
                        // The legend is created only on the first successful pick and is then
                        // stored on the handler, so later picks restyle the same legend.
                        legend = action.getPriroMex();
                        if (legend == null) {
                            legend = action.createLegend(diagram, type, meaning);
                            action.setPriroMex(legend);
                        }
                        if (legend != null) {
                            final ElementType dt = new ElementType(legend);
                            dt.setName(meaning);
                            // An existing full name, such as one set by createLegend, is kept;
                            // only a missing one is filled with the meaning.
                            if (dt.getFullName() == null) {
                                dt.setFullName(meaning);
                            }
                            dt.setFillColor(fillColor);
                            dt.setOutlineColor(lineColor);
                            dt.setFontColor(textColor);
                            dt.setBorderStroke(stroke);
                            dt.saveTo(diagram);
                        }
                    }
                }
            }
        }
        // The status bar is cleared whether or not the pick produced a legend.
        this.action.statusBar.setMessage(null);
    }

    @Override
    public void onCancel() {
        this.action.statusBar.setMessage(null);
    }
}
