package app.workitem.transit;

/**
 * An element shown in its own colour, such as a label a term is tagged with ("color", the RGB
 * value).
 */
public interface ColorizedProxy extends ModelElement2 {

    default int getRgb() {
        return getModelPropertyAsInt("color");
    }
}
