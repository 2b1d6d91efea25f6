/*
 * Exports a matrix diagram to an Excel .xls workbook through the jxl library. exportToExcel asks
 * the user for a target file and confirms any overwrite. It then has writeWorkbook build the
 * workbook in a temporary file and copies that file over the target. writeWorkbook writes a block
 * of option rows, a header row of column names and one row per row proxy, then fills the grid from
 * the cell values. SheetPager spreads columns that do not fit on the first sheet over extra page
 * sheets, and each of those sheets gets the row names again. The chosen path is kept in a static
 * field and suggested on the next export.
 */
package app.crm;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import jxl.Cell;
import jxl.CellView;
import jxl.Workbook;
import jxl.format.CellFormat;
import jxl.write.Alignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import app.workitem.transit.MetaModelProxy;
import app.diagram.MatrixDiagram;
import app.checktree.ScopeModel;
import app.project.IconRegistry;
import app.modelmenu.UniqueNames;
import app.workspace.Workspace;
import app.box.Dialogs;
import app.i18n.Messages;
import app.i18n.Translator;
import app.util.FileFilters;
import app.util.Logger2;
import app.dim.FileChooser;

public class ExcelExporter
{
	private static final int MAX_ROWS_PER_SHEET = 256;
	/**
	 * Bold header format and centred data format; both are rebuilt by initStyles at the start of
	 * every writeWorkbook call.
	 */
	private WritableCellFormat headerFormat;
	private WritableCellFormat cellFormat;
	/**
	 * Shared by all instances. It starts from the workspace working path and afterwards holds the
	 * last file written to, so the next dialog proposes that same file again.
	 */
	private static String lastExportPath = null;

	/**
	 * Sets the row view of every row of the sheet. Rows holding a cell text
	 * longer than 32 characters get a fixed size, all other rows the other
	 * row view setting.
	 * 
	 * @param sheet
	 *            the sheet to adjust
	 */
	public static void autoFitRows(WritableSheet sheet) throws WriteException
	{
		int rowStart = 0;
		int rowEnd = sheet.getRows();
		int colStart = 0;
		int colEnd = sheet.getColumns();
		for (int rowIndex = rowStart; rowIndex < rowEnd; rowIndex++)
		{
			boolean needAutoHeight = false;
			for (int colIndex = colStart; colIndex < colEnd; colIndex++)
			{
				Cell cell = sheet.getCell(colIndex,
						rowIndex);
				if (cell != null)
				{
					String s = cell.getContents();
					if (s != null)
					{
						// Only the length of the shown contents counts: a row with a single
						// 40-character cell gets the fixed size even if every other cell in it is
						// short.
						if (s.length() > 32)
						{
							needAutoHeight = true;
							// One long cell decides the row, so the scan of this row stops at the
							// first one.
							break;
						}
					}
				}
			}
			CellView rowHeight = new CellView();
			if (needAutoHeight)
			{
				rowHeight.setSize(10459);
			}
			else
			{
				rowHeight.setAutosize(true);
			}
			sheet.setRowView(rowIndex, rowHeight);
		}
	}

