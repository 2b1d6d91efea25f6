/*
 * Edits an element's property text in one text field, with property sections above it chosen by
 * element type and diagram type. The sections and the panel share this text through TextProperty:
 * each section edit parses it, changes one key and writes it back. Every change to the field is
 * passed on to TextListeners. loadModel fills the field and then pushes the parsed properties into
 * each section.
 */
package app.modeleditor;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JTextField;

import v.axc.PropertyMap;
import v.axc.PropertyStore;
import app.layout.ConstraintsBuilder;
import app.util.ListenerList;

public class ModelElementPanel extends JPanel implements TextProperty {
	final JTextField textField = new JTextField(25);
	private PropertySection[] sections = null;
	private final ModelContext context;

	public ModelElementPanel(ModelContext context) {
		super(new GridBagLayout());
		this.context = context;
		rebuildSections();
		textField.getDocument().addDocumentListener(new TextFieldListener(this));
	}

	public void rebuildSections() {
		JPanel panel = this;

		panel.removeAll();

		Collection<PropertySection> sections = new ArrayList<>();

		// Element type GenericModel adds the generic model row and BSElement adds the tier and
		// leaf row; a ChartDiagram or RACIDiagram diagram type adds the flags row.
		String diagramType = context.getElementType();
		if ("GenericModel".equals(diagramType))
			sections.add(new GenericModelSection(this));

		if ("BSElement".equals(diagramType))
			sections.add(new TierLeafEditor(this));

		diagramType = context.getDiagramType();
		if (diagramType != null) {
			if ("ChartDiagram".equals(diagramType) || "RACIDiagram".equals(diagramType)) {
				sections.add(new ModelTypeFlagsEditor(this));
			}
		}

		ConstraintsBuilder builder = new ConstraintsBuilder();
		builder.setWeightX(1.0);
		builder.fillHorizontal();
		builder.lastInRow();
		builder.insets.setBottom(5);
		for (PropertySection ps : sections)
			panel.add(ps.getComponent(), builder.build());

		this.sections = sections.toArray(new PropertySection[sections.size()]);

		builder = new ConstraintsBuilder();
		builder.insets.setRight(2);
		builder.lastInRow();
		builder.fillHorizontal();
		builder.setWeightX(1.0);
		panel.add(textField, builder.build());

		panel.revalidate();
	}

	/**
	 * Loading fires the field's listeners, and any section whose controls change during loading
	 * writes its text back.
	 */
	public void loadModel(String text) {
		textField.setText(text == null ? "" : text);

		if (sections != null) {
			PropertyMap props = PropertyStore.parse(text);
			if (props == null)
				props = new PropertyMap();

			for (PropertySection ps : sections) {
				ps.loadElement(props);
			}
		}
	}

	@Override
	public void setText(String text) {
		textField.setText(text == null ? "" : text);
	}

	/**
	 * Blank or whitespace-only text reads as null, so sections start from an empty map.
	 */
	@Override
	public String getText() {
		String text = textField.getText();
		if (text == null || text.trim().length() == 0)
			return null;
		else
			return text;
	}

	private ListenerList<TextListener> listeners = new ListenerList<>();

	public void addListener(TextListener listener) {
		listeners.add(listener);
	}

	public void removeListener(TextListener listener) {
		listeners.remove(listener);
	}

	final void notifyListeners(String value) {
		TextListener[] list = listeners.toArray(new TextListener[listeners.size()]);
		for (TextListener listener : list) {
			listener.onTextChanged(value);
		}
	}
}
