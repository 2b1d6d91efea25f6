/*
 * Creates and inserts an element when its menu item fires, provided the view's selection guard
 * allows it. A null name makes an element of the view's own type; any other name is passed to
 * createElement as the stereotype. Either way, the new element is placed after the exemplar given
 * at construction.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

class CreateElementListener implements ActionListener
{
    private String elementName;
    private MetaModelProxy element;
    final ElementActions owner;

    public CreateElementListener(ElementActions mu, String pElementName, MetaModelProxy pExemplar)
    {
        owner = mu;
        elementName = pElementName;
        element = pExemplar;
    }


    public void actionPerformed(ActionEvent e)
    {
        if(!owner.getView().getSelectionGuard().canProceed()) return;

        String name = elementName;
        if( name == null )
        {// element of the view's own type
            owner.insertElement(
                    owner.getTypeElement(),
                    element);
        }
        else
        {// element with the given stereotype
            ModelElement2 brc = owner.createElement(name);
            owner.insertElement(
                    brc,
                    element);
        }
    }
}
