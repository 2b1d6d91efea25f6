/*
 * Builds the grid label for a model element as its feature nickname, optionally followed by " = "
 * and a comma-separated list of values, and uses the superclass label when no feature is found.
 * The feature and values come either straight from a FeatureValueProxy or, for other elements,
 * from the PropertySet in featureDescriptors whose id matches the element. In that second case the
 * "feature" reference and "values" ids are resolved against the owner panel's project model. Each
 * value is shown by its "value_string" text, else by the nickname of its "value" reference, or,
 * for non-concept values, by its meta model element name.
 */
package app.feature.label;

import java.util.HashMap;
import java.util.Map;

import app.diagram.GridContract;
import app.filter.ElementLabelProvider;
import app.filter.GridPanel;
import app.lookup.ModelLookup;
import app.properties.PropertySet;
import app.property.PropertyValue;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ConceptProxy;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.FeatureValueProxy;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

public class FeatureValueLabeler extends ElementLabelProvider {
    /**
     * Panel whose project supplies the model repository and the ModelLookup used to resolve
     * features and values.
     */
    private GridPanel owner;
    /**
     * Feature specifications matched to elements by id; stays null when the first constructor is
     * used.
     */
    private PropertySet[] featureDescriptors;

    /**
     * Leaves featureDescriptors null, so only FeatureValueProxy elements can get a feature label
     * here; every other element gets the superclass label.
     */
    public FeatureValueLabeler(ElementCollectionProperty collector, GridContract grid, GridPanel host) {
        super(collector, grid);
        this.owner = host;
    }

    public FeatureValueLabeler(MetaModelProxy prototype, String context, MetaModelProxy[] items, PropertySet[] propertySets, GridContract grid, GridPanel host) {
        super(prototype, context, items, grid);
        this.owner = host;
        this.featureDescriptors = propertySets;
    }

    @Override
    protected String getSeparator() {
        return "; ";
    }

    // Renders "feature = value1, value2" when a feature can be resolved, else falls back to the default label.
    @Override
    protected String describe(MetaModelProxy prototype) {
        MetaModelProxy feature = null;
        MetaModelProxy[] values = null;
        // Handed to resolveLabelElements and later read by value id; a concept value without an
        // entry gets its properties from a ModelLookup instead.
        Map allValues = new HashMap();
        FeatureValueProxy relation;
        if (prototype instanceof FeatureValueProxy) {
            relation = (FeatureValueProxy) prototype;
            feature = relation.getFeature();
            if (feature != null) {
                values = relation.getValueList().toProxyArray();
            }
        } else {
            PropertySet featureSpec = null;
            PropertySet[] descriptors = this.featureDescriptors;
            if (descriptors != null) {
                int count = descriptors.length;
                for (int i = 0; i < count; i++) {
                    // The first descriptor whose id equals the element's id wins; later
                    // descriptors with the same id are ignored.
                    if (prototype.getId().equals(descriptors[i].getId())) {
                        featureSpec = descriptors[i];
                        break;
                    }
                }
            }
            if (featureSpec != null) {
                PropertyValue featureProperty = featureSpec.getValue("feature");
                if (featureProperty != null && featureProperty.hasValue()) {
                    ModelRepository repository = this.owner.getProject().getProjectModel();
                    feature = GridDiagramUtil.resolveModelElementRef(featureProperty.getReference(), repository);
                    if (feature != null) {
                        PropertyValue valueProperty = featureSpec.getValue("values");
                        if (valueProperty != null && valueProperty.hasValue()) {
                            // An element that is not a FeatureValueProxy is cast to ConceptProxy
                            // here, so any other kind with a matching descriptor, a resolvable
                            // feature and values throws ClassCastException.
                            String conceptId = ((ConceptProxy) prototype).getConcept().getId();
                            values = GridDiagramUtil.resolveLabelElements(conceptId, valueProperty.getElementIds(), repository, allValues);
                        }
                    }
                }
            }
        }
        if (feature != null) {
            StringBuffer text = new StringBuffer();
            text.append(feature.getNickname());
            // Example: feature Color with values red and blue gives "Color = red, blue"; with a
            // null or empty value array the label is just "Color".
            if (values != null && values.length > 0) {
                int index = 0;
                int count = values.length;
                text.append(" = ");
                ModelLookup labelModel = null;
                for (index = 0; index < count; index++) {
                    if (index > 0) {
                        text.append(", ");
                    }
                    String value = null;
                    MetaModelProxy currentValue = values[index];
                    if (currentValue instanceof ConceptProxy) {
                        PropertySet valueSpec = (PropertySet) allValues.get(currentValue.getId());
                        if (valueSpec == null) {
                            // Built lazily, at most once per call, and only when a concept value
                            // has no entry in allValues.
                            if (labelModel == null) {
                                labelModel = new ModelLookup(this.owner.getProject());
                            }
                            valueSpec = labelModel.getConceptProperties((ConceptProxy) currentValue);
                        }
                        if (valueSpec != null) {
                            PropertyValue valueProperty = valueSpec.getValue("value_string");
                            // Text in "value_string" takes priority over the nickname of the
                            // element referenced by "value".
                            if (valueProperty != null && valueProperty.hasValue()) {
                                value = valueProperty.asString();
                            } else {
                                valueProperty = valueSpec.getValue("value");
                                if (valueProperty != null && valueProperty.hasValue()) {
                                    ModelRepository labelRepository = this.owner.getProject().getProjectModel();
                                    MetaModelProxy element = GridDiagramUtil.resolveModelElementRef(valueProperty.getReference(), labelRepository);
                                    if (element != null) {
                                        value = element.getNickname();
                                    }
                                }
                            }
                        }
                    } else {
                        value = currentValue.getMetaModelElement().getName();
                    }
                    // A value that yields no text still got its ", " separator above, so values a,
                    // none, c render as "a, , c".
                    if (value != null) {
                        text.append(value);
                    }
                }
            }
            return text.toString();
        }
        return super.describe(prototype);
    }
}
