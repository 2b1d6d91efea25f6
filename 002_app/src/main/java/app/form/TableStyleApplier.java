/*
 * Turns a table style from a style catalog into fonts, colours and Swing borders on the components
 * of a form grid. resolveStyle must run first: it looks up the named style, falling back to a
 * freshly built catalog when allowed, converts its colours, borders and cell padding into a
 * CellStyle, and caches that by name in the StyleCache. applyTableStyle then walks the grid row by
 * row, tracks each cell's grid column across spans, and hands every cell to applyCellStyle. That
 * method picks the conditional properties whose region matches the cell and merges them with the
 * table-wide borders. It then sets the cell's font, foreground, background and a compound border
 * of lines and padding.
 */
package app.form;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

import app.anim.TextFieldPanel;
import app.layout.BorderFactory2;
import app.util.Logger2;
import app.util.UiScale;
import docx.generate.Units;
import app.style.BorderLine;
import app.style.ParagraphStyle;
import app.style.TableStyle;
import app.style.TableStyleBorders;
import app.style.TableStyleCatalog;
import app.style.TableStyleProperty;
import app.workitem.transit.ArrayUtil;

/**
 * Holds the CellStyle chosen by the latest resolveStyle call and the catalog it came from, so
 * applyTableStyle relies on resolveStyle having been called beforehand; the StyleCache given to
 * the constructor may be shared with other instances.
 */
public class TableStyleApplier {

    // 完整的单元格样式
    private CellStyle cellStyle;
    // 样式集
    private TableStyleCatalog styleSet;
    // 缓存
    private final StyleCache styleCache;

    public TableStyleApplier(StyleCache styleCache) {
        this.styleCache = styleCache;
    }

    /**
     * 表格整体样式 TblStyle 只能解析出定义，还有很多默认值需要得到，所以封装一个解析工具。
     *
     * @param tableStyleName 表格样式 LightList-Accent3
     */
    public void resolveStyle(TableStyleCatalog styleSet, String tableStyleName, boolean applyDefault) {

        // The catalog is stored before the cache check, so even a cache hit replaces the catalog
        // that applyCellStyle later uses for paragraph-style lookups.
        this.styleSet = styleSet;

        // 缓存有样式
        if (styleCache.getStyle(tableStyleName) != null) {
            // The cache key is the style name alone, so a later call with another catalog but the
            // same name reuses the style resolved first.
            cellStyle = styleCache.getStyle(tableStyleName);
            return;
        }

        // 解析定义
        String styleId = styleSet.getStyleId(tableStyleName);
        // The name is mapped to an id and the id to a definition; a null definition leads to the
        // fallback below or to a CellStyle without a table style.
        TableStyle tableStyle = styleSet.getTableStyle(styleId);

        // 没有找到，从默认样式找找
        if (tableStyle == null && applyDefault && styleSet.useDefaultStyles()) {
            // Only tried when the caller asks for defaults and the given catalog allows them; the
            // name is resolved again against a newly constructed catalog.
            TableStyleCatalog defTS = new TableStyleCatalog();
            styleId = defTS.getStyleId(tableStyleName);
            tableStyle = defTS.getTableStyle(styleId);
        }

        // 默认值
        Color foreground = null;
        Color background = null;
        // Padding stays 0 and borders stay null unless a table style is found, so a missing style
        // still yields a CellStyle whose null tableStyle makes applyCellStyle leave the cell
        // untouched.
        int padding_top = 0;
        int padding_left = 0;
        int padding_bot = 0;
        int padding_right = 0;

        BorderLine topBorder = null;
        BorderLine leftBorder = null;
        BorderLine bottomBorder = null;
        BorderLine rightBorder = null;
        BorderLine innerHorzBorder = null;
        BorderLine innerVertBorder = null;


        if (tableStyle != null) {
            foreground = tableStyle.getForeground();
            background = tableStyle.getBackground();

            // A text colour other than "auto" overrides the style's foreground; it is taken as hex
            // digits without '#', which is prepended for Color.decode, and malformed digits make
            // decode throw NumberFormatException.
            if (tableStyle.textColor() != null && !"auto".equals(tableStyle.textColor())) {
                foreground = Color.decode("#" + tableStyle.textColor());
            }

            // The six border lines are kept as the very objects returned here, because
            // applyCellStyle later compares them by reference to recognise inner borders.
            TableStyleBorders tblBorders = tableStyle.borders();
            topBorder = tblBorders.top();
            leftBorder = tblBorders.left();
            bottomBorder = tblBorders.bottom();
            rightBorder = tblBorders.right();
            innerHorzBorder = tblBorders.innerHorizontal();
            innerVertBorder = tblBorders.innerVertical();

            // 只换算大于 0 的边距
            if (tblBorders.paddingTop() > 0 || tblBorders.paddingLeft() > 0
                    || tblBorders.paddingBottom() > 0 || tblBorders.paddingRight() > 0) {
                // Each side is converted with Units.toPixels on its own, and sides that are zero
                // or negative keep 0; the outer test only skips all four checks when none is
                // positive.
                if (tblBorders.paddingTop() > 0) {
                    padding_top = Units.toPixels(tblBorders.paddingTop());
                }
                if (tblBorders.paddingLeft() > 0) {
                    padding_left = Units.toPixels(tblBorders.paddingLeft());
                }
                if (tblBorders.paddingBottom() > 0) {
                    padding_bot = Units.toPixels(tblBorders.paddingBottom());
                }
                if (tblBorders.paddingRight() > 0) {
                    padding_right = Units.toPixels(tblBorders.paddingRight());
                }
            }

        }

        // Built even when tableStyle is null, so a miss is cached as well and later calls with
        // this name skip the lookup.
        cellStyle = new CellStyle(tableStyle,
                foreground, background,
                padding_top, padding_left, padding_bot, padding_right,
                topBorder, leftBorder, bottomBorder, rightBorder, innerHorzBorder, innerVertBorder);


        // 保存在缓存中
        styleCache.putStyle(tableStyleName, cellStyle);
    }

