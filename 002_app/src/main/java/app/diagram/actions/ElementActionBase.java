package app.diagram.actions;

import app.i18n.Translator;

/** What the element actions of a menu share: the menu they were made for and the translator of their texts. */
public class ElementActionBase {
    final ModelElementMenuHost owner;
    final Translator translator = Translator.getInstance();

    public ElementActionBase(ModelElementMenuHost owner) {
        this.owner = owner;
    }
}
