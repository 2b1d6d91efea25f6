package app.diagram.template;

import app.project.Project;
import app.workitem.transit.AbstractRelationshipEndBase;
import app.workitem.transit.ModelAttribute;
import app.workitem.transit.ModelDataType;
import app.workitem.transit.ModelOperation;
import app.workitem.transit.ModelPackage;
import app.workitem.transit.ModelSchema;
import diagram.export.ExportSettings;

/**
 * Supplies the project, the export settings, and the name and count formatting that templates use
 * while resolving values.
 */
public interface FormatContext {
    Project getRoot();

    ExportSettings getSettings();

    String formatName(ModelOperation method);

    String formatName(ModelAttribute field);

    String formatName(AbstractRelationshipEndBase assocEnd);

    String formatName(ModelPackage pkg);

    String formatName(ModelDataType dataType);

    int countOf(ModelOperation method);

    int countOf(ModelAttribute field);

    int countOf(AbstractRelationshipEndBase assocEnd);

    int countOf(ModelPackage pkg);

    int countOf(ModelDataType dataType);

    ModelSchema getSchema();

    int getIndent();

    int getColumns();
}
