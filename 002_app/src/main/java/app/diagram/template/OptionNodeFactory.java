/*
 * Creates an OptionNode and reads its option string and flag from the template element.
 */
package app.diagram.template;

@Deprecated
public class OptionNodeFactory extends HandlerFactory {
    @Override
    protected BaseRenderer create() {
        return new OptionNode();
    }

    @Override
    protected void bind(BaseRenderer bt, AttributeReader attributeReader) {
        OptionNode optionNode = (OptionNode) bt;
        optionNode.setOption(attributeReader.getString("option", optionNode.getOption()));
        // "equalFlag" is read first and "flag" second, so "flag" wins when both are present; each
        // falls back to the current value.
        optionNode.setFlag(attributeReader.getBoolean("equalFlag", optionNode.isFlag()));
        optionNode.setFlag(attributeReader.getBoolean("flag", optionNode.isFlag()));
    }
}
