/*
 * Alignment strategy that returns how far entry's position lies from the top edge of diagElem,
 * where the top edge is diagElem's position minus its size.
 */
package app.priromex;

class TopOffsetCalculator implements AlignmentStrategy {
	final OffsetOwner offsetOwner;

	TopOffsetCalculator(OffsetOwner layoutHolder) {
		offsetOwner = layoutHolder;
	}

	public double computeOffset(MappingUtil entry, MappingUtil diagElem, JsBridge candidate) {
		double originY = candidate.getPosition(entry);
		double max = candidate.getPosition(diagElem);
		double height = candidate.getSize(diagElem);
		// For example, entry at 40 and an element at 100 with size 30 give a top edge of 70 and an
		// offset of 40 - 70 = -30.
		double top = max - height;
		return originY - top;
	}
}
