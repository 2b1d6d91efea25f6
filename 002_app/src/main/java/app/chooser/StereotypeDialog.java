/*
 * Type chooser that ProjectEventListener shows to pick a stereotype's base type, narrowing the
 * base filter with its own accept test.
 */
package app.chooser;

import app.typechooser.ChooserOptions;
import app.typechooser.TypeChooser;
import app.workitem.transit.ModelRegistry;

class StereotypeDialog
    extends TypeChooser {
  final ProjectEventListener parent;

  StereotypeDialog(ProjectEventListener parent, ChooserOptions fs) {
    super(fs);
    this.parent = parent;
  }

  @Override
  protected boolean accept(String _s) {
    // The base filter runs first, and only names it accepts are checked against the model
    // registry.
    boolean _accepted = super.accept(_s);

    // Stereotype itself and types without stereotypes are not offered
    if (_accepted) {
      if ("Stereotype".equals(_s)) {
        _accepted = false;
      }
      else {
        Object ba = ModelRegistry.getInstance().getContext(
            _s).getPropertyDefinition("stereotypes");
        if (ba == null) {
          _accepted = false;
        }
      }
    }
    return _accepted;
  }

}
