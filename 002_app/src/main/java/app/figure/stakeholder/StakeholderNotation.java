package app.figure.stakeholder;

import java.util.HashMap;
import java.util.Map;

import app.view.ShapePainter;

/**
 * The node types of the motivation elements by the shape type they draw: a shape of one of these
 * types is drawn as its type draws it (a box with cut corners and the type's icon).
 */
public final class StakeholderNotation {

    private static final Map<String, ChamferedFigureType> TYPES = new HashMap<String, ChamferedFigureType>();

    static {
        register(new StakeholderType());
        register(new DriverType());
        register(new AssessmentType());
        register(new GoalType());
        register(new OutcomeType());
        register(new PrincipleType());
    }

    private StakeholderNotation() {
    }

    private static void register(ChamferedFigureType type) {
        TYPES.put(type.getName(), type);
    }

    /** The painter of the shape type's node type; null for a shape type of no motivation element. */
    public static ShapePainter painterFor(String shapeType) {
        ChamferedFigureType type = shapeType == null ? null : TYPES.get(shapeType);
        return type == null ? null : type.getPainter();
    }
}
