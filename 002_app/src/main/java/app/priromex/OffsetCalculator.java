/*
 * Centres a label span within a container span. For a container from 10 to 50 and a label length
 * of 20, the offset is 10 + 20 - 10 = 20.
 */
package app.priromex;

class OffsetCalculator implements AlignmentStrategy
{
	final descriptionLabel owner;

	OffsetCalculator (descriptionLabel owner)
	{
		this.owner = owner;
	}

	public double computeOffset (MappingUtil intSize
			, MappingUtil labelSize
			, JsBridge border)
	{
		double sup;
		sup = border.lowerBound (intSize);
		return sup + (border.upperBound (intSize) - sup) / 2 - (border.upperBound (labelSize) - border.lowerBound (labelSize)) / 2;
	}
}
