package app.edit.undo;

import app.graph.Handle;
import app.diagram.Connector;

public class EndpointCommand extends ElementView
{
  private Connector endpoint;

  // Constructor
  public EndpointCommand(Connector endpoint)
  {
    // The endpoint is stored before initialize, which binds its handle.
    setEndpointAndRefresh(endpoint);
    initialize();
  }

  
  // Prepares the command
  @Override
  protected void initialize()
  {
    applyEndpoint(endpoint);
  }


  /**
   * Adds the target endpoint to
   * this command.
   * @param target  the endpoint being 
   * referenced by the command.
   * @return  flag indicating if
   * the endpoint was added successfully.
   */
  protected final boolean applyEndpoint(Connector target)
  {
    // A null endpoint clears the inherited element and returns false instead of binding.
    if (target != null)
    {
      return bindHandle((Handle) target.getHandle());
    }
    else
    {
      element = null;
      return false;
    }
  }
  
  
  /**
   * Exposes base capability to inheritors.
   */
  protected void setEndpointAndRefresh(Connector source)
  {
    storeEndpoint(source);
    super.refresh();
  }


  protected void storeEndpoint(Connector source)
  {
    endpoint = source;
  }


  public Connector getEndpoint()
  {
    return endpoint;
  }
  
  
  /**
   * Overridden
   */
  @Override
  protected ElementState createState()
  {
    // The state records the endpoint's track and its sub-tracks.
    return new EndpointTrackState(this);
  }
  
}
