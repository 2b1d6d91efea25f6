package app.diagram.template;

import java.util.ArrayList;

import app.output.ResultItem;

/**
 * A plain mutable holder. The array, list and count are stored as given, with no check that the
 * count matches either collection.
 */
public class ResultHolder {
    private boolean enabled;
    private ResultItem[] items;
    private ArrayList<ResultItem> list;
    private int count;

    public void setEnabled(boolean flag) {
        this.enabled = flag;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setItems(ResultItem[] array) {
        this.items = array;
    }

    public ResultItem[] getItems() {
        return this.items;
    }

    public void setList(ArrayList<ResultItem> list) {
        this.list = list;
    }

    public ArrayList<ResultItem> getList() {
        return this.list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }
}
