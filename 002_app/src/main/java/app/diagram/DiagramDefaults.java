/*
 * Holds the default look of new diagrams and shapes in two places: program-wide static constants
 * and fields, and per-instance options. Each option is a pair of accessors that put a boxed value
 * under a fixed key string and read it back with a matching type class and a fallback: false,
 * zero, '\0' or null. A separate ordered list of diagram items sits beside the options. Items are
 * added, removed, looked up by index or by name, and copied out as an array. The options and the
 * item list do not touch each other.
 */
package app.diagram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import app.model.DiagramItemEntry;
import app.settings.Options;

/**
 * The default look of new diagrams and shapes, which a project takes as its starting options; an
 * instance is the program's diagram options (AppContext.getDiagramDefaults), each read as false,
 * zero or none until set, with the diagram items added to them.
 */
public class DiagramDefaults extends Options {

    /**
     * A fixed constant, unlike the mutable static font, color and size fields below.
     */
    public static final Color DIAGRAM_BACKGROUND = Color.WHITE;

    /**
     * A plain 12-point dialog font, one point larger than the default shape font below; it is
     * final, so the reference can't be replaced.
     */
    public static final Font HTML_DOC_FONT = new Font(Font.DIALOG, Font.PLAIN, 12);

    /**
     * Paired with HTML_DOC_FONT as the text color for the same documents.
     */
    public static final Color HTML_DOC_FONT_COLOR = Color.BLACK;

    /** The font of new shapes' text; an application may set another before projects are made. */
    public static Font defaultFont = new Font(Font.DIALOG, Font.PLAIN, 11);

    /**
     * A static shared by every instance, like defaultFont, so a change here reaches all readers at
     * once. It is separate from the per-instance DefaultColor option stored through
     * setDefaultColor.
     */
    public static Color defaultFontColor = Color.BLACK;

    /**
     * Static and shared program-wide. A Dimension is mutable, so setting its width or height in
     * place changes the size every reader of this field sees. Assigning a new Dimension has the
     * same program-wide reach.
     */
    public static Dimension webBrowserShapeSize = new Dimension(800, 600);

    /**
     * Works like webBrowserShapeSize: 640 by 480 unless reassigned or changed in place, and
     * visible to every reader of the field.
     */
    public static Dimension desktopFrameShapeSize = new Dimension(640, 480);

    /**
     * Keeps insertion order and allows the same item twice, since add does no check. It belongs to
     * this instance only and sits apart from the keyed options.
     */
    private final List<DiagramItemEntry> diagramItems = new ArrayList<>();

    /**
     * Appends at the end, so the new item's index is the old getItemCount(). With three items
     * held, the added one is at index 3. A null item is also accepted by the list.
     */
    public void addDiagramItem(DiagramItemEntry item) {
        diagramItems.add(item);
    }

    /** Takes the item out; null, or an item not held, changes nothing. */
    public void removeDiagramItem(DiagramItemEntry item) {
        // List.remove(Object) takes out only the first element equal to the argument. Where an
        // item was added twice, one copy stays behind, and later items shift down one index.
        diagramItems.remove(item);
    }

    /**
     * Indexes run from 0 to getItemCount() - 1; any other index throws IndexOutOfBoundsException
     * from the list. Indexes are not stable across removals.
     */
    public DiagramItemEntry getDiagramItemAt(int index) {
        return diagramItems.get(index);
    }

    /** The first item of the name, or null. */
    public DiagramItemEntry getDiagramItemByName(String name) {
        // Scans in add order, so among items sharing a name the earliest added wins.
        for (DiagramItemEntry item : diagramItems) {
            // Items with a null name are skipped rather than compared. A null argument matches
            // nothing, because equals(null) is false for any string. An item named "Flow" is not
            // found by "flow", since String.equals is case-sensitive.
            if (item.getName() != null && item.getName().equals(name)) {
                return item;
            }
        }
        // Reached when the list is empty, the name is null, or no item has that name.
        return null;
    }

    public int getItemCount() {
        // The current size of the item list, which is one past the highest valid index for
        // getDiagramItemAt.
        return diagramItems.size();
    }

    public DiagramItemEntry[] getAllDiagramItems() {
        // Returns a new array on each call, so changing the array does not change the list. The
        // items in it are the same objects the list holds.
        return diagramItems.toArray(new DiagramItemEntry[diagramItems.size()]);
    }

