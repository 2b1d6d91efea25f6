package app.findreplace;

import app.workitem.transit.ModelRepository;

/**
 * Something Find and Replace searches and changes: its name, title and properties, the value and
 * text it shows, and the selection and replacement of a found text in it.
 */
public interface FindReplaceTarget {

    String getName();

    String getProperty(String name);

    String getTitle();

    ModelRepository getRepository();

    String getEditorValue(String name);

    String getValue();

    void setValue(String value);

    String getText(boolean html);

    void setSelection(String text);

    void updateRange(String text, String before, String after);

    void select(String name, String text);

    void replace(String text, String replacement);

    void refresh();
}
