/*
 * Holds one read attribute value with its label and flag; a null result, as from empty(), means no
 * value.
 */
package app.tagging;

import app.workitem.transit.ModelProperty;

public class ValueResult
{

    public final String value;
    public final String nickname;
    public final boolean flagged;
    private ModelProperty attachment;

    public ValueResult(String value, String nickname, boolean flagged)
    {
        this.value = value;
        this.nickname = nickname;
        this.flagged = flagged;
    }

    /**
     * Stores the boolean as the text "true" or "false", with no label.
     */
    public ValueResult(boolean flagged)
    {
        this(flagged ? "true" : "false", null, false);
    }

    public static ValueResult empty()
    {
        return null;
    }

    /**
     * Sets the only mutable field and returns this for chaining.
     */
    public ValueResult withAttachment(ModelProperty attachment)
    {
        this.attachment = attachment;
        return this;
    }

    public ModelProperty getAttachment()
    {
        return attachment;
    }
}
