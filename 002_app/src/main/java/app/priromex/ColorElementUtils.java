package app.priromex;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import com.vp.vpserver.shared.tasifier.TmTaskPoolBasicDTO;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.box.Dialogs;
import app.colors.ColorChooser;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.figure.FigureSupport;
import app.i18n.Messages;
import app.palette.ColorPalettes;
import app.project.Project;
import app.renderers.LineStyleRenderer;
import app.settings.ProjectStyle;
import app.tree.StrokeChoices;
import app.undo.BorderStyleAction;
import app.undo.ElementAddedEvent;
import app.undo.UndoLabel;
import app.undo.UndoTransaction;
import app.workitem.transit.ColorLegend;
import app.workitem.transit.LegendHolder;
import app.workitem.transit.TicketedElement;

/**
 * The colour legends of a diagram: their style (the project's legend style where they keep
 * none), the shapes drawn in it, and making, editing and deleting them, each one undoable step.
 */
final class ColorElementUtils {
    private ColorElementUtils() {
    }

    static Color fillColor(ColorLegend legend, Project project) {
        Color color = FigureSupport.getBackground(legend.getAddressHolder());
        return color != null ? color : ProjectStyle.getLegendBackground(project);
    }

    static Color borderColor(ColorLegend legend, Project project) {
        Color color = FigureSupport.getLineColor(legend.getAddressHolder());
        return color != null ? color : ProjectStyle.getLegendLineColor(project);
    }

    static Color textColor(ColorLegend legend, Project project) {
        Color color = FigureSupport.getForeground(legend.getAddressHolder());
        return color != null ? color : ProjectStyle.getLegendForeground(project);
    }

    /** The legend's line; the project's legend line where it keeps none, a thin one where that is hidden. */
    static BasicStroke borderStroke(ColorLegend legend, Project project) {
        BasicStroke stroke = FigureSupport.getStroke(legend.getAddressHolder());
        if (stroke == null && !ProjectStyle.isLegendLineHidden(project)) {
            stroke = app.viewpoint.StrokeFactory.createDashedStroke(ProjectStyle.getLegendLineWidth(project), ProjectStyle.getLegendLineDash(project));
        }
        return stroke != null ? stroke : new BasicStroke(1f);
    }

    /** The shapes and connectors of the diagram drawn in the legend's style. */
    static DiagramElement2[] findUsages(Diagram diagram, ColorLegend legend) {
        List<DiagramElement2> users = new ArrayList<DiagramElement2>();
        String address = legend.getAddress();
        for (DiagramElement2 element : diagram.getDiagramElements()) {
            if (element instanceof ChildElement && address.equals(((ChildElement) element).getStyleAddress())) {
                users.add(element);
            }
        }
        return users.toArray(new DiagramElement2[0]);
    }

    /** Deletes the legend; its style is no longer followed. */
    static void deleteColorElement(ColorLegend legend) {
        UndoTransaction transaction = new UndoTransaction();
        try {
            transaction.begin();
            app.figure.FigureSupport.detach(legend.getAddressHolder(), true);
            legend.rememberUndoDelete();
            legend.delete(null);
        } finally {
            transaction.end();
        }
    }

    /** A new colour legend of the diagram, kept in its own legend holder, with its name and style. */
    static ColorLegend createColorElement(Diagram diagram, String name, Color fill, Color line, Color text, BasicStroke stroke) {
        LegendHolder holder = diagram.getLegendHolder(true);
        ColorLegend legend = (ColorLegend) holder.createChild("ColorLegend", name);
        ApplicationContext.getInstance().record(new ElementAddedEvent(legend, true));
        legend.setLegendHolder(holder);
        // the list is made first, so that undo finds it to put back
        holder.getColorLegends(true);
        ((TicketedElement) holder).rememberUndoSetProperty("colorLegends");
        holder.getColorLegends(true).addMetaModelElement(legend);
        applyStyle(legend, diagram.getProject(), name, fill, line, text, stroke);
        return legend;
    }

    /** Writes the name and style to the legend, undoably, through the colour element's editor. */
    static void applyStyle(ColorLegend legend, Project project, String name, Color fill, Color line, Color text, BasicStroke stroke) {
        ColorElementEditor editor = new ColorElementEditor(project, false, false, new TmTaskPoolBasicDTO[0], null);
        editor.setElement(legend);
        applyStyle(editor, name, fill, line, text, stroke);
    }

    /** The editor's element takes the name and style (and keeps its task pool), undoably. */
    static void applyStyle(AbstractColorEditor editor, String name, Color fill, Color line, Color text, BasicStroke stroke) {
        ColorLegend legend = editor.getElement();
        for (String property : new String[] {"fullName", "fillColor", "outlineColor", "fontColor", "borderStroke"}) {
            legend.rememberUndoSetProperty(property);
        }
        legend.rememberUndoSetName();
        legend.setModelPropertyAsString("fullName", name);
        // the caption (its nickname) is new when the name's change is told
        legend.setNickname(name);
        editor.applyStyle(name, editor.findTaskPool(), fill, line, text, stroke);
        legend.fireStyleChanged();
    }

