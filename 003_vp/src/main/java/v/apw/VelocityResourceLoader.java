package v.apw;

import java.io.InputStream;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.resource.Resource;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;
import org.apache.velocity.runtime.resource.loader.FileResourceLoader;
import org.apache.velocity.runtime.resource.loader.ResourceLoader;

/**
 * Velocity resource loader that looks for each template first in the folders of its "path"
 * setting, then on the class path, and reads it through the loader that holds it. Template names
 * are updated first: back slashes become slashes, leading slashes are dropped and a name without an
 * extension gets ".vm".
 */
public class VelocityResourceLoader extends ResourceLoader {

	private static final String TEMPLATE_EXTENSION = ".vm";

	private final FileResourceLoader fileLoader = new FileResourceLoader();

	private final ClasspathResourceLoader classpathLoader = new ClasspathResourceLoader();

	@Override
	public void commonInit(RuntimeServices rs, ExtendedProperties configuration) {
		super.commonInit(rs, configuration);
		fileLoader.commonInit(rs, configuration);
		classpathLoader.commonInit(rs, configuration);
	}

	@Override
	public void init(ExtendedProperties configuration) {
		fileLoader.init(configuration);
		classpathLoader.init(configuration);
	}

	/**
	 * @param source updated template name
	 * @return the loader that holds the template, or null when none does
	 */
	protected ResourceLoader getPossibleLoader(String source) {
		if (fileLoader.resourceExists(source)) {
			return fileLoader;
		}
		if (classpathLoader.resourceExists(source)) {
			return classpathLoader;
		}
		return null;
	}

	@Override
	public InputStream getResourceStream(String source) throws ResourceNotFoundException {
		String theName = updateTemplateName(source);
		ResourceLoader theLoader = getPossibleLoader(theName);
		if (theLoader == null) {
			throw new ResourceNotFoundException("Template not found: " + source);
		}
		return theLoader.getResourceStream(theName);
	}

	@Override
	public boolean isSourceModified(Resource resource) {
		String theName = resource.getName();
		ResourceLoader theLoader = getPossibleLoader(updateTemplateName(theName));
		if (theLoader == null) {
			return true; // gone, so it must be read again (and reported missing)
		}
		resource.setName(updateTemplateName(theName));
		try {
			return theLoader.isSourceModified(resource);
		} finally {
			resource.setName(theName);
		}
	}

	@Override
	public long getLastModified(Resource resource) {
		String theName = resource.getName();
		ResourceLoader theLoader = getPossibleLoader(updateTemplateName(theName));
		if (theLoader == null) {
			return 0;
		}
		resource.setName(updateTemplateName(theName));
		try {
			return theLoader.getLastModified(resource);
		} finally {
			resource.setName(theName);
		}
	}

	/**
	 * @return the name under which the template is looked up
	 */
	protected String updateTemplateName(String templateName) {
		String theName = templateName.replace('\\', '/');
		while (theName.startsWith("/")) {
			theName = theName.substring(1);
		}
		if (theName.indexOf('.', theName.lastIndexOf('/') + 1) < 0) {
			theName += TEMPLATE_EXTENSION;
		}
		return theName;
	}
}
