package app.filter;

import app.diagram.DiagramElement;

/**
 * The model type filters the choosers are made with.
 */
public enum FilterType implements ElementFilter {
    /** Every type of model element; diagrams are no model elements to choose. */
    Any {
        @Override
        public boolean accepts(String modelType) {
            return modelType != null && !DiagramElement.MODEL_TYPE.equals(modelType);
        }
    }
}
