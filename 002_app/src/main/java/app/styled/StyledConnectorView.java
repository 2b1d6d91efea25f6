package app.styled;

import app.connector.ConnectorView;
import app.priromex.LinkType;
import app.view.Owner;

/**
 * A connector view that takes its look from a shape type's style in a colour scheme.
 */
public class StyledConnectorView extends ConnectorView {
    private final String shapeTypeName;
    private final String colorSchemeName;

    public StyledConnectorView(Owner owner, LinkType linkType, String shapeTypeName, String colorSchemeName) {
        super(owner, linkType);
        this.shapeTypeName = shapeTypeName;
        this.colorSchemeName = colorSchemeName;
    }
}
