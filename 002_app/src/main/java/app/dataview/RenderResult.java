package app.dataview;

import docx.generate.FieldCode;

/** Where the generation reads on after a tag is written: the paragraph code and the position in its text. */
public class RenderResult {
    public final FieldCode code;
    public final int position;

    public RenderResult(FieldCode code, int position) {
        this.code = code;
        this.position = position;
    }
}
