package app.dataview;

/**
 * One item of a list tag (ListTag): the tag makes one per row it renders and numbers them from 1
 * in their order.
 */
public class ListTagItem {
    private int index;

    /** The item's number in its list, from 1. */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
