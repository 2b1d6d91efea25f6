/*
 * One-shot lifecycle listener: when the watched entry reports creation, it rebuilds the panel's
 * editor for that entry with the stored choice and then unregisters itself.
 */
package app.anim;

class ChoiceNotifier implements ElementLifecycleListener {
    final ModelElementEntry target;
    final String choice;
    final RelationPropertyPanel panel;

    ChoiceNotifier(RelationPropertyPanel panel, ModelElementEntry target, String choice) {
        this.panel = panel;
        this.target = target;
        this.choice = choice;
    }

    public void onCreated() {
        panel.rebuildEditor(target, choice);
        target.removeListener(this);
    }

    public void onChanged() {
    }
}
