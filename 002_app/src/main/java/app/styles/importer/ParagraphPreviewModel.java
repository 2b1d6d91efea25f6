/*
 * Adapts one ParagraphStyle to the PreviewModel the paragraph preview pane reads. The dialog swaps
 * the style in with setParagraphStyle. Each getter forwards to the current style, or returns null
 * or 0 while no style has been set.
 */
package app.styles.importer;

import java.awt.Color;

import app.style.ParagraphStyle;

class ParagraphPreviewModel implements PreviewModel
{
  private ParagraphStyle paragraphStyle;

  public void setParagraphStyle(ParagraphStyle paragraphStyle)
  {
    this.paragraphStyle = paragraphStyle;
  }
  
  public ParagraphStyle getParagraphStyle()
  {
    return paragraphStyle;
  }

  /**
   * Returns the style's font name, not its style name.
   */
  public String getName()
  {
    if(paragraphStyle == null)
    {
      return null;
    }
    return paragraphStyle.getFontName();
  }

  public int getFontSize()
  {
    if(paragraphStyle == null)
    {
      return 0;
    }
    return paragraphStyle.getFontSize();
  }

  public int getIndent()
  {
    if(paragraphStyle == null)
    {
      return 0;
    }
    return paragraphStyle.getIndent();
  }

  public Color getBackgroundColor()
  {
    if(paragraphStyle == null)
    {
      return null;
    }
    return paragraphStyle.getBackgroundColor();
  }

  public Color getForegroundColor()
  {
    if(paragraphStyle == null)
    {
      return null;
    }
    return paragraphStyle.getForegroundColor();
  }
}