    /**
     * @param noFirstRow 如果对象已应用首实行，则不再应用，避免重复应用
     * @param force      强制应用
     */
    public void applyTableStyle(FormGrid<? extends FormGridRow<?>, ? extends FormItem> formTable, boolean noFirstRow, boolean force) {
        // 标记是否生效过，首行
        int[] firstRowEffected = new int[]{0};
        // 首列
        int[] firstColEffected = new int[]{0};

        // The two one-element arrays let applyCellStyle set the first-row and first-column flags
        // for the whole table; once set, the first-row flag shifts which rows the horizontal bands
        // match for the rest of this call.
        ArrayList<? extends FormGridRow<?>> rows = formTable.getRows();
        int totalRows = rows.size();
        // totalCols is the grid's total span rather than the number of items, so every column
        // index below is a grid column.
        int totalCols = formTable.getTotalSpan();

        // 缓存上一行每列的底边线
        BorderLine[] prevBottomArray = new BorderLine[totalCols];

        // prevBottomArray lives across all rows and is indexed by each cell's starting grid
        // column, while prevRight is reset at the start of each row, so left and right edges are
        // only compared between neighbours in one row.
        int row = -1;
        for (FormGridRow<?> block : rows) {
            row++;
            BorderLine[] prevRight = new BorderLine[]{null};
            int col = -1;
            for (FormItem cell : block.getItems()) {
                col++;
                applyCellStyle(cell, row, col, firstRowEffected, firstColEffected, totalRows, totalCols, prevBottomArray, prevRight, noFirstRow, force);
                // Skipping the extra spanned columns keeps col on the grid column where the next
                // item starts: in a 3-column grid with spans 2 and 1, the items get col 0 and col
                // 2.
                if (cell.getSpan() > 1)
                    col += cell.getSpan() - 1;
            }
        }
    }

