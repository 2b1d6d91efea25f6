/*
 * Pair of a string key and its string value, both final.
 */
package v.docexport;

public class KeyValue
{
	public final String key;
	public final String value;

	public KeyValue(String key, String value)
	{
		this.key = key;
		this.value = value;
	}
}
