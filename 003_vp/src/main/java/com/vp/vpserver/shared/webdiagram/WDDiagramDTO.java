package com.vp.vpserver.shared.webdiagram;

/**
 * A diagram of the web diagram list: its id, name and diagram type.
 */
public class WDDiagramDTO {

    private int id;

    private String name;

    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
