package app.form;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.Caret;

import app.binding.ChangeNotifier;
import app.dialog.DialogBase;
import app.layout.BorderFactory2;
import app.widget.HelpButton;
import app.dialog.DialogBuilder;
import app.editor.DateEditorPanel;
import app.editor.TimeEditorPanel;
import app.i18n.Messages;
import app.icon.ArrowIcon;
import app.icon.Direction;
import app.ui.ClientProperties;
import v.bwb.ComponentWrapper;
import app.toolbar.EditToolbar;
import app.util.Logger2;
import app.util.UiScale;

/**
 * Class used to represent an adaptive single- or multi-line input field.
 * 
 * @see FormGrid
 */
public class InputField extends ComponentWrapper implements FocusListener, FormItem {

	/**
	 * Track initialization parameters for accurate sizing.
	 */
	private int widthRatio;

	private final boolean multiLine;

	private final EditToolbar toolbar;

	/**
	 * Initialisers run after the super constructor, so this reads the superclass style, and the
	 * cast fails unless it is an HtmlStyle.
	 */
	private final HtmlStyle style = (HtmlStyle) super.getDocumentStyle();

	/**
	 * Check box or side button placed on the west side.
	 */
	private AbstractButton checkBox;

	/**
	 * Side button placed on the east side.
	 */
	private AbstractButton extraButton;

	/**
	 * Whether the editor has a line around it (a border other than an empty one).
	 */
	private boolean showBorderLine;

	// =======================================================================
	//
	// Constructors and initialization.
	//
	// =======================================================================

	/**
	 * Construct a control using the given properties.
	 * 
	 * @param multiLine Allow for multiple lines to be entered.
	 * @param widthRatio Width ratio with respect to data entry area.
	 * @param text Default input value.
	 */
	public InputField(boolean multiLine, int widthRatio, String text) {
		super(null, new HtmlStyle());

		initEditor();

		// A null text gives the default hint; text is never set as the value here.
		setHint((text == null) ? Messages.get("Enter input here.") : text);
		this.multiLine = multiLine;

		// Depends on initEditor()
		toolbar = new EditToolbar(this, null, 0, false);
		// The toolbar always exists, so getToolbar never returns null, but only multi-line fields
		// display it.
		if (multiLine) {
			getContentPane().add(toolbar, BorderLayout.NORTH);
		}

		// Configure component based on desired appearance.
		if (multiLine) {
			setEditorMode(0);
			setEditorBorder(BorderFactory2.defaultBorder());
			getFieldEditor().addFocusListener(this);
		} else {
			setEditorMode(2);
			setEditorBorder(BorderFactory2.defaultBorder());
			getTextArea().setWrapStyleWord(true);
			getTextArea().addFocusListener(this);
			// One line: Tab and Shift+Tab move the focus on, and Enter adds no line.
			getTextArea().setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
			getTextArea().setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
			getTextArea().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");
		}
		this.widthRatio = widthRatio;
	}

	// -----------------------------------------------------------------------
	//
	// Getter methods.
	//
	// -----------------------------------------------------------------------

	@Override
	public JComponent asComponent() {
		return this;
	}

	@Override
	public int getSpan() {
		// This is always one column.
		return 1;
	}

	@Override
	public String getLabelText() {
		return null;
	}

	// -----------------------------------------------------------------------
	//
	// Various property accessors.
	//
	// -----------------------------------------------------------------------

	public void setWidthRatio(int ratio) {
		// No revalidate is done; the new ratio applies at the next layout.
		widthRatio = ratio;
	}

	/**
	 * Return a flag to indicate whether or not this component is interactive.
	 * 
	 * @return True if it can be modified.
	 */
	public boolean isInteractive() {
		return getEditor().isEditable();
	}

	/**
	 * Edit toolbar attached to this editor.
	 * 
	 * @return Customized toolbar.
	 */
	public EditToolbar getToolbar() {
		return toolbar;
	}

