/*
 * Adapts a property set to the find-and-replace target interface, so that its name and string
 * properties can be searched. The id and title are read once, at construction. Property lookups go
 * to the set on each call.
 */
package app.filter;

import app.findreplace.FindReplaceTarget;
import app.properties.PropertySet;
import app.property.PropertyValue;
import app.workitem.transit.ModelRepository;

public class ElementRecord implements FindReplaceTarget {
    private final PropertySet propertySet;
    public final String name;
    public final String title;
    public final ModelRepository repository;

    public ElementRecord(final PropertySet propertySet, final ModelRepository repository) {
        this.propertySet = propertySet;
        // The name field holds the set's id, not its "name" property, so getName and
        // getProperty("name") can differ.
        this.name = propertySet.getId();
        // The cast requires the title property to be a String or null.
        this.title = (String) propertySet.getProperty("title");
        this.repository = repository;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getProperty(final String s) {
        // A null key is treated like "name" and returns the raw "name" property.
        if ("name".equals(s) || s == null) {
            return (String) this.propertySet.getProperty("name");
        }
        final PropertyValue value = this.propertySet.getValue(s);
        // Only a present string value is returned; a missing property, a value without content or
        // a non-string value yields null.
        if (value != null && value.hasValue() && value.isString()) {
            return value.asString();
        }
        return null;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public ModelRepository getRepository() {
        return this.repository;
    }

    @Override
    public String getEditorValue(final String s) {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }

    @Override
    public void setValue(final String s) {
    }

    @Override
    public String getText(final boolean b) {
        return null;
    }

    @Override
    public void setSelection(final String s) {
    }

    @Override
    public void updateRange(final String s, final String s2, final String s3) {
    }

    @Override
    public void select(final String s, final String s2) {
    }

    @Override
    public void replace(final String s, final String s2) {
    }

    @Override
    public void refresh() {
    }
}
