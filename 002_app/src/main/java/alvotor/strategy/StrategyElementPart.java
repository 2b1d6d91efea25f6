package alvotor.strategy;

import app.nodes.BaseEditPart;
import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;

//This class is for editing and managing elements of 
//the strategy layer of the application
public class StrategyElementPart extends BaseEditPart {

    //Creates a new instance of StrategyElementPart

    protected StrategyElementPart(DiagramEditor owner, ShapeDefinition parent) {
        super(owner, parent);
        // Every subclass gets view mode 9 before its own constructor body runs.
        getViewHandler().setMode(9);
    }
    
}
