package app.anim;

/**
 * A callback which rebuilds the combo once the element is created
 */
class ChoiceRefreshCallback implements ElementLifecycleListener {

    final ChoicePropertyPanel panel;

    final ModelElementEntry element;
    final String key;


    /**
     * Creates a new callback to refresh the panel
     *
     * @param panel The panel which should be refreshed once the element is loaded
     * @param element The element holding the field which will be refreshed
     * @param key The key of the field which will be refreshed
     */
    ChoiceRefreshCallback(ChoicePropertyPanel panel, ModelElementEntry element, String key) {
        this.panel = panel;
        this.element = element;
        this.key = key;
    }

    /**
     * A one-shot callback: it removes itself after rebuilding. If the element is still missing,
     * rebuildCombo registers a new callback.
     */
    public void onCreated() {

        panel.rebuildCombo(element, key);
        element.removeListener(this);
    }

    /**
     * Changes are ignored; only creation triggers a rebuild.
     */
    public void onChanged() {
    }
}
