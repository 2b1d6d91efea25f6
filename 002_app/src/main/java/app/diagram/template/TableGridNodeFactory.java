package app.diagram.template;

public class TableGridNodeFactory extends HandlerFactory {
    @Override
    protected BaseRenderer create() {
        return new TableGridNode();
    }

    @Override
    protected void bind(BaseRenderer bt, AttributeReader attributeReader) {
        // "scope" is read as a required attribute.
        TableGridNode node = (TableGridNode) bt;
        node.setScope(attributeReader.getRequired("scope"));
    }
}
