/*
 * Mutable holder pairing two model elements, which PairTableModel reads back as separate columns;
 * both fields start null, and the setters accept null.
 */
package app.editor;

class ClassifierFeaturePair {

    private app.workitem.transit.ModelElement2
            classifier;

    private app.workitem.transit.ModelElement2
            feature;

    app.workitem.transit.ModelElement2 getClassifier() {
        return classifier;
    }

    void setClassifier(
            app.workitem.transit.ModelElement2 classifier) {
        this.classifier = classifier;
    }

    app.workitem.transit.ModelElement2 getFeature() {
        return feature;
    }

    void setFeature(app.workitem.transit.ModelElement2 feature) {
        this.feature = feature;
    }
}
