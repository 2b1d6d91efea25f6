/*
 * Holds a fixed source and target version string, used by ElementRegistry to build registration
 * keys.
 */
package app.registry;

class VersionPair
{
  public final String sourceVersion ;
  public final String targetVersion ;

  public VersionPair( String sv , String tv )
  {
    sourceVersion = sv ;
    targetVersion = tv ;
  }
}
