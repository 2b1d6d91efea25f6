package app.chart;

import app.crm.TypeSpec;
import app.workitem.transit.ModelElement2;

/**
 * One header of a chart's rows or columns: every element of a model type (a generic one, or not),
 * or one element of its own.
 */
public class ChartHeaderSpec {

    public enum Kind {
        ModelType, Instance, GenericModelType
    }

    private final Kind kind;
    private final TypeSpec typeSpec;
    private final ModelElement2 element;

    public ChartHeaderSpec(TypeSpec typeSpec) {
        this.kind = typeSpec.generic ? Kind.GenericModelType : Kind.ModelType;
        this.typeSpec = typeSpec;
        this.element = null;
    }

    public ChartHeaderSpec(ModelElement2 element) {
        this.kind = Kind.Instance;
        this.typeSpec = null;
        this.element = element;
    }

    public Kind getKind() {
        return kind;
    }

    /** The model type of a type header; null for an element's own. */
    public TypeSpec getTypeSpec() {
        return typeSpec;
    }

    /** The element of an instance header; null for a type's. */
    public ModelElement2 getElement() {
        return element;
    }
}
