package app.artifact;

import app.workitem.transit.MetaModelLink;
import app.workitem.transit.MetaModelProxy;

/**
 * The elements a chart artifact is built from: its header links and the proxies of its shown
 * elements, on the primary (row) and the secondary (column) side. Any of the arrays may be null.
 */
public interface ArtifactSource {

	MetaModelLink[] getPrimaryLinks();

	MetaModelLink[] getSecondaryLinks();

	MetaModelProxy[] getPrimaryProxies();

	MetaModelProxy[] getSecondaryProxies();
}
