package app.descriptor;

import app.workitem.transit.TypeDescriptor;

/** Told of each value a descriptor editor changes. */
public interface DescriptorCallback {

    void descriptorChanged(TypeDescriptor descriptor, String property);
}
