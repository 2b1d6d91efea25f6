package app.editorapi;

import javax.swing.JComponent;

/** A view the plug-in side asks the workbench to show: its title and the component it shows. */
public interface ViewDescriptor {

    String getTitle();

    JComponent createComponent();
}
