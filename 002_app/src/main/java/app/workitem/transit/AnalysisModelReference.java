package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A reference to analysed model elements: their ids ("analysisModelAddresses"), kept by DescribedElement. */
public class AnalysisModelReference extends DescribedElement {

    public AnalysisModelReference(ModelContext context) {
        super(context);
    }

    /** The addresses (element ids) of the reference, kept as one text separated by commas or semicolons. */
    @Override
    public String[] getModelPropertyAsStringArray(String name) {
        if (!"analysisModelAddresses".equals(name)) {
            return super.getModelPropertyAsStringArray(name);
        }
        String value = getModelPropertyAsString(name);
        return value == null ? null : java.util.Arrays.stream(value.split("[,;]")).map(String::trim)
                .filter(address -> !address.isEmpty()).toArray(String[]::new);
    }
}