	/**
	 * Returns the preferred size of this component. The width is the given
	 * ratio (in 1/10000) of the parent's width, less the grid's label column.
	 * 
	 * @return the preferred size of this component.
	 */
	@Override
	public Dimension getPreferredSize() {
		// There is no null check, so the field must already have a parent.
		Component parent = getParent();
		int width = parent.getWidth();

		// Leave room for the grid's label column.
		if (parent instanceof FormGrid) {
			int labelWidth = ((FormGrid) parent).getLabelWidth();
			width -= labelWidth;
		}

		// widthRatio is in 1/10000. For example, parent 800, label 200 and ratio 5000 give 300.
		width = (int) (width * widthRatio / 10000.0f);

		FontMetrics fm = getFontMetrics(getFont());
		int height = fm.getHeight();

		// This is to work with multi-line editor.
		if (getToolbar().isVisible() && getToolbar().isShowing()) {
			height += getToolbar().getHeight();
		}

		// The larger of the wrapped preferred height and one line (plus toolbar) is used.
		int prefHeight = super.getPreferredSize().height;
		if (prefHeight < height) {
			prefHeight = height;
		}

		return new Dimension(width, prefHeight);
	}

	/**
	 * Minimum size is the preferred size of the wrapped component.
	 * 
	 * @see v.bwb.ComponentWrapper#getMinimumSize()
	 */
	@Override
	public Dimension getMinimumSize() {
		// Unlike getPreferredSize, the minimum width is not scaled by widthRatio.
		return super.getPreferredSize();
	}

	/**
	 * Show the caret and selection when the editor gains focus.
	 */
	@Override
	public void focusGained(FocusEvent event) {
		Caret caret = getEditor().getCaret();
		if (caret != null) {
			caret.setVisible(true);
			caret.setSelectionVisible(true);
		}
	}

	/**
	 * Stops listening to the editors' focus, before the grid drops this field.
	 */
	public void detach() {
		getFieldEditor().removeFocusListener(this);
		getTextArea().removeFocusListener(this);
	}

	/**
	 * Focus on this editor is lost.
	 */
	@Override
	public void focusLost(FocusEvent e) {
	}

	// =======================================================================
	//
	// Text Processing.
	//
	// =======================================================================

	/**
	 * Update the input field data and refresh the control.
	 * 
	 * @param text Texts to be placed in this component.
	 */
	@Override
	public void setValueText(String text) {
		super.setValueText(text);
	}

	// =======================================================================
	//
	// Style and color select.
	//
	// =======================================================================

	/**
	 * Apply a number of character formatting to this text entity.
	 * 
	 * @param fontSize Size of the text, in point.
	 * @param bold Whether the text shall be bold or not.
	 * @param italic Whether the text shall be italic or not.
	 * @param underline Whether the text shall be underline or not.
	 * @param applyNullState when set to true, a null font size resets to the
	 *        default text field size and the bold/italic state is always
	 *        rewritten; not handled in HTML mode.
	 */
	public void applyStyle(Float fontSize, Boolean bold, Boolean italic, Boolean underline, boolean applyNullState) {
		if (isHtmlMode()) {
			// Null arguments clear these style properties, so they are left out of the next rule.
			style.fontSize(fontSize);
			style.bold(bold);
			style.italic(italic);
			style.underline(underline);
			if (applyNullState) {
				Logger2.log("[warning] TODO missing to handle Null/False Bold/Italic/etc... in HTML editor");
			}
			style.applyTo(getHtmlDocument());
		} else {
			// Nothing changes unless a size or a true flag is given, or applyNullState is set.
			// bold=false alone does nothing, and underline is ignored here.
			if (applyNullState || fontSize != null || (bold != null && bold) || (italic != null && italic)) {
				Font font = getEditor().getFont();
				if (fontSize != null) {
					// A given size is scaled; the TextField.font reset size is not.
					font = font.deriveFont(UiScale.getInstance().scale(fontSize));
				} else if (applyNullState) {
					font = font.deriveFont(UIManager.getFont("TextField.font")
							.getSize2D());
				}
				if (applyNullState || bold != null || italic != null) {
					// The style is rebuilt from scratch, so bold=true with italic null drops an
					// existing italic.
					int style = 0; // Only bold and italic are applied here.
					if (bold != null && bold) {
						style |= Font.BOLD;
					}
					if (italic != null && italic) {
						style |= Font.ITALIC;
					}
					font = font.deriveFont(style);
				}
				getEditor().setFont(font);
			}
		}
	}

