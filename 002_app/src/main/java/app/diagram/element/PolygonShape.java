/*
 * GeometricShape keyed "Polygon" unless a subclass passes another key.
 */
package app.diagram.element;

public abstract class PolygonShape extends GeometricShape {
    public PolygonShape() {
        super("Polygon");
    }
    
    protected PolygonShape(String key) {
        super(key);
    }

}
