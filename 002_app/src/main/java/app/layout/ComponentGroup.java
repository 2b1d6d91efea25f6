/*
 * Groups a head shape with member shapes and ports, and derives on demand the box enclosing head
 * and members plus a horizontal center taken from the topmost of those shapes. getBounds and
 * getCenter each run computeBounds on first use, which fills both values at once. Later calls
 * return the cached results. Ports play no part in either value.
 */
package app.layout;

import java.awt.Rectangle;

import app.priromex.Port;
import app.priromex.SelectedShape;

public class ComponentGroup {
    private SelectedShape head;
    private SelectedShape[] members;
    private Port[] links;
    private Rectangle bounds;
    private Integer center;

    public ComponentGroup(SelectedShape head, SelectedShape[] members, Port[] links) {
        init(head, members, links);
    }

    protected void init(SelectedShape head, SelectedShape[] members, Port[] links) {
        setHead(head);
        setMembers(members);
        setLinks(links);
    }

    // Union of all shapes; the center is taken from the topmost row of shapes.
    protected void computeBounds() {
        SelectedShape head = getHead();
        SelectedShape[] members = getMembers();

        // Head and members must be non-null here. With an empty members array the bounds are the
        // head's own box and the center is its midpoint.
        int x0 = head.getX();
        int y0 = head.getY();
        int x1 = head.getMaxX();
        int y1 = head.getMaxY();

        int x2 = head.getX();
        int x3 = head.getMaxX();
        int y2 = head.getY();

        for (int i = 0; i < members.length; i++) {
            x0 = Math.min(x0, members[i].getX());
            y0 = Math.min(y0, members[i].getY());
            x1 = Math.max(x1, members[i].getMaxX());
            y1 = Math.max(y1, members[i].getMaxY());

            // A member strictly higher than the current top row replaces the row, and one at the
            // same height widens it. Example: head x 10 to 30 at y 5 and a member x 40 to 60 at y
            // 5 give a row 10 to 60; a later member at y 2 resets the row to that member alone.
            int y3 = members[i].getY();
            if (y3 < y2) {
                x2 = members[i].getX();
                x3 = members[i].getMaxX();
                y2 = y3;
            } else if (y3 == y2) {
                x2 = Math.min(x2, members[i].getX());
                x3 = Math.max(x3, members[i].getMaxX());
            }
        }

        setBounds(new Rectangle(x0, y0, x1 - x0, y1 - y0));
        // Integer division truncates, so a row 10 to 60 and a row 10 to 61 both give 35.
        setCenter((x3 + x2) / 2);
    }

    protected void setHead(SelectedShape head) {
        this.head = head;
    }

    public SelectedShape getHead() {
        return head;
    }

    protected void setMembers(SelectedShape[] members) {
        this.members = members;
    }

    public SelectedShape[] getMembers() {
        return members;
    }

    protected void setLinks(Port[] links) {
        this.links = links;
    }

    public Port[] getLinks() {
        return links;
    }

    protected void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }

    /**
     * Bounds and center stay cached once set; setHead and setMembers do not clear them.
     */
    public Rectangle getBounds() {
        if (bounds == null) {
            computeBounds();
        }
        return bounds;
    }

    protected void setCenter(int center) {
        this.center = new Integer(center);
    }

    public int getCenter() {
        if (center == null) {
            computeBounds();
        }
        return center.intValue();
    }
}
