/*
 * Maps a grid column index to a sheet and column, creating page sheets when a column lies past the
 * first sheet; each new page repeats the row names.
 */
package app.crm;

import app.workitem.transit.MetaModelProxy;
import app.modelmenu.UniqueNames;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

class SheetPager
{
	private final WritableWorkbook workbook;
	private final MetaModelProxy[] proxies;
	private final int startRow;
	final ExcelExporter exporter;

	public SheetPager(ExcelExporter exporter,
			WritableWorkbook workbook,
			MetaModelProxy[] proxies, int startRow)
	{
		this.exporter = exporter;
		this.workbook = workbook;
		this.proxies = proxies;
		this.startRow = startRow;
	}

	public SheetPosition locate(int col)
	{
		WritableSheet activeSheet = this
				.workbook.getSheet(0);
		// Columns from 256 on move to page col / 255 at column 1 + col % 255, so 300 goes to sheet
		// 1, column 46, while 255 stays on sheet 0.
		if (col >= 256)
		{
			int sheetIndex = col / 255;
			String baseName = activeSheet.getName();

			// The base name is cut to 22 characters before the page suffix is added.
			if (baseName.length() > 22)
			{
				baseName = baseName.substring(0, 22);
			}

			int sheetCount = this.workbook.getNumberOfSheets();
			if (sheetIndex >= sheetCount)
			{
				int firstSheetIndex = sheetCount;
				for (int i = firstSheetIndex; i <= sheetIndex; i++)
				{
					String name = baseName + " (Page " + (i + 1) + ")";

					WritableSheet next = UniqueNames.createSheet(this.workbook,
							name, i);

					exporter.writeProxyNames(next, this.startRow,
					this.proxies);
				}
			}

			activeSheet = this.workbook
					.getSheet(sheetIndex);

			col = 1 + col % 255;
		}

		SheetPosition pos = new SheetPosition(this.exporter);
		pos.setSheet(activeSheet);
		pos.setColumn(col);

		return pos;
	}
}
