package app.workitem.transit;

import java.awt.Color;

import alvotor.metamodel.ModelContext;

/**
 * A factor of a maturity analysis ("MaturityAnalysisMaturityFactor"); each stage of the analysis
 * gives it a value. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class MaturityFactor extends DescribedElement {

    /** The factor's colour, kept as its RGB value ("color"). */
    public static final String COLOR = "color";

    public MaturityFactor(ModelContext context) {
        super(context);
    }

    /** The colour the factor's box is filled with; null when it has none. */
    public Color getColor() {
        String rgb = getModelPropertyAsString(COLOR);
        return rgb == null || rgb.isEmpty() ? null : new Color(Integer.parseInt(rgb));
    }

    public void setColor(Color color) {
        setModelPropertyAsString(COLOR, color == null ? null : Integer.toString(color.getRGB()));
    }
}
