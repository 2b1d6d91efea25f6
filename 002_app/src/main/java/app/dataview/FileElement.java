/*
 * A FILE tag whose name identifies the artifact to embed.
 */
package app.dataview;

public class FileElement extends Element {

    public FileElement(String elementStr, String name, ElementContext ci) {
        super(elementStr, Keywords.DvFile, name, ci);
    }

}
