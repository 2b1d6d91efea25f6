/*
 * Loads parsed template models from files and keeps them in a shared static map of soft
 * references. A model is therefore parsed once and reused until memory pressure clears it or clear
 * is called. The lookup helpers then search a loaded model's sections by path and a section's
 * entries by id.
 */
package app.activity;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import app.template.TemplateEntry;
import app.template.TemplateFile;
import app.template.TemplateSection;
import app.io.FileLocator;
import app.pdfinfo.PdfSource;
import docx.generate.WordDocumentReader;

public class ModelFileCache
{
  private static Map<File, SoftReference<TemplateFile>> cache
    = new HashMap<File, SoftReference<TemplateFile>>();

  private static boolean enabled = true;

  private static boolean cacheEnabled;
  /**
   * Runs once when the class loads, so the marker is checked only then; creating or removing it
   * later has no effect until the program restarts.
   */
  static
  {
    // caching is switched off while the marker file exists
    File marker = FileLocator.locate( "vpupdate.lunar.space", false );
    boolean release = marker == null || !marker.exists();

    cacheEnabled = release && enabled;
  }

  /** Forgets the models read so far: the next load reads its file again. */
  public static synchronized void clear()
  {
    cache.clear();
  }

  public static TemplateFile loadModel( File modelFile )
  {
    // no file (a document of a project not saved yet) reads as nothing
    if( modelFile == null )
      return null;
    TemplateFile model = null;
    SoftReference<TemplateFile> ref
        = cache.get( modelFile );

    if( ref != null )
    {
      model = ref.get();
      // The collector has cleared this model, so the stale entry is dropped and the file is parsed
      // again below.
      if( model == null )
        cache.remove( modelFile );
    }

    if( model == null )
    {
      model = WordDocumentReader.parse( new PdfSource( modelFile, true ) );

      // A null parse result is neither cached nor registered, so the next call parses the file
      // again.
      if( model != null )
      {
        if( model.tempDir != null )
          TempFileCleaner.register( model.tempDir.getAbsolutePath() );

        // With caching off, each call parses anew and passes another temporary folder to
        // TempFileCleaner.
        if( cacheEnabled )
          cache.put( modelFile, new SoftReference<TemplateFile>( model ) );
      }
    }

    return model;
  }

  static TemplateSection findElement( TemplateFile fileModel, String modelPath )
  {
    TemplateSection modelElement = null;

    // Linear scan that returns the first section whose path equals modelPath, or null if none
    // matches; findChild below does the same for entry ids.
    for( TemplateSection e : fileModel.sections )
      if( e.getPath().equals( modelPath ) )
      {
        modelElement = e;
        break;
      }

    return modelElement;
  }

  public static TemplateSection findElementInFile( File modelFile, String modelPath )
  {
    TemplateSection modelElement = null;

    TemplateFile model = loadModel( modelFile );
    if( model != null )
      modelElement = findElement( model, modelPath );

    return modelElement;
  }

  public static TemplateEntry findChild( TemplateSection parent, String childId )
  {
    TemplateEntry modelChild = null;

    for( TemplateEntry e : parent.getEntries() )
      if( e.getId().equals( childId ) )
      {
        modelChild = e;
        break;
      }

    return modelChild;
  }
}
