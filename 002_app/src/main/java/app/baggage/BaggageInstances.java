package app.baggage;

import app.diagram.DiagramElement2;
import app.util.IdGenerator;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ModelElement2;

/**
 * Utilities for managing and finding baggage instances.
 */
class BaggageInstances {

    private BaggageInstances() {
    }

    /**
     * Copies the {@link ModelElement2#getBaggageInstanceId()} of the first element
     * to the second, generating one first if the first element has none.
     */
    public static void linkInstanceIds(ModelElement2 ae1, ModelElement2 ae2,
            DiagramElement2 ge1, DiagramElement2 ge2) {
        // A null or empty id counts as missing. Afterwards both elements share the first element's
        // id.
        if (ae1.getBaggageInstanceId() == null || ae1.getBaggageInstanceId().length() == 0) {
            ae1.setBaggageInstanceId(IdGenerator.newId());
        }
        ae2.setBaggageInstanceId(ae1.getBaggageInstanceId());
    }

    /**
     * A null or empty id never matches. The first match in array order is returned.
     */
    public static ModelElement2 findByInstanceId(String id, ModelElement2[] peerHosts) {
        if (id == null || id.length() == 0) {
            return null;
        }
        if (null != peerHosts) {
            for (ModelElement2 peerHost : peerHosts) {
                if (ArrayUtil.isEqual(id, peerHost.getBaggageInstanceId(), true)) {
                    return peerHost;
                }
            }
        }
        return null;
    }
}
