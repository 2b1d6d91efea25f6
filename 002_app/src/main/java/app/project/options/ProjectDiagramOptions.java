/*
 * Exposes the project's diagram settings through DiagramOptionsContract by reading and writing the
 * DiagramDefaults object that AppContext holds. The adapter keeps no fields and looks that object
 * up again on every call, so it always works on whatever AppContext returns at that moment. Most
 * accessors forward one value unchanged. Many char-typed style accessors narrow to byte on the way
 * in and widen back to char on the way out, so only codes 0 to 127 survive a round trip. Diagram
 * items cross the boundary as DiagramItemInfo values and are stored as DiagramItemEntry rows,
 * copied field by field in both directions and matched by name.
 */
package app.project.options;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import app.api.DiagramItemInfo;
import app.api.DiagramOptionsContract;
import app.context.AppContext;
import app.diagram.DiagramDefaults;
import app.model.DiagramItemEntry;
import app.settings.Options;

/**
 * Adapter that exposes the project's diagram options.
 * Implements {@link DiagramOptionsContract} by forwarding each setter and getter
 * to the diagram options returned by {@link AppContext#getDiagramDefaults()}.
 */
public class ProjectDiagramOptions extends OptionsBase implements DiagramOptionsContract {

    /**
     * Returns the name prefix of this options group.
     * @return the prefix “ProjectDiagramOptions_”.
     */
    @Override
    public String getKeyPrefix() { return "ProjectDiagramOptions_"; }

    /**
     * Returns the options object backing this adapter.
     * @return instance of {@link Options}, obtained from {@link AppContext#getDiagramDefaults()}.
     */
    @Override
    public Options getOptionStore() { return AppContext.getInstance().getDiagramDefaults(); }


    /**
     * Writes through to the DiagramDefaults that AppContext returns right now. Nothing is cached
     * in the adapter, so a later isShowGrid reads this same stored flag back.
     */
    @Override
    public void setShowGrid(boolean value) {  AppContext.getInstance().getDiagramDefaults().setShowGrid(value); }

    /**
     * Reads the live value on each call rather than a snapshot, so a change made directly on
     * DiagramDefaults by other code shows up here too.
     */
    @Override
    public boolean isShowGrid() { return AppContext.getInstance().getDiagramDefaults().isShowGrid(); }

    /**
     * Same write-through as setShowGrid, but it touches only the snap flag. Turning snapping on
     * does not make the grid visible, or the reverse.
     */
    @Override
    public void setSnapToGrid(boolean value) { AppContext.getInstance().getDiagramDefaults().setSnapToGrid(value); }

    /**
     * Returns the stored snap flag as is; no fallback or default is applied here.
     */
    @Override
    public boolean isSnapToGrid() { return AppContext.getInstance().getDiagramDefaults().isSnapToGrid(); }

    /**
     * The (byte) cast keeps only the low 8 bits of the char. For example, 'D' (68) is stored as
     * 68, a code of 200 is stored as -56, and a code of 321 wraps to 65.
     */
    @Override
    public void setGridStyle(char style) { AppContext.getInstance().getDiagramDefaults().setGridStyle((byte) style); }

