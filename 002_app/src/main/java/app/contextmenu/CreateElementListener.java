package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.StereotypedElement;

/**
 * Creates an element and inserts it after the exemplar. A null name means the view's own type;
 * otherwise the name is passed as a stereotype.
 */
class CreateElementListener implements ActionListener
{
    private String elementName;
    private MetaModelProxy element;
    final MappingUtil owner;

    public CreateElementListener(MappingUtil mu, String pElementName, MetaModelProxy pExemplar)
    {
        owner = mu;
        elementName = pElementName;
        element = pExemplar;
    }


    public void actionPerformed(ActionEvent e)
    {
        // Does nothing when the access guard refuses.
        if(!owner.getView().getAccessGuard().canProceed()) return;

        String name = elementName;
        if( name == null )
        {// element of the view's own type
            owner.insertElement(
                    owner.getTypeElement(),
                    element);
        }
        else
        {// element with the given stereotype
            // The cast throws ClassCastException if the created element is not a
            // StereotypedElement.
            StereotypedElement brc = (StereotypedElement)owner.createElement(name);
            owner.insertElement(
                    brc,
                    element);
        }
    }
}
