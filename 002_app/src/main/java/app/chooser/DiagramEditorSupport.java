/*
 * Contract for a component that manages a set of editors and a selection among them. It covers
 * adding, removing, selecting and reopening editors, and saving, closing, committing and
 * refreshing them together. It also reports modified or unsaved state and stores, loads or unloads
 * per-project editor settings.
 */
package app.chooser;

import app.editor.Editor;
import app.project.Project;

public interface DiagramEditorSupport {

    public void clearSelection();

    public void addEditor(Editor editor);

    public void removeEditor(Editor editor);

    public void selectEditor(Editor editor);

    public void deselectEditor(Editor editor);

    public boolean hasSelection();

    public boolean isModified();

    public void saveAll();

    public void closeAll();

    public void reopenEditor(Editor editor);

    public void refreshViews();

    public Editor[] getEditors(boolean type);

    public Editor[] getOpenEditors();

    public Editor[] getSelectedEditors();

    public int getEditorCount();

    public void commitEdits();

    public boolean hasUnsavedChanges();

    public DiagramSettings[] loadProjectOptions(Project project);

    public void storeEditors(Project project, Editor[] editors);

    public void unloadProject(Project project);
}
