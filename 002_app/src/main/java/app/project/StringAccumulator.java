/*
 * Collects text in a StringBuffer that the first prepend or append creates and clear discards.
 */
package app.project;

/**
 * Text buffer which is created on first use
 */
public abstract class StringAccumulator {

    private StringBuffer buffer = null;

    /**
     * True after any prepend or append, even of an empty string, until clear().
     */
    public boolean hasText(){
        return buffer != null;
    }

    public void prepend(String text){
        if (buffer == null){
            buffer = new StringBuffer();
        }
        buffer.insert(0, text);
    }

    public void append(String text){
        if (buffer == null){
            buffer = new StringBuffer();
        }
        buffer.append(text);
    }

    /**
     * Null when nothing has been added.
     */
    public String getText(){
        return buffer != null ? buffer.toString() : null;
    }

    public void clear(){
        buffer = null;
    }
}
