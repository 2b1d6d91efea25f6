/*
 * Handles the Create button of ConfigureDialog: it asks for a name until one is non-empty and
 * matches no listed element's nickname, then creates the element under the dialog's parent and
 * appends it to the list. Dismissing the prompt stops without creating anything.
 */
package app.modelmenu;

import javax.swing.JOptionPane;

import app.box.Dialogs;

class CreateElementListener
    implements java.awt.event.ActionListener
{

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        // The first prompt is prefilled with the type's display name; each retry is prefilled with
        // the rejected text.
        java.lang.String s = dialog.typeName;
        boolean flag = false;
        while(!flag)
        {
            s = Dialogs.showInput(dialog.list, app.i18n.Messages.get("Please enter the name of new {0}", new java.lang.String[] {
                dialog.typeName
            }), s);
            // The input counts as accepted unless a check below clears the flag to ask again.
            flag = true;
            // A null result means the prompt was dismissed.
            if(s == null)
                return;
            if(s.length() == 0)
            {
                Dialogs.showMessage(dialog.list, app.i18n.Messages.get("Name is required."), app.i18n.Messages.get("Error"), JOptionPane.ERROR_MESSAGE);
                flag = false;
                continue;
            }
            // Duplicates are checked against the dialog's list model, which also holds elements
            // created earlier in this dialog.
            java.lang.Object existing[] = dialog.listModel.toArray();
            int count = existing.length;
            for(int j = 0; j < count; j++)
            {
                java.lang.Object obj = existing[j];
                if(!app.workitem.transit.ArrayUtil.namesEqual(s, ((ElementItem)obj).element.getNickname()))
                    continue;
                Dialogs.showMessage(dialog.list, app.i18n.Messages.get("Name is duplicated with existing model element."), app.i18n.Messages.get("Error"), JOptionPane.ERROR_MESSAGE);
                flag = false;
                break;
            }

        }

        app.workitem.transit.ModelElement2 element;
        // A generic type is created as a GenericModel tagged with the meta type, the same form
        // ModelElementMenu searches for generic candidates.
        if(!dialog.generic)
        {
            element = dialog.parentElement.createChild(dialog.metaType, s);
        } else
        {
            element = dialog.parentElement.createChild("GenericModel", s);
            ((app.workitem.transit.GenericModel)element).setGenericType(dialog.metaType);
        }
        dialog.listModel.addElement(new ElementItem(element));
    }

    final ConfigureDialog dialog;

    CreateElementListener(ConfigureDialog dialog)
    {
        this.dialog = dialog;
    }
}
