package app.registry;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.attribute.DocumentationWriter;
import app.attribute.HyperlinkWriter;
import app.attribute.LabelWriter;
import app.attribute.NameWriter;
import app.attribute.TypeWriter;
import app.attribute.VisibilityWriter;
import app.diagram.ElementAttribute;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import diagram.export.ProcessNode;
import diagram.export.PropertyValue;
import diagram.export.WorkPackage;
import v.cgr.ExportSession;
import v.cgx.ElementTransformer;
import v.chf.ExportContext;
import v.dpi.PropertyNode;

/**
 * The handler of the model elements of some types, registered by name in the ElementRegistry for
 * an export between two versions. It writes an element of its types (others it leaves to their
 * own handlers): its id, type and name, and under its node's "ModelProperties" each property that
 * differs from its default, as text (an element a property names is kept in the session as one
 * the element refers to), then the elements it holds under "Element" nodes. Reading sets the name
 * (both through app.attribute.NameWriter) and the text, number and flag properties back; a text
 * property named as one of app.attribute's writers (documentation, type, ...) goes through it.
 */
public class ModelElementHandler extends ElementHandler {

    static final String ID = "id";
    static final String TYPE = "type";
    static final String NAME = "name";
    static final String ELEMENT = "Element";
    /** Writes and reads the element's name (the export's name attribute). */
    private static final NameWriter NAME_WRITER = new NameWriter();
    /** Writes and reads the text properties of their names. */
    private static final Map<String, ElementTransformer> TEXT_WRITERS = Map.of("documentation", new DocumentationWriter(),
            "type", new TypeWriter(), "visibility", new VisibilityWriter(), "label", new LabelWriter(), "hyperlink", new HyperlinkWriter());

    private final List<String> types;

    protected ModelElementHandler(String version, String... types) {
        setVersion(version);
        this.types = Arrays.asList(types);
    }

    /** Only elements of the handler's types are written. */
    @Override
    public boolean shouldWrite(PropertyNode node, ModelElement2 element, WorkPackage workPackage, ExportContext fPort) {
        return element != null && types.contains(element.getModelType());
    }

    @Override
    public void writeElements(ModelElement2 element, PropertyNode node, ProcessNode processNode, ExportSession session,
            Collection<ModelElement2> all, Map<String, PropertyValue> properties) {
        if (!shouldWrite(node, element, null, null)) {
            return;
        }
        node.setValue(ID, element.getId());
        node.setValue(TYPE, element.getModelType());
        NAME_WRITER.writeAttribute(new ElementAttribute(element.getModelType(), NAME, element.getName()), node, session, processNode);
        PropertyNode modelProperties = getOrCreateModelProperties(node);
        for (ModelProperty property : element.toModelPropertyArray()) {
            String value = property.getValueAsString();
            ElementTransformer writer = TEXT_WRITERS.get(property.getName());
            if (value != null && !property.isValueEqualsDefault()) {
                if (writer != null && property.getPropertyType() == ModelProperty.TYPE_TEXT) {
                    writer.writeAttribute(new ElementAttribute(element.getModelType(), property.getName(), value), modelProperties, session, processNode);
                } else {
                    modelProperties.setValue(property.getName(), value);
                }
                if (property.getPropertyType() == ModelProperty.TYPE_ELEMENT && session != null) {
                    session.addReference(processNode, value);
                }
            }
        }
        all.add(element);
        for (ModelElement2 child : element.toChildrenArray()) {
            PropertyNode childNode = node.addChild(ELEMENT);
            childNode.setValue(ID, child.getId());
            childNode.setValue(TYPE, child.getModelType());
            if (types.contains(child.getModelType())) {
                writeElements(child, childNode, processNode, session, all, properties);
            }
        }
    }

    @Override
    public void readElement(PropertyNode node, ModelElement2 element, WorkPackage workPackage, ExportContext fPort) {
        ElementAttribute name = new ElementAttribute(element.getModelType(), NAME, element.getName());
        NAME_WRITER.readAttribute(node, name, fPort);
        element.setName(name.getDisplayName());
        PropertyNode modelProperties = findModelProperties(node);
        if (modelProperties == null) {
            return;
        }
        for (ModelProperty property : element.toModelPropertyArray()) {
            String value = modelProperties.getValue(property.getName());
            if (value == null) {
                continue;
            }
            switch (property.getPropertyType()) {
                case ModelProperty.TYPE_TEXT:
                    ElementTransformer writer = TEXT_WRITERS.get(property.getName());
                    if (writer != null) {
                        ElementAttribute attribute = new ElementAttribute(element.getModelType(), property.getName(), null);
                        writer.readAttribute(modelProperties, attribute, fPort);
                        value = attribute.getDisplayName();
                    }
                    element.setModelPropertyAsString(property.getName(), value);
                    break;
                case ModelProperty.TYPE_NUMBER:
                    try {
                        element.setModelPropertyAsInt(property.getName(), Integer.parseInt(value));
                    } catch (NumberFormatException e) {
                        // a value that does not parse leaves the property as it is
                    }
                    break;
                case ModelProperty.TYPE_FLAG:
                    element.setModelPropertyAsBoolean(property.getName(), Boolean.parseBoolean(value));
                    break;
                default:
                    // an element a property names is found once all are read
                    break;
            }
        }
    }
}
