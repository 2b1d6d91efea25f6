package app.styles.importer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import app.i18n.Messages;
import app.util.Logger2;
import app.util.UiScale;
import app.workitem.transit.ArrayUtil;
import app.style.BorderLine;
import app.style.TableStyle;
import app.style.TableStyleBorders;
import app.style.TableStyleProperty;
import docx.generate.TableLayout;
import docx.generate.Units;

/**
 * Simple class to show a preview of a table style.
 */
public class TablePreviewLabel extends JLabel {

	/** Constructor */
	public TablePreviewLabel(boolean addBorder) {
		// The titled border is added only on request; otherwise the label keeps its default
		// border.
		if (addBorder)
			setBorder(BorderFactory.createTitledBorder(Messages.get("Preview"))); 
	}

	/**
	 * Sets the table style to display.
	 *  
	 * @param InStyle the table style to display, or null for none
	 */
	public void setTableStyle(TableStyle InStyle) {
		// A null style clears the label rather than drawing an empty table.
		if (InStyle != null)
			setText(buildStyleHtml(InStyle));
		else
			setText("");
	}

	/** 1 when the heading row is shown and the style has a firstRow property, so banding starts after it; else 0. */
	private static int firstRowBand(TableStyle InStyle, boolean IsFirstRow) {
		if (IsFirstRow && InStyle.properties() != null)
			for (TableStyleProperty Property : InStyle.properties())
				if (Property.region() == TableStyleProperty.Region.firstRow)
					return 1;
		return 0;
	}

