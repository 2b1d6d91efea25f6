/*
 * Keeps the persisted chart header link elements in step with a list of header specs. Both public
 * entry points collect candidate links, from addresses or from a meta-model collection, and pass
 * them to buildHeaders. Inside one undo transaction, buildHeaders matches each spec to a candidate
 * by kind and target name, creates a header for each spec with no match, and deletes every
 * candidate left unclaimed. The header container is looked up lazily and cached. The static
 * toChartSpecs goes the other way, from stored header addresses and subtype strings back to specs.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.crm.MatrixController;
import app.crm.StereotypeSpec;
import app.crm.TypeSpec;
import app.i18n.Translator;
import app.util.Logger2;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.naming.ElementNameParser;
import app.undo.UndoLabel;
import app.undo.UndoTransaction;
import app.workitem.searchLabel;

public class ChartHeaderBuilder
{
	private final ModelRepository repository;
	/**
	 * Filled on first use by getHeaderContainer and reused for the rest of this builder's life.
	 */
	private ModelElement2 headerContainer;



	public ChartHeaderBuilder(ModelRepository repository)
	{
		this.repository = repository;
	}



	/**
	 * Addresses that resolve to no element are skipped. A null array gives an empty candidate
	 * list, so every previous spec gets a newly created header and nothing is deleted.
	 */
	public HeaderBundle fromAddresses(String[] addresses, ChartHeaderSpec[] previous)
	{
		List headers = new ArrayList();

		if (addresses != null) {
			for (String elemAddr : addresses) {
				MetaModelLink elem = (MetaModelLink) this.repository.findElement(elemAddr);
				if (elem != null) {
					headers.add(elem);
				}
			}
		}
		return buildHeaders(headers, previous);
	}



	/**
	 * Only elements that are MetaModelLink become candidates, and a null or empty collection gives
	 * no candidates.
	 */
	public HeaderBundle fromMetaModel(ElementCollection metaModelHeaders, ChartHeaderSpec[] previous)
	{
		List headers = new ArrayList();

		if ((metaModelHeaders != null) && (metaModelHeaders.metaModelElementCount() > 0)) {
			for (ModelElement2 elem : metaModelHeaders.toMetaModelElementArray()) {
				if ((elem instanceof MetaModelLink))
					headers.add((MetaModelLink) elem);
			}
		}
		return buildHeaders(headers, previous);
	}



	/**
	 * Returns three parallel arrays with one entry per previous spec, in spec order: the header,
	 * its address and its subtype string. The passed list is consumed. Matched candidates are
	 * removed from it, and whatever remains at the end is deleted.
	 */
	private HeaderBundle buildHeaders(List<MetaModelLink> metaModelHeaders, ChartHeaderSpec[] previous)
	{
		// The transaction is ended in the finally block, so it closes even when matching or
		// creating a header throws.
		UndoTransaction transaction = new UndoTransaction();
		transaction.setLabel(new UndoLabel(Translator.getInstance().translate("Chart Header")));
		transaction.setKind(0);
		transaction.setRecorded(true);
		try {
			Collection headers = new ArrayList();
			Collection headerAddresses = new ArrayList();
			Collection headerSubtypes = new ArrayList();

			// A null previous array runs no iterations. Every leftover candidate is then deleted
			// and three empty arrays are returned.
			int length = previous == null ? 0 : previous.length;
			for (int i = 0; i < length; i++) {
				ChartHeaderSpec spec = previous[i];


				// Stored kind codes are 0 for model type, 1 for instance and 2 for generic model
				// type. An unrecognized spec kind is logged and then matched as 0.
				int kind = 0;
				switch (spec.getKind()) {
					case ModelType:
						kind = 0;
						break;
					case Instance:
						kind = 1;
						break;
					case GenericModelType:
						kind = 2;
						break;
					default:
						Logger2.error("Unknown ChartHeader.type: " + spec.getKind());
				}

				MetaModelLink match = null;
				// The loop breaks as soon as a candidate is removed, so the for-each never moves
				// on over the list it just changed.
				for (MetaModelLink candidate : metaModelHeaders) {
					if (kind != candidate.getKind())
						continue;
					switch (kind) {
						case 0:
						case 2:
							// Type kinds compare the target name with the spec's type name, while
							// instances compare it with the name derived for the spec's element.
							if ((spec.getTypeSpec() != null) && (candidate.getTargetName().equals(spec.getTypeSpec().typeName))) {
								match = candidate;
								metaModelHeaders.remove(candidate);
							}
							break;
						case 1:
							String name = ElementNameParser.nameOf(spec.getElement().getMetaModelProxy(), this.repository);
							if (candidate.getTargetName().equals(name)) {
								match = candidate;
								metaModelHeaders.remove(candidate);
							}
							break;
						default:
							continue;
					}
					if (match != null)
						break;
				}
				// With no candidate of the same kind and name, a new child header is created under
				// the container.
				if (match == null) {
					match = createHeader(spec);
				}
				// The subtype entry is the joined stereotype filter, or null when the spec has no
				// type spec or no filter.
				StereotypeSpec subType = spec.getTypeSpec() == null ? null : spec.getTypeSpec().getStereotypeFilter();
				headers.add(match);
				headerAddresses.add(match.getAddress());
				headerSubtypes.add(subType == null ? null : subType.join());
			}

			// Candidates left unclaimed are deleted inside the same transaction as the creations.
			for (MetaModelLink linkHeader : metaModelHeaders) {
				linkHeader.delete();
			}
			return new HeaderBundle((MetaModelLink[]) headers
					.toArray(new MetaModelLink[headers.size()]), (String[]) headerAddresses
							.toArray(new String[headerAddresses.size()]), (String[]) headerSubtypes
									.toArray(new String[headerSubtypes.size()]));
		}
		finally {
			transaction.end();
		}
	}



	/**
	 * Creates a "ChartHeader" child under the cached container and stamps it with the kind code
	 * and target name used for matching in buildHeaders.
	 */
	private MetaModelLink createHeader(ChartHeaderSpec spec)
	{
		MetaModelLink header = (MetaModelLink) getHeaderContainer().createChild("ChartHeader");
		switch (spec.getKind()) {
			case ModelType:
				header.setKind(0);
				header.setTargetName(spec.getTypeSpec().typeName);
				break;
			case Instance:
				String name = ElementNameParser.nameOf(spec.getElement().getMetaModelProxy(), this.repository);
				header.setKind(1);
				header.setTargetName(name);
				break;
			case GenericModelType:
				header.setKind(2);
				header.setTargetName(spec.getTypeSpec().typeName);
		}

		return header;
	}



	/**
	 * The container is found or created through the repository's project on the first call only,
	 * and later calls return the cached element.
	 */
	public ModelElement2 getHeaderContainer()
	{
		if (this.headerContainer == null) {
			this.headerContainer = searchLabel.findOrCreateChartContainer(this.repository.getProject(), true);
		}
		return this.headerContainer;
	}



	/**
	 * Returns null for null addresses. Addresses that do not resolve, and instance headers whose
	 * target name finds no element, are skipped, so the result can be shorter than headerAddr and
	 * lose index alignment with it.
	 */
	public static ChartHeaderSpec[] toChartSpecs(ModelRepository repository,
			Map<String, MetaModelProxy> elementsByName, String[] headerAddr, String[] subtypeStr)
	{
		if (headerAddr == null) {
			return null;
		}

		List specs = new ArrayList();
		int length = headerAddr.length;
		// A missing or mismatched subtype array is replaced by an all-null one. For example, 3
		// addresses with 2 subtype strings parse null for all three entries and drop the given
		// filters.
		if ((subtypeStr == null) || (subtypeStr.length != length)) {
			subtypeStr = new String[length];
		}

		for (int i = 0; i < headerAddr.length; i++) {
			MetaModelLink header = (MetaModelLink) repository.findElement(headerAddr[i]);
			if (header != null)
				switch (header.getKind()) {
					case 0:
						// The boolean passed to TypeSpec is false for kind 0 and true for kind 2;
						// otherwise both cases build a spec the same way.
						TypeSpec typeSpec = new TypeSpec(header.getTargetName(), false);
						typeSpec.setStereotypeFilter(StereotypeSpec.parse(subtypeStr[i]));
						specs.add(new ChartHeaderSpec(typeSpec));
						break;
					case 1:
						MetaModelProxy elem =
							MatrixController.findElement(header.getTargetName(), elementsByName, repository);
						if (elem != null) {
							specs.add(new ChartHeaderSpec(elem.getMetaModelElement()));
						}
						break;
					case 2:
						typeSpec = new TypeSpec(header.getTargetName(), true);
						typeSpec.setStereotypeFilter(StereotypeSpec.parse(subtypeStr[i]));
						specs.add(new ChartHeaderSpec(typeSpec));
				}
		}
		return (ChartHeaderSpec[]) specs.toArray(new ChartHeaderSpec[specs.size()]);
	}
}
