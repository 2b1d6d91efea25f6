/*
 * Bridges the Tasifier web page and the desktop side through one shared instance. initialize
 * stores the browser, view, project, session and panel, then registers the page-callable actions
 * through BrowserFactory.configureBrowser; those actions call back into the fields and methods
 * here. File results reach the page as generated calls to window.taskFilesUploaded.
 * createTaskPoolCallback arguments are queued in pendingCallbacks for a Java thread to take, and
 * two probes ask the page whether it is ready or has failed.
 */
package app.browser;

import app.context.AppContext;
import app.project.Project;
import app.project.ProjectService;
import app.util.IdGenerator;
import app.util.Logger2;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.Component;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Controller class used as a bridge between Tasifier browser and JAVA side of
 * the solution
 */

public class TasifierController
{
    /**
     * Lazily created singleton; getInstance is synchronized, so concurrent first calls still get
     * one instance.
     */
    private static TasifierController instance;
    private ProjectService session;
    private Browser browser;

    /**
     * The action classes read these package fields directly, so initialize must run before any
     * page callback reaches them.
     */
    Component parentComponent;
    Project diagramHost;
    TasifierPanel context;
    int openedUserStory;

    private TasifierController()
    {
    }

    public static synchronized TasifierController getInstance()
    {
        if( instance == null )
        {
            instance = new TasifierController();
        }
        return instance;
    }

    /**
     * Must run before uploadFile, sendTaskFilesUploaded or the probes, which dereference the
     * browser, session and context stored here.
     */
    public void initialize(final Browser browser, BrowserView parentView, Project diagramHost, ProjectService session, TasifierPanel context, int openedUserStory)
    {
        this.browser = browser;
        this.parentComponent = parentView;
        this.diagramHost = diagramHost;

        this.session = session;
        this.context = context;
        this.openedUserStory = openedUserStory;

        // Each action answers the page function named by its getName.
        NamedFunctionCallback[] functions = new NamedFunctionCallback[]
        {
            new ExportDiagramAction(this),
            new AttachFileAction(this),
            new TasifierBridgeAction(this),
            new OpenUseCaseAction(this),
            new OpenUserStoryAction(this),
            new OpenDiagramAction(this),
            new CreateTaskPoolAction(this),
            new GetOpenedUserStoryAction(this)
        };
        
        // No binding is passed, so this browser's registry entry gets null for it.
        new BrowserFactory().configureBrowser(browser, parentView, functions, null);
     
    }

    private String getSpellCheckLanguage()
    {
        switch ( AppContext.getInstance().getSpellCheckOptions().getLanguage() )
        {
            case 1: return "en-GB"; //$NON-NLS-1$
            case 2: return "en-CA"; //$NON-NLS-1$
            case 3: return "fr-FR"; //$NON-NLS-1$
            case 4: return "es-ES"; //$NON-NLS-1$
            case 5: return "de-DE"; //$NON-NLS-1$
            case 6: return "pt-BR"; //$NON-NLS-1$
            case 7: return "it-IT"; //$NON-NLS-1$
            case 8: return "sv-SE"; //$NON-NLS-1$
            case 9: return "da-DK"; //$NON-NLS-1$
            case 10: return "nl-NL"; //$NON-NLS-1$
            case 11: return "fi-FI"; //$NON-NLS-1$
            case 12: return "nb-NO"; //$NON-NLS-1$
            case 13: return "pt-PT"; //$NON-NLS-1$
            case 14: return "pl"; //$NON-NLS-1$
        }

        return "en-US"; //$NON-NLS-1$
    }

    /**
     * Uploads the file through the session's uploader under a freshly generated id. The progress
     * listener shows a dialog and may delete the file, and the result callback passes the uploaded
     * file's details, with the diagram context given here, to the page.
     */
    public void uploadFile(final int requestId,
        final Integer lazyId, final String diagramId, String diagramElementId, final Rectangle bounds, File file, final String name,
        final boolean autoset, final boolean deleteOnFinish)
    {
        final String uploadId = IdGenerator.generate();

    
        session.getUploader().upload(session.getProjectId(), file, name, parentComponent, uploadId,
            new UploadProgressListener(this, deleteOnFinish, file),
            new UploadResultCallback(this, diagramId, diagramElementId, bounds, autoset, lazyId));
    }

