/*
 * Creates a TableRuleNode; the rule table reads no attributes from the template element.
 */
package app.diagram.template;

public class TableRuleNodeFactory extends HandlerFactory {
    @Override
    protected BaseRenderer create() {
        return new TableRuleNode();
    }

    @Override
    protected void bind(BaseRenderer bt, AttributeReader attributeReader) {
    }
}
