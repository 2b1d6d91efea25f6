package app.classes;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import app.canvas.RoutedConnection;
import app.canvas.PointList;
import app.diagram.Diagram;
import app.diagram.edit.GeneralizationEditPart;
import app.model.Generalization;
import app.model.GeneralizationSet;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * The figure of a generalization set on a class diagram: its name in braces beside the routes of
 * its generalizations (the first of them is its primary). How they are drawn is the project's
 * generalization set notation (getLayoutMode): 1 each on its own route, 2 one route shared from the
 * primary, 3 arranged side by side. While it lays itself out it follows the primary's route.
 */
public class GeneralizationSetShape extends SelectedShape {
    private GeneralizationSet model;
    private final List<GeneralizationEditPart> generalizations = new ArrayList<>();
    private boolean autoLayout = true;

    public GeneralizationSetShape(DiagramEditor editor, GeneralizationSetDescriptor descriptor) {
        super(editor, null, null, "GeneralizationSet");
        setPainter(descriptor);
    }

    public void setModel(GeneralizationSet set) {
        this.model = set;
        Dimension size = getDescriptor().getMinimumSize(getOwner(), this);
        setSize(size);
        repaint();
    }

    @Override
    public ModelElement2 getModelElement() {
        return model;
    }

    public GeneralizationEditPart[] getGeneralizations() {
        return generalizations.toArray(new GeneralizationEditPart[0]);
    }

    /** Takes the generalization in: the figure joins the set, and its model joins the set's model. */
    public void addGeneralization(GeneralizationEditPart generalization) {
        if (generalizations.contains(generalization)) {
            return;
        }
        generalizations.add(generalization);
        generalization.setGeneralizationSet(this);
        ModelElement2 member = generalization.getModelElement();
        if (model != null && member instanceof Generalization && !model.getMembers().contains(member)) {
            model.getMembers().add((Generalization) member);
        }
    }

    /** The first generalization taken in; null while there is none. */
    public RoutedConnection getPrimary() {
        return generalizations.isEmpty() ? null : generalizations.get(0);
    }

    public int getLayoutMode() {
        Diagram diagram = getDiagram();
        Project project = diagram == null ? null : diagram.getProject();
        return project == null ? 1 : project.getGeneralizationSetNotation();
    }

    public void setAutoLayout(boolean autoLayout) {
        this.autoLayout = autoLayout;
    }

    /** A member's route changed: the figure follows its primary's. */
    public void update(GeneralizationEditPart generalization) {
        if (autoLayout && generalization == getPrimary()) {
            alignTo(generalization);
        }
    }

    public void relayout() {
        if (autoLayout && getPrimary() != null) {
            alignTo(getPrimary());
        }
    }

    /** Every member takes the primary's route, and the figure lines up with it. */
    public void arrange() {
        RoutedConnection primary = getPrimary();
        if (primary == null) {
            return;
        }
        for (GeneralizationEditPart generalization : generalizations) {
            if (generalization != primary) {
                copyRoute(generalization, primary);
            }
        }
        alignTo(primary);
    }

    /** Places the figure just right of the middle of the connection's last stretch. */
    public void alignTo(RoutedConnection connection) {
        PointList points = connection.getPoints();
        if (points.size() < 2) {
            return;
        }
        Point from = points.get(points.size() - 2);
        Point to = points.get(points.size() - 1);
        Point origin = connection.getLocation();
        int x = origin.x + (from.x + to.x) / 2;
        int y = origin.y + (from.y + to.y) / 2;
        setLocation(x + 4, y - getHeight() / 2);
    }

    /** Gives the target the route of the other connection, at the same places on the surface. */
    public void copyRoute(GeneralizationEditPart target, RoutedConnection from) {
        Point origin = from.getLocation();
        Point at = target.getLocation();
        List<Point> route = new ArrayList<>();
        for (Point p : from.getPoints()) {
            route.add(new Point(p.x + origin.x - at.x, p.y + origin.y - at.y));
        }
        target.setRoute(route.toArray(new Point[0]));
    }
}