	/**
	 * Set the text color of this text entity.
	 * 
	 * @param color RGB color.
	 */
	public void setTextColor(Color color) {
		if (isHtmlMode()) {
			style.color(color);
			style.applyTo(getHtmlDocument());
		} else {
			getEditor().setForeground(color);
		}
		// The wrapper foreground is set in both modes.
		super.setForeground(color);
	}

	@Override
	public void setEditorBorder(javax.swing.border.Border border) {
		showBorderLine = border != null && !(border instanceof javax.swing.border.EmptyBorder);
		super.setEditorBorder(border);
	}

	public boolean isShowBorderLine() {
		return showBorderLine;
	}

	/** Whether the field only shows its text: its editor takes no input. */
	public boolean isTextOnly() {
		return !getTextComponent().isEditable();
	}

	public void setBackgroundColor(Color color) {
		super.resetBackground();
		super.setOpaque(true);
		super.setBackground(color);
		// the editor covers the panel: it shows the colour under the text that setTextColor colours
		getEditor().setBackground(color);
	}

	// -----------------------------------------------------------------------
	//
	// Edit controls traversal methods.
	//
	// -----------------------------------------------------------------------

	/**
	 * Add an arrow button and bind CTRL-space to open the time editor.
	 * 
	 * @param format Date format pattern to apply when this time editor is
	 *        used; null for the default.
	 */
	public void bindTimeEditor(String format) {
		HelpButton button = createArrowButton();
		TimeEditAction action;
		action = new TimeEditAction(this, format);
		button.addActionListener(action);
		// bindDateEditor uses the same "Ctrl-Space" key, so the later call replaces the earlier
		// action. Each call also adds another arrow button.
		getEditor().getInputMap(JComponent.WHEN_FOCUSED)
				.put(
						KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK),
						"Ctrl-Space");
		getEditor().getActionMap().put("Ctrl-Space", action);
	}

	/**
	 * Add an arrow button and bind CTRL-space to open the date editor.
	 * 
	 * @param format Date format pattern to apply when this date editor is
	 *        used; null for the default.
	 */
	public void bindDateEditor(String format) {
		HelpButton button = createArrowButton();
		DateEditAction action;
		action = new DateEditAction(this, format);
		button.addActionListener(action);
		getEditor().getInputMap(JComponent.WHEN_FOCUSED)
				.put(
						KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK),
						"Ctrl-Space");
		getEditor().getActionMap().put("Ctrl-Space", action);
	}

	/**
	 * Present an edit panel to be used to capture the data value.
	 * 
	 * @param timeOrDate true if it is the time editor.
	 * @param format Date formatting.
	 */
	void editValue(boolean timeOrDate, String format) {
		DialogBuilder dlg = DialogBuilder.create(this, true);
		String text;
		Date date;

		// If there is no text, the Date value shall be set to null.
		if (timeOrDate) {
			text = getValueText();
			// Empty text opens the editor with no date.
			if ((text == null) || (text.length() == 0)) {
				date = null;
			} else {
				if (format != null) {
					date = ChangeNotifier.parseDateTime(text, ChangeNotifier.createFormat(format));
				} else {
					date = ChangeNotifier.parseDefaultDateTime(text);
				}
			}
			TimeEditorPanel timeEditor = new TimeEditorPanel(date, "Edit Value");
			dlg.setContent(timeEditor);

			// Only a result of OK writes back; any other result leaves the text unchanged.
			if (dlg.showDialog() == DialogBase.OK) {
				date = timeEditor.getDate();
				if (format != null) {
					text = ChangeNotifier.formatDateTime(date, ChangeNotifier.createFormat(format));
				} else {
					text = ChangeNotifier.formatDefaultDateTime(date);
				}
				setValueText(text);
				requestFocus();
				repaint();
			}
		} else {
			text = getValueText();
			if ((text == null) || (text.length() == 0)) {
				date = null;
			} else {
				if (format != null) {
					date = ChangeNotifier.parseDate(text, ChangeNotifier.createFormat(format));
				} else {
					date = ChangeNotifier.parseDefaultDate(text);
				}
			}
			DateEditorPanel dateEditor;
			dateEditor = new DateEditorPanel(date, "Edit Value");
			dlg.setContent(dateEditor);

			if (dlg.showDialog() == DialogBase.OK) {
				date = dateEditor.getDate();

				if (format != null) {
					text = ChangeNotifier.formatDate(date, ChangeNotifier.createFormat(format));
				} else {
					text = ChangeNotifier.formatDefaultDate(date);
				}
				setValueText(text);
				requestFocus();
				repaint();
			}
		}
	}

	/**
	 * Extra side button where an action is to be attached.
	 */
	public final HelpButton createArrowButton() {
		// The button goes to the east side and becomes the extra button.
		HelpButton arrowButton = new HelpButton(new ArrowIcon(16, Direction.Down).setOutline(Color.white));
		setExtraButton(arrowButton);
		return arrowButton;
	}

	/**
	 * Create a transparent check box and place it on the west side.
	 */
	protected final AbstractButton createCheckBox() {
		JCheckBox checkBox = new JCheckBox();
		checkBox.setOpaque(false);

		JPanel growPanel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		growPanel.setLayout(layout);
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.CENTER;
		layout.addLayoutComponent(checkBox, c);
		growPanel.setOpaque(false);
		growPanel.putClientProperty("OpaqueNotChange", ClientProperties.ENABLED);
		growPanel.add(checkBox);
		// The check box goes on the west side.
		placeComponent(growPanel, false);

		this.checkBox = checkBox;
		return checkBox;
	}

	/**
	 * Extra side button placed on the west side.
	 */
	public final AbstractButton createSideButton() {
		HelpButton button = new HelpButton(new ArrowIcon(16, Direction.Down).setOutline(Color.white));
		placeComponent(button, false);
		// This shares the field with createCheckBox, so getCheckBox returns whichever was created
		// last.
		checkBox = button;
		return button;
	}

	/**
	 * Return the check box or side button placed on the west side.
	 */
	protected final AbstractButton getCheckBox() {
		return checkBox;
	}

	/**
	 * Return the button that was created.
	 * 
	 * @return side button.
	 */
	public final AbstractButton getExtraButton() {
		return extraButton;
	}

	/**
	 * Place the button on the east side.
	 * 
	 * @param ref Button reference.
	 */
	protected final void setExtraButton(AbstractButton ref) {
		placeComponent(ref, true);
		extraButton = ref;
	}

	// Place a component east or west, inside the north component when it has room.
	public final void placeComponent(Component put, final boolean heuristic) {
		// heuristic true means east and false means west.
		String label = (heuristic ? BorderLayout.EAST : BorderLayout.WEST);
		boolean placed = false;
		Container container = getContentPane();
		if (container.getLayout() instanceof BorderLayout) {
			BorderLayout layout = (BorderLayout) container.getLayout();
			Component ref = layout.getLayoutComponent(BorderLayout.NORTH);
			// The north component is used only when it is visible, is a Container with a
			// BorderLayout, and has that side free.
			if (ref != null && ref.isVisible()) {
				if (ref instanceof Container) {
					Container sub = (Container) ref;
					if (sub.getLayout() instanceof BorderLayout) {
						BorderLayout l = (BorderLayout) sub.getLayout();
						if (((l.getLayoutComponent(label)) == null)) {
							sub.add(put, label);
							placed = true;
						}
					}
				}
			}
		}
		if (!placed) {
			// In the content pane the side is used whether or not it is already occupied.
			container.add(put, label);
		}
	}
}
