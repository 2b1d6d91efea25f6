package app.edit.undo;

import app.diagram.ChildElement;
import app.priromex.SelectedShape;
import app.diagram.Connector;

/**
 * State of the endpoint track command.
 */
public class EndpointTrackState extends ElementState
{
  private ChildElement track;
  private ChildElement[] tracks;
  final EndpointCommand owner;


  protected EndpointTrackState(EndpointCommand owner)
  {
    super(owner);
    this.owner = owner;
  }


  /**
   * Stores the track info
   */
  @Override
  protected void capture()
  {
    Connector endpoint = owner.getEndpoint();
    // Only endpoints that are also a SelectedShape have a track. For any other endpoint nothing is
    // captured, and apply does nothing.
    if (endpoint instanceof SelectedShape)
    {
      ChildElement track = ((SelectedShape)endpoint).getTrack();
      setTrack(track);
      if (track != null)
      {
        // The array is copied so later changes to the track's own array do not alter the captured
        // state. The elements themselves are shared.
        setTracks(copyTracks(track.getTracks()));
      }
    }
  }


  /**
   * Stores the specified reference.
   */
  protected void setTrack(ChildElement source)
  {
    track = source;
  }


  protected ChildElement getTrack()
  {
    return track;
  }


  /**
   * Stores the specified reference.
   */
  protected void setTracks(ChildElement[] source)
  {
    tracks = source;
  }


  protected ChildElement[] getTracks()
  {
    return tracks;
  }


  /**
   * Produces and returns a copy of the
   * specified array of track references.
   */
  protected ChildElement[] copyTracks(ChildElement[] source)
  {
    ChildElement[] result = null;
    if (source != null)
    {
      // Shallow copy: a null source gives null, and an empty source gives an empty array.
      result = new ChildElement[source.length];
      for (int i = 0; i < result.length; i++)
      {
        result[i] = source[i];
      }
    }
    return result;
  }


  /**
   * Restores the track state.
   */
  @Override
  public void apply()
  {
    ChildElement track = getTrack();
    ChildElement[] tracks = getTracks();
    // Applies only when both the track and its sub-tracks were captured.
    if (track != null && tracks != null)
    {
      track.setTracks(tracks);
    }
  }
  
}
