/*
 * Menu entry standing for one bookmark: it keeps the bookmark's proxy and the model that built it,
 * takes its text from the proxy's nickname and shows the bookmark icon.
 */
package app.chooser;

import app.workitem.transit.MetaModelProxy;

/**
 * Menu item for a bookmark.
 */
class BookmarkNode extends app.menu.MenuItem {
    
    final BookmarkNodeModel owner;
    private MetaModelProxy metaElement;
    
    final MetaModelProxy getMetaElement() {
        return this.metaElement;
    }
    
    BookmarkNode(final BookmarkNodeModel owner, final MetaModelProxy metaObject) {
        super();
        this.owner = owner;
        this.metaElement = metaObject;
        setText(metaObject.getNickname());
        setIcon(app.icons.IconLoader.load("icons/VPUML/toolbar/Bookmark.png"));
        setActionId("c45");
    }
}