    /**
     * Styles one component from the resolved CellStyle; rowNo and colNo are grid positions, and
     * the array arguments carry state shared with the other cells of the same applyTableStyle
     * call.
     */
    private void applyCellStyle(
            FormItem cell,
            int rowNo, //从0 开始
            int colNo, //从0 开始
            int[] firstRowEffected,
            int[] firstColEffected,
            int totalRows, int totalCols,
            BorderLine[] prevBottomArray, BorderLine[] prevRight,
            boolean noFirstRow, boolean force) {

        JComponent item = cell.asComponent();
        TableStyle tableStyle = cellStyle.tableStyle;

        // A cached miss has no table style, so the cell keeps its existing font, colours and
        // borders.
        if (tableStyle == null) {
            return;
        }

        // 是否应用首行
        boolean applyFirstRow = !noFirstRow;

        Collection<TableStyleProperty> tsPropertyList = new ArrayList<TableStyleProperty>();

        // 1. 作用域
        if (tableStyle.properties() != null) {
            // Collects the conditional properties that apply to this cell in catalog order, which
            // decides precedence in the merge further down.
            for (TableStyleProperty xx : tableStyle.properties()) {

                boolean ok = false;
                switch (xx.region()) {
                    case band1Horz:
                        // Horizontal banding compares row parity with firstRowEffected: while it
                        // is 0, band1Horz matches rows 0, 2, 4 and band2Horz rows 1, 3; once it is
                        // 1, band1Horz matches rows 1, 3 and band2Horz rows 0, 2, 4. At row 0,
                        // properties listed before firstRow still see the earlier value.
                        ok = (rowNo % 2) == firstRowEffected[0];
                        break;
                    case band2Horz:
                        ok = (rowNo % 2) != firstRowEffected[0];
                        break;
                    case band1Vert:
                        // 纵向条带不生效
                        if ((colNo % 2) == firstColEffected[0]) {
                        }
                        // Vertical bands, the last row, the last column and every corner except
                        // nwCell never match; the empty if blocks have no effect.
                        ok = false;
                        break;
                    case band2Vert:
                        if ((colNo % 2) != firstColEffected[0]) {
                        }
                        ok = false;
                        break;
                    case firstRow:
                        // With noFirstRow set, neither firstRow nor nwCell can match, so the flag
                        // stays 0 and banding counts from row 0.
                        ok = (rowNo == 0) && applyFirstRow;
                        // 生效过
                        if (ok) {
                            firstRowEffected[0] = 1;
                        }
                        break;
                    case lastRow:
                        ok = false;
                        break;
                    case firstCol:
                        ok = (colNo == 0);
                        if (ok) {
                            // This flag is only read by the vertical band cases, which match
                            // nothing.
                            firstColEffected[0] = 1;
                        }
                        break;
                    case lastCol:
                        ok = false;
                        break;
                    case nwCell:
                        ok = (rowNo == 0) && applyFirstRow && (colNo == 0);
                        break;
                    case neCell:
                        ok = false;
                        break;
                    case swCell:
                        ok = false;
                        break;
                    case seCell:
                        ok = false;
                        break;
                    default:
                        // An unknown region is logged and skipped, because ok stays false.
                        Logger2.e("unknown TableStyleProperty.type: " + xx.region());
                }
                if (ok) {
                    tsPropertyList.add(xx);
                }
            }
        }

        // 2. 边框

        // 首尾列
        BorderLine cell_top = null;
        BorderLine cell_left = null;
        BorderLine cell_bot = null;
        BorderLine cell_right = null;


        // 首列
        if (colNo == 0) {
            cell_left = cellStyle.leftBorder;
            cell_right = cellStyle.innerVerticalBorder;
        }
        // 末列
        int lastColNo = colNo + Math.max(1, cell.getSpan()) - 1;
        if (lastColNo == totalCols - 1) {
            cell_right = cellStyle.rightBorder;
            if (cell_left == null) {
                cell_left = cellStyle.innerVerticalBorder;
            }
        }
        // 中间列
        if (colNo > 0 && lastColNo < totalCols - 1) {
            cell_left = cellStyle.innerVerticalBorder;
            cell_right = cellStyle.innerVerticalBorder;
        }

        // 首行
        if (rowNo == 0) {
            cell_top = cellStyle.topBorder;
            cell_bot = cellStyle.innerHorizontalBorder;
        }

        // 末行底边
        if (rowNo == totalRows - 1) {
            cell_bot = cellStyle.bottomBorder;
            if (cell_top == null)
                cell_top = cellStyle.innerHorizontalBorder;
        }

        // 中间行
        if (rowNo > 0 && rowNo < totalRows - 1) {
            cell_top = cellStyle.innerHorizontalBorder;
            cell_bot = cellStyle.innerHorizontalBorder;
        }


        Boolean varBold = null;
        Boolean varItalic = null;
        Boolean varUnderline = null;
        Float varFontSize = null;
        String varFontColor = null;
        String varBgColor = null;

        BorderLine theCellTop = null;
        BorderLine theCellLeft = null;
        BorderLine theCellBot = null;
        BorderLine theCellRight = null;

        // For each attribute the first matching property that supplies a value wins, except that
        // colours keep being replaced while the current value is null or "auto"; a font size of 0
        // counts as unset. Property borders are taken only when the property declares horizontal
        // or vertical borders.
        for (TableStyleProperty xx : tsPropertyList) {

            if (varBold == null) {
                varBold = xx.bold();
            }
            if (varItalic == null) {
                varItalic = xx.italic();
            }
            if (varUnderline == null) {
                varUnderline = xx.underline();
            }
            if (varFontSize == null) {
                if (xx.getFontSize() != 0) {
                    varFontSize = (float) xx.getFontSize();
                }
            }
            if (varFontColor == null || ArrayUtil.isEqual(varFontColor, "auto")) {
                varFontColor = xx.textColor();
            }
            if (varBgColor == null || ArrayUtil.isEqual(varBgColor, "auto")) {
                varBgColor = xx.background();
            }

            if (theCellTop == null && xx.hasHorizontalBorders()) {
                theCellTop = xx.topBorder();
            }
            if (theCellLeft == null && xx.hasVerticalBorders()) {
                theCellLeft = xx.leftBorder();
            }
            if (theCellBot == null && xx.hasHorizontalBorders()) {
                theCellBot = xx.bottomBorder();
            }
            if (theCellRight == null && xx.hasVerticalBorders()) {
                theCellRight = xx.rightBorder();
            }
        }

        // Sides without a property border fall back to the positional border and then to a "nil"
        // line, which the drawing loop skips.
        if (theCellTop == null) {
            theCellTop = cell_top;
            if (theCellTop == null) {
                theCellTop = new BorderLine();
                theCellTop.setStyle("nil");
            }
        }
        if (theCellLeft == null) {
            theCellLeft = cell_left;
            if (theCellLeft == null) {
                theCellLeft = new BorderLine();
                theCellLeft.setStyle("nil");
            }
        }
        if (theCellBot == null) {
            theCellBot = cell_bot;
            if (theCellBot == null) {
                theCellBot = new BorderLine();
                theCellBot.setStyle("nil");
            }
        }
        if (theCellRight == null) {
            theCellRight = cell_right;
            if (theCellRight == null) {
                theCellRight = new BorderLine();
                theCellRight.setStyle("nil");
            }
        }


        // InputField receives the nullable values and the force flag. Other components get a
        // derived style in which neither bold nor italic means Font.PLAIN, replacing any existing
        // style, and underline is not applied. Font sizes are passed through UiScale first.
        if (item instanceof InputField) {
            InputField ui = (InputField) item;
            ui.applyStyle(varFontSize, varBold, varItalic, varUnderline, force);

        } else if (item instanceof TextFieldPanel) {
            TextFieldPanel tf = (TextFieldPanel) item;
            JComponent ui2 = tf.getInnerComponent();

            int opt1a = 0;
            if (varBold != null && varBold) {
                opt1a = opt1a | Font.BOLD;
            }
            if (varItalic != null && varItalic) {
                opt1a = opt1a | Font.ITALIC;
            }
            ui2.setFont(ui2.getFont().deriveFont(opt1a));
            if (varFontSize != null) {
                ui2.setFont(ui2.getFont().deriveFont(UiScale.getInstance().scale(varFontSize)));
            }
        } else {
            int opt1 = 0;
            if (varBold != null && varBold) {
                opt1 = opt1 | Font.BOLD;
            }
            if (varItalic != null && varItalic) {
                opt1 = opt1 | Font.ITALIC;
            }
            item.setFont(item.getFont().deriveFont(opt1));
            if (varFontSize != null) {
                item.setFont(item.getFont().deriveFont(UiScale.getInstance().scale(varFontSize)));
            }
        }

        // 字体前景色
        Color varFontColor2 = cellStyle.foreground;
        // Foreground precedence: a merged property colour other than "auto", then the table
        // foreground, then the look-and-feel TextField.foreground; the caret gets the same colour
        // so it stays visible against the text.
        if (!ArrayUtil.isEqual("auto", varFontColor) && !ArrayUtil.isEqual(null, varFontColor)) {
            varFontColor2 = Color.decode("#" + varFontColor);
        }
        if (varFontColor2 == null) varFontColor2 = UIManager.getColor("TextField.foreground");

        if (item instanceof InputField) {
            InputField test = (InputField) item;
            test.setTextColor(varFontColor2);
            test.getTextComponent().setCaretColor(varFontColor2);
        } else if (item instanceof TextFieldPanel) {
            TextFieldPanel test = (TextFieldPanel) item;
            test.getInnerComponent().setForeground(varFontColor2);
            test.getInnerComponent().setCaretColor(varFontColor2);
        } else {
            item.setForeground(varFontColor2);
            if (item instanceof JTextComponent) {
                JTextComponent tf = (JTextComponent) item;
                tf.setCaretColor(varFontColor2);
            }
        }


        // 背景色
        Color varBgColor2 = cellStyle.background;
        // Background uses the same precedence with TextField.background last, and the component is
        // made opaque so the colour is painted.
        if (!ArrayUtil.isEqual("auto", varBgColor) && !ArrayUtil.isEqual(null, varBgColor)) {
            varBgColor2 = Color.decode("#" + varBgColor);
        }
        if (varBgColor2 == null) varBgColor2 = UIManager.getColor("TextField.background");

        if (item instanceof InputField) {
            InputField ui = (InputField) item;
            item.setOpaque(true);
            ui.setBackgroundColor(varBgColor2);
        } else {
            item.setOpaque(true);
            item.setBackground(varBgColor2);
        }


        // 单元格内边距 ( 取自表格样式 )
        int padding_top = cellStyle.paddingTop;
        int padding_left = cellStyle.paddingLeft;
        int padding_bot = cellStyle.paddingBottom;
        int padding_right = cellStyle.paddingRight;

        // Two padding layers: the table's cell padding from CellStyle and an inner layer from the
        // paragraph style's spacing before and after; inner left and right always start at 0.
        int iPadding_top = 0;
        int iPadding_left = 0;
        int iPadding_bot = 0;
        int iPadding_right = 0;

        // 从段落样式取
        String paraStyle = cell.getLabelText();
        // The cell's label text is used as the paragraph style name; when no style is found, the
        // inner top and bottom stay 0.
        if (paraStyle != null) {
            ParagraphStyle pPr = styleSet.paragraphStyle(paraStyle);

            if (pPr != null) {
                iPadding_top = pPr.getSpacingBefore();
                iPadding_bot = pPr.getSpacingAfter();
            }
        }

        // 上下最小边距
        if (padding_top + iPadding_top < 10) {
            // Together the two layers reach at least 10 top and bottom and 5 left and right, and
            // only the inner layer grows. Example: table top padding 3 with no spacing before
            // gives an inner top of 7; table left padding 8 keeps an inner left of 0.
            iPadding_top = 10 - padding_top;
        }
        if (padding_bot + iPadding_bot < 10) {
            iPadding_bot = 10 - padding_bot;
        }

        // 左右最小边距
        if (padding_left + iPadding_left < 5) {
            iPadding_left = 5 - padding_left;
        }
        if (padding_right + iPadding_right < 5) {
            iPadding_right = 5 - padding_right;
        }


        javax.swing.border.Border padding_border = BorderFactory.createEmptyBorder(
                padding_top, padding_left, padding_bot, padding_right);

        javax.swing.border.Border iPadding_border = BorderFactory.createEmptyBorder(
                iPadding_top, iPadding_left, iPadding_bot, iPadding_right);

        // 边线 (在 4 个 padding 之外)
        javax.swing.border.Border line_border = BorderFactory.createEmptyBorder();

        int bTop_width = 0;
        int bLeft_width = 0;
        int bBot_width = 0;
        int bRight_width = 0;

        Color bTop_color = null;
        Color bLeft_color = null;
        Color bBot_color = null;
        Color bRight_color = null;

        // 完成 4 个边 borderLine 准备
        BorderLine[] line = new BorderLine[]{
                theCellTop,
                theCellLeft,
                theCellBot,
                theCellRight,
        };

        // * 如果这是非首行，这与上行底边相同的线，再行去掉 top 线。
        // * 如果这是非首列，与前面 右边相同的线，也去掉 left 线。
        // 首尾行已经排除在外,所以每个内部边框都必然被前面的内部边框完全覆盖处理。
        if (theCellTop == cellStyle.innerHorizontalBorder
                && prevBottomArray[colNo] == cellStyle.innerHorizontalBorder) {
            // Compared by reference: an inner horizontal top is dropped when the cell above in
            // this grid column recorded that same inner border as its bottom, so the shared edge
            // is drawn once, by the upper cell.
            BorderLine xx = new BorderLine();
            xx.setStyle("nil");
            line[0] = xx;
        }

        if (theCellLeft == cellStyle.innerVerticalBorder
                && prevRight[0] == cellStyle.innerVerticalBorder) {
            // The same applies to the left edge against the right edge of the previous cell in the
            // row. The neighbours recorded next are the borders before any drop, and the bottom is
            // stored under the starting column only.
            BorderLine xx = new BorderLine();
            xx.setStyle("nil");
            line[1] = xx;
        }

        // 更新上行底边缓存
        prevBottomArray[colNo] = theCellBot;
        // 更新 prevRight
        prevRight[0] = theCellRight;


        // "nil" sides and null entries draw nothing; a colour of "auto" or none leaves that side's
        // colour null.
        for (int i = 0; i < line.length; i++) {
            BorderLine xx = line[i];
            boolean ok = xx != null && !("nil".equals(xx.style()));
            if (!ok) continue;

            Color border_color = null;
            int border_width = 0;
            if (xx.color() != null && !xx.color().equals("auto")) {
                border_color = Color.decode("#" + xx.color());
            }
            if (xx.width() != 0) {
                // Widths are scaled by 96/72 and kept at least 1 pixel when non-zero: width 3
                // gives 4, width 1 gives 1. A zero width leaves the side undrawn.
                border_width = Math.max(1, (int) Math.round(xx.width() * 96 / 72));
            }

            if (border_width > 0) {
                if (i == 0) {
                    bTop_width = border_width;
                    bTop_color = border_color;
                } else if (i == 1) {
                    bLeft_width = border_width;
                    bLeft_color = border_color;
                } else if (i == 2) {
                    bBot_width = border_width;
                    bBot_color = border_color;
                } else {
                    bRight_width = border_width;
                    bRight_color = border_color;
                }
            }
        }

        // 定义边线
        if (bTop_width > 0 || bLeft_width > 0 || bBot_width > 0 || bRight_width > 0) {
            // When no side has a colour, a single uncoloured line border carries all four widths.
            boolean same_color = bTop_color == null && bLeft_color == null && bBot_color == null && bRight_color == null;
            if (same_color) {
                line_border = BorderFactory2.createLineBorder(bTop_width, bLeft_width, bBot_width, bRight_width);
            } else {
                // 找出个具有代表性的颜色
                Color rep_color = null;
                // The representative colour is the first non-null colour in top, left, bottom,
                // right order.
                if (bTop_color != null) {
                    rep_color = bTop_color;
                } else if (bLeft_color != null) {
                    rep_color = bLeft_color;
                } else if (bBot_color != null) {
                    rep_color = bBot_color;
                } else if (bRight_color != null) {
                    rep_color = bRight_color;
                }
                // 只有某些边颜色不同
                if (
                        (bTop_color != null && !bTop_color.equals(rep_color)) ||
                                (bLeft_color != null && !bLeft_color.equals(rep_color)) ||
                                (bBot_color != null && !bBot_color.equals(rep_color)) ||
                                (bRight_color != null && !bRight_color.equals(rep_color))
                ) {
                    // 只好为每条边画上线段
                    ArrayList<javax.swing.border.Border> bao = new ArrayList<javax.swing.border.Border>();
                    // When two coloured sides differ, each drawn side gets its own one-sided
                    // border; bao cannot be empty here, since a colour is only recorded for a side
                    // with positive width.
                    if (bTop_width > 0) {
                        if (bTop_color != null) {
                            bao.add(BorderFactory2.createColoredLineBorder(bTop_width, 0, 0, 0, bTop_color));
                        } else {
                            bao.add(BorderFactory2.createLineBorder(bTop_width, 0, 0, 0));
                        }
                    }
                    if (bLeft_width > 0) {
                        if (bLeft_color != null) {
                            bao.add(BorderFactory2.createColoredLineBorder(0, bLeft_width, 0, 0, bLeft_color));
                        } else {
                            bao.add(BorderFactory2.createLineBorder(0, bLeft_width, 0, 0));
                        }
                    }
                    if (bBot_width > 0) {
                        if (bBot_color != null) {
                            bao.add(BorderFactory2.createColoredLineBorder(0, 0, bBot_width, 0, bBot_color));
                        } else {
                            bao.add(BorderFactory2.createLineBorder(0, 0, bBot_width, 0));
                        }
                    }
                    if (bRight_width > 0) {
                        if (bRight_color != null) {
                            bao.add(BorderFactory2.createColoredLineBorder(0, 0, 0, bRight_width, bRight_color));
                        } else {
                            bao.add(BorderFactory2.createLineBorder(0, 0, 0, bRight_width));
                        }
                    }
                    // 组装所有 线段边框
                    line_border = bao.get(0);
                    for (int i = 1; i < bao.size(); i++) {
                        // Each later side wraps the ones before it, so the right line ends up
                        // outermost and the top line innermost.
                        line_border = BorderFactory.createCompoundBorder(bao.get(i), line_border);
                    }
                } else {
                    // Otherwise all coloured sides agree, and every side, including uncoloured
                    // ones, is drawn in rep_color.
                    line_border = BorderFactory2.createColoredLineBorder(
                            bTop_width, bLeft_width, bBot_width, bRight_width, rep_color);
                }
            }
        }

        if (item instanceof InputField) {
            InputField ui = (InputField) item;

            // For an InputField the line border goes on the field itself and padding on its inner
            // text component: only the table padding when a border line is shown and the field is
            // not text-only, otherwise table padding outside the paragraph padding.
            if (line_border != null) ui.setBorder(line_border);
            if (ui.isShowBorderLine() && !ui.isTextOnly()) {
                if (padding_border != null) {
                    ui.getTextComponent().setBorder(padding_border);
                } else {
                    ui.getTextComponent().setBorder(BorderFactory2.createDefaultBorder());
                }
            } else {
                // not showBorderLine , or textOnly
                javax.swing.border.Border compound = null;
                if (padding_border != null && iPadding_border != null) {
                    compound = BorderFactory.createCompoundBorder(padding_border, iPadding_border);
                } else if (padding_border != null) {
                    compound = padding_border;
                } else if (iPadding_border != null) {
                    compound = iPadding_border;
                }
                if (compound != null) {
                    ui.getTextComponent().setBorder(compound);
                }
            }
        } else {

            // padding border 只能采用 compound
            javax.swing.border.Border compound = line_border;
            // Other components get one compound border, from outside in: lines, table padding,
            // then paragraph padding.
            if (padding_border != null) {
                if (compound == null) {
                    compound = padding_border;
                } else {
                    compound = BorderFactory.createCompoundBorder(compound, padding_border);
                }
            }
            if (iPadding_border != null) {
                if (compound == null) {
                    compound = iPadding_border;
                } else {
                    compound = BorderFactory.createCompoundBorder(compound, iPadding_border);
                }
            }

            if (compound != null) item.setBorder(compound);
        }

    }

}
