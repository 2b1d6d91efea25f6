/*
 * Presents a fixed set of document properties (title, author, subject, keywords, info header,
 * header content, modify permission) as a property group backed by a DocumentInfoSource, and
 * substitutes them into template text. resolveVariables wraps the given source in an instance and
 * splits the document's value into variable occurrences. It then replaces each info variable
 * through getInfoString, which uses getInfoValue's key mapping to reach the source's getters. The
 * remaining PropertyGroup methods return constants and do not read the source.
 */
package report.pdfinfo;

import app.document.DocumentInfoSource;
import app.document.TemplateDocument;
import app.properties.PropertyGroup;
import app.template.VariableOccurrence;
import app.template.VariableScanner;
import app.variable.VariableExpression;

/**
 * Document info properties
 *
 *
 * @deprecated
 */
@Deprecated
public class PdfDocumentInfo implements PropertyGroup
{
  /**
   * Source of the document information.
   */

  private DocumentInfoSource         infoSource;

  /** Resolve variables in values in the document properties
    * @param doc Template document
    * @param docInfoSource Source of document information
    **/

  public static String resolveVariables( TemplateDocument doc, DocumentInfoSource docInfoSource )
  {
    // A null or empty value is returned unchanged, without scanning.
    String val = doc.getValue();
    if ((val != null) && (val.length() > 0) )
    {
      PdfDocumentInfo docInfo = new PdfDocumentInfo( docInfoSource );
      // When no occurrences are found, the original value is returned as is.
      VariableOccurrence[] infoItems = VariableScanner.findVariables( val );
      if (( infoItems != null) && ( infoItems.length > 0 ))
      {
        StringBuffer  resVal = new StringBuffer();
        int last = 0;
        for ( VariableOccurrence infoItem : infoItems )
        {
          // Occurrences must arrive in ascending, non-overlapping order, because end is the
          // inclusive index of an occurrence's last character and copying resumes at end+1. For
          // example, an occurrence with start 2 and end 9 in a 12-character value copies
          // characters 0–1, then the replacement, then characters 10–11 after the loop.
          resVal.append( val.substring( last, infoItem.start ));
          if ( infoItem.infoVariable )
          {
            //-- Replace a document info variable by its value
            String vName = VariableExpression.parse(infoItem.text).getName();
            resVal.append( docInfo.getInfoString(vName) );
          }
          else
          { //-- Keep the variable, enclosed in \002 markers
            // Non-info variables are kept but wrapped in \002 characters, so later processing can
            // still find them.
            resVal.append( '\002' + infoItem.text + '\002' );
          }
          last = infoItem.end + 1;
        }
        // Appends the text after the last occurrence; the text before and between occurrences was
        // appended inside the loop.
        resVal.append( val.substring(infoItems[infoItems.length-1].end+1) );
        val = resVal.toString();
      }
    }
    return( val );
  }


  /**
   * Constructor
   * @param docInfoSource Document info source
   **/

  public PdfDocumentInfo( DocumentInfoSource docInfoSource )
  {
    this.infoSource = docInfoSource;
  }


  public boolean isSingleValued()
  {
    return( false );
  }


  public boolean isVisible()
  {
    return( true );
  }


  public boolean isEditable()
  {
    return( true );
  }


  public boolean isEnabled()
  {
    return( true );
  }


  public Object getDefaultValue()
  {
    return( null );
  }


  public Object[] getOptions()
  {
    return( null );
  }


  public Object getStatus()
  {
    return( null );
  }


  public Object getExtraData()
  {
    return( null );
  }


  public String[] getNames()
  {
    return( null );
  }


  public String[] getInfoKeys()
  {
    // Each key listed here has a matching branch in getInfoValue.
    return( new String[] { "Title", "Author", "Subject", "Keywords", "InfoHeader", "InfoHeaderContent", "AllowModify" } );
  }


  public Object getAttribute( String key )
  {
    return( null );
  }


  public Object getInfoValue( String infoKey )
  {
  //-- Map the info key to the document info value
    Object info = null;
    // An unknown or null key matches no branch and yields null.
    if ( "Title".equals( infoKey ) )
      info = this.infoSource.getTitle();
    else if ( "Author".equals(infoKey) )
      info = this.infoSource.getAuthor();
    else if ( "Subject".equals(infoKey) )
      info = this.infoSource.getSubject();
    else if ( "Keywords".equals(infoKey) )
      info = this.infoSource.getKeywords();
    else if ( "InfoHeader".equals(infoKey) )
      info = this.infoSource.getInfoHeader();
    else if ( "InfoHeaderContent".equals(infoKey) )
      info = this.infoSource.getInfoHeaderContent();
    else if ( "AllowModify".equals(infoKey) )
      info = this.infoSource.getAllowModify();
    return( info );
  }


  public String getFormat( String key )
  {
    return( null );
  }


  public String getInfoString( String infoKey )
  {
    Object value = getInfoValue( infoKey );
    // toString turns non-string values, such as the AllowModify value, into text, while a missing
    // value stays null.
    return( value == null ? null : value.toString() );
  }


  public String getHelpText()
  {
    return( null );
  }


  public String getCategoryName()
  {
    return( "Document Info" );
  }


  public String getDisplayName()
  {
    return( "Document Info" );
  }


  public String getDescription()
  {
    return( null );
  }


  public String getGroupName()
  {
    return( "Document Info" );
  }


  public String getTitleText()
  {
    return( "Document Info" );
  }


  public boolean isHidden()
  {
    return( false );
  }
}
