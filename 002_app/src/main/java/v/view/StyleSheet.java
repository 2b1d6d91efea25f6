package v.view;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;

/** How an export writes its XML: the encoding and whether it is indented. */
public class StyleSheet {
    private String encoding = "UTF-8";
    private boolean indent = true;

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setIndent(boolean indent) {
        this.indent = indent;
    }

    /** Sets the transformer's output to this sheet's encoding and indentation. */
    public void apply(Transformer transformer) {
        transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
        transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
    }
}
