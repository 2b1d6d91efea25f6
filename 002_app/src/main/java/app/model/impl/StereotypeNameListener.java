/*
 * Deferred action that MindConnector.addStereotype(String) hands to the command manager when a
 * view exists. When run, it ensures the name in the owner's stereotype container and ignores the
 * event.
 */
package app.model.impl;

class StereotypeNameListener implements java.awt.event.ActionListener{
    final String stereotypeName;
    final MindConnector owner;

    StereotypeNameListener(MindConnector owner, String name){
        this.owner = owner;
        this.stereotypeName = name;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt){
        // The container and the repository are both read when the action runs, not when the
        // listener is built.
        this.owner.connector.getStereotypeContainer().
                            ensureHasStereotype(
                                this.stereotypeName,
                                this.owner.connector.getModelRepository());
    }

}
