/*
 * Callbacks a name editor uses to read its starting text and styling, to check and commit a new
 * name, and to be hidden or repositioned.
 */
package app.arrow;

import java.awt.Color;
import java.awt.Font;

public interface NameEditorHost {
   
   public String getNickname();
   
   public void hideEditor();
   
   public double getZoom();
   
   public Color getForegroundColor();
   
   public Color getBackgroundColor();

   public Font getLabelFont();
   
   public void commitName(String name, boolean forCreate);

   public boolean canEdit();

   public void onEditorCommit(NameEditor editor);
}
