/*
 * Turns the mode radios into a transform code and reports it to the dialog. The mapping is edit 2,
 * reference 1, otherwise 0, the same one forceRefresh uses for the match mode.
 */
package app.transform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ModeRadioListener implements ItemListener {
  final ModeRadioPanel panel;

  final BaggageDialog editor;

  ModeRadioListener(final ModeRadioPanel panel, final BaggageDialog editor) {
    super();
    this.panel = panel;
    this.editor = editor;
  }

  @Override
  public void itemStateChanged(final ItemEvent e) {
    final int transformType;
    if (panel.editRadio.isSelected()) {
      transformType = 2;
    } else if (panel.referenceRadio.isSelected()) {
      transformType = 1;
    } else {
      transformType = 0;
    }
    editor.onTransformChanged(transformType);
  }

}
