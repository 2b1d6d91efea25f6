/*
 * Document filter that caps a Swing document at maxLength characters and can strip line breaks
 * from inserted text. With a delegate, insertions and replacements that pass the length check go
 * to the delegate unchanged, without stripping. Without one, they go to the default behaviour
 * after removeLineBreaks; removals are never limited. Text that would exceed the cap is dropped
 * silently.
 */
package app.actions;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

final class TextLengthFilter extends DocumentFilter
{
  private final DocumentFilter delegate;
  private final boolean stripLineBreaks;
  /**
   * Largest document length an insert or replace may produce.
   */
  private final int maxLength;

  public TextLengthFilter(DocumentFilter delegate, boolean stripLineBreaks, int maxLength)
  {
    this.delegate = delegate;
    this.stripLineBreaks = stripLineBreaks;
    this.maxLength = maxLength;
  }

  /*
   * (non-Javadoc)
   * @see javax.swing.text.DocumentFilter#insertString(javax.swing.text.DocumentFilter$FilterBypass,
   * int, java.lang.String, javax.swing.text.AttributeSet)
   */
  @Override
  public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrSet) throws BadLocationException
  {
    // The check uses the text's length before line breaks are stripped. For example, with
    // maxLength 10, a document of length 8 and the text "a\nb" of length 3, 8 + 3 = 11 exceeds the
    // cap. The insert is dropped even though the stripped "ab" would fit. A null text always
    // passes the check.
    if (text == null || fb.getDocument().getLength() + text.length() <= maxLength)
    {
      if (delegate != null)
      {
        delegate.insertString(fb, offset, text, attrSet);
      }
      else
      {
        super.insertString(fb, offset, removeLineBreaks(text), attrSet);
      }
    }
  }

  /*
   * (non-Javadoc)
   * @see javax.swing.text.DocumentFilter#remove(javax.swing.text.DocumentFilter$FilterBypass, int,
   * int)
   */
  @Override
  public void remove(FilterBypass fb, int offset, int length) throws BadLocationException
  {
    if (delegate != null)
    {
      delegate.remove(fb, offset, length);
    }
    else
    {
      super.remove(fb, offset, length);
    }
  }

  /*
   * (non-Javadoc)
   * @see javax.swing.text.DocumentFilter#replace(javax.swing.text.DocumentFilter$FilterBypass,
   * int, int, java.lang.String, javax.swing.text.AttributeSet)
   */
  @Override
  public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException
  {
    // The replaced characters count against the new text. For example, with maxLength 10 and a
    // full document of 10, replacing 3 characters with "abc" gives 10 + 3 - 3 = 10 and is allowed.
    if (text == null || fb.getDocument().getLength() + text.length() - length <= maxLength)
    {
      if (delegate != null)
      {
        delegate.replace(fb, offset, length, text, attrs);
      }
      else
      {
        super.replace(fb, offset, length, removeLineBreaks(text), attrs);
      }
    }
  }

  private String removeLineBreaks(String text)
  {
    if (stripLineBreaks && text != null)
    {
      // Removes every newline and carriage return; both patterns match only that literal
      // character.
      return text.replaceAll("\n", "").replaceAll("\r", "");
    }
    return text;
  }
}
