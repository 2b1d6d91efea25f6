/*
 * Dialog that lists the available model elements of one type under a parent element, with Create,
 * Rename and Delete buttons above the list. The constructor packs candidates, parent, meta type,
 * generic flag and display name into an argument array that init unpacks into fields, and
 * createContent fills a DefaultListModel with one ElementItem per candidate. The list, its model
 * and those fields are package-visible because the button and selection listeners read and change
 * them directly. Rename and Delete start disabled and are switched by ListSelectionEnabler.
 */
package app.modelmenu;

import java.awt.GridBagLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.images.ObsoleteIcon;
import app.layout.ConstraintsBuilder;

class ConfigureDialog extends app.dialog.AbstractDialog
{

    public ConfigureDialog(app.workitem.transit.ModelElement2 candidates[], app.workitem.transit.ModelElement2 owner, java.lang.String s, boolean flag, java.lang.String s1)
    {
        super(app.i18n.Messages.get("Configure {0}", new java.lang.String[] {
            s1
        }), app.i18n.Messages.get("Create / Rename / Delete the available model element."), DEFAULT_STYLE, new java.lang.Object[] {
            candidates, owner, s, java.lang.Boolean.valueOf(flag), s1
        });
        // The footer component is hidden.
        getFooter().setVisible(false);
    }

    @Override
    protected void init(java.lang.Object args[])
    {
        super.init(args);
        // Indices must match the order of the array built in the constructor: 0 candidates, 1
        // parent, 2 meta type, 3 generic flag, 4 display name.
        elements = (app.workitem.transit.ModelElement2[])args[0];
        parentElement = (app.workitem.transit.ModelElement2)args[1];
        metaType = (java.lang.String)args[2];
        generic = ((java.lang.Boolean)args[3]).booleanValue();
        typeName = (java.lang.String)args[4];
    }

    @Override
    public java.awt.Component createHeaderComponent()
    {
        return null;
    }

    @Override
    public java.awt.Component createContent()
    {
        DefaultListModel defaultlistmodel = new DefaultListModel();
        app.workitem.transit.ModelElement2 candidates[] = elements;
        for(app.workitem.transit.ModelElement2 element : candidates)
            defaultlistmodel.addElement(new ElementItem(element));

        JList jlist = new JList(defaultlistmodel);
        jlist.setCellRenderer(new ElementCellRenderer());
        javax.swing.JScrollPane jscrollpane = new JScrollPane(jlist);
        javax.swing.JButton createButton = new JButton("Create", app.icon.SvgIconUtils.wrapDefault(new app.icons.CreateIcon()));
        javax.swing.JButton renameButton = new JButton("Rename", app.icon.SvgIconUtils.wrapDefault(new app.editicons.RenameIcon()));
        javax.swing.JButton deleteButton = new JButton("Delete", app.icon.SvgIconUtils.wrapDefault(new ObsoleteIcon()));
        javax.swing.JPanel jpanel = new JPanel();
        java.awt.GridBagLayout gridbaglayout = new GridBagLayout();
        jpanel.setLayout(gridbaglayout);
        app.layout.ConstraintsBuilder constraintsbuilder = new ConstraintsBuilder();
        constraintsbuilder.reset();
        constraintsbuilder.setAnchor(ConstraintsBuilder.NORTHWEST);
        // Relative X places the three buttons one after another in the first row.
        constraintsbuilder.useRelativeX();
        gridbaglayout.addLayoutComponent(createButton, constraintsbuilder.build());
        // From Rename on, a left inset of 5 separates each button from the one before it.
        constraintsbuilder.insets.setLeft(5);
        gridbaglayout.addLayoutComponent(renameButton, constraintsbuilder.build());
        // Only Delete gets horizontal weight, so spare width collects in its cell and, with the
        // north-west anchor, the buttons stay packed at the left.
        constraintsbuilder.setWeightX(1.0D);
        gridbaglayout.addLayoutComponent(deleteButton, constraintsbuilder.build());
        // Vertical weight, full fill and a span of three make the list take the whole second row
        // and all spare height.
        constraintsbuilder.setWeightY(1.0D);
        constraintsbuilder.nextRow();
        constraintsbuilder.setFill(ConstraintsBuilder.BOTH);
        constraintsbuilder.setGridWidth(3);
        constraintsbuilder.insets.setLeft(0);
        constraintsbuilder.insets.setTop(2);
        gridbaglayout.addLayoutComponent(jscrollpane, constraintsbuilder.build());
        // Plain add passes null constraints, which GridBagLayout ignores, so the constraints
        // registered above stay in effect.
        jpanel.add(jscrollpane);
        jpanel.add(createButton);
        jpanel.add(renameButton);
        jpanel.add(deleteButton);
        list = jlist;
        listModel = defaultlistmodel;
        renameButton.setEnabled(false);
        deleteButton.setEnabled(false);
        jlist.getSelectionModel().addListSelectionListener(new ListSelectionEnabler(this, renameButton, deleteButton));
        createButton.addActionListener(new CreateElementListener(this));
        renameButton.addActionListener(new RenameElementListener(this));
        deleteButton.addActionListener(new DeleteElementListener(this));
        return jpanel;
    }

    @Override
    protected void okPerformed()
    {
        // Create has already changed the model through the parent element, so OK and Cancel here
        // only close the dialog after the base handling.
        super.okPerformed();
        closeDialog();
    }

    @Override
    protected void cancelPerformed()
    {
        super.cancelPerformed();
        closeDialog();
    }

    private app.workitem.transit.ModelElement2 elements[];
    app.workitem.transit.ModelElement2 parentElement;
    java.lang.String metaType;
    boolean generic;
    java.lang.String typeName;
    JList list;
    DefaultListModel listModel;
}
