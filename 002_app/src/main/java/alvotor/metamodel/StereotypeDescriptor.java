/*
 * Describes "Stereotype", bound to StereotypeModel, with its base type, fill colour and
 * presentation held as plain attributes.
 */
package alvotor.metamodel;

import app.workitem.transit.StereotypeModel;

/** Registers StereotypeModel as "Stereotype". */
public class StereotypeDescriptor extends ModelClassDescriptor {

    public StereotypeDescriptor() {
        // Passes 0 where most descriptors pass 2; ModelClassDescriptor does not keep this count,
        // so the descriptor behaves the same either way.
        super(StereotypeModel.class, "Stereotype", true, 0,
                new String[] {}, 0, false, new String[] {}, new String[] {},
                false, true, false, false);
        setLabel("Stereotype");
        addAttribute(new AttributeDefinition("baseType", 14, "Base Type"));
        addAttribute(new AttributeDefinition("fillColor", 14, "Fill Color"));
        addAttribute(new AttributeDefinition("presentation", 14, "Presentation"));
    }
}
