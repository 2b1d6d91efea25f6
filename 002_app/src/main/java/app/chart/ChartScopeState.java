package app.chart;

import app.diagram.Diagram;
import app.workitem.transit.MetaModelProxy;

/**
 * What ChartHeaderPanel.captureState saves and restoreState puts back: the chart's name, scope
 * choice and selections, its row and column headers as specs, and the card's code type and auto
 * analysis choice. extended is the flag
 * captureState was given, which applyAndClose hands on to the dialog host.
 */
class ChartScopeState {

    final boolean extended;
    private String name;
    private boolean strictMode;
    private boolean projectScope;
    private boolean diagramsScope;
    private boolean modelPackagesScope;
    private Diagram[] selectedDiagrams;
    private MetaModelProxy[] selectedElements;
    private ChartHeaderSpec[] columnSpecs;
    private ChartHeaderSpec[] rowSpecs;
    Object chartType;
    Object autoAnalyze;

    ChartScopeState(boolean extended) {
        this.extended = extended;
    }

    String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    boolean getStrictMode() {
        return strictMode;
    }

    void setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
    }

    boolean isProjectScope() {
        return projectScope;
    }

    void setProjectScope(boolean projectScope) {
        this.projectScope = projectScope;
    }

    boolean isDiagramsScope() {
        return diagramsScope;
    }

    void setDiagramsScope(boolean diagramsScope) {
        this.diagramsScope = diagramsScope;
    }

    boolean isModelPackagesScope() {
        return modelPackagesScope;
    }

    void setModelPackagesScope(boolean modelPackagesScope) {
        this.modelPackagesScope = modelPackagesScope;
    }

    Diagram[] getSelectedDiagrams() {
        return selectedDiagrams;
    }

    void setSelectedDiagrams(Diagram[] selectedDiagrams) {
        this.selectedDiagrams = selectedDiagrams;
    }

    MetaModelProxy[] getSelectedElements() {
        return selectedElements;
    }

    void setSelectedElements(MetaModelProxy[] selectedElements) {
        this.selectedElements = selectedElements;
    }

    ChartHeaderSpec[] getColumnSpecs() {
        return columnSpecs;
    }

    void setColumnSpecs(ChartHeaderSpec[] columnSpecs) {
        this.columnSpecs = columnSpecs;
    }

    ChartHeaderSpec[] getRowSpecs() {
        return rowSpecs;
    }

    void setRowSpecs(ChartHeaderSpec[] rowSpecs) {
        this.rowSpecs = rowSpecs;
    }
}
