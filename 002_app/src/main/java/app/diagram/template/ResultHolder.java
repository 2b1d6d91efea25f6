/*
 * Mutable holder for one result: an enabled flag, an array and a list of template elements, and a
 * count. Nothing ties the fields together, so the count need not match either collection's size,
 * and unset fields stay false, null or zero.
 */
package app.diagram.template;

import java.util.ArrayList;

import v.document.TemplateElement;

public class ResultHolder {
    private boolean enabled;
    private TemplateElement[] items;
    private ArrayList<TemplateElement> list;
    private int count;

    public void setEnabled(boolean flag) {
        this.enabled = flag;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setItems(TemplateElement[] array) {
        this.items = array;
    }

    public TemplateElement[] getItems() {
        return this.items;
    }

    public void setList(ArrayList<TemplateElement> list) {
        this.list = list;
    }

    public ArrayList<TemplateElement> getList() {
        return this.list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }
}
