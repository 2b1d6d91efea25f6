/*
 * Choice entry for one integer display option of a diagram element. It offers three shapes in a
 * combo box and turns a stored code back into its translated label. Each write posts a change
 * event first when the context is active and unlocked.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import app.i18n.Translator;
import app.list.ComboItem;
import javax.swing.Icon;
import javax.swing.JComboBox;

class ApplicationFunctionItem extends ChoicePaletteItem {
	
final ApplicationPalette parentGroup;
 ApplicationFunctionItem(ApplicationPalette parentGroup, String s, Icon icon)
 {
  super(parentGroup.parentPalette.owner, s, icon);
  this.parentGroup = parentGroup;
 }

 @Override
 protected int getFirstValue()
  {
    // Together with getSecondValue, supplies the 2 and 3 that the plain palette items receive
    // through their constructors.
    return 2;
  }

  @Override
  protected int getSecondValue()
  {
    return 3;
  }

  @Override
  protected void writeValue(DiagramElement diagramElement, int i)
  {
    ApplicationContext applicationcontext = ApplicationContext.getInstance();
    if(applicationcontext != null && applicationcontext.isActive() && !applicationcontext.isLocked())
    {
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showApplicationFunctionOption", Integer.TYPE));
    }
    diagramElement.setShowApplicationFunctionOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    value = diagramElement.getShowApplicationFunctionOption();
  }

  @Override
  protected void populateBox(JComboBox jcombobox)
  {
    Translator translator = Translator.getInstance();
    jcombobox.addItem(new ComboItem(translator.translate("Show as box"), null, Integer.valueOf(2)));
    jcombobox.addItem(new ComboItem(translator.translate("Show as horizontal symbol"), null, Integer.valueOf(3)));
    // The codes 2, 3 and 4 placed in the box are exactly the codes labelFor recognises.
    jcombobox.addItem(new ComboItem(translator.translate("Show as vertical symbol"), null, Integer.valueOf(4)));
  }

  @Override
  protected String labelFor(int i)
  {
    // Any code other than 2, 3 or 4 leaves s null, so labelFor(4) gives the vertical-symbol label
    // and labelFor(5) gives null.
    String s = null;
    if(i == 2)
    {
      s = Translator.getInstance().translate("Show as box");
    } else
    if(i == 3)
    {
      s = Translator.getInstance().translate("Show as horizontal symbol");
    } else
    if(i == 4)
    {
      s = Translator.getInstance().translate("Show as vertical symbol");
    }
    return s;
  }
}