    /**
     * The (char) cast sign-extends the stored byte. So 68 reads back as 'D', while -56 reads back
     * as 65480, not 200. Only codes 0 to 127 return unchanged after a set-then-get.
     */
    @Override
    public char getGridStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getGridStyle(); }

    /**
     * Unlike the grid style, the char goes to the store without narrowing, so values above 127 are
     * passed on whole.
     */
    @Override
    public void setLineStyle(char style) { AppContext.getInstance().getDiagramDefaults().setLineStyle(style); }

    /**
     * No cast on the way out either, so this pair returns exactly the char DiagramDefaults reports
     * for the line style.
     */
    @Override
    public char getLineStyle() { return AppContext.getInstance().getDiagramDefaults().getLineStyle(); }

    /**
     * Passed through unnarrowed, like the line style, so the 0 to 127 limit of the byte-backed
     * styles does not apply here.
     */
    @Override
    public void setArrowStyle(char style) { AppContext.getInstance().getDiagramDefaults().setArrowStyle(style); }

    /**
     * Returns the stored arrow style char directly, with no conversion.
     */
    @Override
    public char getArrowStyle() { return AppContext.getInstance().getDiagramDefaults().getArrowStyle(); }

    /**
     * The Color reference is handed to the store as given. This method neither checks for null nor
     * makes a copy.
     */
    @Override
    public void setGridColor(Color color) { AppContext.getInstance().getDiagramDefaults().setGridColor(color); }

    /**
     * Returns the store's Color object. java.awt.Color is immutable, so callers cannot change the
     * stored grid colour through it.
     */
    @Override
    public Color getGridColor() { return AppContext.getInstance().getDiagramDefaults().getGridColor(); }

    /**
     * Only the label visibility flag changes; label font, colour and text are kept by their own
     * setters further down.
     */
    @Override
    public void setShowLabels(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowLabels(value); }

    @Override
    public boolean isShowLabels() { return AppContext.getInstance().getDiagramDefaults().isShowLabels(); }

    /**
     * Name visibility is a separate flag from label visibility, so the two can be switched on and
     * off independently.
     */
    @Override
    public void setShowNames(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowNames(value); }

    @Override
    public boolean isShowNames() { return AppContext.getInstance().getDiagramDefaults().isShowNames(); }

    /**
     * Narrowed to a byte like the grid style, so name style codes above 127 do not read back
     * unchanged through getNameStyle.
     */
    @Override
    public void setNameStyle(char style) { AppContext.getInstance().getDiagramDefaults().setNameStyle((byte) style); }

    /**
     * Widens the stored byte back to char. A stored 0 reads back as the NUL char, not as the digit
     * '0'.
     */
    @Override
    public char getNameStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getNameStyle(); }

    /**
     * The Font is forwarded as given; null is not filtered here, so any null handling belongs to
     * the store.
     */
    @Override
    public void setLabelFont(Font font) { AppContext.getInstance().getDiagramDefaults().setLabelFont(font); }

    /**
     * Returns whatever Font the store holds; this method supplies no default when the store has
     * none.
     */
    @Override
    public Font getLabelFont() { return AppContext.getInstance().getDiagramDefaults().getLabelFont(); }

    /**
     * Label colour is kept apart from the grid, title and note colours; each has its own store
     * setter.
     */
    @Override
    public void setLabelColor(Color color) { AppContext.getInstance().getDiagramDefaults().setLabelColor(color); }

    @Override
    public Color getLabelColor() { return AppContext.getInstance().getDiagramDefaults().getLabelColor(); }

    /**
     * Port visibility only; the port style code is set separately through setPortStyle.
     */
    @Override
    public void setShowPorts(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowPorts(value); }

    @Override
    public boolean isShowPorts() { return AppContext.getInstance().getDiagramDefaults().isShowPorts(); }

    /**
     * Narrowing cast: port style codes follow the same 0 to 127 round-trip range as the other
     * byte-backed styles.
     */
    @Override
    public void setPortStyle(char style) { AppContext.getInstance().getDiagramDefaults().setPortStyle((byte) style); }

    /**
     * Sign-extends on the way back, so a code stored as a negative byte returns as a char above
     * 65407.
     */
    @Override
    public char getPortStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getPortStyle(); }

    /**
     * Title font is independent of the label and note fonts; setting one leaves the others as they
     * were.
     */
    @Override
    public void setTitleFont(Font font) { AppContext.getInstance().getDiagramDefaults().setTitleFont(font); }

    @Override
    public Font getTitleFont() { return AppContext.getInstance().getDiagramDefaults().getTitleFont(); }

    /**
     * Forwards the title colour reference without copying or null checks.
     */
    @Override
    public void setTitleColor(Color color) { AppContext.getInstance().getDiagramDefaults().setTitleColor(color); }

    @Override
    public Color getTitleColor() { return AppContext.getInstance().getDiagramDefaults().getTitleColor(); }

    /**
     * This plural flag and setShowTitle further down call two different store methods. Setting one
     * does not change what the other returns.
     */
    @Override
    public void setShowTitles(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowTitles(value); }

    @Override
    public boolean isShowTitles() { return AppContext.getInstance().getDiagramDefaults().isShowTitles(); }

    /**
     * Note font goes through unchanged; there is no fallback to the label or default font in this
     * adapter.
     */
    @Override
    public void setNoteFont(Font font) { AppContext.getInstance().getDiagramDefaults().setNoteFont(font); }

    @Override
    public Font getNoteFont() { return AppContext.getInstance().getDiagramDefaults().getNoteFont(); }

    /**
     * Note colour reference is forwarded as given.
     */
    @Override
    public void setNoteColor(Color color) { AppContext.getInstance().getDiagramDefaults().setNoteColor(color); }

    @Override
    public Color getNoteColor() { return AppContext.getInstance().getDiagramDefaults().getNoteColor(); }

    /**
     * Byte-backed like the other styles; for example, a note style of 'R' (82) round-trips
     * exactly.
     */
    @Override
    public void setNoteStyle(char style) { AppContext.getInstance().getDiagramDefaults().setNoteStyle((byte) style); }

    @Override
    public char getNoteStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getNoteStyle(); }

    /**
     * Connector style codes are narrowed to the low byte, so 'A' (65) and a code of 321 end up as
     * the same stored value 65.
     */
    @Override
    public void setConnectorStyle(char style) { AppContext.getInstance().getDiagramDefaults().setConnectorStyle((byte) style); }

    @Override
    public char getConnectorStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getConnectorStyle(); }

    /**
     * Route style uses the same byte narrowing; keep codes within 0 to 127 so getRouteStyle
     * returns what was set.
     */
    @Override
    public void setRouteStyle(char style) { AppContext.getInstance().getDiagramDefaults().setRouteStyle((byte) style); }

    @Override
    public char getRouteStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getRouteStyle(); }

    /**
     * Corner style narrows to byte. It is a different property from setCornerRadius and from the
     * roundCorners flag.
     */
    @Override
    public void setCornerStyle(char style) { AppContext.getInstance().getDiagramDefaults().setCornerStyle((byte) style); }

    @Override
    public char getCornerStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getCornerStyle(); }

    /**
     * Shape style is one of the few style setters with no byte cast, so the full char value
     * reaches the store.
     */
    @Override
    public void setShapeStyle(char style) { AppContext.getInstance().getDiagramDefaults().setShapeStyle(style); }

    /**
     * Returns the stored char directly, matching the unnarrowed setter.
     */
    @Override
    public char getShapeStyle() { return AppContext.getInstance().getDiagramDefaults().getShapeStyle(); }

    /**
     * Shape fill colour, stored apart from the border colour set by setBorderColor.
     */
    @Override
    public void setShapeColor(Color color) { AppContext.getInstance().getDiagramDefaults().setShapeColor(color); }

    @Override
    public Color getShapeColor() { return AppContext.getInstance().getDiagramDefaults().getShapeColor(); }

    /**
     * The border colour reference is forwarded unchanged; the border width and style are set by
     * their own methods.
     */
    @Override
    public void setBorderColor(Color color) { AppContext.getInstance().getDiagramDefaults().setBorderColor(color); }

    @Override
    public Color getBorderColor() { return AppContext.getInstance().getDiagramDefaults().getBorderColor(); }

    /**
     * Stores the auto-layout flag only. This adapter does not trigger any layout when the flag
     * changes.
     */
    @Override
    public void setAutoLayout(boolean value) { AppContext.getInstance().getDiagramDefaults().setAutoLayout(value); }

    @Override
    public boolean isAutoLayout() { return AppContext.getInstance().getDiagramDefaults().isAutoLayout(); }

    /**
     * Auto-route flag, independent of autoLayout; each maps to its own store setter.
     */
    @Override
    public void setAutoRoute(boolean value) { AppContext.getInstance().getDiagramDefaults().setAutoRoute(value); }

    @Override
    public boolean isAutoRoute() { return AppContext.getInstance().getDiagramDefaults().isAutoRoute(); }

    @Override
    public void setReservedA(boolean value) {  }

    @Override
    public boolean isReservedA() { return false; }

    @Override
    public void setReservedB(boolean value) {  }

    @Override
    public boolean isReservedB() { return false; }

    /**
     * Minimap visibility is separate from the minimap style code and from the minimap labels flag
     * set near the end.
     */
    @Override
    public void setShowMinimap(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowMinimap(value); }

    @Override
    public boolean isShowMinimap() { return AppContext.getInstance().getDiagramDefaults().isShowMinimap(); }

    @Override
    public void setCompactMode(boolean value) { AppContext.getInstance().getDiagramDefaults().setCompactMode(value); }

    @Override
    public boolean isCompactMode() { return AppContext.getInstance().getDiagramDefaults().isCompactMode(); }

    @Override
    public void setHideEmpty(boolean value) { AppContext.getInstance().getDiagramDefaults().setHideEmpty(value); }

    @Override
    public boolean isHideEmpty() { return AppContext.getInstance().getDiagramDefaults().isHideEmpty(); }

    /**
     * Byte-narrowed minimap style; codes 0 to 127 read back as written.
     */
    @Override
    public void setMinimapStyle(char style) { AppContext.getInstance().getDiagramDefaults().setMinimapStyle((byte) style); }

    @Override
    public char getMinimapStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getMinimapStyle(); }

    /**
     * Header style code, byte-narrowed. Header visibility is the separate flag set by
     * setShowHeader.
     */
    @Override
    public void setHeaderStyle(char style) { AppContext.getInstance().getDiagramDefaults().setHeaderStyle((byte) style); }

    @Override
    public char getHeaderStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getHeaderStyle(); }

    /**
     * Footer style code, byte-narrowed. The footer text itself is stored through setFooter.
     */
    @Override
    public void setFooterStyle(char style) { AppContext.getInstance().getDiagramDefaults().setFooterStyle((byte) style); }

    @Override
    public char getFooterStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getFooterStyle(); }

    /**
     * Wrap flag only. The wrap style code is a different property, set by setWrapStyle.
     */
    @Override
    public void setWrapText(boolean value) { AppContext.getInstance().getDiagramDefaults().setWrapText(value); }

    @Override
    public boolean isWrapText() { return AppContext.getInstance().getDiagramDefaults().isWrapText(); }

    /**
     * Alignment char is narrowed to a byte. For example, 'L' (76), 'C' (67) and 'R' (82) all fit
     * and read back unchanged.
     */
    @Override
    public void setTextAlign(char align) { AppContext.getInstance().getDiagramDefaults().setTextAlign((byte) align); }

    @Override
    public char getTextAlign() { return (char) AppContext.getInstance().getDiagramDefaults().getTextAlign(); }

    /**
     * Icon style code is narrowed like the others; icon visibility is the separate showIcons flag.
     */
    @Override
    public void setIconStyle(char style) { AppContext.getInstance().getDiagramDefaults().setIconStyle((byte) style); }

    @Override
    public char getIconStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getIconStyle(); }

    /**
     * Badge style code, byte-narrowed; showBadges controls visibility on its own.
     */
    @Override
    public void setBadgeStyle(char style) { AppContext.getInstance().getDiagramDefaults().setBadgeStyle((byte) style); }

    @Override
    public char getBadgeStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getBadgeStyle(); }

    /**
     * Legend style code, byte-narrowed. Legend and legend-box visibility are two further, separate
     * flags.
     */
    @Override
    public void setLegendStyle(char style) { AppContext.getInstance().getDiagramDefaults().setLegendStyle((byte) style); }

    @Override
    public char getLegendStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getLegendStyle(); }

    /**
     * The caption string, including null or an empty string, goes to the store unchanged; there is
     * no trimming or validation here.
     */
    @Override
    public void setCaption(String caption) { AppContext.getInstance().getDiagramDefaults().setCaption(caption); }

    @Override
    public String getCaption() { return AppContext.getInstance().getDiagramDefaults().getCaption(); }

    /**
     * Caption visibility is independent of the caption text. Hiding the caption does not clear the
     * stored string.
     */
    @Override
    public void setShowCaption(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowCaption(value); }

    @Override
    public boolean isShowCaption() { return AppContext.getInstance().getDiagramDefaults().isShowCaption(); }

    /**
     * Header visibility flag, stored separately from the header style code.
     */
    @Override
    public void setShowHeader(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowHeader(value); }

    @Override
    public boolean isShowHeader() { return AppContext.getInstance().getDiagramDefaults().isShowHeader(); }

    /**
     * Border style is byte-narrowed. A code of 255 would be stored as -1 and read back as 65535.
     */
    @Override
    public void setBorderStyle(char style) { AppContext.getInstance().getDiagramDefaults().setBorderStyle((byte) style); }

    @Override
    public char getBorderStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getBorderStyle(); }

    /**
     * Fill style code, byte-narrowed with the same 0 to 127 round-trip range.
     */
    @Override
    public void setFillStyle(char style) { AppContext.getInstance().getDiagramDefaults().setFillStyle((byte) style); }

    @Override
    public char getFillStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getFillStyle(); }

    /**
     * Dash style is a different store property from setDashPattern, although both narrow to byte.
     */
    @Override
    public void setDashStyle(char style) { AppContext.getInstance().getDiagramDefaults().setDashStyle((byte) style); }

    @Override
    public char getDashStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getDashStyle(); }

    /**
     * Join style code, byte-narrowed.
     */
    @Override
    public void setJoinStyle(char style) { AppContext.getInstance().getDiagramDefaults().setJoinStyle((byte) style); }

    @Override
    public char getJoinStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getJoinStyle(); }

    /**
     * Cap style code, byte-narrowed like join style.
     */
    @Override
    public void setCapStyle(char style) { AppContext.getInstance().getDiagramDefaults().setCapStyle((byte) style); }

    @Override
    public char getCapStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getCapStyle(); }

    /**
     * Only the flag is stored. None of the getters in this adapter check it before returning their
     * values.
     */
    @Override
    public void setUseDefaults(boolean value) { AppContext.getInstance().getDiagramDefaults().setUseDefaults(value); }

    @Override
    public boolean isUseDefaults() { return AppContext.getInstance().getDiagramDefaults().isUseDefaults(); }

    /**
     * Icon visibility flag, forwarded as is.
     */
    @Override
    public void setShowIcons(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowIcons(value); }

    @Override
    public boolean isShowIcons() { return AppContext.getInstance().getDiagramDefaults().isShowIcons(); }

    /**
     * A separate flag from setSnapToGrid and setSnapLabels; each is written through its own store
     * method.
     */
    @Override
    public void setSnapEnabled(boolean value) { AppContext.getInstance().getDiagramDefaults().setSnapEnabled(value); }

    @Override
    public boolean isSnapEnabled() { return AppContext.getInstance().getDiagramDefaults().isSnapEnabled(); }

    /**
     * Stores whether overlap is allowed; no overlap check runs in this adapter.
     */
    @Override
    public void setOverlapAllowed(boolean value) { AppContext.getInstance().getDiagramDefaults().setOverlapAllowed(value); }

    @Override
    public boolean isOverlapAllowed() { return AppContext.getInstance().getDiagramDefaults().isOverlapAllowed(); }

    /**
     * drawShadows, showShadow and shadowStyle are three different store properties with their own
     * accessors.
     */
    @Override
    public void setDrawShadows(boolean value) { AppContext.getInstance().getDiagramDefaults().setDrawShadows(value); }

    @Override
    public boolean isDrawShadows() { return AppContext.getInstance().getDiagramDefaults().isDrawShadows(); }

    /**
     * Round-corners flag, separate from the corner style code and the corner radius.
     */
    @Override
    public void setRoundCorners(boolean value) { AppContext.getInstance().getDiagramDefaults().setRoundCorners(value); }

    @Override
    public boolean isRoundCorners() { return AppContext.getInstance().getDiagramDefaults().isRoundCorners(); }

    @Override
    public void setSmoothLines(boolean value) { AppContext.getInstance().getDiagramDefaults().setSmoothLines(value); }

    @Override
    public boolean isSmoothLines() { return AppContext.getInstance().getDiagramDefaults().isSmoothLines(); }

    /**
     * Selection highlight flag. The selection style code and the selection-handles flag are stored
     * apart from it.
     */
    @Override
    public void setHighlightSelection(boolean value) { AppContext.getInstance().getDiagramDefaults().setHighlightSelection(value); }

    @Override
    public boolean isHighlightSelection() { return AppContext.getInstance().getDiagramDefaults().isHighlightSelection(); }

    @Override
    public void setShowTooltips(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowTooltips(value); }

    @Override
    public boolean isShowTooltips() { return AppContext.getInstance().getDiagramDefaults().isShowTooltips(); }

    /**
     * The allowResize, allowDrag, allowDelete, allowCopy, allowLink and allowEdit permission flags
     * are each stored on their own; setting one never changes another here.
     */
    @Override
    public void setAllowResize(boolean value) { AppContext.getInstance().getDiagramDefaults().setAllowResize(value); }

    @Override
    public boolean isAllowResize() { return AppContext.getInstance().getDiagramDefaults().isAllowResize(); }

    @Override
    public void setAllowDrag(boolean value) { AppContext.getInstance().getDiagramDefaults().setAllowDrag(value); }

    @Override
    public boolean isAllowDrag() { return AppContext.getInstance().getDiagramDefaults().isAllowDrag(); }

    @Override
    public void setAllowDelete(boolean value) { AppContext.getInstance().getDiagramDefaults().setAllowDelete(value); }

    @Override
    public boolean isAllowDelete() { return AppContext.getInstance().getDiagramDefaults().isAllowDelete(); }

    @Override
    public void setAllowCopy(boolean value) { AppContext.getInstance().getDiagramDefaults().setAllowCopy(value); }

    @Override
    public boolean isAllowCopy() { return AppContext.getInstance().getDiagramDefaults().isAllowCopy(); }

    /**
     * The prefix string passes to the store unchanged. It is unrelated to the fixed key prefix
     * returned by getKeyPrefix.
     */
    @Override
    public void setPrefix(String prefix) { AppContext.getInstance().getDiagramDefaults().setPrefix(prefix); }

    @Override
    public String getPrefix() { return AppContext.getInstance().getDiagramDefaults().getPrefix(); }

    @Override
    public void setAllowLink(boolean value) { AppContext.getInstance().getDiagramDefaults().setAllowLink(value); }

    @Override
    public boolean isAllowLink() { return AppContext.getInstance().getDiagramDefaults().isAllowLink(); }

    @Override
    public void setAllowEdit(boolean value) { AppContext.getInstance().getDiagramDefaults().setAllowEdit(value); }

    @Override
    public boolean isAllowEdit() { return AppContext.getInstance().getDiagramDefaults().isAllowEdit(); }

    /**
     * The auto-size, auto-fit and auto-center flags are stored independently; this method only
     * records the value.
     */
    @Override
    public void setAutoSize(boolean value) { AppContext.getInstance().getDiagramDefaults().setAutoSize(value); }

    @Override
    public boolean isAutoSize() { return AppContext.getInstance().getDiagramDefaults().isAutoSize(); }

    @Override
    public void setAutoFit(boolean value) { AppContext.getInstance().getDiagramDefaults().setAutoFit(value); }

    @Override
    public boolean isAutoFit() { return AppContext.getInstance().getDiagramDefaults().isAutoFit(); }

    @Override
    public void setAutoCenter(boolean value) { AppContext.getInstance().getDiagramDefaults().setAutoCenter(value); }

    @Override
    public boolean isAutoCenter() { return AppContext.getInstance().getDiagramDefaults().isAutoCenter(); }

    /**
     * Stores the auto-save flag; nothing in this adapter saves anything when it is set.
     */
    @Override
    public void setAutoSave(boolean value) { AppContext.getInstance().getDiagramDefaults().setAutoSave(value); }

    @Override
    public boolean isAutoSave() { return AppContext.getInstance().getDiagramDefaults().isAutoSave(); }

    @Override
    public void setShowStatus(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowStatus(value); }

    @Override
    public boolean isShowStatus() { return AppContext.getInstance().getDiagramDefaults().isShowStatus(); }

    @Override
    public void setShowToolbar(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowToolbar(value); }

    @Override
    public boolean isShowToolbar() { return AppContext.getInstance().getDiagramDefaults().isShowToolbar(); }

    @Override
    public void setShowSidebar(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowSidebar(value); }

    @Override
    public boolean isShowSidebar() { return AppContext.getInstance().getDiagramDefaults().isShowSidebar(); }

    @Override
    public void setShowRuler(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowRuler(value); }

    @Override
    public boolean isShowRuler() { return AppContext.getInstance().getDiagramDefaults().isShowRuler(); }

    @Override
    public void setShowScrollbar(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowScrollbar(value); }

    @Override
    public boolean isShowScrollbar() { return AppContext.getInstance().getDiagramDefaults().isShowScrollbar(); }

    @Override
    public void setShowSplit(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowSplit(value); }

    @Override
    public boolean isShowSplit() { return AppContext.getInstance().getDiagramDefaults().isShowSplit(); }

    @Override
    public void setShowPreview(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowPreview(value); }

    @Override
    public boolean isShowPreview() { return AppContext.getInstance().getDiagramDefaults().isShowPreview(); }

    @Override
    public void setShowHistory(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowHistory(value); }

    @Override
    public boolean isShowHistory() { return AppContext.getInstance().getDiagramDefaults().isShowHistory(); }

    /**
     * Layer style code, byte-narrowed.
     */
    @Override
    public void setLayerStyle(char style) { AppContext.getInstance().getDiagramDefaults().setLayerStyle((byte) style); }

    @Override
    public char getLayerStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getLayerStyle(); }

    /**
     * Group style code, byte-narrowed; group visibility is set by setShowGroups.
     */
    @Override
    public void setGroupStyle(char style) { AppContext.getInstance().getDiagramDefaults().setGroupStyle((byte) style); }

    @Override
    public char getGroupStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getGroupStyle(); }

    @Override
    public void setShowGroups(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowGroups(value); }

    @Override
    public boolean isShowGroups() { return AppContext.getInstance().getDiagramDefaults().isShowGroups(); }

    /**
     * Link style is byte-narrowed, unlike the line style, which keeps the full char.
     */
    @Override
    public void setLinkStyle(char style) { AppContext.getInstance().getDiagramDefaults().setLinkStyle((byte) style); }

    @Override
    public char getLinkStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getLinkStyle(); }

    @Override
    public void setShowLinks(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowLinks(value); }

    @Override
    public boolean isShowLinks() { return AppContext.getInstance().getDiagramDefaults().isShowLinks(); }

    /**
     * Marker style code, byte-narrowed; codes above 127 do not round-trip.
     */
    @Override
    public void setMarkerStyle(char style) { AppContext.getInstance().getDiagramDefaults().setMarkerStyle((byte) style); }

    @Override
    public char getMarkerStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getMarkerStyle(); }

    @Override
    public void setShowMarkers(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowMarkers(value); }

    @Override
    public boolean isShowMarkers() { return AppContext.getInstance().getDiagramDefaults().isShowMarkers(); }

    @Override
    public void setShowBadges(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowBadges(value); }

    @Override
    public boolean isShowBadges() { return AppContext.getInstance().getDiagramDefaults().isShowBadges(); }

    @Override
    public void setShowLegend(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowLegend(value); }

    @Override
    public boolean isShowLegend() { return AppContext.getInstance().getDiagramDefaults().isShowLegend(); }

    /**
     * Minimap labels flag, separate from minimap visibility.
     */
    @Override
    public void setShowMiniMapLabels(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowMiniMapLabels(value); }

    @Override
    public boolean isShowMiniMapLabels() { return AppContext.getInstance().getDiagramDefaults().isShowMiniMapLabels(); }

    @Override
    public void setSnapLabels(boolean value) { AppContext.getInstance().getDiagramDefaults().setSnapLabels(value); }

    @Override
    public boolean isSnapLabels() { return AppContext.getInstance().getDiagramDefaults().isSnapLabels(); }

    /**
     * Records the lock flag only. The layout and drag setters in this adapter do not consult it.
     */
    @Override
    public void setLockLayout(boolean value) { AppContext.getInstance().getDiagramDefaults().setLockLayout(value); }

    @Override
    public boolean isLockLayout() { return AppContext.getInstance().getDiagramDefaults().isLockLayout(); }

    @Override
    public void setShowDetails(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowDetails(value); }

    @Override
    public boolean isShowDetails() { return AppContext.getInstance().getDiagramDefaults().isShowDetails(); }

    @Override
    public void setShowIndex(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowIndex(value); }

    @Override
    public boolean isShowIndex() { return AppContext.getInstance().getDiagramDefaults().isShowIndex(); }

    @Override
    public void setShowHelp(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowHelp(value); }

    @Override
    public boolean isShowHelp() { return AppContext.getInstance().getDiagramDefaults().isShowHelp(); }

    /**
     * Outline style code, byte-narrowed.
     */
    @Override
    public void setOutlineStyle(char style) { AppContext.getInstance().getDiagramDefaults().setOutlineStyle((byte) style); }

    @Override
    public char getOutlineStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getOutlineStyle(); }

    /**
     * Selection style code, byte-narrowed.
     */
    @Override
    public void setSelectionStyle(char style) { AppContext.getInstance().getDiagramDefaults().setSelectionStyle((byte) style); }

    @Override
    public char getSelectionStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getSelectionStyle(); }

    /**
     * The pattern is stored as an unparsed string; no parsing or validation of it happens here.
     */
    @Override
    public void setFormatPattern(String pattern) { AppContext.getInstance().getDiagramDefaults().setFormatPattern(pattern); }

    @Override
    public String getFormatPattern() { return AppContext.getInstance().getDiagramDefaults().getFormatPattern(); }

    /**
     * Suffix string, forwarded unchanged like setPrefix.
     */
    @Override
    public void setSuffix(String suffix) { AppContext.getInstance().getDiagramDefaults().setSuffix(suffix); }

    @Override
    public String getSuffix() { return AppContext.getInstance().getDiagramDefaults().getSuffix(); }

    /**
     * Null and empty separators both pass through unchanged, so callers cannot tell them apart by
     * how this method handles them.
     */
    @Override
    public void setSeparator(String separator) { AppContext.getInstance().getDiagramDefaults().setSeparator(separator); }

    @Override
    public String getSeparator() { return AppContext.getInstance().getDiagramDefaults().getSeparator(); }

    /**
     * Heading text is a separate store property from the title text and the caption.
     */
    @Override
    public void setHeading(String text) { AppContext.getInstance().getDiagramDefaults().setHeading(text); }

    @Override
    public String getHeading() { return AppContext.getInstance().getDiagramDefaults().getHeading(); }

    /**
     * Footer text, independent of the footer style code.
     */
    @Override
    public void setFooter(String text) { AppContext.getInstance().getDiagramDefaults().setFooter(text); }

    @Override
    public String getFooter() { return AppContext.getInstance().getDiagramDefaults().getFooter(); }

    /**
     * No range check here: 0, a negative number or Integer.MAX_VALUE reaches the store as given.
     * addDiagramItem below does not consult this limit.
     */
    @Override
    public void setMaxItems(int max) { AppContext.getInstance().getDiagramDefaults().setMaxItems(max); }

    @Override
    public int getMaxItems() { return AppContext.getInstance().getDiagramDefaults().getMaxItems(); }

    /**
     * Count visibility flag, forwarded as is.
     */
    @Override
    public void setShowCount(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowCount(show); }

    @Override
    public boolean isShowCount() { return AppContext.getInstance().getDiagramDefaults().isShowCount(); }

    /**
     * Label text string, separate from the label font and colour.
     */
    @Override
    public void setLabelText(String text) { AppContext.getInstance().getDiagramDefaults().setLabelText(text); }

    @Override
    public String getLabelText() { return AppContext.getInstance().getDiagramDefaults().getLabelText(); }

    /**
     * Title text string; title visibility uses setShowTitle or setShowTitles, each forwarded
     * separately.
     */
    @Override
    public void setTitleText(String text) { AppContext.getInstance().getDiagramDefaults().setTitleText(text); }

    @Override
    public String getTitleText() { return AppContext.getInstance().getDiagramDefaults().getTitleText(); }

    /**
     * Description string, forwarded unchanged; its visibility is the separate showDescription
     * flag.
     */
    @Override
    public void setDescription(String text) { AppContext.getInstance().getDiagramDefaults().setDescription(text); }

    @Override
    public String getDescription() { return AppContext.getInstance().getDiagramDefaults().getDescription(); }

    @Override
    public void setShowDescription(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowDescription(value); }

    @Override
    public boolean isShowDescription() { return AppContext.getInstance().getDiagramDefaults().isShowDescription(); }

    /**
     * Singular title flag, distinct from setShowTitles above.
     */
    @Override
    public void setShowTitle(boolean value) { AppContext.getInstance().getDiagramDefaults().setShowTitle(value); }

    @Override
    public boolean isShowTitle() { return AppContext.getInstance().getDiagramDefaults().isShowTitle(); }

    /**
     * Orientation style code, byte-narrowed.
     */
    @Override
    public void setOrientationStyle(char style) { AppContext.getInstance().getDiagramDefaults().setOrientationStyle((byte) style); }

    @Override
    public char getOrientationStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getOrientationStyle(); }

    /**
     * Origin visibility flag, independent of the axes flag that follows.
     */
    @Override
    public void setShowOrigin(boolean value) {AppContext.getInstance().getDiagramDefaults().setShowOrigin(value);}

    @Override
    public boolean isShowOrigin() {return AppContext.getInstance().getDiagramDefaults().isShowOrigin();}

    @Override
    public void setShowAxes(boolean value) {AppContext.getInstance().getDiagramDefaults().setShowAxes(value);}

    @Override
    public boolean isShowAxes() {return AppContext.getInstance().getDiagramDefaults().isShowAxes();}

    /**
     * Anchor visibility flag; the anchor style code is set by setAnchorStyle.
     */
    @Override
    public void setShowAnchors(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowAnchors(show); }

    @Override
    public boolean isShowAnchors() { return AppContext.getInstance().getDiagramDefaults().isShowAnchors(); }

    @Override
    public void setShowTicks(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowTicks(show); }

    @Override
    public boolean isShowTicks() { return AppContext.getInstance().getDiagramDefaults().isShowTicks(); }

    /**
     * Scale visibility flag, unrelated to the scale value set by setScale.
     */
    @Override
    public void setShowScale(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowScale(show); }

    @Override
    public boolean isShowScale() { return AppContext.getInstance().getDiagramDefaults().isShowScale(); }

    @Override
    public void setShowWatermark(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowWatermark(show); }

    @Override
    public boolean isShowWatermark() { return AppContext.getInstance().getDiagramDefaults().isShowWatermark(); }

    /**
     * Border visibility flag, separate from border colour, style and width.
     */
    @Override
    public void setShowBorder(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowBorder(show); }

    @Override
    public boolean isShowBorder() { return AppContext.getInstance().getDiagramDefaults().isShowBorder(); }

    @Override
    public void setShowLegendBox(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowLegendBox(show); }

    @Override
    public boolean isShowLegendBox() { return AppContext.getInstance().getDiagramDefaults().isShowLegendBox(); }

    /**
     * Frame visibility flag, forwarded as is.
     */
    @Override
    public void setShowFrame(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowFrame(show); }

    @Override
    public boolean isShowFrame() { return AppContext.getInstance().getDiagramDefaults().isShowFrame(); }

    @Override
    public void setShowShadow(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowShadow(show); }

    @Override
    public boolean isShowShadow() { return AppContext.getInstance().getDiagramDefaults().isShowShadow(); }

    @Override
    public void setShowGlow(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowGlow(show); }

    @Override
    public boolean isShowGlow() { return AppContext.getInstance().getDiagramDefaults().isShowGlow(); }

    @Override
    public void setDefaultText(String text) {  }

    @Override
    public String getDefaultText() { return null; }

    /**
     * Cursor style code, byte-narrowed.
     */
    @Override
    public void setCursorStyle(char style) { AppContext.getInstance().getDiagramDefaults().setCursorStyle((byte) style); }

    @Override
    public char getCursorStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getCursorStyle(); }

    /**
     * The int spacing goes to the store with no bounds check, so zero or negative values are
     * passed on unchanged.
     */
    @Override
    public void setSpacing(int spacing) { AppContext.getInstance().getDiagramDefaults().setSpacing(spacing); }

    @Override
    public int getSpacing() { return AppContext.getInstance().getDiagramDefaults().getSpacing(); }

    /**
     * The dash pattern is narrowed to a byte and kept apart from the dash style.
     */
    @Override
    public void setDashPattern(char pattern) { AppContext.getInstance().getDiagramDefaults().setDashPattern((byte) pattern); }

    @Override
    public char getDashPattern() { return (char) AppContext.getInstance().getDiagramDefaults().getDashPattern(); }

    /**
     * Handle style code, byte-narrowed; handle visibility is the separate showHandles flag.
     */
    @Override
    public void setHandleStyle(char style) { AppContext.getInstance().getDiagramDefaults().setHandleStyle((byte) style); }

    @Override
    public char getHandleStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getHandleStyle(); }

    /**
     * Anchor style code, byte-narrowed.
     */
    @Override
    public void setAnchorStyle(char style) { AppContext.getInstance().getDiagramDefaults().setAnchorStyle((byte) style); }

    @Override
    public char getAnchorStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getAnchorStyle(); }

    /**
     * Pointer style code, byte-narrowed.
     */
    @Override
    public void setPointerStyle(char style) { AppContext.getInstance().getDiagramDefaults().setPointerStyle((byte) style); }

    @Override
    public char getPointerStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getPointerStyle(); }

    @Override
    public void setShowHandles(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowHandles(show); }

    @Override
    public boolean isShowHandles() { return AppContext.getInstance().getDiagramDefaults().isShowHandles(); }

    @Override
    public void setShowGuides(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowGuides(show); }

    @Override
    public boolean isShowGuides() { return AppContext.getInstance().getDiagramDefaults().isShowGuides(); }

    /**
     * Guide snapping is stored apart from guide visibility, so guides can snap while hidden.
     */
    @Override
    public void setSnapGuides(boolean snap) { AppContext.getInstance().getDiagramDefaults().setSnapGuides(snap); }

    @Override
    public boolean isSnapGuides() { return AppContext.getInstance().getDiagramDefaults().isSnapGuides(); }

    @Override
    public void setShowCrosshair(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowCrosshair(show); }

    @Override
    public boolean isShowCrosshair() { return AppContext.getInstance().getDiagramDefaults().isShowCrosshair(); }

    /**
     * Edge style is byte-narrowed, while the edge width and edge colour index below keep the full
     * char.
     */
    @Override
    public void setEdgeStyle(char style) { AppContext.getInstance().getDiagramDefaults().setEdgeStyle((byte) style); }

    @Override
    public char getEdgeStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getEdgeStyle(); }

    /**
     * Antialias flag, forwarded as is.
     */
    @Override
    public void setUseAntialias(boolean value) { AppContext.getInstance().getDiagramDefaults().setUseAntialias(value); }

    @Override
    public boolean isUseAntialias() { return AppContext.getInstance().getDiagramDefaults().isUseAntialias(); }

    /**
     * Text style code, byte-narrowed.
     */
    @Override
    public void setTextStyle(char style) { AppContext.getInstance().getDiagramDefaults().setTextStyle((byte) style); }

    @Override
    public char getTextStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getTextStyle(); }

    /**
     * Wrap style code, byte-narrowed; the wrapText flag is stored separately.
     */
    @Override
    public void setWrapStyle(char style) { AppContext.getInstance().getDiagramDefaults().setWrapStyle((byte) style); }

    @Override
    public char getWrapStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getWrapStyle(); }

    /**
     * Align style is a different store property from setTextAlign, though both narrow to byte.
     */
    @Override
    public void setAlignStyle(char style) { AppContext.getInstance().getDiagramDefaults().setAlignStyle((byte) style); }

    @Override
    public char getAlignStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getAlignStyle(); }

    @Override
    public void setAlternateRows(boolean value) { AppContext.getInstance().getDiagramDefaults().setAlternateRows(value); }

    @Override
    public boolean isAlternateRows() { return AppContext.getInstance().getDiagramDefaults().isAlternateRows(); }

    /**
     * Pattern style code, byte-narrowed.
     */
    @Override
    public void setPatternStyle(char style) { AppContext.getInstance().getDiagramDefaults().setPatternStyle((byte) style); }

    @Override
    public char getPatternStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getPatternStyle(); }

    /**
     * The display name string is forwarded unchanged.
     */
    @Override
    public void setDisplayName(String name) { AppContext.getInstance().getDiagramDefaults().setDisplayName(name); }

    @Override
    public String getDisplayName() { return AppContext.getInstance().getDiagramDefaults().getDisplayName(); }

    /**
     * Shadow style code, byte-narrowed.
     */
    @Override
    public void setShadowStyle(char style) { AppContext.getInstance().getDiagramDefaults().setShadowStyle((byte) style); }

    @Override
    public char getShadowStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getShadowStyle(); }

    /**
     * Opacity style code, byte-narrowed; transparency is the separate property set by
     * setTransparency.
     */
    @Override
    public void setOpacityStyle(char style) { AppContext.getInstance().getDiagramDefaults().setOpacityStyle((byte) style); }

    @Override
    public char getOpacityStyle() { return (char) AppContext.getInstance().getDiagramDefaults().getOpacityStyle(); }

	/**
	 * Builds a store row from the caller's DiagramItemInfo and adds it. The argument must not be
	 * null, because its getters are called at once. This method does not check whether the name is
	 * already present.
	 */
	@Override
    public void addDiagramItem(DiagramItemInfo item) {
        // Fetches the store once and reuses it, so the insert goes to a single DiagramDefaults
        // instance.
        DiagramDefaults db = AppContext.getInstance().getDiagramDefaults();
        // A new DiagramItemEntry is made on each call, so the store never holds the caller's
        // DiagramItemInfo object itself.
        DiagramItemEntry row = new DiagramItemEntry();
        // Name, category, value, description and attributes are copied one by one. The name copied
        // here is the key that removeDiagramItem, hasDiagramItem and getDiagramItemByName later
        // match on.
        row.setName(item.getName());
        row.setCategory(item.getCategory());
        row.setValue(item.getValue());
        row.setDescription(item.getDescription());
        row.setAttributes(item.getAttributes());
        // The row reaches the store only after all five fields are set, so the store never
        // receives a partly filled entry from this method.
        db.addDiagramItem(row);
    }

    /**
     * Only the argument's name is used; its other fields play no part in choosing what is removed.
     */
    @Override
    public void removeDiagramItem(DiagramItemInfo item) {
        DiagramDefaults db = AppContext.getInstance().getDiagramDefaults();
        // Looks up the row by name, then removes that row. The lookup result goes to
        // removeDiagramItem unchanged; hasDiagramItem uses the same lookup and treats null as
        // absent.
        db.removeDiagramItem(db.getDiagramItemByName(item.getName()));
    }

    /**
     * Reads by position in the store. Index range handling is left to
     * DiagramDefaults.getDiagramItemAt.
     */
    @Override
    public DiagramItemInfo getDiagramItemAt(int index) {
        DiagramDefaults db = AppContext.getInstance().getDiagramDefaults();
        DiagramItemEntry row = db.getDiagramItemAt(index);
        // Builds a new DiagramItemInfo, so changing the returned object does not touch the stored
        // row. The arguments are in the order name, category, value, description, attributes; they
        // must stay aligned with that constructor, or fields of the same type would be silently
        // swapped.
        return new DiagramItemInfo(row.getName(), row.getCategory(), row.getValue(), row.getDescription(), row.getAttributes());
    }

    /**
     * Requires that a row with this name exists. If the lookup yields null, row.getName() throws a
     * NullPointerException, so call hasDiagramItem first when the name may be missing.
     */
    @Override
    public DiagramItemInfo getDiagramItemByName(String name) {
        DiagramDefaults db = AppContext.getInstance().getDiagramDefaults();
        DiagramItemEntry row = db.getDiagramItemByName(name);
        // Copies the five fields into a fresh DiagramItemInfo, in the same order as
        // getDiagramItemAt.
        return new DiagramItemInfo(row.getName(), row.getCategory(), row.getValue(), row.getDescription(), row.getAttributes());
    }

    /**
     * Presence is decided by name alone. An item whose name matches but whose value differs still
     * counts as present.
     */
    @Override
    public boolean hasDiagramItem(DiagramItemInfo item) {
        DiagramDefaults db = AppContext.getInstance().getDiagramDefaults();
        // A null result from the name lookup means absent; any non-null row means present.
        return db.getDiagramItemByName(item.getName()) != null;
    }

    @Override
    public int getItemCount() {
        DiagramDefaults db = AppContext.getInstance().getDiagramDefaults();
        // Returns the store's own count, with no filtering by this adapter.
        return db.getItemCount();
    }

    /**
     * Converts the whole stored table into new DiagramItemInfo objects, one per row, in store
     * order.
     */
    @Override
    public DiagramItemInfo[] getAllDiagramItems() {
        DiagramDefaults db = AppContext.getInstance().getDiagramDefaults();
        // Takes the store's array once; its length fixes the size of the result.
        DiagramItemEntry[] tbl = db.getAllDiagramItems();
        // With an empty table the result has length zero and the loop below does not run.
        DiagramItemInfo[] items = new DiagramItemInfo[tbl.length];
        for (int i = 0; i < items.length; i++) {
            // Each entry converts at the same index, so the order is kept: entry 0 becomes item 0,
            // entry 1 becomes item 1, and so on.
            items[i] = new DiagramItemInfo(tbl[i].getName(), tbl[i].getCategory(), tbl[i].getValue(), tbl[i].getDescription(), tbl[i].getAttributes());
        }
        return items;
    }

    /**
     * Narrowed to a byte. A width of 255 is stored as -1 and getBorderWidth then returns 65535, so
     * widths above 127 do not read back as set.
     */
    @Override
    public void setBorderWidth(char width) { AppContext.getInstance().getDiagramDefaults().setBorderWidth((byte) width); }

    @Override
    public char getBorderWidth() { return (char) AppContext.getInstance().getDiagramDefaults().getBorderWidth(); }

    /**
     * Same narrowing as the border width. For example, a radius of 8 round-trips exactly, but 130
     * reads back as 65410.
     */
    @Override
    public void setCornerRadius(char radius) { AppContext.getInstance().getDiagramDefaults().setCornerRadius((byte) radius); }

    @Override
    public char getCornerRadius() { return (char) AppContext.getInstance().getDiagramDefaults().getCornerRadius(); }

    /**
     * Zoom control visibility, separate from the zoom-level display flag near the end.
     */
    @Override
    public void setShowZoom(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowZoom(show); }

    @Override
    public boolean isShowZoom() { return AppContext.getInstance().getDiagramDefaults().isShowZoom(); }

    /**
     * Grid-lines flag, stored apart from showGrid and showSnapGrid.
     */
    @Override
    public void setShowGridLines(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowGridLines(show); }

    @Override
    public boolean isShowGridLines() { return AppContext.getInstance().getDiagramDefaults().isShowGridLines(); }

    /**
     * Page numbers flag, forwarded as is.
     */
    @Override
    public void setShowPageNumbers(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowPageNumbers(show); }

    @Override
    public boolean isShowPageNumbers() { return AppContext.getInstance().getDiagramDefaults().isShowPageNumbers(); }

    /**
     * Alpha is narrowed to a byte. A value of 255 becomes -1 and reads back as 65535, so only 0 to
     * 127 come back as written.
     */
    @Override
    public void setTransparency(char alpha) { AppContext.getInstance().getDiagramDefaults().setTransparency((byte) alpha); }

    @Override
    public char getTransparency() { return (char) AppContext.getInstance().getDiagramDefaults().getTransparency(); }

    /**
     * Selection-handles flag, separate from showHandles.
     */
    @Override
    public void setShowSelectionHandles(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowSelectionHandles(show); }

    @Override
    public boolean isShowSelectionHandles() { return AppContext.getInstance().getDiagramDefaults().isShowSelectionHandles(); }

    /**
     * An angle of 90 fits in a byte and round-trips. An angle of 180 becomes -76 and reads back as
     * 65460.
     */
    @Override
    public void setRotation(char angle) { AppContext.getInstance().getDiagramDefaults().setRotation((byte) angle); }

    @Override
    public char getRotation() { return (char) AppContext.getInstance().getDiagramDefaults().getRotation(); }

    /**
     * A scale of 100 round-trips exactly; scales above 127 wrap into negative bytes and widen to
     * large chars.
     */
    @Override
    public void setScale(char scale) { AppContext.getInstance().getDiagramDefaults().setScale((byte) scale); }

    @Override
    public char getScale() { return (char) AppContext.getInstance().getDiagramDefaults().getScale(); }

    /**
     * The default font reference is forwarded as given; the label, title and note fonts do not
     * fall back to it in this adapter.
     */
    @Override
    public void setDefaultFont(Font font) { AppContext.getInstance().getDiagramDefaults().setDefaultFont(font); }

    @Override
    public Font getDefaultFont() { return AppContext.getInstance().getDiagramDefaults().getDefaultFont(); }

    /**
     * Default colour reference, forwarded unchanged.
     */
    @Override
    public void setDefaultColor(Color color) { AppContext.getInstance().getDiagramDefaults().setDefaultColor(color); }

    @Override
    public Color getDefaultColor() { return AppContext.getInstance().getDiagramDefaults().getDefaultColor(); }

    /**
     * The int size passes with no bounds check.
     */
    @Override
    public void setDefaultSize(int size) { AppContext.getInstance().getDiagramDefaults().setDefaultSize(size); }

    @Override
    public int getDefaultSize() { return AppContext.getInstance().getDiagramDefaults().getDefaultSize(); }

    /**
     * Already a byte, so there is no conversion either way: negative weights such as -5 read back
     * unchanged.
     */
    @Override
    public void setDefaultWeight(byte weight) { AppContext.getInstance().getDiagramDefaults().setDefaultWeight(weight); }

    @Override
    public byte getDefaultWeight() { return AppContext.getInstance().getDiagramDefaults().getDefaultWeight(); }

    @Override
    public void setShowWeight(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowWeight(show); }

    @Override
    public boolean isShowWeight() { return AppContext.getInstance().getDiagramDefaults().isShowWeight(); }

    /**
     * Unlike the border width, the edge width keeps the full char value, with no byte narrowing.
     */
    @Override
    public void setEdgeWidth(char width) { AppContext.getInstance().getDiagramDefaults().setEdgeWidth(width); }

    @Override
    public char getEdgeWidth() { return AppContext.getInstance().getDiagramDefaults().getEdgeWidth(); }

    @Override
    public void setShowEdges(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowEdges(show); }

    @Override
    public boolean isShowEdges() { return AppContext.getInstance().getDiagramDefaults().isShowEdges(); }

    /**
     * The colour index char is forwarded without narrowing; this adapter does not check that it
     * points to a real colour.
     */
    @Override
    public void setEdgeColorIndex(char index) { AppContext.getInstance().getDiagramDefaults().setEdgeColorIndex(index); }

    @Override
    public char getEdgeColorIndex() { return AppContext.getInstance().getDiagramDefaults().getEdgeColorIndex(); }

    @Override
    public void setShowCorners(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowCorners(show); }

    @Override
    public boolean isShowCorners() { return AppContext.getInstance().getDiagramDefaults().isShowCorners(); }

    /**
     * The depth char passes through whole; there is no upper limit in this method.
     */
    @Override
    public void setMaxDepth(char depth) { AppContext.getInstance().getDiagramDefaults().setMaxDepth(depth); }

    @Override
    public char getMaxDepth() { return AppContext.getInstance().getDiagramDefaults().getMaxDepth(); }

    @Override
    public void setShowDepth(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowDepth(show); }

    @Override
    public boolean isShowDepth() { return AppContext.getInstance().getDiagramDefaults().isShowDepth(); }

    /**
     * The Dimension reference is forwarded as given; this method makes no copy of it.
     */
    @Override
    public void setPageSize(Dimension size) { AppContext.getInstance().getDiagramDefaults().setPageSize(size); }

    /**
     * Returns the store's Dimension without copying it here, so changes to it may affect the
     * stored value if the store also keeps the same object.
     */
    @Override
    public Dimension getPageSize() { return AppContext.getInstance().getDiagramDefaults().getPageSize(); }

    /**
     * The minimum size is forwarded as given, with no comparison against the page size.
     */
    @Override
    public void setMinSize(Dimension size) { AppContext.getInstance().getDiagramDefaults().setMinSize(size); }

    @Override
    public Dimension getMinSize() { return AppContext.getInstance().getDiagramDefaults().getMinSize(); }

    /**
     * No check against getMaxWidth happens here, so a minimum above the maximum reaches the store
     * unchanged.
     */
    @Override
    public void setMinWidth(char width) { AppContext.getInstance().getDiagramDefaults().setMinWidth(width); }

    @Override
    public char getMinWidth() { return AppContext.getInstance().getDiagramDefaults().getMinWidth(); }

    /**
     * Maximum width, forwarded as an unnarrowed char.
     */
    @Override
    public void setMaxWidth(char width) { AppContext.getInstance().getDiagramDefaults().setMaxWidth(width); }

    @Override
    public char getMaxWidth() { return AppContext.getInstance().getDiagramDefaults().getMaxWidth(); }

    /**
     * Minimum height, with no comparison against getMaxHeight in this method.
     */
    @Override
    public void setMinHeight(char height) { AppContext.getInstance().getDiagramDefaults().setMinHeight(height); }

    @Override
    public char getMinHeight() { return AppContext.getInstance().getDiagramDefaults().getMinHeight(); }

    /**
     * Maximum height, forwarded as an unnarrowed char.
     */
    @Override
    public void setMaxHeight(char height) { AppContext.getInstance().getDiagramDefaults().setMaxHeight(height); }

    @Override
    public char getMaxHeight() { return AppContext.getInstance().getDiagramDefaults().getMaxHeight(); }

    /**
     * The percent value is not clamped here; for example, 0 or 10000 is passed on as given.
     */
    @Override
    public void setMaxZoom(int percent) { AppContext.getInstance().getDiagramDefaults().setMaxZoom(percent); }

    @Override
    public int getMaxZoom() { return AppContext.getInstance().getDiagramDefaults().getMaxZoom(); }

    /**
     * Zoom-level display flag, separate from the showZoom flag.
     */
    @Override
    public void setShowZoomLevel(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowZoomLevel(show); }

    @Override
    public boolean isShowZoomLevel() { return AppContext.getInstance().getDiagramDefaults().isShowZoomLevel(); }

    /**
     * Snap-grid visibility is its own store property, apart from showGrid and snapToGrid.
     */
    @Override
    public void setShowSnapGrid(boolean show) { AppContext.getInstance().getDiagramDefaults().setShowSnapGrid(show); }

    @Override
    public boolean isShowSnapGrid() { return AppContext.getInstance().getDiagramDefaults().isShowSnapGrid(); }
}
