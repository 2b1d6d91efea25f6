/*
 * Describes "TaggedValueDefinition", bound to TaggedValueDefinitionModel, whose one attribute
 * references the element it belongs to.
 */
package alvotor.metamodel;

import app.workitem.transit.TaggedValueDefinitionModel;

/** Registers TaggedValueDefinitionModel as "TaggedValueDefinition". */
public class TaggedValueDefinitionDescriptor extends ModelClassDescriptor {

    public TaggedValueDefinitionDescriptor() {
        super(TaggedValueDefinitionModel.class, "TaggedValueDefinition", true, 0,
                new String[] {}, 0, false, new String[] {}, new String[] {},
                false, true, false, false);
        setLabel("Tagged Value Definition");
        // The element must be of the "Stereotype" type, which StereotypeDescriptor registers.
        addAttribute(new ReferenceDefinition("element", 9, "Element", new String[] { "Stereotype" }));
    }
}