	/**
	 * Builds the HTML for the given table style.
	 * 
	 * @param InStyle the table style for which to produce the HTML
	 */
	private static String buildStyleHtml(TableStyle InStyle)
	{
		// Builds a fixed sample of 4 rows by 2 columns for a JLabel to render as HTML. Cells read
		// "H  1", "H  2", "A  1" through "C  2". Text, fonts and borders come from the style's
		// conditional properties for each cell.
		StringBuffer StyleHtml = new StringBuffer();

		// Start with the HTML and BODY tags.
		StyleHtml.append("<html><body>"); 
		StyleHtml.append("\n");
		
		// Set up the table header
		StyleHtml.append("<table width=\"" + UiScale.getInstance().scale(300) + "px\"");

		// Apply some basic table settings
		StringBuffer TdStyle = new StringBuffer();
		boolean HasStyle = false;
		// Null and "auto" both mean no explicit text color, so no color rule is written for them.
		if (InStyle.textColor() != null && !"auto".equals(InStyle.textColor())) 
		{
			if (!HasStyle) {
				StyleHtml.append(" style=\"");
				HasStyle = true;
			}
			StyleHtml.append("color: #" + InStyle.textColor() + ";");
		} // end if the style has a text color

		// A null or "auto" background falls back to white, so the table always gets a style
		// attribute.
		if (InStyle.backgroundColor() != null && !"auto".equals(InStyle.backgroundColor())) {
			if (!HasStyle) {
				StyleHtml.append(" style=\"");
				HasStyle = true;
			}
			StyleHtml.append("background: #" + InStyle.backgroundColor() + ";");
		} else {
			if (!HasStyle) {
				StyleHtml.append(" style=\"");
				HasStyle = true;
			}
			StyleHtml.append("background: #ffffff;");
		} // end if the style has a background color
		
		// The style must supply borders(); this method reads all six lines and four paddings from
		// it.
		TableStyleBorders TableBorders = InStyle.borders();
		BorderLine TopBorder = TableBorders.top();
		BorderLine LeftBorder = TableBorders.left();
		BorderLine BottomBorder = TableBorders.bottom();
		BorderLine RightBorder = TableBorders.right();
		BorderLine HorizontalBorder = TableBorders.innerHorizontal();
		BorderLine VerticalBorder = TableBorders.innerVertical();
		
		// the table itself has no border; borders are set per cell
		if (!HasStyle) {
			StyleHtml.append(" style=\"");
			HasStyle = true;
		}
		// The table draws no border itself. Every line is drawn per cell so that shared edges
		// between neighbours can be controlled.
		StyleHtml.append("border: none;");
		
		// collect the padding, if needed -- applied to each cell
		if (TableBorders.paddingTop() > 0)
			TdStyle.append(" padding-top: " + Math.ceil(Units.toPoints(TableBorders.paddingTop())) + "pt;");
		// Each padding is converted to points and rounded up. Math.ceil returns a double, so the
		// text reads like "3.0pt". Zero or negative padding is left out.
		if (TableBorders.paddingLeft() > 0)
			TdStyle.append(" padding-left: " + Math.ceil(Units.toPoints(TableBorders.paddingLeft())) + "pt;");
		if (TableBorders.paddingBottom() > 0)
			TdStyle.append(" padding-bottom: " + Math.ceil(Units.toPoints(TableBorders.paddingBottom())) + "pt;");
		if (TableBorders.paddingRight() > 0)
			TdStyle.append(" padding-right: " + Math.ceil(Units.toPoints(TableBorders.paddingRight())) + "pt;");

		// close the style list if needed
		if (HasStyle)
			StyleHtml.append("\"");
		
		// close the opening table tag
		StyleHtml.append(">");

		// apply the default banding structure used in the preview table
		boolean IsFirstRow = true;
		// With these flags, the lastRow, lastCol, neCell, swCell and seCell regions never match in
		// this preview. BandVertical false means the vertical bands never match either.
		boolean IsLastRow = false;
		boolean IsFirstCol = true;
		boolean IsLastCol = false;
		boolean BandHorizontal = true;
		boolean BandVertical = false;

		// The sample grid is fixed, so edge and banding tests below work on 4 rows and 2 columns.
		int RowCount = 4;
		int ColumnCount = 2;
		boolean RowPropertyMatch;
		boolean ColumnPropertyMatch;
		
		// FirstRowBand is 1 when the style has a firstRow property, and FirstColBand becomes 1
		// once a firstCol property matches, so that banding starts after the heading. With a
		// firstRow property, rows 1 and 3 take band1Horz
		// and row 2 takes band2Horz.
		int FirstRowBand = firstRowBand(InStyle, IsFirstRow);
		int FirstColBand = 0;
		
		// Add the table cells
		String CellContent; // describes the content of the current cell
		// Holds, per column, the bottom border the previous row actually used, for the shared-edge
		// check below.
		BorderLine[] BottomCellBorders = new BorderLine[ColumnCount]; // used to track previous bottom borders
		
		for(int SourceRow = 0; SourceRow < RowCount; SourceRow++) {

			// open the row
			String RowHeader = "<tr>";
			StyleHtml.append("\n\t");
			StyleHtml.append(RowHeader);

			// Set up the content of the row
			switch(SourceRow) {
			case 0:
				CellContent = "H "; // (Heading) Text in the cell
				break;
			case 1:
				CellContent = "A ";
				break;
			case 2:
				CellContent = "B ";
				break;
			case 3:
			default:
				CellContent = "C ";
				break;
			}

			// Reset for each row, so the first column has no left neighbour to compare with.
			BorderLine RightCellBorder = null; // used to track the previous right border

			for(int SourceCol = 0; SourceCol < ColumnCount; SourceCol++) {

				// open the cell
				String ColHeader = "<td"; 
				StyleHtml.append("\n\t\t");
				StyleHtml.append(ColHeader);

				// apply the cell padding, if needed
				boolean needStyle = false;
				if (TdStyle.length() > 0) {
					if (! needStyle) {
						StyleHtml.append(" style=\"");
						needStyle = true;
					}
					StyleHtml.append(TdStyle);
				}
									
				// Collects the matching properties in the style's own order. Earlier entries win
				// when they are merged below.
				Collection<TableStyleProperty> Properties = new ArrayList<TableStyleProperty>();
				TableStyleProperty Property;
				
				if (InStyle.properties() != null)
					for(Iterator<TableStyleProperty> i = InStyle.properties().iterator(); i.hasNext(); ) {
					
						Property = i.next();
						
						// The heading row takes no horizontal band.
						switch(Property.region()) {
						case band1Horz:
						case band2Horz:
							if (SourceRow < FirstRowBand)
								continue;
							break;
						default:
							break;
						}

						// A property applies to the cell only when both the row test and the
						// column test pass.
						switch(Property.region()) {
						
						case nwCell:
	 						RowPropertyMatch = (SourceRow == 0) && IsFirstRow; 
							ColumnPropertyMatch = (SourceCol == 0) && IsFirstCol; 
							break;

						case neCell:
	 						RowPropertyMatch = (SourceRow == 0) && IsFirstRow; 
							ColumnPropertyMatch = (SourceCol == ColumnCount - 1) && IsLastCol; 
							break;
							
						case swCell:
	 						RowPropertyMatch = (SourceRow == RowCount - 1) && IsLastRow; 
							ColumnPropertyMatch = (SourceCol == 0) && IsFirstCol; 
							break;
							
						case seCell:
	 						RowPropertyMatch = (SourceRow == RowCount - 1) && IsLastRow; 
							ColumnPropertyMatch = (SourceCol == ColumnCount - 1) && IsLastCol; 
							break;
							
						case band1Horz:
							RowPropertyMatch = (SourceRow % 2 == FirstRowBand) && BandHorizontal; 
							ColumnPropertyMatch = true;
							break;
							
						case band2Horz:
							RowPropertyMatch = (SourceRow % 2 != FirstRowBand) && BandHorizontal; 
							ColumnPropertyMatch = true;
							break;
							
						case band1Vert:
							ColumnPropertyMatch = (SourceCol % 2 == FirstColBand) && BandVertical; 
							RowPropertyMatch = true;
							break;
							
						case band2Vert:
							ColumnPropertyMatch = (SourceCol % 2 != FirstColBand) && BandVertical; 
							RowPropertyMatch = true;
							break;
							
						case firstRow:
							RowPropertyMatch = (SourceRow == 0) && IsFirstRow; 
							ColumnPropertyMatch = true;
							if (RowPropertyMatch)
								FirstRowBand = 1;
							break;

						case lastRow:
							RowPropertyMatch = (SourceRow == RowCount - 1) && IsLastRow; 
							ColumnPropertyMatch = true;
							break;
							
						case firstCol:
							ColumnPropertyMatch = (SourceCol == 0) && IsFirstCol; 
							RowPropertyMatch = true;
							if (ColumnPropertyMatch)
								FirstColBand = 1;
							break;
							
						case lastCol:
							ColumnPropertyMatch = (SourceCol == ColumnCount - 1) && IsLastCol; 
							RowPropertyMatch = true;
							break;
							
						default:
							Logger2.error("unknown TableStyleProperty.type: " + Property.region());
							RowPropertyMatch = false;
							ColumnPropertyMatch = false;
							break;
						}
						
						if (RowPropertyMatch && ColumnPropertyMatch)
							Properties.add(Property);
					} // end looping thru style properties


				// initialize the borders
				BorderLine CellBorders[] = { null, null, null, null }; 
				
				// account for full edges and horizontal and vertical inner borders
				if (SourceCol == 0)
					CellBorders[1] = LeftBorder;
				// For 2 columns: column 0 gets the outer left and inner vertical lines, and column
				// 1 gets the inner vertical and outer right lines.
				if (SourceCol < ColumnCount - 1)
					CellBorders[3] = VerticalBorder;
				
				// The left edge falls back to the inner vertical line only when it is still unset.
				// A single column therefore keeps the outer left line.
				if (SourceCol == ColumnCount - 1) {
					CellBorders[3] = RightBorder;
					if (CellBorders[1] == null)
						CellBorders[1] = VerticalBorder;
				}
				
				if (SourceCol > 0 && SourceCol < ColumnCount - 1) {
					CellBorders[1] = VerticalBorder;
					CellBorders[3] = VerticalBorder;
				}
				
				if (SourceRow == 0)
					CellBorders[0] = TopBorder;
				// Rows follow the same rule as columns. Only the last row takes the outer bottom
				// line, and only row 0 the outer top.
				if (SourceRow < RowCount - 1)
					CellBorders[2] = HorizontalBorder;
				
				if (SourceRow == RowCount - 1) {
					CellBorders[2] = BottomBorder;
					if (CellBorders[0] == null)
						CellBorders[0] = HorizontalBorder;
				}

				if (SourceRow > 0 && SourceRow < RowCount - 1) {
					CellBorders[0] = HorizontalBorder;
					CellBorders[2] = HorizontalBorder;
				}
				
				
				// initialize the formatting properties
				Boolean Bold = null;
				Boolean Italic = null;
				Boolean Underline = null;

				// color -- null, "auto", or hex digits 
				String TextColor = null;
				String BackColor = null;
				
				// borders taken from the matching properties
				BorderLine EffectiveTopBorder = null;
				BorderLine EffectiveLeftBorder = null;
				BorderLine EffectiveRightBorder = null;
				BorderLine EffectiveBottomBorder = null;
				
				TableStyleProperty Prop;
				for(Iterator<TableStyleProperty> i = Properties.iterator(); i.hasNext(); ) {
					Prop = i.next();
					// For each attribute, the first non-null value wins. A property returning null
					// leaves the attribute open for later properties.
					if (Bold == null)
						Bold = Prop.bold();
					if (Italic == null)
						Italic = Prop.italic();
					if (Underline == null)
						Underline = Prop.underline();

					// "auto" counts as unset and is replaced by a later property's color. If none
					// follows, it stays "auto" and no color rule is written.
					if (TextColor == null || ArrayUtil.sameString(TextColor, "auto"))
						TextColor = Prop.textColor();
					if (BackColor == null || ArrayUtil.sameString(BackColor, "auto"))
						BackColor = Prop.background();
					
					// A property replaces the table border on a side only if it declares borders
					// in that direction. Top and bottom are taken together, as are left and right.
					if (EffectiveTopBorder == null && Prop.hasHorizontalBorders())
						EffectiveTopBorder = Prop.topBorder();
					if (EffectiveLeftBorder == null && Prop.hasVerticalBorders())
						EffectiveLeftBorder = Prop.leftBorder();
					if (EffectiveBottomBorder == null && Prop.hasHorizontalBorders())
						EffectiveBottomBorder = Prop.bottomBorder();
					if (EffectiveRightBorder == null && Prop.hasVerticalBorders())
						EffectiveRightBorder = Prop.rightBorder();
				}

				// fall back to the table borders, or to no border at all
				if (EffectiveTopBorder == null) {
					// Falls back from property border to table border, then to an explicit "nil"
					// line, so every side ends up written as a rule.
					EffectiveTopBorder = CellBorders[0];
					if (EffectiveTopBorder == null) {
						EffectiveTopBorder = new BorderLine();
						EffectiveTopBorder.setStyle("nil");
					}
				}
				if (EffectiveLeftBorder == null) {
					EffectiveLeftBorder = CellBorders[1];
					if (EffectiveLeftBorder == null) {
						EffectiveLeftBorder = new BorderLine();
						EffectiveLeftBorder.setStyle("nil");
					}
				}
				if (EffectiveBottomBorder == null) {
					EffectiveBottomBorder = CellBorders[2];
					if (EffectiveBottomBorder == null) {
						EffectiveBottomBorder = new BorderLine();
						EffectiveBottomBorder.setStyle("nil");
					}

				}
				if (EffectiveRightBorder == null) {
					EffectiveRightBorder = CellBorders[3];
					if (EffectiveRightBorder == null) {
						EffectiveRightBorder = new BorderLine();
						EffectiveRightBorder.setStyle("nil");
					}
				}

				
				if (Bold != null) {
					if (! needStyle) {
						StyleHtml.append(" style=\"");
						needStyle = true;
					}
					if (Bold.booleanValue())
						StyleHtml.append(" font-weight: bold;");
					else
						StyleHtml.append(" font-weight: none;");
				} 

				if (Italic != null) {
					if (! needStyle) {
						StyleHtml.append(" style=\"");
						needStyle = true;
					}
					if (Italic.booleanValue())
						StyleHtml.append(" font-style: italic;");
					else
						StyleHtml.append(" font-style: none;");
				} 

				if (Underline != null) {
					if (! needStyle) {
						StyleHtml.append(" style=\"");
						needStyle = true;
					}
					if (Underline.booleanValue())
						StyleHtml.append(" text-decoration: underline;");
					else
						StyleHtml.append(" text-decoration: none;");
				} 

				if (!ArrayUtil.sameString("auto", TextColor) && !ArrayUtil.sameString((String)null, TextColor)) {
					if (! needStyle) {
						StyleHtml.append(" style=\"");
						needStyle = true;
					}
					StyleHtml.append("color: #" + TextColor + ";");
				} 

				if (!ArrayUtil.sameString("auto", BackColor) && !ArrayUtil.sameString((String)null, BackColor)) {
					if (! needStyle) {
						StyleHtml.append(" style=\"");
						needStyle = true;
					}
					StyleHtml.append("background: #" + BackColor + ";");
				} 

				// The order top, left, bottom, right matches both DirectionNames and the
				// CellBorders indexes.
				BorderLine Borders[] = { EffectiveTopBorder, EffectiveLeftBorder, EffectiveBottomBorder, EffectiveRightBorder };
				String DirectionNames[] = { "border-top", "border-left", "border-bottom", "border-right"};

				// Coordinate the borders between the cells
				if (Borders[0] == HorizontalBorder)
					if (BottomCellBorders[SourceCol] == HorizontalBorder) {
						// The cell above already drew this same inner horizontal line as its
						// bottom, so the top is dropped to avoid a doubled line. The test is by
						// reference, so an equal but separate BorderLine is still drawn.
						BorderLine AlternateBorder = new BorderLine();
						AlternateBorder.setStyle("nil");
						Borders[0] = AlternateBorder;
					}
				
				// Same rule for the inner vertical line already drawn as the left neighbour's
				// right edge.
				if (Borders[1] == VerticalBorder)
					if (RightCellBorder == VerticalBorder) {
						BorderLine AlternateBorder = new BorderLine();
						AlternateBorder.setStyle("nil");
						Borders[1] = AlternateBorder;
					}

				// Records the borders after suppression, so the next row and next cell compare
				// against what was really drawn.
				BottomCellBorders[SourceCol] = Borders[2];
				RightCellBorder = Borders[3];
					
				for(int j = 0; j < Borders.length; j++) {
					BorderLine Border = Borders[j];
					String DirectionName = DirectionNames[j];

					// apply the border information
					if (Border != null) {
						if (! needStyle) {
							StyleHtml.append(" style=\"");
							needStyle = true;
						}
						 
						StyleHtml.append(" " + DirectionName + ":");
						// "nil" gives no line. Every other style is drawn solid, with its color
						// unless "auto", and its width only when non-zero.
						if ("nil".equals(Border.style())) {
							StyleHtml.append(" none");
						}
						else {
							if ((Border.color() != null) && !(Border.color().equals("auto")))
								StyleHtml.append(" #" + Border.color());

							if (Border.width() != 0)
								StyleHtml.append(" " + Border.width() + "pt");

							StyleHtml.append(" solid");
						}
						StyleHtml.append(";");
					}
				} // end adding border properties to a cell

				// close the style attribute
				if (needStyle)
					StyleHtml.append("\"");

				// close the opening td tag
				StyleHtml.append(">");

				// CellContent already ends in a space, so the result has two spaces, e.g. "B  2".
				StyleHtml.append(CellContent + " " + (SourceCol + 1));
				
				// close the cell
				StyleHtml.append("</td>");
			} // end looping thru table columns

			// close the row
			StyleHtml.append("</tr>");

		} // end looping thru table rows
		
		// close the table
		StyleHtml.append("\n");
		StyleHtml.append("</table>");

		StyleHtml.append("\n");
		StyleHtml.append("</body></html>");
		
		return StyleHtml.toString();
		
    } // end building HTML for a table style

