/*
 * Subclasses VelocityResourceLoader and overrides all seven of its shown loader methods, covering
 * setup, stream lookup, template naming and modification checks. Each body only calls the
 * superclass method with the same arguments and returns its result.
 */
package com.vp.instantgenerator;

import java.io.InputStream;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.resource.Resource;
import org.apache.velocity.runtime.resource.loader.ResourceLoader;

import v.apw.VelocityResourceLoader;

public class ResourceLoaderAdapter extends VelocityResourceLoader {

	@Override
	public void commonInit(RuntimeServices rs, ExtendedProperties configuration) {
		super.commonInit(rs, configuration);
	}

	@Override
	public long getLastModified(Resource resource) {
		return super.getLastModified(resource);
	}

	/**
	 * Returns whatever loader the superclass chooses for the source name, unchanged.
	 */
	@Override
	protected ResourceLoader getPossibleLoader(String source) {
		return super.getPossibleLoader(source);
	}

	/**
	 * A ResourceNotFoundException from the superclass propagates to the caller as is, since
	 * nothing here catches or wraps it.
	 */
	@Override
	public InputStream getResourceStream(String source) throws ResourceNotFoundException {
		return super.getResourceStream(source);
	}

	@Override
	public void init(ExtendedProperties configuration) {
		super.init(configuration);
	}

	@Override
	public boolean isSourceModified(Resource resource) {
		return super.isSourceModified(resource);
	}

	@Override
	protected String updateTemplateName(String templateName) {
		return super.updateTemplateName(templateName);
	}

}
