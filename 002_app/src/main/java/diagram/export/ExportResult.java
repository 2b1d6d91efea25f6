package diagram.export;

import app.workitem.transit.ModelElement2;

/** What ModelExportSet.buildResult collected: the diagram groups and the models. */
public class ExportResult {
    public final ExportGroup[] groups;
    public final ModelElement2[] models;

    public ExportResult(ExportGroup[] groups, ModelElement2[] models) {
        this.groups = groups;
        this.models = models;
    }
}
