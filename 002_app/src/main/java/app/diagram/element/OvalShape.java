/*
 * GeometricShape keyed "Oval" unless a subclass passes another key.
 */
package app.diagram.element;

public abstract class OvalShape extends GeometricShape {
    public OvalShape() {
        super("Oval");
    }
    
    protected OvalShape(String key) {
        super(key);
    }

}
