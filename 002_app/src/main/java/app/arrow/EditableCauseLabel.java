/*
 * Shows a cause's nickname as a wrapped, centred label and lets the user rename it through an
 * inline editor. The text is refreshed whenever the cause model reports a name or nickname change,
 * and dispose removes that listener. beginEdit lays an InlineEditor over the label in the layer
 * pane's drag layer and hides the label; the editor calls back through InlineEditorHost to read
 * text, look and zoom, to write the new name to the model and to hide itself, which shows the
 * label again. Instances come only from create, which returns null if the zoom context or cause is
 * missing.
 */
package app.arrow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import app.workitem.transit.FishboneCauseModel;
import app.text.TextWrapper;
import app.util.UiScale;
import app.ui.BaseComponent;
import app.ui.TextLabel;

public class EditableCauseLabel extends BaseComponent
        implements InlineEditorHost {
    @Override
    public void setForeground(Color color) {
        super.setForeground(color);
        // A call made before the constructor assigns label only colours this component.
        if (label != null) {
            label.setForeground(color);
        }
    }

    /**
     * Computed once when the class loads, from 12 scaled by the UI scale.
     */
    private static final float FONT_SIZE =
            scaleFont(12.0f);

    private static float scaleFont(float value) {
        return UiScale.getInstance().scale(value);
    }

    private Rectangle toPaneBounds(JLayeredPane pane) {
        return SwingUtilities.convertRectangle(this,
                new Rectangle(0, 0, getWidth(),
                        getHeight()), pane);
    }

    private JLayeredPane getLayerPane() {
        return zoom.getLayerPane();
    }

    /**
     * Non-null only while an edit is open; hideEditor clears it.
     */
    private InlineEditor editor = null;
    private final TextLabel label;

    private ZoomContext zoom;
    private final FishboneCauseModel cause;

    public void beginEdit(boolean forCreate) {
        // A second beginEdit while an editor is open does nothing.
        if (editor == null) {
            editor = new InlineEditor(this, forCreate);
            updateEditorBounds();
            // The drag layer is the highest of the standard layers, so the editor stays above the
            // diagram's other content.
            getLayerPane().add(editor,
                    JLayeredPane.DRAG_LAYER);
            label.setVisible(false);
            editor.requestFocusInWindow();
        }
    }

    private void updateEditorBounds() {
        // The panel's own area, converted into layer pane coordinates, grown to the typed text.
        Rectangle rectangle = toPaneBounds(getLayerPane());
        Dimension typed = editor.getPreferredSize();
        rectangle.width = Math.max(rectangle.width, typed.width);
        rectangle.height = Math.max(rectangle.height, typed.height);
        editor.setBounds(rectangle);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
    }

    private EditableCauseLabel(ZoomContext zoom,
                               FishboneCauseModel cause) {
        this.zoom = zoom;
        this.cause = cause;
        label = createLabel();
        layoutLabel();
        addListener();
    }

    private TextLabel createLabel() {
        TextLabel created = new LabelEditorField(this);
        created.setWrapEnabled(true);
        created.setCentered(true);
        created.setForeground(Color.BLACK);
        created.setFont(created.getFont()
                .deriveFont(FONT_SIZE));
        return created;
    }

    private void addListener() {
        cause.addPropertyChangeListener(createListener());
    }

    private void removeListener() {
        // dispose must run when the label is discarded, or the cause keeps referring to it through
        // this listener.
        cause.removePropertyChangeListener(listener);
    }

    public void dispose() {
        removeListener();
    }


    private PropertyChangeListener listener;

    private PropertyChangeListener createListener() {
        listener = new NameChangeListener(this);
        return listener;
    }

    void onCauseChange(PropertyChangeEvent e) {
        String propertyName = e.getPropertyName();
        // Other property names are ignored, and even a name change shows the nickname.
        if ("name".equals(propertyName) ||
                "nickname".equals(propertyName)) {
            refreshLabel();
        }
    }

    private void refreshLabel() {
        label.setLabelText(fetchNickname());
        // New text can change the row count and so the preferred size, hence the revalidate.
        revalidate();
    }

    private String fetchNickname() {
        return cause.getNickname();
    }

    private void layoutLabel() {
        setLayout(new BorderLayout());
        add(BorderLayout.CENTER, label);
        refreshLabel();
    }

    @Override
    public Dimension getPreferredSize() {
        return isPreferredSizeSet() ?
                super.getPreferredSize()
                : labelPreferredSize();
    }

    private Dimension labelPreferredSize() {
        return label.getContentSize();
    }

    @Override
    public String getNickname() {
        return fetchNickname();
    }

    @Override
    public void hideEditor() {
        label.setVisible(true);
        editor = null;
    }

    @Override
    public double getZoom() {
        return zoom.getZoom();
    }

    @Override
    public Color getForegroundColor() {
        return label.getForeground();
    }

    @Override
    public Color getBackgroundColor() {
        return getBackground();
    }

    @Override
    public Font getLabelFont() {
        return label.getFont();
    }

    @Override
    public void commitName(String name, boolean forCreate) {
        String wrapped =
                TextWrapper.sanitize(name);
        // A null result from sanitize leaves the cause untouched.
        if (wrapped != null) {
            if (forCreate) {
                cause.setNameForCreate(wrapped);
            } else {
                // rememberUndoSetName runs before the nickname changes; a new cause instead goes
                // through setNameForCreate alone.
                cause.rememberUndoSetName();
                cause.setNickname(wrapped);
            }
        }
    }

    @Override
    public boolean canEdit() {
        // Editing needs both the cause's permission and an editable zoom context.
        return cause.isAllowModifyForLocked() &&
                zoom.isEditable();
    }

    public static EditableCauseLabel create(ZoomContext zoom,
                                            FishboneCauseModel cause) {
        EditableCauseLabel result = null;
        if (zoom != null && cause != null) {
            result = new EditableCauseLabel(zoom, cause);
        }
        return result;
    }

    public int getRowCount() {
        return label.getLineCount();
    }

    public float getRowHeight() {
        // A preferred height of 45 over 3 rows gives 15; with no rows the float division gives
        // infinity rather than throwing.
        return getPreferredSize().height /
            (float) getRowCount();
    }

    @Override
    public void onEditorCommit(InlineEditor committed) {
        // Calls from an editor that is no longer current, including one whose finish already
        // cleared the field, are ignored.
        if (committed == editor && editor != null) {
            // The bounds are refitted to the grown text before the binding is updated.
            updateEditorBounds();
            editor.release();
        }
    }
}
