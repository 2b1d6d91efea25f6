package model.accessor;

import java.util.HashSet;

/*
* Stores a set of those element types which are not allowed
* as children.
*/
public class ExcludedTypes
{
	
	/**
	 * Filled once in the static initializer and never changed afterwards.
	 */
	private static final HashSet<String> excludedTypes;
	
	
	static 	{
		excludedTypes = new HashSet<>();
		
		excludedTypes.add("InteractionLifeLine");
		excludedTypes.add("CombinedFragment");
		excludedTypes.add("InteractionOccurrence");
		excludedTypes.add("Frame");
		excludedTypes.add("Concurrent");
		excludedTypes.add("Activation");
		excludedTypes.add("Message");
		excludedTypes.add("ActivityParameterNode");
		excludedTypes.add("InputPin");
		excludedTypes.add("OutputPin");
		excludedTypes.add("ExpansionNode");
		excludedTypes.add("ActivityPartition");
		excludedTypes.add("Port");
		excludedTypes.add("Attribute");
		excludedTypes.add("ConversationCommunication");
		excludedTypes.add("SysMLFlowPort");
		excludedTypes.add("SysMLItemFlow");
		excludedTypes.add("SysMLParticipantProperty");
		excludedTypes.add("BrainstormNote");
	}
	
	
	/** The excluded types, in no particular order. */
	public static String[] getTypeNames()
	{
		return excludedTypes.toArray(new String[excludedTypes.size()]);
	}
	
	/**
	* Returns false if the child type is excluded; the parent type
	* is not used.
	*/
	public static boolean isAllowed(String parentName, String childName)
	{
		// Exact, case-sensitive match; parentName never affects the result, and a null child name
		// is allowed.
		if (excludedTypes.contains(childName))
				return false;
		
		return true;
	}
	
	
}
