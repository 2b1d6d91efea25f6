package app.alvotor;

import java.awt.Dimension;

import app.nodes.ShapeElement;

abstract class TechnologyElementBase extends ShapeElement {

    // Classes which extend this class have as base the following details 
    // The size of the element is 80 by 40 pixels in the default state, 
    // and its minimum size is 20 by 20 pixels. 
    // TechnologyLayoutPolicy is set as the layout policy for the element.
    protected TechnologyElementBase(String payload) {
        super(payload);
        setPreferredSize(new Dimension(80,40));
        setMinimumSize(new Dimension(20, 20));
        // The policy is stored by class name, so a renamed TechnologyLayoutPolicy is still found.
        setLayoutPolicyClass(TechnologyLayoutPolicy.class.getName());
        setShadowed(false);

    }
    
}
