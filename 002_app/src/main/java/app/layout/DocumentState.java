/*
 * Holds document state: dirty and locked flags, a node map, three lists of names, Connector
 * objects and ComponentGroups, plus a root node, a selected group and an array of root nodes. The
 * map and each list are created empty on first access, so their getters never return null, while
 * root, selection and roots stay null until set. The three lists share one pattern: adds skip
 * entries already present, clears drop the list, and the array methods copy the current contents.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public class DocumentState {
    private boolean dirty;
    private boolean locked;

    private NodeMap mapping;

    private ArrayList names;
    private ArrayList objects;
    private ArrayList groups;

    private LayoutNode root;
    private ComponentGroup selection;

    private LayoutNode[] roots;

    /**
     * Protected, so only this package or a subclass can create instances.
     */
    protected DocumentState() { }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    protected void setMapping(NodeMap mapping) {
        this.mapping = mapping;
    }

    public NodeMap getMapping() {
        if (mapping == null) {
            setMapping(new NodeMap());
        }
        return mapping;
    }

    protected void setNames(ArrayList names) {
        this.names = names;
    }

    protected ArrayList getNames() {
        if (names == null) {
            setNames(new ArrayList());
        }
        return names;
    }

    /**
     * The duplicate check uses equals, so the same text added twice is stored once, keeping
     * insertion order.
     */
    public void addName(String name) {
        ArrayList list = getNames();
        if (!list.contains(name)) {
            list.add(name);
        }
    }

    /**
     * Adds keep names unique, so this removes at most one entry and returns false when the name
     * was absent.
     */
    public boolean removeName(String name) {
        return getNames().remove(name);
    }

    /**
     * The list is dropped rather than emptied, so an iterator taken earlier keeps walking the old
     * contents while the next access starts a fresh empty list.
     */
    public void clearNames() {
        setNames((ArrayList)null);
    }

    /**
     * The iterator runs over the live list; adding or removing a name while iterating makes a
     * later next call throw ConcurrentModificationException.
     */
    public Iterator nameIterator() {
        return getNames().iterator();
    }

    /**
     * Each call fills a new array, so changing it leaves the stored names untouched.
     */
    public String[] nameArray() {
        ArrayList list = getNames();
        String[] array = new String[list.size()];
        list.toArray(array);
        return array;
    }

    public int nameCount() {
        return getNames().size();
    }

    protected void setObjects(ArrayList objects) {
        this.objects = objects;
    }

    protected ArrayList getObjects() {
        if (objects == null) {
            setObjects(new ArrayList());
        }
        return objects;
    }

    /**
     * Duplicates are judged by Connector's equals.
     */
    public void addObject(Connector object) {
        ArrayList list = getObjects();
        if (!list.contains(object)) {
            list.add(object);
        }
    }

    public boolean removeObject(Connector object) {
        return getObjects().remove(object);
    }

    public void clearObjects() {
        setObjects((ArrayList)null);
    }

    public Iterator objectIterator() {
        return getObjects().iterator();
    }

    public Connector[] objectArray() {
        ArrayList list = getObjects();
        Connector[] array = new Connector[list.size()];
        list.toArray(array);
        return array;
    }

    public int objectCount() {
        return getObjects().size();
    }

    protected void setGroups(ArrayList groups) {
        this.groups = groups;
    }

    protected ArrayList getGroups() {
        if (groups == null) {
            setGroups(new ArrayList());
        }
        return groups;
    }

    /**
     * ComponentGroup does not override equals here, so only the same instance counts as a
     * duplicate.
     */
    public void addGroup(ComponentGroup group) {
        ArrayList list = getGroups();
        if (!list.contains(group)) {
            list.add(group);
        }
    }

    public boolean removeGroup(ComponentGroup group) {
        return getGroups().remove(group);
    }

    public void clearGroups() {
        setGroups((ArrayList)null);
    }

    public Iterator groupIterator() {
        return getGroups().iterator();
    }

    public ComponentGroup[] groupArray() {
        ArrayList list = getGroups();
        ComponentGroup[] array = new ComponentGroup[list.size()];
        list.toArray(array);
        return array;
    }

    public int groupCount() {
        return getGroups().size();
    }

    public void setRoot(LayoutNode root) {
        this.root = root;
    }

    public LayoutNode getRoot() {
        return root;
    }

    public void setSelection(ComponentGroup selection) {
        this.selection = selection;
    }

    public ComponentGroup getSelection() {
        return selection;
    }

    /**
     * The array is stored as passed, without copying.
     */
    public void setRoots(LayoutNode[] roots) {
        this.roots = roots;
    }

    public LayoutNode[] getRoots() {
        return roots;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }
}
