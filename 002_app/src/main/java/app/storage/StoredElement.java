package app.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

import app.properties.PropertySet;
import app.workitem.transit.ModelRepository;

/**
 * An element of an opened model file as stored, before the model is loaded from it: its properties
 * as one text ({@link #getProperties()}), which an upgrade reads, changes and writes back
 * ({@link #save()}).
 */
public class StoredElement {
    private final PropertySet set;
    private String properties;

    StoredElement(PropertySet set) {
        this.set = set;
    }

    /** The stored set itself. */
    PropertySet set() {
        return set;
    }

    /** The element's properties, as {@link #toText(PropertySet)} writes them. */
    public String getProperties() {
        return properties != null ? properties : toText(set);
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    /** Writes the properties set by {@link #setProperties(String)} into the stored element. */
    public void save() throws IOException {
        if (properties != null) {
            PropertySet changed = fromText(properties);
            for (String name : set.getNames()) {
                if (!changed.hasProperty(name)) {
                    set.remove(name);
                }
            }
            for (String name : changed.getNames()) {
                set.setProperty(name, changed.getProperty(name));
            }
            properties = null;
        }
    }

    /** The element's properties as plain text, the ids it refers to readable (app.persistence.PropertyParser). */
    public String getPropertyString() {
        return app.persistence.PropertyParser.format(set);
    }

    /** A property set as text: its serialized form in Base64. */
    public static String toText(PropertySet set) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(set);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /** The property set that {@link #toText(PropertySet)} wrote. */
    public static PropertySet fromText(String text) throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)))) {
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(ModelRepository.MODEL_FILTER));
            return (PropertySet) in.readObject();
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new IOException("No property set", e);
        }
    }
}
