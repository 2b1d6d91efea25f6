/*
 * Immutable pair of revisions that ModelCopier keeps per connector lookup.
 */
package app.archive;

import app.workitem.transit.Revision;

final class ConnectorPair {
  final Revision source;
  final Revision target;
  
  public ConnectorPair(Revision src, Revision tgt) {
    source = src;
    target = tgt;
  }
}
