package v.view;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;

/** How an export writes its XML: in UTF-8, indented. */
public class StyleSheet {
    private final String encoding = "UTF-8";
    private final boolean indent = true;

    /** Sets the transformer's output to this sheet's encoding and indentation. */
    public void apply(Transformer transformer) {
        transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
        transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
    }
}