    /**
     * Each setter stores under the same key string its getter reads. Renaming the key in only one
     * of the pair leaves the getter on its fallback; here that is false. A stored false and a
     * never-set option read alike.
     */
    public void setShowGrid(boolean value) { put("ShowGrid", value); }
    public boolean isShowGrid() { return get("ShowGrid", Boolean.class, false); }
    public void setSnapToGrid(boolean value) { put("SnapToGrid", value); }
    public boolean isSnapToGrid() { return get("SnapToGrid", Boolean.class, false); }
    /**
     * Byte options take values from -128 to 127; an int must be cast to fit. For example, (byte)
     * 200 is stored as -56 and read back as -56. The fallback is zero.
     */
    public void setGridStyle(byte value) { put("GridStyle", value); }
    public byte getGridStyle() { return get("GridStyle", Byte.class, (byte) 0); }
    /**
     * The stored value is autoboxed to Character, which is why the getter asks for
     * Character.class. Changing the setter's parameter type changes the boxed class, so the class
     * passed in the getter must change with it. Unset, the option reads '\0', the char of value
     * zero.
     */
    public void setLineStyle(char value) { put("LineStyle", value); }
    public char getLineStyle() { return get("LineStyle", Character.class, '\0'); }
    public void setArrowStyle(char value) { put("ArrowStyle", value); }
    public char getArrowStyle() { return get("ArrowStyle", Character.class, '\0'); }
    /**
     * Object options fall back to null, so callers must handle an unset color themselves. Passing
     * null to the setter makes the getter return null as well.
     */
    public void setGridColor(Color value) { put("GridColor", value); }
    public Color getGridColor() { return get("GridColor", Color.class, null); }
    public void setShowLabels(boolean value) { put("ShowLabels", value); }
    public boolean isShowLabels() { return get("ShowLabels", Boolean.class, false); }
    public void setShowNames(boolean value) { put("ShowNames", value); }
    public boolean isShowNames() { return get("ShowNames", Boolean.class, false); }
    public void setNameStyle(byte value) { put("NameStyle", value); }
    public byte getNameStyle() { return get("NameStyle", Byte.class, (byte) 0); }
    /**
     * LabelFont is stored independently of the static defaultFont; setting one does not affect the
     * other.
     */
    public void setLabelFont(Font value) { put("LabelFont", value); }
    public Font getLabelFont() { return get("LabelFont", Font.class, null); }
    public void setLabelColor(Color value) { put("LabelColor", value); }
    public Color getLabelColor() { return get("LabelColor", Color.class, null); }
    public void setShowPorts(boolean value) { put("ShowPorts", value); }
    public boolean isShowPorts() { return get("ShowPorts", Boolean.class, false); }
    public void setPortStyle(byte value) { put("PortStyle", value); }
    public byte getPortStyle() { return get("PortStyle", Byte.class, (byte) 0); }
    /**
     * TitleFont and TitleColor are separate keys from TitleText and from the ShowTitle and
     * ShowTitles flags further down. Each is read and written on its own.
     */
    public void setTitleFont(Font value) { put("TitleFont", value); }
    public Font getTitleFont() { return get("TitleFont", Font.class, null); }
    public void setTitleColor(Color value) { put("TitleColor", value); }
    public Color getTitleColor() { return get("TitleColor", Color.class, null); }
    public void setShowTitles(boolean value) { put("ShowTitles", value); }
    public boolean isShowTitles() { return get("ShowTitles", Boolean.class, false); }
    public void setNoteFont(Font value) { put("NoteFont", value); }
    public Font getNoteFont() { return get("NoteFont", Font.class, null); }
    public void setNoteColor(Color value) { put("NoteColor", value); }
    public Color getNoteColor() { return get("NoteColor", Color.class, null); }
    public void setNoteStyle(byte value) { put("NoteStyle", value); }
    public byte getNoteStyle() { return get("NoteStyle", Byte.class, (byte) 0); }
    /**
     * ConnectorStyle, RouteStyle and CornerStyle each keep a byte under their own key. None of
     * them derives from another or from LineStyle.
     */
    public void setConnectorStyle(byte value) { put("ConnectorStyle", value); }
    public byte getConnectorStyle() { return get("ConnectorStyle", Byte.class, (byte) 0); }
    public void setRouteStyle(byte value) { put("RouteStyle", value); }
    public byte getRouteStyle() { return get("RouteStyle", Byte.class, (byte) 0); }
    public void setCornerStyle(byte value) { put("CornerStyle", value); }
    public byte getCornerStyle() { return get("CornerStyle", Byte.class, (byte) 0); }
    public void setShapeStyle(char value) { put("ShapeStyle", value); }
    public char getShapeStyle() { return get("ShapeStyle", Character.class, '\0'); }
    public void setShapeColor(Color value) { put("ShapeColor", value); }
    public Color getShapeColor() { return get("ShapeColor", Color.class, null); }
    public void setBorderColor(Color value) { put("BorderColor", value); }
    public Color getBorderColor() { return get("BorderColor", Color.class, null); }
    /**
     * AutoLayout here is an instance option. It is not linked to the autoLayout field of
     * DiagramCreateOptions, which this class never reads.
     */
    public void setAutoLayout(boolean value) { put("AutoLayout", value); }
    public boolean isAutoLayout() { return get("AutoLayout", Boolean.class, false); }
    public void setAutoRoute(boolean value) { put("AutoRoute", value); }
    public boolean isAutoRoute() { return get("AutoRoute", Boolean.class, false); }
    /**
     * ShowMinimap and the later ShowMiniMapLabels are separate keys, so turning the minimap off
     * leaves the labels option as it was.
     */
    public void setShowMinimap(boolean value) { put("ShowMinimap", value); }
    public boolean isShowMinimap() { return get("ShowMinimap", Boolean.class, false); }
    public void setCompactMode(boolean value) { put("CompactMode", value); }
    public boolean isCompactMode() { return get("CompactMode", Boolean.class, false); }
    public void setHideEmpty(boolean value) { put("HideEmpty", value); }
    public boolean isHideEmpty() { return get("HideEmpty", Boolean.class, false); }
    public void setMinimapStyle(byte value) { put("MinimapStyle", value); }
    public byte getMinimapStyle() { return get("MinimapStyle", Byte.class, (byte) 0); }
    public void setHeaderStyle(byte value) { put("HeaderStyle", value); }
    public byte getHeaderStyle() { return get("HeaderStyle", Byte.class, (byte) 0); }
    public void setFooterStyle(byte value) { put("FooterStyle", value); }
    public byte getFooterStyle() { return get("FooterStyle", Byte.class, (byte) 0); }
    public void setWrapText(boolean value) { put("WrapText", value); }
    public boolean isWrapText() { return get("WrapText", Boolean.class, false); }
    public void setTextAlign(byte value) { put("TextAlign", value); }
    public byte getTextAlign() { return get("TextAlign", Byte.class, (byte) 0); }
    public void setIconStyle(byte value) { put("IconStyle", value); }
    public byte getIconStyle() { return get("IconStyle", Byte.class, (byte) 0); }
    public void setBadgeStyle(byte value) { put("BadgeStyle", value); }
    public byte getBadgeStyle() { return get("BadgeStyle", Byte.class, (byte) 0); }
    public void setLegendStyle(byte value) { put("LegendStyle", value); }
    public byte getLegendStyle() { return get("LegendStyle", Byte.class, (byte) 0); }
    /**
     * String options fall back to null when unset, so an empty string stored by the setter can be
     * told apart from an unset option. Caption and its ShowCaption flag are independent.
     */
    public void setCaption(String value) { put("Caption", value); }
    public String getCaption() { return get("Caption", String.class, null); }
    public void setShowCaption(boolean value) { put("ShowCaption", value); }
    public boolean isShowCaption() { return get("ShowCaption", Boolean.class, false); }
    public void setShowHeader(boolean value) { put("ShowHeader", value); }
    public boolean isShowHeader() { return get("ShowHeader", Boolean.class, false); }
    public void setBorderStyle(byte value) { put("BorderStyle", value); }
    public byte getBorderStyle() { return get("BorderStyle", Byte.class, (byte) 0); }
    public void setFillStyle(byte value) { put("FillStyle", value); }
    public byte getFillStyle() { return get("FillStyle", Byte.class, (byte) 0); }
    public void setDashStyle(byte value) { put("DashStyle", value); }
    public byte getDashStyle() { return get("DashStyle", Byte.class, (byte) 0); }
    public void setJoinStyle(byte value) { put("JoinStyle", value); }
    public byte getJoinStyle() { return get("JoinStyle", Byte.class, (byte) 0); }
    public void setCapStyle(byte value) { put("CapStyle", value); }
    public byte getCapStyle() { return get("CapStyle", Byte.class, (byte) 0); }
    /**
     * UseDefaults is an ordinary stored flag; nothing in this class reads it to change how the
     * other getters answer.
     */
    public void setUseDefaults(boolean value) { put("UseDefaults", value); }
    public boolean isUseDefaults() { return get("UseDefaults", Boolean.class, false); }
    public void setShowIcons(boolean value) { put("ShowIcons", value); }
    public boolean isShowIcons() { return get("ShowIcons", Boolean.class, false); }
    /**
     * SnapEnabled is a different key from SnapToGrid, SnapLabels and SnapGuides; setting one
     * leaves the others at their own values.
     */
    public void setSnapEnabled(boolean value) { put("SnapEnabled", value); }
    public boolean isSnapEnabled() { return get("SnapEnabled", Boolean.class, false); }
    public void setOverlapAllowed(boolean value) { put("OverlapAllowed", value); }
    public boolean isOverlapAllowed() { return get("OverlapAllowed", Boolean.class, false); }
    /**
     * DrawShadows is a separate key from ShowShadow and from the byte ShadowStyle further down.
     */
    public void setDrawShadows(boolean value) { put("DrawShadows", value); }
    public boolean isDrawShadows() { return get("DrawShadows", Boolean.class, false); }
    public void setRoundCorners(boolean value) { put("RoundCorners", value); }
    public boolean isRoundCorners() { return get("RoundCorners", Boolean.class, false); }
    public void setSmoothLines(boolean value) { put("SmoothLines", value); }
    public boolean isSmoothLines() { return get("SmoothLines", Boolean.class, false); }
    public void setHighlightSelection(boolean value) { put("HighlightSelection", value); }
    public boolean isHighlightSelection() { return get("HighlightSelection", Boolean.class, false); }
    public void setShowTooltips(boolean value) { put("ShowTooltips", value); }
    public boolean isShowTooltips() { return get("ShowTooltips", Boolean.class, false); }
    public void setAllowResize(boolean value) { put("AllowResize", value); }
    public boolean isAllowResize() { return get("AllowResize", Boolean.class, false); }
    public void setAllowDrag(boolean value) { put("AllowDrag", value); }
    public boolean isAllowDrag() { return get("AllowDrag", Boolean.class, false); }
    public void setAllowDelete(boolean value) { put("AllowDelete", value); }
    public boolean isAllowDelete() { return get("AllowDelete", Boolean.class, false); }
    public void setAllowCopy(boolean value) { put("AllowCopy", value); }
    public boolean isAllowCopy() { return get("AllowCopy", Boolean.class, false); }
    /**
     * Prefix, Suffix and Separator are stored as given; this class does no joining or formatting
     * with them.
     */
    public void setPrefix(String value) { put("Prefix", value); }
    public String getPrefix() { return get("Prefix", String.class, null); }
    public void setAllowLink(boolean value) { put("AllowLink", value); }
    public boolean isAllowLink() { return get("AllowLink", Boolean.class, false); }
    public void setAllowEdit(boolean value) { put("AllowEdit", value); }
    public boolean isAllowEdit() { return get("AllowEdit", Boolean.class, false); }
    public void setAutoSize(boolean value) { put("AutoSize", value); }
    public boolean isAutoSize() { return get("AutoSize", Boolean.class, false); }
    public void setAutoFit(boolean value) { put("AutoFit", value); }
    public boolean isAutoFit() { return get("AutoFit", Boolean.class, false); }
    public void setAutoCenter(boolean value) { put("AutoCenter", value); }
    public boolean isAutoCenter() { return get("AutoCenter", Boolean.class, false); }
    public void setAutoSave(boolean value) { put("AutoSave", value); }
    public boolean isAutoSave() { return get("AutoSave", Boolean.class, false); }
    public void setShowStatus(boolean value) { put("ShowStatus", value); }
    public boolean isShowStatus() { return get("ShowStatus", Boolean.class, false); }
    public void setShowToolbar(boolean value) { put("ShowToolbar", value); }
    public boolean isShowToolbar() { return get("ShowToolbar", Boolean.class, false); }
    public void setShowSidebar(boolean value) { put("ShowSidebar", value); }
    public boolean isShowSidebar() { return get("ShowSidebar", Boolean.class, false); }
    public void setShowRuler(boolean value) { put("ShowRuler", value); }
    public boolean isShowRuler() { return get("ShowRuler", Boolean.class, false); }
    public void setShowScrollbar(boolean value) { put("ShowScrollbar", value); }
    public boolean isShowScrollbar() { return get("ShowScrollbar", Boolean.class, false); }
    public void setShowSplit(boolean value) { put("ShowSplit", value); }
    public boolean isShowSplit() { return get("ShowSplit", Boolean.class, false); }
    public void setShowPreview(boolean value) { put("ShowPreview", value); }
    public boolean isShowPreview() { return get("ShowPreview", Boolean.class, false); }
    public void setShowHistory(boolean value) { put("ShowHistory", value); }
    public boolean isShowHistory() { return get("ShowHistory", Boolean.class, false); }
    /**
     * LayerStyle and GroupStyle are bytes with zero as fallback, like the other style codes.
     * Casting a larger int narrows it as described for GridStyle.
     */
    public void setLayerStyle(byte value) { put("LayerStyle", value); }
    public byte getLayerStyle() { return get("LayerStyle", Byte.class, (byte) 0); }
    public void setGroupStyle(byte value) { put("GroupStyle", value); }
    public byte getGroupStyle() { return get("GroupStyle", Byte.class, (byte) 0); }
    public void setShowGroups(boolean value) { put("ShowGroups", value); }
    public boolean isShowGroups() { return get("ShowGroups", Boolean.class, false); }
    public void setLinkStyle(byte value) { put("LinkStyle", value); }
    public byte getLinkStyle() { return get("LinkStyle", Byte.class, (byte) 0); }
    public void setShowLinks(boolean value) { put("ShowLinks", value); }
    public boolean isShowLinks() { return get("ShowLinks", Boolean.class, false); }
    public void setMarkerStyle(byte value) { put("MarkerStyle", value); }
    public byte getMarkerStyle() { return get("MarkerStyle", Byte.class, (byte) 0); }
    public void setShowMarkers(boolean value) { put("ShowMarkers", value); }
    public boolean isShowMarkers() { return get("ShowMarkers", Boolean.class, false); }
    public void setShowBadges(boolean value) { put("ShowBadges", value); }
    public boolean isShowBadges() { return get("ShowBadges", Boolean.class, false); }
    /**
     * This key, "ShowLegend", belongs to this options object alone; it is distinct from the
     * ShowLegendBox key below.
     */
    public void setShowLegend(boolean value) { put("ShowLegend", value); }
    public boolean isShowLegend() { return get("ShowLegend", Boolean.class, false); }
    public void setShowMiniMapLabels(boolean value) { put("ShowMiniMapLabels", value); }
    public boolean isShowMiniMapLabels() { return get("ShowMiniMapLabels", Boolean.class, false); }
    public void setSnapLabels(boolean value) { put("SnapLabels", value); }
    public boolean isSnapLabels() { return get("SnapLabels", Boolean.class, false); }
    public void setLockLayout(boolean value) { put("LockLayout", value); }
    public boolean isLockLayout() { return get("LockLayout", Boolean.class, false); }
    public void setShowDetails(boolean value) { put("ShowDetails", value); }
    public boolean isShowDetails() { return get("ShowDetails", Boolean.class, false); }
    public void setShowIndex(boolean value) { put("ShowIndex", value); }
    public boolean isShowIndex() { return get("ShowIndex", Boolean.class, false); }
    public void setShowHelp(boolean value) { put("ShowHelp", value); }
    public boolean isShowHelp() { return get("ShowHelp", Boolean.class, false); }
    public void setOutlineStyle(byte value) { put("OutlineStyle", value); }
    public byte getOutlineStyle() { return get("OutlineStyle", Byte.class, (byte) 0); }
    public void setSelectionStyle(byte value) { put("SelectionStyle", value); }
    public byte getSelectionStyle() { return get("SelectionStyle", Byte.class, (byte) 0); }
    /**
     * FormatPattern is held as a plain string; no pattern is parsed or checked on put or on get.
     */
    public void setFormatPattern(String value) { put("FormatPattern", value); }
    public String getFormatPattern() { return get("FormatPattern", String.class, null); }
    public void setSuffix(String value) { put("Suffix", value); }
    public String getSuffix() { return get("Suffix", String.class, null); }
    public void setSeparator(String value) { put("Separator", value); }
    public String getSeparator() { return get("Separator", String.class, null); }
    public void setHeading(String value) { put("Heading", value); }
    public String getHeading() { return get("Heading", String.class, null); }
    public void setFooter(String value) { put("Footer", value); }
    public String getFooter() { return get("Footer", String.class, null); }
    /**
     * Int options read 0 when never set, so setMaxItems(0) and an unset option can't be told apart
     * through the getter. The int range is the full Java range, not the byte range used by the
     * style codes.
     */
    public void setMaxItems(int value) { put("MaxItems", value); }
    public int getMaxItems() { return get("MaxItems", Integer.class, 0); }
    public void setShowCount(boolean value) { put("ShowCount", value); }
    public boolean isShowCount() { return get("ShowCount", Boolean.class, false); }
    public void setLabelText(String value) { put("LabelText", value); }
    public String getLabelText() { return get("LabelText", String.class, null); }
    public void setTitleText(String value) { put("TitleText", value); }
    public String getTitleText() { return get("TitleText", String.class, null); }
    /**
     * Description and ShowDescription are independent keys; the text is kept even while the flag
     * is false.
     */
    public void setDescription(String value) { put("Description", value); }
    public String getDescription() { return get("Description", String.class, null); }
    public void setShowDescription(boolean value) { put("ShowDescription", value); }
    public boolean isShowDescription() { return get("ShowDescription", Boolean.class, false); }
    public void setShowTitle(boolean value) { put("ShowTitle", value); }
    public boolean isShowTitle() { return get("ShowTitle", Boolean.class, false); }
    public void setOrientationStyle(byte value) { put("OrientationStyle", value); }
    public byte getOrientationStyle() { return get("OrientationStyle", Byte.class, (byte) 0); }
    public void setShowOrigin(boolean value) { put("ShowOrigin", value); }
    public boolean isShowOrigin() { return get("ShowOrigin", Boolean.class, false); }
    public void setShowAxes(boolean value) { put("ShowAxes", value); }
    public boolean isShowAxes() { return get("ShowAxes", Boolean.class, false); }
    public void setShowAnchors(boolean value) { put("ShowAnchors", value); }
    public boolean isShowAnchors() { return get("ShowAnchors", Boolean.class, false); }
    public void setShowTicks(boolean value) { put("ShowTicks", value); }
    public boolean isShowTicks() { return get("ShowTicks", Boolean.class, false); }
    public void setShowScale(boolean value) { put("ShowScale", value); }
    public boolean isShowScale() { return get("ShowScale", Boolean.class, false); }
    public void setShowWatermark(boolean value) { put("ShowWatermark", value); }
    public boolean isShowWatermark() { return get("ShowWatermark", Boolean.class, false); }
    public void setShowBorder(boolean value) { put("ShowBorder", value); }
    public boolean isShowBorder() { return get("ShowBorder", Boolean.class, false); }
    public void setShowLegendBox(boolean value) { put("ShowLegendBox", value); }
    public boolean isShowLegendBox() { return get("ShowLegendBox", Boolean.class, false); }
    public void setShowFrame(boolean value) { put("ShowFrame", value); }
    public boolean isShowFrame() { return get("ShowFrame", Boolean.class, false); }
    public void setShowShadow(boolean value) { put("ShowShadow", value); }
    public boolean isShowShadow() { return get("ShowShadow", Boolean.class, false); }
    public void setShowGlow(boolean value) { put("ShowGlow", value); }
    public boolean isShowGlow() { return get("ShowGlow", Boolean.class, false); }
    public void setCursorStyle(byte value) { put("CursorStyle", value); }
    public byte getCursorStyle() { return get("CursorStyle", Byte.class, (byte) 0); }
    /**
     * Spacing is an int like MaxItems, so values above 127 fit without narrowing, unlike the byte
     * options.
     */
    public void setSpacing(int value) { put("Spacing", value); }
    public int getSpacing() { return get("Spacing", Integer.class, 0); }
    public void setDashPattern(byte value) { put("DashPattern", value); }
    public byte getDashPattern() { return get("DashPattern", Byte.class, (byte) 0); }
    public void setHandleStyle(byte value) { put("HandleStyle", value); }
    public byte getHandleStyle() { return get("HandleStyle", Byte.class, (byte) 0); }
    public void setAnchorStyle(byte value) { put("AnchorStyle", value); }
    public byte getAnchorStyle() { return get("AnchorStyle", Byte.class, (byte) 0); }
    public void setPointerStyle(byte value) { put("PointerStyle", value); }
    public byte getPointerStyle() { return get("PointerStyle", Byte.class, (byte) 0); }
    public void setShowHandles(boolean value) { put("ShowHandles", value); }
    public boolean isShowHandles() { return get("ShowHandles", Boolean.class, false); }
    public void setShowGuides(boolean value) { put("ShowGuides", value); }
    public boolean isShowGuides() { return get("ShowGuides", Boolean.class, false); }
    public void setSnapGuides(boolean value) { put("SnapGuides", value); }
    public boolean isSnapGuides() { return get("SnapGuides", Boolean.class, false); }
    public void setShowCrosshair(boolean value) { put("ShowCrosshair", value); }
    public boolean isShowCrosshair() { return get("ShowCrosshair", Boolean.class, false); }
    public void setEdgeStyle(byte value) { put("EdgeStyle", value); }
    public byte getEdgeStyle() { return get("EdgeStyle", Byte.class, (byte) 0); }
    public void setUseAntialias(boolean value) { put("UseAntialias", value); }
    public boolean isUseAntialias() { return get("UseAntialias", Boolean.class, false); }
    public void setTextStyle(byte value) { put("TextStyle", value); }
    public byte getTextStyle() { return get("TextStyle", Byte.class, (byte) 0); }
    public void setWrapStyle(byte value) { put("WrapStyle", value); }
    public byte getWrapStyle() { return get("WrapStyle", Byte.class, (byte) 0); }
    public void setAlignStyle(byte value) { put("AlignStyle", value); }
    public byte getAlignStyle() { return get("AlignStyle", Byte.class, (byte) 0); }
    public void setAlternateRows(boolean value) { put("AlternateRows", value); }
    public boolean isAlternateRows() { return get("AlternateRows", Boolean.class, false); }
    public void setPatternStyle(byte value) { put("PatternStyle", value); }
    public byte getPatternStyle() { return get("PatternStyle", Byte.class, (byte) 0); }
    public void setDisplayName(String value) { put("DisplayName", value); }
    public String getDisplayName() { return get("DisplayName", String.class, null); }
    public void setShadowStyle(byte value) { put("ShadowStyle", value); }
    public byte getShadowStyle() { return get("ShadowStyle", Byte.class, (byte) 0); }
    public void setOpacityStyle(byte value) { put("OpacityStyle", value); }
    public byte getOpacityStyle() { return get("OpacityStyle", Byte.class, (byte) 0); }
    /**
     * BorderWidth, CornerRadius, Rotation, Scale and Transparency are bytes, so each holds only
     * -128 to 127. A cast from a larger int wraps: (byte) 180 is stored and read as -76.
     */
    public void setBorderWidth(byte value) { put("BorderWidth", value); }
    public byte getBorderWidth() { return get("BorderWidth", Byte.class, (byte) 0); }
    public void setCornerRadius(byte value) { put("CornerRadius", value); }
    public byte getCornerRadius() { return get("CornerRadius", Byte.class, (byte) 0); }
    public void setShowZoom(boolean value) { put("ShowZoom", value); }
    public boolean isShowZoom() { return get("ShowZoom", Boolean.class, false); }
    /**
     * ShowGridLines, ShowSnapGrid and ShowGrid are three separate keys; each flag reads false
     * until its own setter stores true.
     */
    public void setShowGridLines(boolean value) { put("ShowGridLines", value); }
    public boolean isShowGridLines() { return get("ShowGridLines", Boolean.class, false); }
    public void setShowPageNumbers(boolean value) { put("ShowPageNumbers", value); }
    public boolean isShowPageNumbers() { return get("ShowPageNumbers", Boolean.class, false); }
    public void setTransparency(byte value) { put("Transparency", value); }
    public byte getTransparency() { return get("Transparency", Byte.class, (byte) 0); }
    public void setShowSelectionHandles(boolean value) { put("ShowSelectionHandles", value); }
    public boolean isShowSelectionHandles() { return get("ShowSelectionHandles", Boolean.class, false); }
    public void setRotation(byte value) { put("Rotation", value); }
    public byte getRotation() { return get("Rotation", Byte.class, (byte) 0); }
    public void setScale(byte value) { put("Scale", value); }
    public byte getScale() { return get("Scale", Byte.class, (byte) 0); }
    /**
     * This instance option does not assign the static defaultFont field, so shapes that read that
     * field see no change from it. DefaultColor below likewise leaves defaultFontColor untouched.
     */
    public void setDefaultFont(Font value) { put("DefaultFont", value); }
    public Font getDefaultFont() { return get("DefaultFont", Font.class, null); }
    public void setDefaultColor(Color value) { put("DefaultColor", value); }
    public Color getDefaultColor() { return get("DefaultColor", Color.class, null); }
    /**
     * DefaultSize is an int, with 0 as the unset value, unlike DefaultWeight, which is a byte.
     */
    public void setDefaultSize(int value) { put("DefaultSize", value); }
    public int getDefaultSize() { return get("DefaultSize", Integer.class, 0); }
    public void setDefaultWeight(byte value) { put("DefaultWeight", value); }
    public byte getDefaultWeight() { return get("DefaultWeight", Byte.class, (byte) 0); }
    public void setShowWeight(boolean value) { put("ShowWeight", value); }
    public boolean isShowWeight() { return get("ShowWeight", Boolean.class, false); }
    /**
     * Char options hold 0 to 65535 and widen to int without sign. For example, setEdgeWidth((char)
     * 300) reads back as 300 once widened, where a byte option would wrap.
     */
    public void setEdgeWidth(char value) { put("EdgeWidth", value); }
    public char getEdgeWidth() { return get("EdgeWidth", Character.class, '\0'); }
    public void setShowEdges(boolean value) { put("ShowEdges", value); }
    public boolean isShowEdges() { return get("ShowEdges", Boolean.class, false); }
    /**
     * EdgeColorIndex is a char like EdgeWidth; its fallback is '\0', which is zero as a number.
     */
    public void setEdgeColorIndex(char value) { put("EdgeColorIndex", value); }
    public char getEdgeColorIndex() { return get("EdgeColorIndex", Character.class, '\0'); }
    public void setShowCorners(boolean value) { put("ShowCorners", value); }
    public boolean isShowCorners() { return get("ShowCorners", Boolean.class, false); }
    /**
     * MaxDepth, MinWidth, MaxWidth, MinHeight and MaxHeight are independent char options. No
     * setter checks a minimum against its maximum, so a minimum may be stored above its maximum.
     */
    public void setMaxDepth(char value) { put("MaxDepth", value); }
    public char getMaxDepth() { return get("MaxDepth", Character.class, '\0'); }
    public void setShowDepth(boolean value) { put("ShowDepth", value); }
    public boolean isShowDepth() { return get("ShowDepth", Boolean.class, false); }
    /**
     * Dimension options fall back to null; PageSize and MinSize are separate keys from the char
     * MinWidth and MinHeight options.
     */
    public void setPageSize(Dimension value) { put("PageSize", value); }
    public Dimension getPageSize() { return get("PageSize", Dimension.class, null); }
    public void setMinSize(Dimension value) { put("MinSize", value); }
    public Dimension getMinSize() { return get("MinSize", Dimension.class, null); }
    public void setMinWidth(char value) { put("MinWidth", value); }
    public char getMinWidth() { return get("MinWidth", Character.class, '\0'); }
    public void setMaxWidth(char value) { put("MaxWidth", value); }
    public char getMaxWidth() { return get("MaxWidth", Character.class, '\0'); }
    public void setMinHeight(char value) { put("MinHeight", value); }
    public char getMinHeight() { return get("MinHeight", Character.class, '\0'); }
    public void setMaxHeight(char value) { put("MaxHeight", value); }
    public char getMaxHeight() { return get("MaxHeight", Character.class, '\0'); }
    /**
     * MaxZoom is an int with 0 when unset; it is stored independently of any zoom a diagram holds.
     */
    public void setMaxZoom(int value) { put("MaxZoom", value); }
    public int getMaxZoom() { return get("MaxZoom", Integer.class, 0); }
    public void setShowZoomLevel(boolean value) { put("ShowZoomLevel", value); }
    public boolean isShowZoomLevel() { return get("ShowZoomLevel", Boolean.class, false); }
    /**
     * The last pair follows the same rule as the rest: setter and getter share the key, the value
     * is boxed as Boolean, and false is read when nothing was stored.
     */
    public void setShowSnapGrid(boolean value) { put("ShowSnapGrid", value); }
    public boolean isShowSnapGrid() { return get("ShowSnapGrid", Boolean.class, false); }
}
