/*
 * Panel element that starts an instruction block; it adds no state beyond its keyword.
 */
package app.dataview;

public class InstructionStartElement extends ExpandableItemPanel {

    public InstructionStartElement(String tag, String name, ElementContext context) {
        super(tag, Keywords.DvInstructionStart, name, context);
    }

}