	public void exportToExcel(Component c, MatrixDiagram mpc,
			CellValue[][] cellValues, CellValue[][] colCellValues,
			String[] colGroups, MetaModelProxy[] cols, int width,
			String[] rowGroups, MetaModelProxy[] rows, int height,
			ScopeModel sm)
	{
		// Resolved lazily on the first export, so the workspace must be available by then.
		if (lastExportPath == null)
			lastExportPath = Workspace.getInstance().getWorkingPath();

		String suggest = lastExportPath;
		File file = new File(suggest);
		// When the remembered path is a folder, a file name is built from the diagram name.
		// Colons, angle brackets, slashes, backslashes, bars, quotes, question marks and asterisks
		// become '_' and line breaks become spaces, so a name 'A/B' followed by a line break and
		// 'C' is proposed as 'A_B C.xls' in that folder.
		if (file.isDirectory())
		{
			String fileNameHeader = mpc.getName();
			char[] charset =
			{ ':', '<', '>', '/', '|', '\\', '\"', '?', '*' };
			for (int i = 0; i < charset.length; i++)
			{
				fileNameHeader = fileNameHeader.replace(charset[i], '_');
			}
			// single line file name
			fileNameHeader = fileNameHeader.replace('\n', ' ');
			file = new File(file, fileNameHeader + ".xls");
			suggest = file.getAbsolutePath();
		}
		// A null result ends the export without writing anything.
		file = FileChooser.chooseFile(c, suggest, JFileChooser.FILES_ONLY,
				new FileFilter[]
				{ FileFilters.excelFilter() }, JFileChooser.SAVE_DIALOG,
				"Export Excel");

		if (file != null)
		{
			String filename = file.getName();
			// The extension test ignores case, so 'Report.XLS' is kept while 'Report' becomes
			// 'Report.xls'.
			if (!filename.toLowerCase().endsWith(".xls"))
			{
				file = new File(file.getParent(), filename + ".xls");
			}

			boolean doDump = false;

			// Existence is checked on the name after the extension was added, so the prompt refers
			// to the file that will actually be replaced.
			if (file.exists())
			{
				Translator trans = Translator.getInstance();

				int confirm = Dialogs.showConfirmDialog(c,
						trans.translate(
								"'{0}' already exists.\nDo you want to replace it?",
								new String[]
								{ file.getAbsolutePath() }),
						trans.translate("Overwrite"), JOptionPane.YES_NO_OPTION);
				if (JOptionPane.YES_OPTION == confirm)
				{
					doDump = true;
				}
			}
			else
			{
				doDump = true;
			}

			if (doDump)
			{
				// The path is remembered before writing, so it is suggested next time even if this
				// export then fails.
				lastExportPath = file.getAbsolutePath();

				File temp = null;
				boolean bRet = false;
				try
				{
					// Writing goes to a temporary file first, so the target is only overwritten
					// after the whole workbook was produced. deleteOnExit covers the paths where
					// the explicit delete below is not reached.
					temp = File.createTempFile("vpmee", ".xls");
					temp.deleteOnExit();

					bRet = writeWorkbook(c, mpc, cellValues, colCellValues,
							colGroups, cols, width, rowGroups, rows, height, sm,
							temp);
				}
				catch (Exception ex)
				{
					// Any failure while creating or writing leaves bRet false, so the target file
					// is not touched.
					Logger2.error(ex);
					showExportError(c, ex);
				}

				if (bRet)
				{
					try
					{
						// Copy failures are reported the same way as write failures; the success
						// message appears only when the copy finished.
						copyFile(temp, file);
						Dialogs.showMessage(c, Messages.translate("Export completed"));
					}
					catch (IOException e)
					{
						Logger2.error(e);
						showExportError(c, e);
					}

					if (temp != null)
					{
						temp.delete();
					}
				}
			}
		}
	}

	private void showExportError(Component parent, Exception ex)
	{
		Translator trans = Translator.getInstance();
		// The exception message is joined to the text before translation, so the whole string is
		// passed to translate as one key.
		Dialogs.showMessage(parent,
				trans.translate("Export Fail: " + ex.getMessage()), trans
						.translate("Error"), JOptionPane.ERROR_MESSAGE);
	}

	private void refreshOptions(Component c, MatrixDiagram dmc,
			CellValue[][] values, CellValue[][] colValues)
	{
		colValues[0][0].hasValue();
		colValues[0][0].getRowElement();
		colValues[0][0].getColumnElement();

		CellLink mClink2 = colValues[0][0]
				.getLink();

		mClink2.getType();
		mClink2.getModel();

		byte mType = (byte) dmc.getMatrixType();

		ElementNames.getMatrixTypeName(mType);

		dmc.getRelationshipType();

		dmc.getLayoutMode();

		dmc.getRowSorting();

		dmc.getColumnSorting();
	}

