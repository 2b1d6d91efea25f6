package v.ahz;

import java.awt.Color;

/** The link after a completed paginator page: the connector arrow, filled. */
public class ConnectorFilledIcon extends ConnectorIcon {

    @Override
    protected Color color() {
        return PageDotIcon.COMPLETED;
    }

    @Override
    protected boolean filled() {
        return true;
    }
}
