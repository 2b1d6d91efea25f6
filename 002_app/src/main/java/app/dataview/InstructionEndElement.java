/*
 * Panel element that ends an instruction block; it adds no state beyond its keyword.
 */
package app.dataview;

public class InstructionEndElement extends ExpandableItemPanel {

    public InstructionEndElement(String tag, String name, ElementContext context) {
        super(tag, Keywords.DvInstructionEnd, name, context);
    }

}
