/*
 * Builds a fixed lookup table that maps a type name to the set of type names stored for it, and
 * answers lookups by exact name. The constructor runs populate once. populate puts 134 keys into
 * one HashMap and gives each key its own HashSet of strings. Nothing in the class changes the
 * table after that. getRelated is the only read path: it returns the stored set for a key, or null
 * when the name was never put. Members of one set are often keys of their own, so a caller can
 * chain results from one lookup into the next.
 */
package app.workitem;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Each instance owns a separate map and separate sets, so two tables never share state. Building a
 * new instance runs every put and add in populate again.
 */
public class TypeRelationTable {

	/**
	 * The capacity hint of 134 equals the number of keys that populate puts, so the map is sized
	 * for the full table from the start. A key added later still works, because HashMap grows past
	 * its hint. Lookups use String equals and hashCode, so they are exact and case-sensitive:
	 * "Column" finds the set holding "Table", while "column" finds nothing.
	 */
	private HashMap<String, HashSet<String>> relations = new HashMap<String, HashSet<String>>(134);

	/**
	 * The table is complete when the constructor returns. Nothing is filled in lazily, so
	 * getRelated gives the same answers from its first call.
	 */
	public TypeRelationTable() {
		populate();
	}

	/**
	 * Runs one block per key: create a set, put it under the key, then add the names. Putting the
	 * set before filling it works because the map stores a reference to that same set object, so
	 * every later add through tmp shows up in the map. Keys are written in String sort order, but
	 * HashMap keeps no order. If a key were put twice, the second put would replace the first set
	 * entirely.
	 */
	private void populate() {
		// tmp is a raw HashSet so that one variable can serve every block. It gets a fresh set
		// before each put, so no two keys end up sharing a set object. Only String values are ever
		// added, which matches the declared value type of the map.
		HashSet tmp;

		// Action's only member, ActionTypeSequence, is not a key itself, so a lookup chained from
		// it returns null.
		tmp = new HashSet();
		relations.put("Action", tmp);
		tmp.add("ActionTypeSequence");

		// The Attribute set holds the same 14 names as the Operation set below, plus five more:
		// Attribute, Collaboration2, Qualifier, SysMLParticipantProperty and SysMLSignal, for 19
		// in all. The set contains its own key, so code that follows members back into the table
		// comes back to Attribute.
		tmp = new HashSet();
		relations.put("Attribute", tmp);
		tmp.add("Actor");
		tmp.add("Artifact");
		tmp.add("Attribute");
		tmp.add("Class");
		tmp.add("Collaboration2");
		tmp.add("Component");
		tmp.add("DeploymentSpecification");
		tmp.add("InteractionActor");
		tmp.add("NARY");
		tmp.add("Node");
		tmp.add("Qualifier");
		tmp.add("Signal");
		tmp.add("StructuredClass");
		tmp.add("SysMLActivityBlock");
		tmp.add("SysMLBlock");
		tmp.add("SysMLConstraintBlock");
		tmp.add("SysMLParticipantProperty");
		tmp.add("SysMLSignal");
		tmp.add("SysMLValueType");

		// The simulation keys form a chain. BPFlowObjectSimulacianModel and
		// BPPoolLaneSimulacianModel both hold BPDSimulacianDetails. That key's own set holds
		// BPSimContainer, which has no entry, so the chain stops there.
		tmp = new HashSet();
		relations.put("BPDSimulacianDetails", tmp);
		tmp.add("BPSimContainer");

		tmp = new HashSet();
		relations.put("BPFlowObjectSimulacianModel", tmp);
		tmp.add("BPDSimulacianDetails");

		tmp = new HashSet();
		relations.put("BPPoolLaneSimulacianModel", tmp);
		tmp.add("BPDSimulacianDetails");

		// Each of the five BPWS blocks includes WSDLContainer. BPWSQuery and BPWSRole also list
		// another BPWS key, BPWSPropertyAlias and BPWSPartnerLinkType respectively, so a lookup on
		// either of them leads one more step into this group.
		tmp = new HashSet();
		relations.put("BPWSPartnerLinkType", tmp);
		tmp.add("WSDLContainer");
		tmp.add("WSDLDefinitions");

		tmp = new HashSet();
		relations.put("BPWSProperty", tmp);
		tmp.add("WSDLContainer");
		tmp.add("WSDLDefinitions");

		tmp = new HashSet();
		relations.put("BPWSPropertyAlias", tmp);
		tmp.add("WSDLContainer");
		tmp.add("WSDLDefinitions");

		tmp = new HashSet();
		relations.put("BPWSQuery", tmp);
		tmp.add("BPWSPropertyAlias");
		tmp.add("WSDLContainer");

		tmp = new HashSet();
		relations.put("BPWSRole", tmp);
		tmp.add("BPWSPartnerLinkType");
		tmp.add("WSDLContainer");

		// CRCAttribute and CRCResponsibility map to the same single name, CRCCard, which is not a
		// key. They are still two separate set objects.
		tmp = new HashSet();
		relations.put("CRCAttribute", tmp);
		tmp.add("CRCCard");

		tmp = new HashSet();
		relations.put("CRCResponsibility", tmp);
		tmp.add("CRCCard");

		tmp = new HashSet();
		relations.put("CheckListItem", tmp);
		tmp.add("CheckListItemContainer");

		// Column and Index both hold Table. DBColumn and DBIndex below hold DBTable instead. The
		// two families are separate keys and never name each other.
		tmp = new HashSet();
		relations.put("Column", tmp);
		tmp.add("Table");

		tmp = new HashSet();
		relations.put("CompositeValueSpecification", tmp);
		tmp.add("RDCTableOfContentsTemplate");

		tmp = new HashSet();
		relations.put("DBColumn", tmp);
		tmp.add("DBTable");
		tmp.add("DBView");
		tmp.add("ProcedureResultSet");

		tmp = new HashSet();
		relations.put("DBIndex", tmp);
		tmp.add("DBTable");

		tmp = new HashSet();
		relations.put("DBTrigger", tmp);
		tmp.add("DBTriggerContainer");

		// DurationConstraint, StateCondition and TimeInstance hold LifeLine. LifeLine in turn
		// holds TimingFrame, which TimeMessage and TimeUnit also hold. TimingFrame itself is not a
		// key.
		tmp = new HashSet();
		relations.put("DurationConstraint", tmp);
		tmp.add("LifeLine");

		tmp = new HashSet();
		relations.put("EAQuestionnaireQuestionChoice", tmp);
		tmp.add("EAQuestionnaireQuestion");

		// Worked chain: getRelated("EntityRecordCell") gives {EntityRecord}, and
		// getRelated("EntityRecord") gives {EntityRecordContainer}.
		// getRelated("EntityRecordContainer") then gives null, because that name only ever appears
		// as a member.
		tmp = new HashSet();
		relations.put("EntityRecord", tmp);
		tmp.add("EntityRecordContainer");

		tmp = new HashSet();
		relations.put("EntityRecordCell", tmp);
		tmp.add("EntityRecord");

		tmp = new HashSet();
		relations.put("EnumerationLiteral", tmp);
		tmp.add("Class");

		tmp = new HashSet();
		relations.put("Event", tmp);
		tmp.add("DeferrableEventContainer");

		tmp = new HashSet();
		relations.put("Extension", tmp);
		tmp.add("StepContainer");

		// FlowOfEventItem leads to FlowOfEventItemContainer, which is itself a key holding
		// UseCaseDescriptionItemContainer. UseCaseDescriptionItem, further down, holds that same
		// container name.
		tmp = new HashSet();
		relations.put("FlowOfEventItem", tmp);
		tmp.add("FlowOfEventItemContainer");

		tmp = new HashSet();
		relations.put("FlowOfEventItemContainer", tmp);
		tmp.add("UseCaseDescriptionItemContainer");

		tmp = new HashSet();
		relations.put("GlossaryTermAttribute", tmp);
		tmp.add("Glossary");

		tmp = new HashSet();
		relations.put("Index", tmp);
		tmp.add("Table");

		tmp = new HashSet();
		relations.put("LifeLine", tmp);
		tmp.add("TimingFrame");

		tmp = new HashSet();
		relations.put("Lock", tmp);
		tmp.add("LockContainer");

		// Operation's 14 names are a subset of the Attribute set. The two sets are built
		// independently, so a type meant for both must be added in both blocks.
		tmp = new HashSet();
		relations.put("Operation", tmp);
		tmp.add("Actor");
		tmp.add("Artifact");
		tmp.add("Class");
		tmp.add("Component");
		tmp.add("DeploymentSpecification");
		tmp.add("InteractionActor");
		tmp.add("NARY");
		tmp.add("Node");
		tmp.add("Signal");
		tmp.add("StructuredClass");
		tmp.add("SysMLActivityBlock");
		tmp.add("SysMLBlock");
		tmp.add("SysMLConstraintBlock");
		tmp.add("SysMLValueType");

		// Parameter mixes keys and non-keys. Action, Event and Operation each have their own sets,
		// while InternalTransition has none, so a chained lookup on it returns null.
		tmp = new HashSet();
		relations.put("Parameter", tmp);
		tmp.add("Action");
		tmp.add("Event");
		tmp.add("InternalTransition");
		tmp.add("Operation");

		// Of Port's eight names, only Attribute is also a key in this table. The others, such as
		// InstanceSpecification and SysMLBlock, give null when looked up.
		tmp = new HashSet();
		relations.put("Port", tmp);
		tmp.add("Attribute");
		tmp.add("Class");
		tmp.add("Component");
		tmp.add("InstanceSpecification");
		tmp.add("Node");
		tmp.add("StructuredClass");
		tmp.add("SysMLBlock");
		tmp.add("SysMLConstraintBlock");

		// ProcedureParameter holds Procedure, whose set holds DBSequence and ProcedureContainer;
		// neither of those is a key.
		tmp = new HashSet();
		relations.put("Procedure", tmp);
		tmp.add("DBSequence");
		tmp.add("ProcedureContainer");

		tmp = new HashSet();
		relations.put("ProcedureParameter", tmp);
		tmp.add("Procedure");

		tmp = new HashSet();
		relations.put("RDCDiagramElementBounds", tmp);
		tmp.add("RDCImage");

		// The RDC blocks that follow share a common list of 14 names, from RDCFileAttachment
		// through RDOOTemplate, and mostly differ in which names they leave out. This key keeps
		// all 14, including itself. RDCGroupItem, RDCImage, RDCPageBreak, RDCParagraphBreak,
		// RDCTable, RDCTableCell, RDCTableRow and RDCText also keep all 14.
		tmp = new HashSet();
		relations.put("RDCFileAttachment", tmp);
		tmp.add("RDCFileAttachment");
		tmp.add("RDCGroupItem");
		tmp.add("RDCHeadingResetBlockEnd");
		tmp.add("RDCHeadingResetBlockStart");
		tmp.add("RDCImage");
		tmp.add("RDCNumberingDetails");
		tmp.add("RDCPageBreak");
		tmp.add("RDCParagraphBreak");
		tmp.add("RDCSpacing");
		tmp.add("RDCTable");
		tmp.add("RDCTableCell");
		tmp.add("RDCTableRow");
		tmp.add("RDCText");
		tmp.add("RDOOTemplate");

		// RDCFreeStyleHtmlTemplate holds only RDCFreeStylePageTemplate, which is a key, so a
		// chained lookup reaches the 13-name page-template set.
		tmp = new HashSet();
		relations.put("RDCFreeStyleHtmlTemplate", tmp);
		tmp.add("RDCFreeStylePageTemplate");

		// Only RDCNumberingDetails is missing from the shared list here, leaving 13 names. This
		// set does not list its own key.
		tmp = new HashSet();
		relations.put("RDCFreeStylePageTemplate", tmp);
		tmp.add("RDCFileAttachment");
		tmp.add("RDCGroupItem");
		tmp.add("RDCHeadingResetBlockEnd");
		tmp.add("RDCHeadingResetBlockStart");
		tmp.add("RDCImage");
		tmp.add("RDCPageBreak");
		tmp.add("RDCParagraphBreak");
		tmp.add("RDCSpacing");
		tmp.add("RDCTable");
		tmp.add("RDCTableCell");
		tmp.add("RDCTableRow");
		tmp.add("RDCText");
		tmp.add("RDOOTemplate");

		tmp = new HashSet();
		relations.put("RDCGroupItem", tmp);
		tmp.add("RDCFileAttachment");
		tmp.add("RDCGroupItem");
		tmp.add("RDCHeadingResetBlockEnd");
		tmp.add("RDCHeadingResetBlockStart");
		tmp.add("RDCImage");
		tmp.add("RDCNumberingDetails");
		tmp.add("RDCPageBreak");
		tmp.add("RDCParagraphBreak");
		tmp.add("RDCSpacing");
		tmp.add("RDCTable");
		tmp.add("RDCTableCell");
		tmp.add("RDCTableRow");
		tmp.add("RDCText");
		tmp.add("RDOOTemplate");

		// The two heading-reset keys mirror each other. End lists itself but not
		// RDCHeadingResetBlockStart, and Start lists itself but not RDCHeadingResetBlockEnd. Each
		// set has 13 names, and neither key reaches the other directly.
		tmp = new HashSet();
		relations.put("RDCHeadingResetBlockEnd", tmp);
		tmp.add("RDCFileAttachment");
		tmp.add("RDCGroupItem");
		tmp.add("RDCHeadingResetBlockEnd");
		tmp.add("RDCImage");
		tmp.add("RDCNumberingDetails");
		tmp.add("RDCPageBreak");
		tmp.add("RDCParagraphBreak");
		tmp.add("RDCSpacing");
		tmp.add("RDCTable");
		tmp.add("RDCTableCell");
		tmp.add("RDCTableRow");
		tmp.add("RDCText");
		tmp.add("RDOOTemplate");

		tmp = new HashSet();
		relations.put("RDCHeadingResetBlockStart", tmp);
		tmp.add("RDCFileAttachment");
		tmp.add("RDCGroupItem");
		tmp.add("RDCHeadingResetBlockStart");
		tmp.add("RDCImage");
		tmp.add("RDCNumberingDetails");
		tmp.add("RDCPageBreak");
		tmp.add("RDCParagraphBreak");
		tmp.add("RDCSpacing");
		tmp.add("RDCTable");
		tmp.add("RDCTableCell");
		tmp.add("RDCTableRow");
		tmp.add("RDCText");
		tmp.add("RDOOTemplate");

		tmp = new HashSet();
		relations.put("RDCImage", tmp);
		tmp.add("RDCFileAttachment");
		tmp.add("RDCGroupItem");
		tmp.add("RDCHeadingResetBlockEnd");
		tmp.add("RDCHeadingResetBlockStart");
		tmp.add("RDCImage");
		tmp.add("RDCNumberingDetails");
		tmp.add("RDCPageBreak");
		tmp.add("RDCParagraphBreak");
		tmp.add("RDCSpacing");
		tmp.add("RDCTable");
		tmp.add("RDCTableCell");
		tmp.add("RDCTableRow");
		tmp.add("RDCText");
		tmp.add("RDOOTemplate");

		// RDCNumberingDetails is much narrower than the other RDC keys: it holds just
		// RDCFileAttachment and RDCText.
		tmp = new HashSet();
		relations.put("RDCNumberingDetails", tmp);
		tmp.add("RDCFileAttachment");
		tmp.add("RDCText");

		tmp = new HashSet();
		relations.put("RDCPageBreak", tmp);
		tmp.add("RDCFileAttachment");
		tmp.add("RDCGroupItem");
		tmp.add("RDCHeadingResetBlockEnd");
		tmp.add("RDCHeadingResetBlockStart");
		tmp.add("RDCImage");
		tmp.add("RDCNumberingDetails");
		tmp.add("RDCPageBreak");
		tmp.add("RDCParagraphBreak");
		tmp.add("RDCSpacing");
		tmp.add("RDCTable");
		tmp.add("RDCTableCell");
		tmp.add("RDCTableRow");
		tmp.add("RDCText");
		tmp.add("RDOOTemplate");

		tmp = new HashSet();
		relations.put("RDCParagraphBreak", tmp);
		tmp.add("RDCFileAttachment");
		tmp.add("RDCGroupItem");
		tmp.add("RDCHeadingResetBlockEnd");
		tmp.add("RDCHeadingResetBlockStart");
		tmp.add("RDCImage");
		tmp.add("RDCNumberingDetails");
		tmp.add("RDCPageBreak");
		tmp.add("RDCParagraphBreak");
		tmp.add("RDCSpacing");
		tmp.add("RDCTable");
		tmp.add("RDCTableCell");
		tmp.add("RDCTableRow");
		tmp.add("RDCText");
		tmp.add("RDOOTemplate");

		// RDCSpacing leaves both heading-reset names out of the shared list, leaving 12 names,
		// including itself.
		tmp = new HashSet();
		relations.put("RDCSpacing", tmp);
		tmp.add("RDCFileAttachment");
		tmp.add("RDCGroupItem");
		tmp.add("RDCImage");
		tmp.add("RDCNumberingDetails");
		tmp.add("RDCPageBreak");
		tmp.add("RDCParagraphBreak");
		tmp.add("RDCSpacing");
		tmp.add("RDCTable");
		tmp.add("RDCTableCell");
		tmp.add("RDCTableRow");
		tmp.add("RDCText");
		tmp.add("RDOOTemplate");

		tmp = new HashSet();
		relations.put("RDCTable", tmp);
		tmp.add("RDCFileAttachment");
		tmp.add("RDCGroupItem");
		tmp.add("RDCHeadingResetBlockEnd");
		tmp.add("RDCHeadingResetBlockStart");
		tmp.add("RDCImage");
		tmp.add("RDCNumberingDetails");
		tmp.add("RDCPageBreak");
		tmp.add("RDCParagraphBreak");
		tmp.add("RDCSpacing");
		tmp.add("RDCTable");
		tmp.add("RDCTableCell");
		tmp.add("RDCTableRow");
		tmp.add("RDCText");
		tmp.add("RDOOTemplate");

		tmp = new HashSet();
		relations.put("RDCTableCell", tmp);
		tmp.add("RDCFileAttachment");
		tmp.add("RDCGroupItem");
		tmp.add("RDCHeadingResetBlockEnd");
		tmp.add("RDCHeadingResetBlockStart");
		tmp.add("RDCImage");
		tmp.add("RDCNumberingDetails");
		tmp.add("RDCPageBreak");
		tmp.add("RDCParagraphBreak");
		tmp.add("RDCSpacing");
		tmp.add("RDCTable");
		tmp.add("RDCTableCell");
		tmp.add("RDCTableRow");
		tmp.add("RDCText");
		tmp.add("RDOOTemplate");

		// RDCTableOfContentRow and CompositeValueSpecification both hold
		// RDCTableOfContentsTemplate. That key's own set is the shared list minus
		// RDCNumberingDetails, 13 names.
		tmp = new HashSet();
		relations.put("RDCTableOfContentRow", tmp);
		tmp.add("RDCTableOfContentsTemplate");

		tmp = new HashSet();
		relations.put("RDCTableOfContentsTemplate", tmp);
		tmp.add("RDCFileAttachment");
		tmp.add("RDCGroupItem");
		tmp.add("RDCHeadingResetBlockEnd");
		tmp.add("RDCHeadingResetBlockStart");
		tmp.add("RDCImage");
		tmp.add("RDCPageBreak");
		tmp.add("RDCParagraphBreak");
		tmp.add("RDCSpacing");
		tmp.add("RDCTable");
		tmp.add("RDCTableCell");
		tmp.add("RDCTableRow");
		tmp.add("RDCText");
		tmp.add("RDOOTemplate");

		tmp = new HashSet();
		relations.put("RDCTableRow", tmp);
		tmp.add("RDCFileAttachment");
		tmp.add("RDCGroupItem");
		tmp.add("RDCHeadingResetBlockEnd");
		tmp.add("RDCHeadingResetBlockStart");
		tmp.add("RDCImage");
		tmp.add("RDCNumberingDetails");
		tmp.add("RDCPageBreak");
		tmp.add("RDCParagraphBreak");
		tmp.add("RDCSpacing");
		tmp.add("RDCTable");
		tmp.add("RDCTableCell");
		tmp.add("RDCTableRow");
		tmp.add("RDCText");
		tmp.add("RDOOTemplate");

		tmp = new HashSet();
		relations.put("RDCText", tmp);
		tmp.add("RDCFileAttachment");
		tmp.add("RDCGroupItem");
		tmp.add("RDCHeadingResetBlockEnd");
		tmp.add("RDCHeadingResetBlockStart");
		tmp.add("RDCImage");
		tmp.add("RDCNumberingDetails");
		tmp.add("RDCPageBreak");
		tmp.add("RDCParagraphBreak");
		tmp.add("RDCSpacing");
		tmp.add("RDCTable");
		tmp.add("RDCTableCell");
		tmp.add("RDCTableRow");
		tmp.add("RDCText");
		tmp.add("RDOOTemplate");

		tmp = new HashSet();
		relations.put("StateCondition", tmp);
		tmp.add("LifeLine");

		tmp = new HashSet();
		relations.put("Style", tmp);
		tmp.add("StyleSetContainer");

		// The SysML property keys overlap but differ. SysMLConstraintProperty holds three block
		// names. SysMLFlowProperty adds SysMLFlowSpecification to those three.
		// SysMLParticipantProperty keeps only SysMLActivityBlock and SysMLBlock. SysMLFlowPort
		// pairs SysMLBlock with Attribute, which is a key.
		tmp = new HashSet();
		relations.put("SysMLConstraintProperty", tmp);
		tmp.add("SysMLActivityBlock");
		tmp.add("SysMLBlock");
		tmp.add("SysMLConstraintBlock");

		tmp = new HashSet();
		relations.put("SysMLFlowPort", tmp);
		tmp.add("Attribute");
		tmp.add("SysMLBlock");

		tmp = new HashSet();
		relations.put("SysMLFlowProperty", tmp);
		tmp.add("SysMLActivityBlock");
		tmp.add("SysMLBlock");
		tmp.add("SysMLConstraintBlock");
		tmp.add("SysMLFlowSpecification");

		tmp = new HashSet();
		relations.put("SysMLParticipantProperty", tmp);
		tmp.add("SysMLActivityBlock");
		tmp.add("SysMLBlock");

		// TaggedValue, TaggedValueDefinition and the three Workflowmatic keys below each map to
		// one container name that has no entry of its own, so a chained lookup from any of them
		// stops after one step.
		tmp = new HashSet();
		relations.put("TaggedValue", tmp);
		tmp.add("TaggedValueContainer");

		tmp = new HashSet();
		relations.put("TaggedValueDefinition", tmp);
		tmp.add("TaggedValueDefinitionContainer");

		tmp = new HashSet();
		relations.put("TimeInstance", tmp);
		tmp.add("LifeLine");

		tmp = new HashSet();
		relations.put("TimeMessage", tmp);
		tmp.add("TimingFrame");

		tmp = new HashSet();
		relations.put("TimeUnit", tmp);
		tmp.add("TimingFrame");

		// UITreeNode's set holds only its own name, so getRelated("UITreeNode") returns a set
		// containing "UITreeNode". A loop that follows members until it finds no key would never
		// end from this start unless it tracks the names it has visited.
		tmp = new HashSet();
		relations.put("UITreeNode", tmp);
		tmp.add("UITreeNode");

		tmp = new HashSet();
		relations.put("UseCaseDescriptionItem", tmp);
		tmp.add("UseCaseDescriptionItemContainer");

		// Every WSDL and BPWS key includes WSDLContainer, but WSDLContainer is never put as a key,
		// so getRelated("WSDLContainer") returns null. The binding chain runs from the operation
		// fault, input and output keys to WSDLBindingOperation, then to WSDLBinding, then to
		// WSDLDefinitions.
		tmp = new HashSet();
		relations.put("WSDLBinding", tmp);
		tmp.add("WSDLContainer");
		tmp.add("WSDLDefinitions");

		tmp = new HashSet();
		relations.put("WSDLBindingOperation", tmp);
		tmp.add("WSDLBinding");
		tmp.add("WSDLContainer");

		tmp = new HashSet();
		relations.put("WSDLBindingOperationFault", tmp);
		tmp.add("WSDLBindingOperation");
		tmp.add("WSDLContainer");

		tmp = new HashSet();
		relations.put("WSDLBindingOperationInput", tmp);
		tmp.add("WSDLBindingOperation");
		tmp.add("WSDLContainer");

		tmp = new HashSet();
		relations.put("WSDLBindingOperationOutput", tmp);
		tmp.add("WSDLBindingOperation");
		tmp.add("WSDLContainer");

		// WSDLDefinitions holds only WSDLContainer. The binding, message, port-type, service,
		// types and import chains all end at this key.
		tmp = new HashSet();
		relations.put("WSDLDefinitions", tmp);
		tmp.add("WSDLContainer");

		// WSDLDocumentation lists 17 names: WSDLContainer plus every other WSDL key except
		// WSDLPart and itself.
		tmp = new HashSet();
		relations.put("WSDLDocumentation", tmp);
		tmp.add("WSDLBinding");
		tmp.add("WSDLBindingOperation");
		tmp.add("WSDLBindingOperationFault");
		tmp.add("WSDLBindingOperationInput");
		tmp.add("WSDLBindingOperationOutput");
		tmp.add("WSDLContainer");
		tmp.add("WSDLDefinitions");
		tmp.add("WSDLFault");
		tmp.add("WSDLImport");
		tmp.add("WSDLInput");
		tmp.add("WSDLMessage");
		tmp.add("WSDLOperation");
		tmp.add("WSDLOutput");
		tmp.add("WSDLPort");
		tmp.add("WSDLPortType");
		tmp.add("WSDLService");
		tmp.add("WSDLTypes");

		tmp = new HashSet();
		relations.put("WSDLFault", tmp);
		tmp.add("WSDLContainer");
		tmp.add("WSDLOperation");

		tmp = new HashSet();
		relations.put("WSDLImport", tmp);
		tmp.add("WSDLContainer");
		tmp.add("WSDLDefinitions");

		tmp = new HashSet();
		relations.put("WSDLInput", tmp);
		tmp.add("WSDLContainer");
		tmp.add("WSDLOperation");

		tmp = new HashSet();
		relations.put("WSDLMessage", tmp);
		tmp.add("WSDLContainer");
		tmp.add("WSDLDefinitions");

		// In the operation chain, WSDLFault, WSDLInput and WSDLOutput hold WSDLOperation.
		// WSDLOperation holds WSDLPortType, and WSDLPortType holds WSDLDefinitions.
		tmp = new HashSet();
		relations.put("WSDLOperation", tmp);
		tmp.add("WSDLContainer");
		tmp.add("WSDLPortType");

		tmp = new HashSet();
		relations.put("WSDLOutput", tmp);
		tmp.add("WSDLContainer");
		tmp.add("WSDLOperation");

		// WSDLPart leads to WSDLMessage and then to WSDLDefinitions. WSDLPort leads to WSDLService
		// and then to WSDLDefinitions.
		tmp = new HashSet();
		relations.put("WSDLPart", tmp);
		tmp.add("WSDLContainer");
		tmp.add("WSDLMessage");

		tmp = new HashSet();
		relations.put("WSDLPort", tmp);
		tmp.add("WSDLContainer");
		tmp.add("WSDLService");

		tmp = new HashSet();
		relations.put("WSDLPortType", tmp);
		tmp.add("WSDLContainer");
		tmp.add("WSDLDefinitions");

		tmp = new HashSet();
		relations.put("WSDLService", tmp);
		tmp.add("WSDLContainer");
		tmp.add("WSDLDefinitions");

		tmp = new HashSet();
		relations.put("WSDLTypes", tmp);
		tmp.add("WSDLContainer");
		tmp.add("WSDLDefinitions");

		tmp = new HashSet();
		relations.put("WorkflowmaticAutoAssignVariable", tmp);
		tmp.add("WorkflowmaticAssignedVariableContainer");

		tmp = new HashSet();
		relations.put("WorkflowmaticManualAssignVariable", tmp);
		tmp.add("WorkflowmaticAssignedVariableContainer");

		tmp = new HashSet();
		relations.put("WorkflowmaticVariable", tmp);
		tmp.add("WorkflowmaticVariableContainer");

		// The four XML blocks are built from the same 67 names: the five BPWS keys, WSDLContainer
		// with the 18 WSDL keys, XMLModelElement, and the 42 XSD keys. They are four separate set
		// objects, so editing one list, or one returned set, leaves the other three as they were.
		tmp = new HashSet();
		relations.put("XMLModelAttribute", tmp);
		tmp.add("BPWSPartnerLinkType");
		tmp.add("BPWSProperty");
		tmp.add("BPWSPropertyAlias");
		tmp.add("BPWSQuery");
		tmp.add("BPWSRole");
		tmp.add("WSDLBinding");
		tmp.add("WSDLBindingOperation");
		tmp.add("WSDLBindingOperationFault");
		tmp.add("WSDLBindingOperationInput");
		tmp.add("WSDLBindingOperationOutput");
		tmp.add("WSDLContainer");
		tmp.add("WSDLDefinitions");
		tmp.add("WSDLDocumentation");
		tmp.add("WSDLFault");
		tmp.add("WSDLImport");
		tmp.add("WSDLInput");
		tmp.add("WSDLMessage");
		tmp.add("WSDLOperation");
		tmp.add("WSDLOutput");
		tmp.add("WSDLPart");
		tmp.add("WSDLPort");
		tmp.add("WSDLPortType");
		tmp.add("WSDLService");
		tmp.add("WSDLTypes");
		tmp.add("XMLModelElement");
		tmp.add("XSDAll");
		tmp.add("XSDAnnotation");
		tmp.add("XSDAny");
		tmp.add("XSDAnyAttribute");
		tmp.add("XSDAppinfo");
		tmp.add("XSDAttribute");
		tmp.add("XSDAttributeGroup");
		tmp.add("XSDChoice");
		tmp.add("XSDComplexContent");
		tmp.add("XSDComplexType");
		tmp.add("XSDDocumentation");
		tmp.add("XSDElement");
		tmp.add("XSDEnumeration");
		tmp.add("XSDExtension");
		tmp.add("XSDField");
		tmp.add("XSDFractionDigits");
		tmp.add("XSDGroup");
		tmp.add("XSDImport");
		tmp.add("XSDInclude");
		tmp.add("XSDKey");
		tmp.add("XSDKeyref");
		tmp.add("XSDLength");
		tmp.add("XSDList");
		tmp.add("XSDMaxExclusive");
		tmp.add("XSDMaxInclusive");
		tmp.add("XSDMaxLength");
		tmp.add("XSDMinExclusive");
		tmp.add("XSDMinInclusive");
		tmp.add("XSDMinLength");
		tmp.add("XSDNotation");
		tmp.add("XSDPattern");
		tmp.add("XSDRedefine");
		tmp.add("XSDRestriction");
		tmp.add("XSDSchema");
		tmp.add("XSDSelector");
		tmp.add("XSDSequence");
		tmp.add("XSDSimpleContent");
		tmp.add("XSDSimpleType");
		tmp.add("XSDTotalDigits");
		tmp.add("XSDUnion");
		tmp.add("XSDUnique");
		tmp.add("XSDWhiteSpace");

		// XMLModelElement appears in its own set, so it refers to itself like UITreeNode does. The
		// other three XML keys are never members of any set.
		tmp = new HashSet();
		relations.put("XMLModelElement", tmp);
		tmp.add("BPWSPartnerLinkType");
		tmp.add("BPWSProperty");
		tmp.add("BPWSPropertyAlias");
		tmp.add("BPWSQuery");
		tmp.add("BPWSRole");
		tmp.add("WSDLBinding");
		tmp.add("WSDLBindingOperation");
		tmp.add("WSDLBindingOperationFault");
		tmp.add("WSDLBindingOperationInput");
		tmp.add("WSDLBindingOperationOutput");
		tmp.add("WSDLContainer");
		tmp.add("WSDLDefinitions");
		tmp.add("WSDLDocumentation");
		tmp.add("WSDLFault");
		tmp.add("WSDLImport");
		tmp.add("WSDLInput");
		tmp.add("WSDLMessage");
		tmp.add("WSDLOperation");
		tmp.add("WSDLOutput");
		tmp.add("WSDLPart");
		tmp.add("WSDLPort");
		tmp.add("WSDLPortType");
		tmp.add("WSDLService");
		tmp.add("WSDLTypes");
		tmp.add("XMLModelElement");
		tmp.add("XSDAll");
		tmp.add("XSDAnnotation");
		tmp.add("XSDAny");
		tmp.add("XSDAnyAttribute");
		tmp.add("XSDAppinfo");
		tmp.add("XSDAttribute");
		tmp.add("XSDAttributeGroup");
		tmp.add("XSDChoice");
		tmp.add("XSDComplexContent");
		tmp.add("XSDComplexType");
		tmp.add("XSDDocumentation");
		tmp.add("XSDElement");
		tmp.add("XSDEnumeration");
		tmp.add("XSDExtension");
		tmp.add("XSDField");
		tmp.add("XSDFractionDigits");
		tmp.add("XSDGroup");
		tmp.add("XSDImport");
		tmp.add("XSDInclude");
		tmp.add("XSDKey");
		tmp.add("XSDKeyref");
		tmp.add("XSDLength");
		tmp.add("XSDList");
		tmp.add("XSDMaxExclusive");
		tmp.add("XSDMaxInclusive");
		tmp.add("XSDMaxLength");
		tmp.add("XSDMinExclusive");
		tmp.add("XSDMinInclusive");
		tmp.add("XSDMinLength");
		tmp.add("XSDNotation");
		tmp.add("XSDPattern");
		tmp.add("XSDRedefine");
		tmp.add("XSDRestriction");
		tmp.add("XSDSchema");
		tmp.add("XSDSelector");
		tmp.add("XSDSequence");
		tmp.add("XSDSimpleContent");
		tmp.add("XSDSimpleType");
		tmp.add("XSDTotalDigits");
		tmp.add("XSDUnion");
		tmp.add("XSDUnique");
		tmp.add("XSDWhiteSpace");

		tmp = new HashSet();
		relations.put("XMLModelText", tmp);
		tmp.add("BPWSPartnerLinkType");
		tmp.add("BPWSProperty");
		tmp.add("BPWSPropertyAlias");
		tmp.add("BPWSQuery");
		tmp.add("BPWSRole");
		tmp.add("WSDLBinding");
		tmp.add("WSDLBindingOperation");
		tmp.add("WSDLBindingOperationFault");
		tmp.add("WSDLBindingOperationInput");
		tmp.add("WSDLBindingOperationOutput");
		tmp.add("WSDLContainer");
		tmp.add("WSDLDefinitions");
		tmp.add("WSDLDocumentation");
		tmp.add("WSDLFault");
		tmp.add("WSDLImport");
		tmp.add("WSDLInput");
		tmp.add("WSDLMessage");
		tmp.add("WSDLOperation");
		tmp.add("WSDLOutput");
		tmp.add("WSDLPart");
		tmp.add("WSDLPort");
		tmp.add("WSDLPortType");
		tmp.add("WSDLService");
		tmp.add("WSDLTypes");
		tmp.add("XMLModelElement");
		tmp.add("XSDAll");
		tmp.add("XSDAnnotation");
		tmp.add("XSDAny");
		tmp.add("XSDAnyAttribute");
		tmp.add("XSDAppinfo");
		tmp.add("XSDAttribute");
		tmp.add("XSDAttributeGroup");
		tmp.add("XSDChoice");
		tmp.add("XSDComplexContent");
		tmp.add("XSDComplexType");
		tmp.add("XSDDocumentation");
		tmp.add("XSDElement");
		tmp.add("XSDEnumeration");
		tmp.add("XSDExtension");
		tmp.add("XSDField");
		tmp.add("XSDFractionDigits");
		tmp.add("XSDGroup");
		tmp.add("XSDImport");
		tmp.add("XSDInclude");
		tmp.add("XSDKey");
		tmp.add("XSDKeyref");
		tmp.add("XSDLength");
		tmp.add("XSDList");
		tmp.add("XSDMaxExclusive");
		tmp.add("XSDMaxInclusive");
		tmp.add("XSDMaxLength");
		tmp.add("XSDMinExclusive");
		tmp.add("XSDMinInclusive");
		tmp.add("XSDMinLength");
		tmp.add("XSDNotation");
		tmp.add("XSDPattern");
		tmp.add("XSDRedefine");
		tmp.add("XSDRestriction");
		tmp.add("XSDSchema");
		tmp.add("XSDSelector");
		tmp.add("XSDSequence");
		tmp.add("XSDSimpleContent");
		tmp.add("XSDSimpleType");
		tmp.add("XSDTotalDigits");
		tmp.add("XSDUnion");
		tmp.add("XSDUnique");
		tmp.add("XSDWhiteSpace");

		tmp = new HashSet();
		relations.put("XMLNamespaceAttribute", tmp);
		tmp.add("BPWSPartnerLinkType");
		tmp.add("BPWSProperty");
		tmp.add("BPWSPropertyAlias");
		tmp.add("BPWSQuery");
		tmp.add("BPWSRole");
		tmp.add("WSDLBinding");
		tmp.add("WSDLBindingOperation");
		tmp.add("WSDLBindingOperationFault");
		tmp.add("WSDLBindingOperationInput");
		tmp.add("WSDLBindingOperationOutput");
		tmp.add("WSDLContainer");
		tmp.add("WSDLDefinitions");
		tmp.add("WSDLDocumentation");
		tmp.add("WSDLFault");
		tmp.add("WSDLImport");
		tmp.add("WSDLInput");
		tmp.add("WSDLMessage");
		tmp.add("WSDLOperation");
		tmp.add("WSDLOutput");
		tmp.add("WSDLPart");
		tmp.add("WSDLPort");
		tmp.add("WSDLPortType");
		tmp.add("WSDLService");
		tmp.add("WSDLTypes");
		tmp.add("XMLModelElement");
		tmp.add("XSDAll");
		tmp.add("XSDAnnotation");
		tmp.add("XSDAny");
		tmp.add("XSDAnyAttribute");
		tmp.add("XSDAppinfo");
		tmp.add("XSDAttribute");
		tmp.add("XSDAttributeGroup");
		tmp.add("XSDChoice");
		tmp.add("XSDComplexContent");
		tmp.add("XSDComplexType");
		tmp.add("XSDDocumentation");
		tmp.add("XSDElement");
		tmp.add("XSDEnumeration");
		tmp.add("XSDExtension");
		tmp.add("XSDField");
		tmp.add("XSDFractionDigits");
		tmp.add("XSDGroup");
		tmp.add("XSDImport");
		tmp.add("XSDInclude");
		tmp.add("XSDKey");
		tmp.add("XSDKeyref");
		tmp.add("XSDLength");
		tmp.add("XSDList");
		tmp.add("XSDMaxExclusive");
		tmp.add("XSDMaxInclusive");
		tmp.add("XSDMaxLength");
		tmp.add("XSDMinExclusive");
		tmp.add("XSDMinInclusive");
		tmp.add("XSDMinLength");
		tmp.add("XSDNotation");
		tmp.add("XSDPattern");
		tmp.add("XSDRedefine");
		tmp.add("XSDRestriction");
		tmp.add("XSDSchema");
		tmp.add("XSDSelector");
		tmp.add("XSDSequence");
		tmp.add("XSDSimpleContent");
		tmp.add("XSDSimpleType");
		tmp.add("XSDTotalDigits");
		tmp.add("XSDUnion");
		tmp.add("XSDUnique");
		tmp.add("XSDWhiteSpace");

		// Each of the 42 XSD keys from here to the end includes WSDLContainer alongside its XSD
		// names.
		tmp = new HashSet();
		relations.put("XSDAll", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDExtension");
		tmp.add("XSDGroup");
		tmp.add("XSDRestriction");

		// XSDSchema is added twice here. HashSet.add ignores a name that is already present, so 41
		// adds leave 40 distinct names. The set holds neither its own key nor XSDAppinfo or
		// XSDDocumentation, while those two keys below do hold XSDAnnotation.
		tmp = new HashSet();
		relations.put("XSDAnnotation", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDAll");
		tmp.add("XSDAny");
		tmp.add("XSDAnyAttribute");
		tmp.add("XSDAttribute");
		tmp.add("XSDAttributeGroup");
		tmp.add("XSDChoice");
		tmp.add("XSDComplexContent");
		tmp.add("XSDComplexType");
		tmp.add("XSDElement");
		tmp.add("XSDEnumeration");
		tmp.add("XSDExtension");
		tmp.add("XSDField");
		tmp.add("XSDFractionDigits");
		tmp.add("XSDGroup");
		tmp.add("XSDImport");
		tmp.add("XSDInclude");
		tmp.add("XSDKey");
		tmp.add("XSDKeyref");
		tmp.add("XSDLength");
		tmp.add("XSDList");
		tmp.add("XSDMaxExclusive");
		tmp.add("XSDMaxInclusive");
		tmp.add("XSDMaxLength");
		tmp.add("XSDMinExclusive");
		tmp.add("XSDMinInclusive");
		tmp.add("XSDMinLength");
		tmp.add("XSDNotation");
		tmp.add("XSDPattern");
		tmp.add("XSDRedefine");
		tmp.add("XSDRestriction");
		tmp.add("XSDSchema");
		tmp.add("XSDSchema");
		tmp.add("XSDSelector");
		tmp.add("XSDSequence");
		tmp.add("XSDSimpleContent");
		tmp.add("XSDSimpleType");
		tmp.add("XSDTotalDigits");
		tmp.add("XSDUnion");
		tmp.add("XSDUnique");
		tmp.add("XSDWhiteSpace");

		tmp = new HashSet();
		relations.put("XSDAny", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDChoice");
		tmp.add("XSDSequence");

		tmp = new HashSet();
		relations.put("XSDAnyAttribute", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDAttributeGroup");
		tmp.add("XSDComplexType");
		tmp.add("XSDExtension");
		tmp.add("XSDRestriction");

		tmp = new HashSet();
		relations.put("XSDAppinfo", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDAnnotation");

		tmp = new HashSet();
		relations.put("XSDAttribute", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDAttributeGroup");
		tmp.add("XSDComplexType");
		tmp.add("XSDExtension");
		tmp.add("XSDRestriction");
		tmp.add("XSDSchema");

		// XSDAttributeGroup lists itself, so like UITreeNode it loops back to its own key.
		tmp = new HashSet();
		relations.put("XSDAttributeGroup", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDAttributeGroup");
		tmp.add("XSDComplexType");
		tmp.add("XSDExtension");
		tmp.add("XSDRedefine");
		tmp.add("XSDRestriction");
		tmp.add("XSDSchema");

		// XSDChoice and XSDSequence each list both themselves and each other, so a walk that
		// starts from either one can cycle between the two.
		tmp = new HashSet();
		relations.put("XSDChoice", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDChoice");
		tmp.add("XSDComplexType");
		tmp.add("XSDExtension");
		tmp.add("XSDGroup");
		tmp.add("XSDRestriction");
		tmp.add("XSDSequence");

		tmp = new HashSet();
		relations.put("XSDComplexContent", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDComplexType");

		// Worked chain: XSDComplexType gives {WSDLContainer, XSDElement, XSDRedefine, XSDSchema}.
		// XSDSchema gives {WSDLContainer, WSDLTypes}, WSDLTypes gives {WSDLContainer,
		// WSDLDefinitions}, and WSDLDefinitions gives {WSDLContainer}.
		tmp = new HashSet();
		relations.put("XSDComplexType", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDElement");
		tmp.add("XSDRedefine");
		tmp.add("XSDSchema");

		tmp = new HashSet();
		relations.put("XSDDocumentation", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDAnnotation");

		tmp = new HashSet();
		relations.put("XSDElement", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDAll");
		tmp.add("XSDChoice");
		tmp.add("XSDSchema");
		tmp.add("XSDSequence");

		// The facet keys all hold just WSDLContainer and XSDRestriction. They are XSDEnumeration,
		// XSDFractionDigits, XSDLength, the four Max/Min bounds, XSDMaxLength, XSDMinLength,
		// XSDPattern, XSDTotalDigits and XSDWhiteSpace.
		tmp = new HashSet();
		relations.put("XSDEnumeration", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDRestriction");

		tmp = new HashSet();
		relations.put("XSDExtension", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDComplexContent");
		tmp.add("XSDSimpleContent");

		// XSDField and XSDSelector have identical member lists: WSDLContainer plus XSDKey,
		// XSDKeyref and XSDUnique. Each of those three keys in turn holds XSDElement.
		tmp = new HashSet();
		relations.put("XSDField", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDKey");
		tmp.add("XSDKeyref");
		tmp.add("XSDUnique");

		tmp = new HashSet();
		relations.put("XSDFractionDigits", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDRestriction");

		tmp = new HashSet();
		relations.put("XSDGroup", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDChoice");
		tmp.add("XSDComplexType");
		tmp.add("XSDExtension");
		tmp.add("XSDRedefine");
		tmp.add("XSDRestriction");
		tmp.add("XSDSchema");
		tmp.add("XSDSequence");

		tmp = new HashSet();
		relations.put("XSDImport", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDSchema");

		tmp = new HashSet();
		relations.put("XSDInclude", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDSchema");

		tmp = new HashSet();
		relations.put("XSDKey", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDElement");

		tmp = new HashSet();
		relations.put("XSDKeyref", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDElement");

		tmp = new HashSet();
		relations.put("XSDLength", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDRestriction");

		tmp = new HashSet();
		relations.put("XSDList", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDSimpleType");

		tmp = new HashSet();
		relations.put("XSDMaxExclusive", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDRestriction");

		tmp = new HashSet();
		relations.put("XSDMaxInclusive", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDRestriction");

		tmp = new HashSet();
		relations.put("XSDMaxLength", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDRestriction");

		tmp = new HashSet();
		relations.put("XSDMinExclusive", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDRestriction");

		tmp = new HashSet();
		relations.put("XSDMinInclusive", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDRestriction");

		tmp = new HashSet();
		relations.put("XSDMinLength", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDRestriction");

		tmp = new HashSet();
		relations.put("XSDNotation", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDSchema");

		tmp = new HashSet();
		relations.put("XSDPattern", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDRestriction");

		tmp = new HashSet();
		relations.put("XSDRedefine", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDSchema");

		tmp = new HashSet();
		relations.put("XSDRestriction", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDComplexContent");
		tmp.add("XSDSimpleContent");
		tmp.add("XSDSimpleType");

		// XSDSchema links back into the WSDL group, because its set holds WSDLTypes, which is a
		// WSDL key.
		tmp = new HashSet();
		relations.put("XSDSchema", tmp);
		tmp.add("WSDLContainer");
		tmp.add("WSDLTypes");

		tmp = new HashSet();
		relations.put("XSDSelector", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDKey");
		tmp.add("XSDKeyref");
		tmp.add("XSDUnique");

		tmp = new HashSet();
		relations.put("XSDSequence", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDChoice");
		tmp.add("XSDComplexType");
		tmp.add("XSDExtension");
		tmp.add("XSDGroup");
		tmp.add("XSDRestriction");
		tmp.add("XSDSequence");

		tmp = new HashSet();
		relations.put("XSDSimpleContent", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDComplexType");

		// XSDSimpleType holds XSDRestriction, XSDList and XSDUnion, and each of those three holds
		// XSDSimpleType, so the pairs refer to each other.
		tmp = new HashSet();
		relations.put("XSDSimpleType", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDAttribute");
		tmp.add("XSDElement");
		tmp.add("XSDList");
		tmp.add("XSDRedefine");
		tmp.add("XSDRestriction");
		tmp.add("XSDSchema");
		tmp.add("XSDUnion");

		tmp = new HashSet();
		relations.put("XSDTotalDigits", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDRestriction");

		tmp = new HashSet();
		relations.put("XSDUnion", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDSimpleType");

		tmp = new HashSet();
		relations.put("XSDUnique", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDElement");

		// This is the last block. When it finishes, populate returns and the map holds all 134
		// keys.
		tmp = new HashSet();
		relations.put("XSDWhiteSpace", tmp);
		tmp.add("WSDLContainer");
		tmp.add("XSDRestriction");
	}

	/**
	 * Looks up the exact name and returns the stored set itself, not a copy. Adding to or removing
	 * from the result therefore changes what every later call on this instance returns. An unknown
	 * name gives null, including any name that appears only as a member, such as "Table" or
	 * "WSDLContainer". A null argument also gives null, since no null key is ever put. A known key
	 * never yields an empty set, because every block adds at least one name.
	 */
	public HashSet<String> getRelated(String type) {
		return relations.get(type);
	}
}
