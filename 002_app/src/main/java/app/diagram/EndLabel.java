package app.diagram;

/** A label at one end of a connector: where it stands, moved along with the connector. */
public class EndLabel implements DiagramItem {
    private final String key;
    private int x;
    private int y;

    public EndLabel(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
