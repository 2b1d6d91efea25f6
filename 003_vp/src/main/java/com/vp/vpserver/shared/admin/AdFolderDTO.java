/*
 * Describes one folder in a tree by id, name and parent id; parentId is a boxed Integer that can
 * hold null, while id is a primitive int that reads 0 until set.
 */
package com.vp.vpserver.shared.admin;

public class AdFolderDTO {
    
    private int id;
    
    private String name;
    
    private Integer parentId;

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

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }
    
}
