package app.diagram.loader;

import java.awt.Color;
import java.awt.Point;

import app.diagram.ChildElement;
import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;
import app.xml.XmlElement;

/**
 * Receives style attribute information from an MX cell and installs the information
 * into a given cell.
 */
public abstract class StyledCell {
	private final DiagramElement2 cell;
	private final XmlElement element;
	/**
	 * The parent id is read once at construction. Later changes to the element are not seen.
	 */
	private final int parentId;
	private static final String PARENT_KEY = "parent";
	private final StyleMap style;
	
	public void setLocation(int x, int y) {getCell().setLocation(x, y);}
	public DiagramElement2 getCell() {return cell;}
	public final String getStringAttr(String name) {return style.getValue(name);}
	public final double getDoubleAttr(String name, double defaultValue) {return style.getDouble(name, defaultValue);}
	public final int getIntAttr(String name, int defaultValue) {return style.getInt(name, defaultValue);}
	public final Color getColorAttr(String name) {return style.getColor(name);}
	public final boolean isTrueAttr(String name) {return style.isTrue(name);}
	public final boolean isNoneAttr(String name) {return style.isNone(name);}
	
	/**
	 * Creates a style applier.
	 * 
	 * @param cell the cell to receive the style.
	 * @param element the parsed element of the cell.
	 * @param style the parsed style. Set to an empty style map if <code>null</code>.
	 */
	public StyledCell(DiagramElement2 cell, XmlElement element, StyleMap style) {
		this.cell = cell;
		this.element = element;
		// A null style becomes an empty map, so every attribute getter returns its default.
		this.style = defaultStyle(style);
		parentId = MxGraphImporter.getIntAttr(this.element, PARENT_KEY);
	} // StyledCell
	
	private static StyleMap defaultStyle(StyleMap style) {
		if (style == null) style = StyleMap.empty();
		return style;
	} // defaultStyle

	/**
	 * Returns the x-coordinate of the cell.
	 * 
	 * @return the x coordinate of the element.
	 */
	public int getX() {return cell.getX();}
	
	/**
	 * Returns the y-coordinate of the cell.
	 * 
	 * @return the y coordinate of the element.
	 */
	public int getY() {return cell.getY();}
	
	/**
	 * Sets the loaded x-coordinate. 
	 * 
	 * @param x the coordinate.
	 */
	public void setX(int x) {cell.setX(x);}
	
	/**
	 * Sets the loaded y-coordinate. 
	 * 
	 * @param y the coordinate.
	 */
	public void setY(int y) {cell.setY(y);}
	
	/**
	 * Sets the bounds of the cell when creating the cell
	 * or updating the cell description from a loaded diagram.
	 * 
	 * @param x the x-coordinate.
	 * @param y the y-coordinate.
	 * @param w the width.
	 * @param h the height.
	 */
	public void setBounds(int x, int y, int w, int h) {cell.setBounds(x, y, w, h);}
	
	public StyledCell resolveParent(IdCache idCache) {return idCache.get(parentId);}

	/**
	 * Stacks the cell by its z index (counted from the front, as a component's z order): its diagram
	 * draws its elements in their order, the last on top, so cells given falling z indices in turn
	 * each come in front of the ones given theirs before.
	 */
	public void setZOrder(int zIndex) {if (cell.getDiagram() != null) cell.getDiagram().addElement(cell);}

	/**
	 * Adds this cell as a child of another element. This element may be a cell or a user
	 * object containing a cell.
	 * 
	 * @param parent the parent cell.
	 */
	public void moveInto(StyledCell parent) {
		// Parents that are not graph cells are ignored.
		if (parent != null && parent.isGraphCell()) {
			ChildElement mxCell = (ChildElement) parent.getCell();
			// Skips the move when the parent is itself owned by this cell, which would make the
			// two own each other.
			if (mxCell.getOwner() != cell && cell instanceof ChildElement) mxCell.addChild((ChildElement) cell);
		}
	} // moveInto

	public boolean isGraphCell() {return cell instanceof ChildElement;}

	/**
	 * Returns the location of the cell.
	 * 
	 * @return the location of the cell.
	 */
	public Point getLocation() {return new Point(cell.getX(), cell.getY());}
	public int getWidth() {return cell.getWidth();}
	public int getHeight() {return cell.getHeight();}
	
	public void addChildElement(StyledCell child) {
		if (child != null) {
			ModelElement2 node = getModelNode();
			ModelElement2 childNode = child.getModelNode(); 
			// The child is linked into the model tree only when both cells have model nodes;
			// otherwise nothing happens.
			if (node != null && childNode != null) node.addChild(childNode);
		}
	}
	
	public ModelElement2 getModelNode() {return cell.getModelElement();}
}