	/**
	 * Writes the matrix to the given Excel file.
	 * 
	 * @return true when the workbook was written
	 * @throws IOException
	 */
	private boolean writeWorkbook(Component c, MatrixDiagram dmc,
			CellValue[][] matrixDiagramModels, CellValue[][] colCellValues,
			String[] colGroups, MetaModelProxy[] cols, int width,
			String[] rowGroups, MetaModelProxy[] rows, int height,
			ScopeModel sm, File file) throws IOException,
			WriteException
	{
		// Formats must exist before any cell is written, since the header and data cells below use
		// them.
		initStyles();

		WritableWorkbook workbook = Workbook
				.createWorkbook(file);
		// The finally block closes the workbook even when a write throws; the exception still
		// propagates to exportToExcel.
		try
		{
		int sheetIndex = 0;
		// The first sheet is named after the diagram; SheetPager later reads its name as the base
		// for page sheet names.
		WritableSheet sheet = UniqueNames.createSheet(
				workbook, dmc.getName(), sheetIndex);

		// row is the next free row index; each option row puts its label in column 0 and its value
		// in column 1.
		int row = 0;
		// Scope
		String scopeTitle = "Scope:";
		String scopeMode = viewTypeName(dmc.getScope());
		writeRows(sheet, 0, row++, new String[]
		{ scopeTitle, scopeMode });

		// Column model
		String colModeLabel = "Column:";
		String colMode = localize(dmc.getColumnModelType());
		writeRows(sheet, 0, row++, new String[]
		{ colModeLabel, colMode });

		// Row model
		String rowModeLabel = "Row:";
		String rowMode = localize(dmc.getRowModelType());
		writeRows(sheet, 0, row++, new String[]
		{ rowModeLabel, rowMode });

		// By
		int mType = dmc.getMatrixType();
		String byMode = "By:";
		String mElement = ElementNames.getMatrixTypeName((byte) mType);
		writeRows(sheet, 0, row++, new String[]
		{ byMode, mElement });

		String sRow1 = null;
		String sRow2 = null;
		// Row3
		switch (mType)
		{
			// Matrix type 1 adds one extra option row and type 2 adds two; other types add none,
			// so after the blank row the header row is at index 5, 6 or 7.
			case 1:
			{
				// Include view elements
				sRow1 = "Include view:";
				String sIncludeViewElements = yesNo(dmc
						.isIncludeViewElements());
				writeRows(sheet, 0, row++, new String[]
				{ sRow1, sIncludeViewElements });
				break;
			}
			case 2:
			{
				// Relationship
				sRow1 = "Relationship:";
				String sRelationship = localize(dmc
						.getRelationshipType());
				writeRows(sheet, 0, row++, new String[]
				{ sRow1, sRelationship });

				sRow2 = "Include children:";
				String sIncludeChildElements = yesNo(dmc
						.isIncludeChildElements());
				writeRows(sheet, 0, row++, new String[]
				{ sRow2, sIncludeChildElements });
				break;
			}
		}

		// Leaves one empty row between the options and the grid.
		row++;

		// Title
		String sYAxis = "(" + height + ") " + joinNames(rowGroups);
		String sXAxis = "(" + width + ") " + joinNames(colGroups);
		String sTitle = sYAxis + " \\ " + sXAxis;
		// The pager gets the row proxies and this header row so page sheets repeat the row names
		// at the same rows. Column names go to grid column i + 1 because column 0 holds the row
		// names.
		writeStyledCell(sheet, 0, row, sTitle, headerFormat);

		// Write proxies
		SheetPager pager = new SheetPager(this, workbook, rows, row);

		// Row
		writeProxyNames(sheet, row, rows);

		// Column
		for (int i = 0, n = cols.length; i < n; i++)
		{
			// One Item
			writePagedCell(pager, i + 1, row, ElementNames.getProxyName(
					cols[i]), headerFormat);
		}

		// Data rows start directly below the header row, matching writeProxyNames, which places
		// proxy i at startRow + i + 1.
		row++;

		// Data
		for (int col = 0, colLength = colCellValues.length; col < colLength; col++)
		{
			// colCellValues is indexed column first: entry [col][i] goes to grid column col + 1
			// and data row i, so [0][2] lands in column 1 of the third data row.
			CellValue[] cellValues = colCellValues[col];

			CellValue matrix;
			for (int i = 0, cellLength = cellValues.length; i < cellLength; i++)
			{
				// A null entry or one without a value leaves text null, which writeStyledCell
				// skips, so that cell stays empty.
				String text = null;
				matrix = cellValues[i];
				if (matrix != null)
				{
					if (matrix.hasValue())
					{
						// A linked cell shows the relationship type's display name with (<) or (>)
						// for the direction isBackward reports; a value without a link shows just
						// Y.
						text = "Y";
						CellLink mc = matrix.getLink();
						if (mc != null)
						{
							String relIcon = IconRegistry.getInstance().getDisplayName(
									mc.getType());
							if (mc.isBackward(matrix))
							{
								text = relIcon + " (<)";
							}
							else
								text = relIcon + " (>)";

						}
					}
				}
				writePagedCell(pager, col + 1, row + i, text, cellFormat);
			}
		}

		// autofit rows for every page
		int selectedSheetsCount = workbook.getNumberOfSheets();
		// Runs after all cells exist, since autoFitRows sizes rows from their contents, and covers
		// every page sheet the pager created.
		for (int ss = 0; ss < selectedSheetsCount; ss++)
		{
			WritableSheet sheetAt = workbook
					.getSheet(ss);
			autoFitRows(sheetAt);
		}

		workbook.write();
		}
		finally
		{
			workbook.close();
		}

		return true;
	}

