/*
 * Palette tool that fills a builder with the shape editor's entries for one namespace.
 * populatePalette first adds twenty-two ungrouped shapes, each with 0 as its number. It then adds
 * tools: four ungrouped, then groups Line, Rectangle, Ellipse, Polygon and Arrow, then three more
 * ungrouped. Tool entries carry their own numbers and consecutive indexes from 267 to 293 in the
 * order they are added.
 */
package app.priromex;

import javax.swing.Icon;

import app.artwork.ShapePaletteIcon;
import app.icon.SvgIconUtils;
import app.palette.ShapeEntry;
import app.palette.ToolEntry;
import app.repository.Repository;

class ShapePalette extends PaletteTool
{
	/**
	 * Given once at construction and passed to every entry, so all items share it.
	 */
	private String namespace;

	ShapePalette (String namespace)
	{
		super();
		this.namespace = namespace;
	}

	@Override
	public String getToolName ()
	{
		// Fixed name, the same for every namespace.
		return "Freehand";
	}

	static final String editorName = "ShapeEditor";

	/**
	 * Delegates to getShapeEditorName, so an override of that method changes both results.
	 */
	public String getEditorName ()
	{
		return getShapeEditorName ();
	}

	public String getShapeEditorName ()
	{
		return editorName;
	}

