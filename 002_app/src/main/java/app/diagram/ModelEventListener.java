package app.diagram;

/**
 * Hears the events of a data table diagram ({@link DiagramPart#fire}).
 */
public interface ModelEventListener {

    void onModeEvent(ModelEvent event);
}