	/**
	 * Builds a table visual for the given table style, but with the dimensions of the actual table.
	 * 
	 * @param InStyle the table style
	 * @param Layout "data" to fill into grid
	 * @return HTML describing the style, and using the layout
	 */
	public static String buildGridHtml(TableStyle InStyle, TableLayout Layout) {
		if (InStyle == null) {
			// a document without table styles: a plain grid with single lines
			BorderLine line = new BorderLine("single", "auto", 0.5);
			InStyle = new TableStyle(null, null, null, null,
					new TableStyleBorders(line, line, line, line, line, line, 0, 0, 0, 0), null);
		}

		// Works like buildStyleHtml, with these differences: the layout sets the grid size, text,
		// percentage widths and colspans, and no shared edges are suppressed between neighbours.
		StringBuffer StyleHtml = new StringBuffer();

		// Start with the HTML and BODY tags.
		StyleHtml.append("<html><body>"); 
		StyleHtml.append("\n");
		
		// Set up the table header
		StyleHtml.append("<table width=\"100%\"");
		StringBuffer TdStyle = new StringBuffer();
		boolean HasStyle = false;
		if (InStyle.textColor() != null && !"auto".equals(InStyle.textColor())) 
		{
			if (!HasStyle) {
				StyleHtml.append(" style=\"");
				HasStyle = true;
			}
			StyleHtml.append("color: #" + InStyle.textColor() + ";");
		} // end if the style has a text color

		if (InStyle.backgroundColor() != null && !"auto".equals(InStyle.backgroundColor())) {
			if (!HasStyle) {
				StyleHtml.append(" style=\"");
				HasStyle = true;
			}
			StyleHtml.append("background: #" + InStyle.backgroundColor() + ";");
		} else {
			if (!HasStyle) {
				StyleHtml.append(" style=\"");
				HasStyle = true;
			}
			StyleHtml.append("background: #ffffff;");
		} // end if the style has a background color
		
		TableStyleBorders TableBorders = InStyle.borders();
		BorderLine TopBorder = TableBorders.top();
		BorderLine LeftBorder = TableBorders.left();
		BorderLine BottomBorder = TableBorders.bottom();
		BorderLine RightBorder = TableBorders.right();
		BorderLine HorizontalBorder = TableBorders.innerHorizontal();
		BorderLine VerticalBorder = TableBorders.innerVertical();
		
		// the table itself has no border; borders are set per cell
		if (!HasStyle) {
			StyleHtml.append(" style=\"");
			HasStyle = true;
		}
		StyleHtml.append("border: none;");
		
		// collect the padding, if needed -- applied to each cell
		if (TableBorders.paddingTop() > 0)
			TdStyle.append(" padding-top: " + Math.ceil(Units.toPoints(TableBorders.paddingTop())) + "pt;");
		if (TableBorders.paddingLeft() > 0)
			TdStyle.append(" padding-left: " + Math.ceil(Units.toPoints(TableBorders.paddingLeft())) + "pt;");
		if (TableBorders.paddingBottom() > 0)
			TdStyle.append(" padding-bottom: " + Math.ceil(Units.toPoints(TableBorders.paddingBottom())) + "pt;");
		if (TableBorders.paddingRight() > 0)
			TdStyle.append(" padding-right: " + Math.ceil(Units.toPoints(TableBorders.paddingRight())) + "pt;");

		// close the style list if needed
		if (HasStyle)
			StyleHtml.append("\"");
		
		// close the opening table tag
		StyleHtml.append(">");

		boolean IsFirstRow = true;
		boolean IsLastRow = false;
		boolean IsFirstCol = true;
		boolean IsLastCol = false;
		boolean BandHorizontal = true;
		boolean BandVertical = false;

		// lastRowIndex is zero-based, so an index of 2 yields 3 rows.
		int RowCount = Layout.lastRowIndex() + 1;
		int ColumnCount = Layout.columnCount;
		boolean RowPropertyMatch;
		boolean ColumnPropertyMatch;
		
		int FirstRowBand = firstRowBand(InStyle, IsFirstRow);
		int FirstColBand = 0;
		
		// Add the table cells
		String CellContent; // describes the content of the current cell
		for(int SourceRow = 0; SourceRow < RowCount; SourceRow++) {

			// open the row
			String RowHeader = "<tr>";
			StyleHtml.append("\n\t");
			StyleHtml.append(RowHeader);

			for(int SourceCol = 0; SourceCol < ColumnCount; SourceCol++) {
				
				StyleHtml.append("\n\t\t");
				String ColHeader = "<td"; 
				StyleHtml.append(ColHeader);
				// Widths are fractions of the table: 0.25 becomes width="25.0%". A spanned cell
				// carries only its starting column's width.
				StyleHtml.append(" width=\"" + Layout.columnWidths[SourceCol] * 100.0 + "%\"");
				
				// apply the cell padding, if needed
				boolean needStyle = false;
				if (TdStyle.length() > 0) {
					if (! needStyle) {
						StyleHtml.append(" style=\"");
						needStyle = true;
					}
					StyleHtml.append(TdStyle);
				}
									
				Collection<TableStyleProperty> Properties = new ArrayList<TableStyleProperty>();
				TableStyleProperty Property;
				
				if (InStyle.properties() != null)
					for(Iterator<TableStyleProperty> i = InStyle.properties().iterator(); i.hasNext(); ) {
					
						Property = i.next();
						
						// The heading row takes no horizontal band.
						switch(Property.region()) {
						case band1Horz:
						case band2Horz:
							if (SourceRow < FirstRowBand)
								continue;
							break;
						default:
							break;
						}

						switch(Property.region()) {
						
						case nwCell:
	 						RowPropertyMatch = (SourceRow == 0) && IsFirstRow; 
							ColumnPropertyMatch = (SourceCol == 0) && IsFirstCol; 
							break;

						case neCell:
	 						RowPropertyMatch = (SourceRow == 0) && IsFirstRow; 
							ColumnPropertyMatch = (SourceCol == ColumnCount - 1) && IsLastCol; 
							break;
							
						case swCell:
	 						RowPropertyMatch = (SourceRow == RowCount - 1) && IsLastRow; 
							ColumnPropertyMatch = (SourceCol == 0) && IsFirstCol; 
							break;
							
						case seCell:
	 						RowPropertyMatch = (SourceRow == RowCount - 1) && IsLastRow; 
							ColumnPropertyMatch = (SourceCol == ColumnCount - 1) && IsLastCol; 
							break;
							
						case band1Horz:
							RowPropertyMatch = (SourceRow % 2 == FirstRowBand) && BandHorizontal; 
							ColumnPropertyMatch = true;
							break;
							
						case band2Horz:
							RowPropertyMatch = (SourceRow % 2 != FirstRowBand) && BandHorizontal; 
							ColumnPropertyMatch = true;
							break;
							
						case band1Vert:
							ColumnPropertyMatch = (SourceCol % 2 == FirstColBand) && BandVertical; 
							RowPropertyMatch = true;
							break;
							
						case band2Vert:
							ColumnPropertyMatch = (SourceCol % 2 != FirstColBand) && BandVertical; 
							RowPropertyMatch = true;
							break;
							
						case firstRow:
							RowPropertyMatch = (SourceRow == 0) && IsFirstRow; 
							ColumnPropertyMatch = true;
							if (RowPropertyMatch)
								FirstRowBand = 1;
							break;

						case lastRow:
							RowPropertyMatch = (SourceRow == RowCount - 1) && IsLastRow; 
							ColumnPropertyMatch = true;
							break;
							
						case firstCol:
							ColumnPropertyMatch = (SourceCol == 0) && IsFirstCol; 
							RowPropertyMatch = true;
							if (ColumnPropertyMatch)
								FirstColBand = 1;
							break;
							
						case lastCol:
							ColumnPropertyMatch = (SourceCol == ColumnCount - 1) && IsLastCol; 
							RowPropertyMatch = true;
							break;
							
						default:
							Logger2.error("unknown TableStyleProperty.type: " + Property.region());
							RowPropertyMatch = false;
							ColumnPropertyMatch = false;
							break;
						}
						
						if (RowPropertyMatch && ColumnPropertyMatch)
							Properties.add(Property);
					} // end looping thru style properties


				// initialize the borders
				BorderLine CellBorders[] = { null, null, null, null }; 
				
				// account for full edges and horizontal and vertical inner borders
				if (SourceCol == 0)
					CellBorders[1] = LeftBorder;
				// Columns strictly between the first and last take the inner vertical line on
				// both sides. The remaining inner edges are completed below, once the cell's
				// span is known.
				if (SourceCol == ColumnCount - 1)
					CellBorders[3] = RightBorder;
				
				if (SourceCol > 0 && SourceCol < ColumnCount - 1) {
					CellBorders[1] = VerticalBorder;
					CellBorders[3] = VerticalBorder;
				}
				
				if (SourceRow == 0)
					CellBorders[0] = TopBorder;
				if (SourceRow == RowCount - 1)
					CellBorders[2] = BottomBorder;
				else
					CellBorders[2] = HorizontalBorder;
				if (SourceRow > 0)
					CellBorders[0] = HorizontalBorder;

				// a spanned cell ends at its last covered column
				int SpanEnd = SourceCol + Math.max(Layout.spanAt(SourceCol, SourceRow), 1) - 1;
				if (SourceCol > 0)
					CellBorders[1] = VerticalBorder;
				if (SpanEnd < ColumnCount - 1)
					CellBorders[3] = VerticalBorder;
				else
					CellBorders[3] = RightBorder;

				// Rows in between take the inner horizontal line on both sides.
				if (SourceRow > 0 && SourceRow < RowCount - 1) {
					CellBorders[0] = HorizontalBorder;
					CellBorders[2] = HorizontalBorder;
				}
				
				
				// initialize the formatting properties
				Boolean Bold = null;
				Boolean Italic = null;
				Boolean Underline = null;

				// color -- null, "auto", or hex digits 
				String TextColor = null;
				String BackColor = null;
				
				// borders taken from the matching properties
				BorderLine EffectiveTopBorder = null;
				BorderLine EffectiveLeftBorder = null;
				BorderLine EffectiveRightBorder = null;
				BorderLine EffectiveBottomBorder = null;
				
				TableStyleProperty Prop;
				for(Iterator<TableStyleProperty> i = Properties.iterator(); i.hasNext(); ) {
					Prop = i.next();
					if (Bold == null)
						Bold = Prop.bold();
					if (Italic == null)
						Italic = Prop.italic();
					if (Underline == null)
						Underline = Prop.underline();

					if (TextColor == null || ArrayUtil.sameString(TextColor, "auto"))
						TextColor = Prop.textColor();
					if (BackColor == null || ArrayUtil.sameString(BackColor, "auto"))
						BackColor = Prop.background();
					
					if (EffectiveTopBorder == null && Prop.hasHorizontalBorders())
						EffectiveTopBorder = Prop.topBorder();
					if (EffectiveLeftBorder == null && Prop.hasVerticalBorders())
						EffectiveLeftBorder = Prop.leftBorder();
					if (EffectiveBottomBorder == null && Prop.hasHorizontalBorders())
						EffectiveBottomBorder = Prop.bottomBorder();
					if (EffectiveRightBorder == null && Prop.hasVerticalBorders())
						EffectiveRightBorder = Prop.rightBorder();
				}

				// fall back to the table borders, or to no border at all
				if (EffectiveTopBorder == null) {
					EffectiveTopBorder = CellBorders[0];
					if (EffectiveTopBorder == null) {
						EffectiveTopBorder = new BorderLine();
						EffectiveTopBorder.setStyle("nil");
					}
				}
				if (EffectiveLeftBorder == null) {
					EffectiveLeftBorder = CellBorders[1];
					if (EffectiveLeftBorder == null) {
						EffectiveLeftBorder = new BorderLine();
						EffectiveLeftBorder.setStyle("nil");
					}
				}
				if (EffectiveBottomBorder == null) {
					EffectiveBottomBorder = CellBorders[2];
					if (EffectiveBottomBorder == null) {
						EffectiveBottomBorder = new BorderLine();
						EffectiveBottomBorder.setStyle("nil");
					}

				}
				if (EffectiveRightBorder == null) {
					EffectiveRightBorder = CellBorders[3];
					if (EffectiveRightBorder == null) {
						EffectiveRightBorder = new BorderLine();
						EffectiveRightBorder.setStyle("nil");
					}
				}

				
				if (Bold != null) {
					if (! needStyle) {
						StyleHtml.append(" style=\"");
						needStyle = true;
					}
					if (Bold.booleanValue())
						StyleHtml.append(" font-weight: bold;");
					else
						StyleHtml.append(" font-weight: none;");
				} 

				if (Italic != null) {
					if (! needStyle) {
						StyleHtml.append(" style=\"");
						needStyle = true;
					}
					if (Italic.booleanValue())
						StyleHtml.append(" font-style: italic;");
					else
						StyleHtml.append(" font-style: none;");
				} 

				if (Underline != null) {
					if (! needStyle) {
						StyleHtml.append(" style=\"");
						needStyle = true;
					}
					if (Underline.booleanValue())
						StyleHtml.append(" text-decoration: underline;");
					else
						StyleHtml.append(" text-decoration: none;");
				} 

				if (!ArrayUtil.sameString("auto", TextColor) && !ArrayUtil.sameString((String)null, TextColor)) {
					if (! needStyle) {
						StyleHtml.append(" style=\"");
						needStyle = true;
					}
					StyleHtml.append("color: #" + TextColor + ";");
				} 

				if (!ArrayUtil.sameString("auto", BackColor) && !ArrayUtil.sameString((String)null, BackColor)) {
					if (! needStyle) {
						StyleHtml.append(" style=\"");
						needStyle = true;
					}
					StyleHtml.append("background: #" + BackColor + ";");
				} 
				

				
				// Each cell writes all four sides; unlike the sample preview, shared edges are not
				// deduplicated here.
				BorderLine Borders[] = { EffectiveTopBorder, EffectiveLeftBorder, EffectiveBottomBorder, EffectiveRightBorder };
				String DirectionNames[] = { "border-top", "border-left", "border-bottom", "border-right"};

				for(int j = 0; j < Borders.length; j++) {
					BorderLine Border = Borders[j];
					String DirectionName = DirectionNames[j];

					// apply the border information
					if (Border != null) {
						if (! needStyle) {
							StyleHtml.append(" style=\"");
							needStyle = true;
						}
						 
						StyleHtml.append(" " + DirectionName + ":");
						if ("nil".equals(Border.style())) {
							StyleHtml.append(" none");
						}
						else {
							if ((Border.color() != null) && !(Border.color().equals("auto")))
								StyleHtml.append(" #" + Border.color());

							if (Border.width() != 0)
								StyleHtml.append(" " + Border.width() + "pt");

							StyleHtml.append(" solid");
						}
						StyleHtml.append(";");
					}
				} // end adding border properties to a cell

				// close the style attribute
				if (needStyle)
					StyleHtml.append("\"");

				// set up the colspan
				int SpanValue = Layout.spanAt(SourceCol, SourceRow);
				// colspan goes after the closed style attribute. The column advance below skips
				// covered columns, so a span of 3 at column 0 makes the next cell column 3.
				if (SpanValue > 1) 
					StyleHtml.append(" colspan=\"" + SpanValue + "\"");

				// close the opening td tag
				StyleHtml.append(">");

				// textAt takes the column first, then the row.
				CellContent = Layout.textAt(SourceCol, SourceRow);
				StyleHtml.append(CellContent + "</td>");

				// skip any spanning cells
				if (SpanValue > 1) 
					SourceCol += (SpanValue - 1);
			} // end looping thru table columns

			// close the row
			StyleHtml.append("</tr>");

		} // end looping thru table rows
		
		// close the table
		StyleHtml.append("\n");
		StyleHtml.append("</table>");

		StyleHtml.append("\n");
		StyleHtml.append("</body></html>");
		
		return StyleHtml.toString();
	}
	
} // end class TablePreviewLabel
