/*
 * Supplies the bookmark menu: getItems takes the first "BookmarkFolder" element of the project
 * model and turns its tree into menu entries, with each child folder becoming a submenu filled by
 * recursion and each bookmark becoming a BookmarkNode. Choosing an entry closes the popup and, for
 * a bookmark, asks the host's manager to open the referenced model element in the host's
 * navigator. Every level that ends up empty, the top one included, gets a disabled placeholder
 * entry.
 */
package app.chooser;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.FolderElement;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement;
import app.workitem.transit.MetaModelElementContainer;

class BookmarkNodeModel extends app.action.ListActionModel {
    
    final EditorRuntime host;
    
    BookmarkNodeModel(final EditorRuntime editorRuntime) {
        super();
        this.host = editorRuntime;
    }
    
    public boolean isEnabled() {
        return true;
    }
    
    /**
     * The popup is closed first, so an entry that is not a BookmarkNode, such as the placeholder,
     * does nothing but close it.
     */
    public void select(final Object node) {
        EditorRuntime.closePopup();
        
        if (node instanceof BookmarkNode) {
            host.manager.openBookmark(
                    (ModelElement) ((BookmarkNode) node).getMetaElement().getMetaModelElement(),
                    host.navigator);
        }
    }
    
    public Object getSelection() {
        return null;
    }
    
    public boolean isMenu() {
        return true;
    }
    
    /**
     * Only the first BookmarkFolder the iterator yields is read. A null or exhausted iterator
     * leaves the list empty, so the menu then holds just the placeholder.
     */
    @Override
    public Object[] getItems() {
        final ArrayList elements = new ArrayList(20);
        
        final Iterator it = host.manager.getProject().getProjectModel().iterateByType("BookmarkFolder");
        if (it != null && it.hasNext()) {
            final Iterator it2 = bookmarkIterator((FolderElement) it.next());
            while (it2.hasNext()) {
                elements.add(it2.next());
            }
        }
        
        addEmptyPlaceholder(elements);
        
        return elements.toArray();
    }
    
    /**
     * Builds one level of the menu, with child folders first and then the bookmarks held in this
     * folder's container. Each child folder's submenu is filled by recursing on that folder.
     * Because every recursive call adds its own placeholder, an empty subfolder still shows one
     * disabled entry.
     */
    private Iterator bookmarkIterator(final FolderElement parent) {
        final ArrayList elements = new ArrayList(20);
        final Iterator it = parent.childIterator();
        if (it != null) {
            while (it.hasNext()) {
                final FolderElement node = (FolderElement) it.next();
                
                final app.menu.MenuGroup item = new app.menu.MenuGroup();
                item.setText(node.getNickname());
                
                elements.add(item);
                
                final Iterator it3 = bookmarkIterator(node);
                while (it3.hasNext()) {
                    item.addChild((app.menu.MenuItem) it3.next());
                }
            }
        }
        
        final MetaModelElementContainer bookmarkList = parent.getContainer();
        
        if (bookmarkList != null) {
            final Iterator it2 = bookmarkList.metaModelProxyIterator(
                    new String[] { "Bookmark" }, false);
            
            if (it2 != null) {
                while (it2.hasNext()) {
                    elements.add(new BookmarkNode(this, (MetaModelProxy) it2.next()));
                }
            }
        }
        
        addEmptyPlaceholder(elements);
        
        return elements.iterator();
    }
    
    /**
     * Acts only on an empty list. It adds a disabled entry whose text is the translated "Empty" in
     * angle brackets, for example "<Empty>" in English, and leaves non-empty lists unchanged.
     */
    private void addEmptyPlaceholder(final ArrayList list) {
        if (list.isEmpty()) {
            final app.menu.MenuItem item = new app.menu.MenuItem();
            item.setText(new StringBuffer("<").append(app.i18n.Translator.getInstance().translate("Empty")).append('>').
                    toString());
            item.setActionId("c45");
            list.add(item);
            item.setEnabled(false);
        }
    }
}
