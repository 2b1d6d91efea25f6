package app.table;

/**
 * The lines drawn for one level of a tree row's bracket: whether the node at that level has
 * children and is folded (hidden), and whether a line comes from above (a parent or an earlier
 * sibling) and goes on below (a later sibling).
 */
final class LevelInfo {

    final boolean hasChildren;
    final boolean hidden;
    final boolean hasParentLine;
    final boolean hasNextSibling;

    LevelInfo(boolean hasChildren, boolean hidden, boolean hasParentLine, boolean hasNextSibling) {
        this.hasChildren = hasChildren;
        this.hidden = hidden;
        this.hasParentLine = hasParentLine;
        this.hasNextSibling = hasNextSibling;
    }
}
