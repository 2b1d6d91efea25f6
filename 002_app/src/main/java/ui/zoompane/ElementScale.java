/*
 * Pairs a maturity factor with a ratio. The factor is fixed at construction, while setRatio can
 * replace the ratio afterwards.
 */
package ui.zoompane;

import app.workitem.transit.MaturityFactor;

public class ElementScale {
    private final MaturityFactor element;
    private double ratio;

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public ElementScale(MaturityFactor element, double ratio) {
        this.element = element;
        this.ratio = ratio;
    }

    public MaturityFactor getElement() {
        return element;
    }

    public double getRatio() {
        return ratio;
    }
}
