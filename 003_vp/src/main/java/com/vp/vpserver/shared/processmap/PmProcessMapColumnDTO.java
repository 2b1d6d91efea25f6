/*
 * A plain bean holding one column's numeric id and name, with the id 0 and the name null until
 * set.
 */
package com.vp.vpserver.shared.processmap;

/**
 * A column of a process map.
 */
public class PmProcessMapColumnDTO {

    private int id;

    private String name;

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

}
