/*
 * Deferred action that MindConnector.addStereotypes(String) hands to the command manager when a
 * view exists. When run, it makes the same ensureHasStereotype call as StereotypeNameListener and
 * ignores the event.
 */
package app.model.impl;

class StereotypesNameListener implements java.awt.event.ActionListener{
    final String stereotypeName;
    final MindConnector owner;

    StereotypesNameListener(MindConnector owner, String name){
        this.owner = owner;
        this.stereotypeName = name;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt){
        // The container and the repository are read from the owner's connector when the action
        // runs, not at construction.
        this.owner.connector.getStereotypeContainer().
                            ensureHasStereotype(
                                this.stereotypeName,
                                this.owner.connector.getModelRepository());
    }

}