    /**
     * Builds and runs a single JavaScript call to window.taskFilesUploaded. Its arguments are
     * autoset, then single-element arrays for upload id, name, MIME type, length, repository id,
     * diagram id, element id, x, y, width, height and url, then lazyId. Null values become [null],
     * numbers become quoted strings, and every string passes through escapeJs. E.g. autoset true,
     * no upload id, name a.png and length 42 start the call as
     * window.taskFilesUploaded(true,[null],["a.png"],[null],["42"],
     */
    final void sendTaskFilesUploaded(final String uploadId, final String fileName, final String fileMimeType, final long fileLength, final String diagramId,
        final String diagramElementId, final Rectangle bounds, final String url, final boolean autoset, final Integer lazyId)
    {
        StringBuilder result = new StringBuilder();
        result.append("window.taskFilesUploaded"); //$NON-NLS-1$
        result.append("("); //$NON-NLS-1$
        result.append(autoset).append(","); //$NON-NLS-1$
        if( uploadId == null )
        {
            result.append("[null],"); //$NON-NLS-1$
        }
        else
        {
            result.append("[\"").append(escapeJs(uploadId)).append("\"],"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // fileName has no null branch; escapeJs reads its length, so it must be non-null.
        result.append("[\"").append( escapeJs(fileName) ).append("\"],"); //$NON-NLS-1$ //$NON-NLS-2$
        if( fileMimeType == null )
        {
            result.append("[null],"); //$NON-NLS-1$
        }
        else
        {
            result.append("[\"").append(escapeJs(fileMimeType)).append("\"],"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        result.append("[\"").append(fileLength).append("\"],"); //$NON-NLS-1$ //$NON-NLS-2$
        result.append("[\"").append(escapeJs(String.valueOf(context.getRepositoryId()))).append("\"],");
        if( diagramId == null )
        {
            result.append("[null],"); //$NON-NLS-1$
        }
        else
        {
            result.append("[\"").append(escapeJs(diagramId)).append("\"],"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if( diagramElementId == null )
        {
            result.append("[null],"); //$NON-NLS-1$
        }
        else
        {
            result.append("[\"").append(escapeJs(diagramElementId)).append("\"],"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if( bounds == null )
        {
            // Missing bounds still fill all four slots, so the positions of the later arguments
            // stay fixed.
            result.append("[null],[null],[null],[null],"); //$NON-NLS-1$
        }
        else
        {
            result.append("[\"").append(bounds.x).append("\"],"); //$NON-NLS-1$ //$NON-NLS-2$
            result.append("[\"").append(bounds.y).append("\"],"); //$NON-NLS-1$ //$NON-NLS-2$
            result.append("[\"").append(bounds.width).append("\"],"); //$NON-NLS-1$ //$NON-NLS-2$
            result.append("[\"").append(bounds.height).append("\"],"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if( url == null )
        {
            result.append("[null],"); //$NON-NLS-1$
        }
        else
        {
            result.append("[\"").append(escapeJs(url)).append("\"],"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if( lazyId != null )
        {
            // lazyId goes in as a bare number rather than an array, e.g. the call ends with ,7);
            result.append("").append(lazyId).append("");
        }
        else
        {
            result.append("null");
        }
        result.append(");"); //$NON-NLS-1$
        browser.executeJavaScript(result.toString());
    }

    /**
     * Escapes text for a double-quoted JavaScript literal. Backslash and double quote get a
     * leading backslash. Control characters, the apostrophe, angle brackets and the line
     * separators U+2028 and U+2029 become a backslash, a u and four hex digits, so < becomes
     * backslash u003c and a tab becomes backslash u0009.
     */
    private static String escapeJs(String value)
    {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for( int i = 0; i < value.length(); i++ )
        {
            char c = value.charAt(i);
            if( c == '\\' )
            {
                sb.append("\\\\"); //$NON-NLS-1$
            }
            else if( c == '"' )
            {
                sb.append("\\\""); //$NON-NLS-1$
            }
            else if( c < 0x20 || c == '\'' || c == '<' || c == '>' || c == 0x2028 || c == 0x2029 )
            {
                sb.append(String.format("\\u%04x", (int) c)); //$NON-NLS-1$
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * FIFO queue shared with CreateTaskPoolAction; all access synchronizes on the list itself,
     * which also serves as the wait and notify monitor.
     */
    List<Object[]> pendingCallbacks = new ArrayList<Object[]>();

    /**
     * Returns the oldest queued argument array. When the queue is empty it waits once, for up to
     * 30 seconds. A timeout, an early wake-up with nothing queued, or an interrupt (which is
     * logged) all give null, so callers must treat null as meaning no callback yet.
     */
    public Object[] takePendingCallback(){
        synchronized(pendingCallbacks){
           if(pendingCallbacks.isEmpty()){
              try{
                // wait releases the list's lock, which lets CreateTaskPoolAction add an entry and
                // notify in the meantime.
                pendingCallbacks.wait(30000);
              }catch(InterruptedException iex){
                 Logger2.logError(iex);
              }            
           }        
           return pendingCallbacks.isEmpty() ? null : pendingCallbacks.remove(0);              
        }        
    }

    /**
     * Returns false while the page is loading. Otherwise it runs the page's isTasifierReady() and
     * returns true only when the result is a JavaScript boolean true; any other result counts as
     * false.
     */
    public boolean isTasifierReady2(){
       if( browser.isLoading() ){
          return false;
       }else{
          JSValue result = browser.executeJavaScriptAndReturnValue("isTasifierReady()");
          return result != null && result.isBoolean() && result.asBoolean().getBooleanValue();                  
       }
    }

    /**
     * Same check against the page's isTasifierFailed(), so a page that is still loading is never
     * reported as failed.
     */
    public boolean isTasifierFailed2(){
      if( browser.isLoading() ){
          return false;
       }else{
          JSValue result = browser.executeJavaScriptAndReturnValue("isTasifierFailed()");
          return result != null && result.isBoolean() && result.asBoolean().getBooleanValue();                  
       }
    }
  
}