	/**
	 * Writes each proxy's name in column 0, one row below startRow per index, so proxy 0 sits at
	 * startRow + 1. It is package-private so SheetPager can repeat the names on page sheets.
	 */
	final void writeProxyNames(WritableSheet sheet, int startRow,
			MetaModelProxy[] proxies)
	{
		for (int i = 0, n = proxies.length; i < n; i++)
		{
			// Row name
			MetaModelProxy p = proxies[i];
			String sName = ElementNames.getProxyName(p);
			writeStyledCell(sheet, 0, startRow + i + 1, sName, headerFormat);
		}
	}

	private void initStyles()
	{
		WritableFont font = new WritableFont(
				WritableFont.ARIAL, 10, WritableFont.BOLD);
		headerFormat = new WritableCellFormat(font);
		cellFormat = new WritableCellFormat();
		// A failure to set centring is logged, and the data format then keeps its defaults instead
		// of aborting the export.
		try
		{
			cellFormat.setAlignment(Alignment.CENTRE);
		}
		catch (WriteException e)
		{
			Logger2.error(e);
		}
	}

	private String localize(String str)
	{
		// Null and empty strings map to ElementNames.EMPTY_VALUE; anything else goes through the
		// icon registry's display-name lookup.
		if (str == null || "".equals(str))
		{
			return ElementNames.EMPTY_VALUE;
		}

		IconRegistry iconRegistry = IconRegistry.getInstance();
		str = iconRegistry.getDisplayName(str, true);
		return str;
	}

	private String yesNo(boolean b)
	{
		Translator t = Translator.getInstance();
		return t.translate(b ? "Yes" : "No");
	}

	private String joinNames(String[] strs)
	{
		// Joins display names with ', ', so two groups give 'first, second'; a null or empty array
		// yields null.
		String result = null;

		if (strs != null)
		{
			for (String s : strs)
			{
				String scopeMode = IconRegistry.getInstance().getDisplayName(s);

				if (result == null)
				{
					result = scopeMode;
				}
				else
				{
					result += ", " + scopeMode;
				}
			}
		}

		return result;
	}

	private String viewTypeName(int type)
	{
		String result;
		// Scope codes 0, 1 and 2 map to translated labels; any other code writes an empty value
		// cell.
		switch (type)
		{
			case 0:
				result = Translator.getInstance().translate("Project");
				break;
			case 1:
				result = Translator.getInstance().translate("Diagrams");
				break;
			case 2:
				result = Translator.getInstance().translate("Model/Package");
				break;
			default:
				result = "";
				break;
		}

		return result;
	}

	private void writeRows(WritableSheet sheet, int col, int row,
			String[] cells)
	{
		for (int i = 0, n = cells.length; i < n; i++)
		{
			String cell = cells[i];
			writeStyledCell(sheet, col + i, row, cell, null);
		}
	}

	private void writeCell(WritableSheet sheet, int col, int row,
			String cell)
	{
		writeStyledCell(sheet, col, row, cell, null);
	}

	private void writePagedCell(SheetPager pager, int col, int row,
			String cell, CellFormat cf)
	{
		// Only the column is paged; the row index is used unchanged on whichever sheet the pager
		// returns.
		SheetPosition pos = pager.locate(col);

		writeStyledCell(pos.getSheet(), pos.getColumn(), row, cell, cf);
	}

	private void writeStyledCell(WritableSheet sheet, int col, int row,
			String cell, CellFormat cf)
	{
		// null cells are not written
		if (cell != null)
		{
			// An error on one cell is logged and not rethrown, so the rest of the sheet is still
			// written.
			try
			{
				Label atom = new Label(col, row, ""
						+ cell);

				// A null format leaves the label with the library's default format.
				if (cf != null)
				{
					atom.setCellFormat(cf);
				}
				sheet.addCell(atom);
			}
			catch (Exception e)
			{
				Logger2.error(e);
			}
		}
	}

	public static void copyFile(File sourceFile, File destFile)
			throws IOException
	{
		InputStream in = null;
		OutputStream out = null;

		try
		{
			in = new FileInputStream(sourceFile);
			out = new FileOutputStream(destFile);
			copyStream(in, out);
		}
		catch (IOException ie)
		{
			throw ie;
		}
		finally
		{
			// Each stream is closed separately, so a failing close of the input still lets the
			// output be closed. Close errors are only logged, while errors from opening or copying
			// reach the caller.
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					Logger2.error(e);
				}
			}
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
					Logger2.error(e);
				}
			}
		}
	}

	public static void copyStream(InputStream in, OutputStream out)
			throws IOException
	{
		try
		{
			// Copies in 1024-byte chunks until read signals the end of the stream; neither stream
			// is closed here, the caller owns both.
			byte[] buffer = new byte[1024];
			int lengthRead;

			while ((lengthRead = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, lengthRead);
			}
		}
		catch (IOException ie)
		{
			throw ie;
		}
	}

}