	@Override
	protected void populatePalette (Repository repo, PaletteBuilder builder)
	{
		// Local copy of the field, used by every entry below.
		String namespace = this.namespace;
		ShapeEntry selem;
		ToolEntry rock;

		// Each shape goes in with a null group, a readable name, false and the repository; the
		// order of these calls is the order they are added.
		builder.addShape (null, new ShapeEntry ("SECurveShape", namespace, 0), "Curve Shape", false, repo);
		builder.addShape (null, new ShapeEntry ("SERoundedRectangle", namespace, 0), "Rounded Rectangle", false, repo);
		builder.addShape (null, new ShapeEntry ("SERoundRectangleShape", namespace, 0), "Rounded Rectangle 2", false, repo);
		builder.addShape (null, new ShapeEntry ("SELabelLine", namespace, 0), "Label Line", false, repo);
		builder.addShape (null, new ShapeEntry ("SEIsoscelesTrapezoid", namespace, 0), "Isosceles Trapezoid", false, repo);
		builder.addShape (null, new ShapeEntry ("SETrapezoid", namespace, 0), "Trapezoid", false, repo);
		builder.addShape (null, new ShapeEntry ("SEParallelogram", namespace, 0), "Parallelogram", false, repo);
		builder.addShape (null, new ShapeEntry ("SEArc", namespace, 0), "Arc", false, repo);
		builder.addShape (null, new ShapeEntry ("SESingleArrowShape", namespace, 0), "Arrow", false, repo);
		builder.addShape (null, new ShapeEntry ("SEDoubleArrowShape", namespace, 0), "Two Head Arrow", false, repo);
		builder.addShape (null, new ShapeEntry ("SESpiralShape", namespace, 0), "Spiral", false, repo);
		builder.addShape (null, new ShapeEntry ("SEText", namespace, 0), "Text", false, repo);
		builder.addShape (null, new ShapeEntry ("SERegularPolygonShape", namespace, 0), "Regular Polygon", false, repo);
		builder.addShape (null, new ShapeEntry ("SEIsoscelesTriangle", namespace, 0), "Isosceles Triangle", false, repo);
		builder.addShape (null, new ShapeEntry ("SEHexagon", namespace, 0), "Hexagon", false, repo);
		builder.addShape (null, new ShapeEntry ("SEEllipse", namespace, 0), "Ellipse", false, repo);
		builder.addShape (null, new ShapeEntry ("SEChord", namespace, 0), "Chord", false, repo);
		builder.addShape (null, new ShapeEntry ("SEPie", namespace, 0), "Pie", false, repo);
		builder.addShape (null, new ShapeEntry ("SEDiamond", namespace, 0), "Diamond", false, repo);
		builder.addShape (null, new ShapeEntry ("SERectangleShape", namespace, 0), "Rectangle", false, repo);
		builder.addShape (null, new ShapeEntry ("SEVPRectangle", namespace, 0), "Rectangle", false, repo);
		builder.addShape (null, new ShapeEntry ("SEBezierSurfaceTextShape", namespace, 0), "Word Art", false, repo);

		// Tool entries get their index by setIndex after construction; the sequence starts at 267
		// here and rises by one per tool.
		rock = new ToolEntry ("PencilShapeEditorShape", namespace, 108);
		rock.setIndex (267);
		builder.addTool (null, rock, "Pencil", repo);
		rock = new ToolEntry ("PenShapeEditorShape", namespace, 104);
		rock.setIndex (268);
		builder.addTool (null, rock, "Pen", repo);
		rock = new ToolEntry ("CalligraphicToolShapeEditorShape", namespace, 109);
		rock.setIndex (269);
		builder.addTool (null, rock, "Calligraphic Tool", repo);

		// The connector is a ShapeEntry rather than a ToolEntry but is still added with addTool,
		// at index 270.
		selem = new ShapeEntry ("ConnectorShapeEditorShape", namespace, 9099);
		selem.setIndex (270);
		builder.addTool (null, selem, "Connector", repo);

		// Group name passed to addTool; null means ungrouped. It is reassigned before each block,
		// so a grouped entry belongs to the last name set above it.
		String group;
		group = "Line";
		
		// Line group: indexes 271 and 272.
		selem = new ShapeEntry ("LineShapeEditorShape", namespace, 9098);
		selem.setIndex (271);
		builder.addTool (group, selem, "Line", repo);
		
		selem = new ShapeEntry ("LabelLineShapeEditorShape", namespace, 9102);
		selem.setIndex (272);
		builder.addTool (group, selem, "Label Line", repo);

		// Rectangle group: eight tools, indexes 273 to 280.
		group = "Rectangle";
		
		selem = new ShapeEntry ("PathRectangleShapeEditorShape", namespace, 9116);
		selem.setIndex (273);
		builder.addTool (group, selem, "Path Rectangle", repo);
		
		selem = new ShapeEntry ("RectangleShapeEditorShape", namespace, 9110);
		selem.setIndex (274);
		builder.addTool (group, selem, "Rectangle", repo);
		
		selem = new ShapeEntry ("RoundedRectangleShapeEditorShape", namespace, 9114);
		selem.setIndex (275);
		builder.addTool (group, selem, "Rounded Rectangle", repo);

		selem = new ShapeEntry ("RoundedRectangle2ShapeEditorShape", namespace, 9043);
		selem.setIndex (276);
		builder.addTool (group, selem, "Rounded Rectangle 2", repo);
				
		selem = new ShapeEntry ("DiamondShapeEditorShape", namespace, 9115);
		selem.setIndex (277);
		builder.addTool (group, selem, "Diamond", repo);
		
		selem = new ShapeEntry ("ParallelogramShapeEditorShape", namespace, 9111);
		selem.setIndex (278);
		builder.addTool (group, selem, "Parallelogram", repo);
		
		selem = new ShapeEntry ("TrapezoidShapeEditorShape", namespace, 9112);
		selem.setIndex (279);
		builder.addTool (group, selem, "Trapezoid", repo);
		
		selem = new ShapeEntry ("IsoscelesTrapezoidShapeEditorShape", namespace, 9113);
		selem.setIndex (280);
		builder.addTool (group, selem, "Isosceles Trapezoid", repo);
		
		// Ellipse group: five tools, indexes 281 to 285.
		group = "Ellipse";
		
		selem = new ShapeEntry ("PathEllipseeShapeEditorShape", namespace, 9151);
		selem.setIndex (281);
		builder.addTool (group, selem, "Path Ellipse", repo);
		
		selem = new ShapeEntry ("EllipseShapeEditorShape", namespace, 9150);
		selem.setIndex (282);
		builder.addTool (group, selem, "Ellipse", repo);
		
		selem = new ShapeEntry ("ArcShapeEditorShape", namespace, 9130);
		selem.setIndex (283);
		builder.addTool (group, selem, "Arc", repo);
		
		selem = new ShapeEntry ("ChordShapeEditorShape", namespace, 9131);
		selem.setIndex (284);
		builder.addTool (group, selem, "Chord", repo);
		
		selem = new ShapeEntry ("PieShapeEditorShape", namespace, 9132);
		selem.setIndex (285);
		builder.addTool (group, selem, "Pie", repo);
		
		// Polygon group: three tools, indexes 286 to 288.
		group = "Polygon";
		
		selem = new ShapeEntry ("RegularPolygonShapeEditorShape", namespace, 9165);
		selem.setIndex (286);
		builder.addTool (group, selem, "Regular Polygon", repo);
		
		selem = new ShapeEntry ("IsoscelesTriangleShapeEditorShape", namespace, 9170);
		selem.setIndex (287);
		builder.addTool (group, selem, "Isosceles Triangle", repo);
		
		selem = new ShapeEntry ("HexagonShapeEditorShape", namespace, 9175);
		selem.setIndex (288);
		builder.addTool (group, selem, "Hexagon", repo);
		
		// Arrow group: two tools, indexes 289 and 290.
		group = "Arrow";
		
		selem = new ShapeEntry ("ArrowShapeEditorShape", namespace, 9041);
		selem.setIndex (289);
		builder.addTool (group, selem, "Arrow", repo);
		
		selem = new ShapeEntry ("TwoHeadArrowShapeEditorShape", namespace, 9042);
		selem.setIndex (290);
		builder.addTool (group, selem, "Two Head Arrow", repo);
		
		selem = new ShapeEntry ("SpiralShapeEditorShape", namespace, 9092);
		selem.setIndex (291);
		// group still holds "Arrow" here, but null is passed, so Spiral, Text and Word Art are
		// ungrouped at indexes 291 to 293.
		builder.addTool (null, selem, "Spiral", repo);
			
		selem = new ShapeEntry ("TextShapeEditorShape", namespace, 9300);
		selem.setIndex (292);
		builder.addTool (null, selem, "Text", repo);
			
		selem = new ShapeEntry ("WordArtShapeEditorShape", namespace, 9093);
		selem.setIndex (293);
		builder.addTool (null, selem, "Word Art", repo);
	}

	@Override
	public Icon createIcon ()
	{
		ShapePaletteIcon icon;
		// A new icon is built on each call and resized to the default size before return.
		icon = new ShapePaletteIcon ();
		return SvgIconUtils.resizeDefault (icon);
	}

}
