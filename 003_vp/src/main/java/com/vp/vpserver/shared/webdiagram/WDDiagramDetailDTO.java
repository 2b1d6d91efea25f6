package com.vp.vpserver.shared.webdiagram;

/**
 * A diagram with its content, the mxGraph XML that the import parses.
 */
public class WDDiagramDetailDTO extends WDDiagramDTO {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