    /** The task pools a colour element may name, by name; the element's own pool first where it names one. */
    static TmTaskPoolBasicDTO[] refreshTaskPools(TmTaskPoolBasicDTO[] pools, ColorLegend element, Project project) {
        List<TmTaskPoolBasicDTO> sorted = new ArrayList<TmTaskPoolBasicDTO>(java.util.Arrays.asList(pools));
        int own = element == null ? -1 : element.getTaskPoolId();
        sorted.sort(java.util.Comparator.comparing((TmTaskPoolBasicDTO pool) -> pool.getTaskPoolId() != own)
                .thenComparing(pool -> String.valueOf(pool.getName()), String.CASE_INSENSITIVE_ORDER));
        return sorted.toArray(new TmTaskPoolBasicDTO[0]);
    }

    /** Asks for a new colour legend's name and style, then adds it to the editor's diagram. */
    static void openEditor(Component anchor, Callout host, DiagramEditor editor) {
        Project project = editor.getProject();
        StyleFields fields = new StyleFields(Messages.get("Color Element"), ProjectStyle.getLegendBackground(project),
                ProjectStyle.getLegendLineColor(project), ProjectStyle.getLegendForeground(project), null);
        if (fields.ask(anchor, Messages.get("New Color Element"))) {
            UndoTransaction transaction = new UndoTransaction();
            try {
                transaction.begin();
                createColorElement(editor.getDiagram(), fields.getName(), fields.fill.getColor(), fields.line.getColor(),
                        fields.text.getColor(), fields.getStroke());
            } finally {
                transaction.end();
            }
        }
    }

    /** Asks for the colour legend's new name and style, then writes them. */
    static void editColorElement(ColorElementView owner, Diagram diagram, ColorLegend legend) {
        Project project = owner.getEditor().getProject();
        ColorElementEditor editor = new ColorElementEditor(project, false, false, new TmTaskPoolBasicDTO[0], null);
        editor.setElement(legend);
        StyleFields fields = new StyleFields(editor.getDisplayName(), editor.getElementFill(), editor.getElementLine(),
                editor.getElementText(), FigureSupport.getStroke(legend.getAddressHolder()));
        if (fields.ask(owner, editor.getTitle())) {
            UndoTransaction transaction = new UndoTransaction();
            try {
                transaction.begin();
                transaction.setLabel(new UndoLabel(editor.getTitle()));
                applyStyle(editor, fields.getName(), fields.fill.getColor(), fields.line.getColor(),
                        fields.text.getColor(), fields.getStroke());
                // the shapes drawn in the legend's style take it again
                for (DiagramElement2 user : findUsages(diagram, legend)) {
                    SelectedShape figure = owner.getEditor().figureOf(user);
                    if (figure != null) {
                        // its fill and outline as they were, put back by undo
                        ApplicationContext.getInstance().record(new BorderStyleAction(figure));
                        figure.applyStyle(legend.getAddressHolder());
                    }
                }
            } finally {
                transaction.end();
            }
        }
    }

    /** The name and style fields of a colour legend's dialog. */
    static final class StyleFields {
        final JTextField name = new JTextField(20);
        final ColorChooser fill = new ColorChooser(ColorPalettes.getDefault());
        final ColorChooser line = new ColorChooser(ColorPalettes.getDefault());
        final ColorChooser text = new ColorChooser(ColorPalettes.getText());
        final JComboBox<BasicStroke> stroke = new JComboBox<BasicStroke>(StrokeChoices.STROKES);

        StyleFields(String name, Color fill, Color line, Color text, BasicStroke stroke) {
            this.name.setText(name);
            this.fill.setColor(fill);
            this.line.setColor(line);
            this.text.setColor(text);
            this.stroke.setRenderer(new LineStyleRenderer());
            this.stroke.setSelectedIndex(stroke == null ? 0 : Math.max(0, StrokeChoices.indexOf(stroke)));
        }

        String getName() {
            return name.getText().trim();
        }

        BasicStroke getStroke() {
            return (BasicStroke) stroke.getSelectedItem();
        }

        /** Shows the fields until OK with a name, or cancel; true for OK. */
        boolean ask(Component parent, String title) {
            JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
            panel.add(new JLabel(Messages.get("Name:")));
            panel.add(name);
            panel.add(new JLabel(Messages.get("Background:")));
            panel.add(fill);
            panel.add(new JLabel(Messages.get("Line Color:")));
            panel.add(line);
            panel.add(new JLabel(Messages.get("Foreground:")));
            panel.add(text);
            panel.add(new JLabel(Messages.get("Line Style:")));
            panel.add(stroke);
            while (Dialogs.confirmPanel(parent, panel, title, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                if (!getName().isEmpty()) {
                    return true;
                }
                Dialogs.showError(name, Messages.get("Name cannot be empty."));
            }
            return false;
        }
    }
}
