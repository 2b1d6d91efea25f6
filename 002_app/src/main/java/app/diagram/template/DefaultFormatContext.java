/*
 * Holds a project root and its own new ExportSettings, and answers every other formatting question
 * with a neutral value: each formatName overload returns an empty string, each countOf returns
 * zero, the schema is null, the indent is zero and the column count is one. Resolvers handed this
 * context therefore get no per-element formatting data.
 */
package app.diagram.template;

import app.project.Project;
import app.workitem.transit.AbstractRelationshipEndBase;
import app.workitem.transit.AttributeElement;
import app.workitem.transit.ModelDataType;
import app.workitem.transit.OperationElement;
import app.workitem.transit.ModelPackage;
import app.workitem.transit.ModelSchema;
import diagram.export.ExportSettings;

public class DefaultFormatContext implements FormatContext {
    private Project root;
    private ExportSettings settings;

    public DefaultFormatContext(Project view) {
        this.root = view;
        // Each context gets its own new ExportSettings, so changes made through getSettings() stay
        // with this context.
        this.settings = new ExportSettings();
    }

    @Override
    public Project getRoot() {
        return root;
    }

    @Override
    public ExportSettings getSettings() {
        return settings;
    }

    @Override
    public String formatName(OperationElement method) {
        return "";
    }

    @Override
    public String formatName(AttributeElement field) {
        return "";
    }

    @Override
    public String formatName(AbstractRelationshipEndBase assocEnd) {
        return "";
    }

    @Override
    public String formatName(ModelPackage pkg) {
        return "";
    }

    @Override
    public String formatName(ModelDataType dataType) {
        return "";
    }

    @Override
    public int countOf(OperationElement method) {
        return 0;
    }

    @Override
    public int countOf(AttributeElement field) {
        return 0;
    }

    @Override
    public int countOf(AbstractRelationshipEndBase assocEnd) {
        return 0;
    }

    @Override
    public int countOf(ModelPackage pkg) {
        return 0;
    }

    @Override
    public int countOf(ModelDataType dataType) {
        return 0;
    }

    @Override
    public ModelSchema getSchema() {
        return null;
    }

    @Override
    public int getIndent() {
        return 0;
    }

    @Override
    public int getColumns() {
        // The column count is one, not zero, unlike the other numeric answers in this class.
        return 1;
    }
}
