package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A reference to analysed relationships: their ids ("analysisRelationshipAddresses"), kept by DescribedElement. */
public class AnalysisRelationshipReference extends DescribedElement {

    public AnalysisRelationshipReference(ModelContext context) {
        super(context);
    }

    /** The addresses (element ids) of the reference, kept as one text separated by commas or semicolons. */
    @Override
    public String[] getModelPropertyAsStringArray(String name) {
        if (!"analysisRelationshipAddresses".equals(name)) {
            return super.getModelPropertyAsStringArray(name);
        }
        String value = getModelPropertyAsString(name);
        return value == null ? null : java.util.Arrays.stream(value.split("[,;]")).map(String::trim)
                .filter(address -> !address.isEmpty()).toArray(String[]::new);
    }
}
