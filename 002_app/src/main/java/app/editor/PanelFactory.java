package app.editor;

/**
 * What makes the pages of a property editor (BasePropertyPanel): one factory is shared by all
 * pages, set through BasePropertyPanel.setFactory. No page of the tree asks it for anything yet.
 */
public interface PanelFactory {
}
