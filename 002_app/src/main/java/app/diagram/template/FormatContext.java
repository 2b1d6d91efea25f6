/*
 * Declares the environment a template formats against: the project root, export settings, an
 * optional schema, layout values for indent and columns, and name formatting and counts for
 * operations, attributes, relationship ends, packages and data types. DefaultFormatContext answers
 * all of these with neutral values.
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

public interface FormatContext {
    Project getRoot();

    ExportSettings getSettings();

    String formatName(OperationElement method);

    String formatName(AttributeElement field);

    String formatName(AbstractRelationshipEndBase assocEnd);

    String formatName(ModelPackage pkg);

    String formatName(ModelDataType dataType);

    int countOf(OperationElement method);

    int countOf(AttributeElement field);

    int countOf(AbstractRelationshipEndBase assocEnd);

    int countOf(ModelPackage pkg);

    int countOf(ModelDataType dataType);

    ModelSchema getSchema();

    int getIndent();

    int getColumns();
}
