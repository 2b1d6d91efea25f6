package app.archive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import javax.swing.JComponent;
import app.mode.RunMode;
import app.project.ElementHolder;
import app.project.RelationUtil;
import app.artifact.ProjectSchemeRules;
import app.tasks.TaskUpdateNotifier;
import app.workitem.transit.ArchiveElement;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ActivityList;
import app.workitem.transit.AspectList;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.Classifier;
import app.workitem.transit.CommunicationDefinition;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.DeliverableCollection;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.FormIndex;
import app.workitem.transit.ModelElement;
import app.workitem.PertTask;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TimerEventRefList;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitMappingList;
import app.workitem.transit.TransitionTarget;

/**
 * 业务归档支撑类
 */
public class ArchiveSupport extends ModelDeleter implements EaTypeNames {
    /**
     * Shared by the whole class. archivePackage runs only the entries whose getContext() equals
     * the ConnectorKey of the connector being archived.
     */
    private static final ArrayList<ArchiveExtension> entryRegistry;
    static {
        entryRegistry = new ArrayList<>();
    }

    /**
     * 判断工作包下各子工作项的 isCollectionAttribute 结果是否一致,一致时返回该结果,否则返回 defaultResult
     *
     * @param stepModel    工作包建模
     * @param skipEditable 为true，则跳过可修改的工作包与子工作项
     */
    public static boolean allAttributesMatch(EAProcessStepModel stepModel, boolean skipEditable, boolean defaultResult) {
        // An editable work package short-circuits to defaultResult before any child is examined.
        if (skipEditable && canModifySection(stepModel)) {
            return defaultResult;
        }
        // result: 尚无结果为false的子工作项; result1: 尚无结果为true的子工作项
        boolean result = true;
        boolean result1 = true;
        // 获取工作包的所有子工作项
        ChildList childList = stepModel.getChildren(false);
        if (childList != null && !childList.isMetaModelElementEmpty()) {
            ChildItem[] items = childList.getItems();
            for (ChildItem sub : items) {
                // 跳过可修改的子工作项
                if (skipEditable && canModifyBlock(sub)) {
                    continue;
                }
                // A true result clears result1 and a false result clears result. This lets the
                // loop tell "all true", "all false", "mixed" and "nothing evaluated" apart.
                if (isCollectionAttribute(sub, skipEditable, defaultResult))
                    result1 = false;
                else
                    result = false;
                // 结果已混杂则停止判断
                if (false == result && false == result1)
                    break;
            }
        }
        // 结果一致时返回该结果
        if (result != result1)
            return result;
        // Both flags still true means no child was evaluated (no children, or all skipped as
        // editable). Both false means mixed results. Example: children true,true gives true;
        // false,false gives false; true,false gives defaultResult.
        return defaultResult;
    }
    /**
     * 不跳过可修改对象的 isCollectionAttribute
     * @param sub 建模工作项
     */
    public static boolean isMandatoryAttribute(ChildItem sub) {
        return isCollectionAttribute(sub, false, false);
    }
    /**
     * 判断子工作项是否包含工作包且不满足"所属工作包无引用对象"
     * @param sub          建模工作项
     * @param skipEditable 为true，则对于可修改的对象直接返回 defaultResult
     */
    public static boolean isCollectionAttribute(ChildItem sub, boolean skipEditable, boolean defaultResult) {
        if (skipEditable && canModifyBlock(sub))
            return defaultResult;
        //判断子工作项是否包含工作包
        if (sub.hasSubPackage()) {
            // Architecture type 5 returns true whatever the parent's reference is.
            if (5 == getArchitecture(sub).getType())
                return true;
            // A child with a sub-package but no parent step also returns true.
            EAProcessStepModel stepModel = sub.getParent();
            //所属工作包没有引用对象时返回false
            if (stepModel != null && stepModel.getReference() == null)
                return false;
            return true;
        }
        return false;
    }

    /**
     * 不跳过可修改对象的 allOperationParamsMatch
     * @param phaseModel 泳道图建模
     */
    public static boolean allOperationsMatch(EAPhaseModel phaseModel) {
        return allOperationParamsMatch(phaseModel, false, false);
    }

    /**
     * 判断泳道图中各工作包的 allAttributesOfTypeMatch 结果是否一致,一致时返回该结果,否则返回 defaultResult
     *
     * @param phaseModel   泳道图建模
     * @param skipEditable 为true，则跳过可修改的对象
     */
    public static boolean allOperationParamsMatch(EAPhaseModel phaseModel, boolean skipEditable, boolean defaultResult) {
        if (skipEditable && canModifyDiagram(phaseModel))
            return defaultResult;
        boolean result = true;
        boolean result1 = true;
        // 获取泳道图中所有操作
        AspectList aspectIndex = phaseModel.getConnectors(false);
        if (aspectIndex != null && !aspectIndex.isMetaModelElementEmpty()) {
            ConnectorRef[] connectors = aspectIndex.getItems();
            for (ConnectorRef aspectRef : connectors) {
                if (skipEditable && canModifyPanel(aspectRef))
                    continue;
                //获取每个操作下的所有工作包
                ActivityList activityIndex = aspectRef.getSteps(false);
                if (activityIndex != null && !activityIndex.isMetaModelElementEmpty()) {
                    EAProcessStepModel[] steps = activityIndex.getItems();
                    for (EAProcessStepModel stepModel : steps) {
                        if (skipEditable && canModifySection(stepModel))
                            continue;
                        if (allAttributesOfTypeMatch(stepModel, skipEditable, defaultResult))
                            result1 = false;
                        else
                            result = false;
                        //结果已混杂则停止判断当前操作下的工作包
                        if (false == result && false == result1) {
                            // This break leaves only the inner loop, so later connectors are still
                            // scanned. Once both flags are false they cannot become true again, so
                            // the outcome is unchanged.
                            break;
                        }
                    }
                }
            }
        }
        // As in allAttributesMatch: the result is returned only when every evaluated work package
        // agreed. An empty or mixed diagram gives defaultResult.
        if (result != result1)
            return result;
        return defaultResult;
    }
    /**
     * 判断工作包下各子工作项的 isOwnedElementMatch 结果是否一致,一致时返回该结果,否则返回 defaultResult
     * @param stepModel    工作包建模
     * @param skipEditable 为true，则跳过可修改的工作包与子工作项
     */
    public static boolean allAttributesOfTypeMatch(EAProcessStepModel stepModel, boolean skipEditable, boolean defaultResult) {
        if (skipEditable && canModifySection(stepModel)) {
            return defaultResult;
        }
        boolean result = true;
        boolean result1 = true;
        // 获取工作包下的所有子工作项
        ChildList childList = stepModel.getChildren(false);
        if (childList != null && !childList.isMetaModelElementEmpty()) {
            ChildItem[] items = childList.getItems();
            for (ChildItem sub : items) {
                // 跳过可修改的子工作项
                if (skipEditable && canModifyBlock(sub)) {
                    continue;
                }
                // The two flags follow the same scheme as allAttributesMatch, applied to
                // isOwnedElementMatch.
                if (isOwnedElementMatch(sub, skipEditable, defaultResult))
                    result1 = false;
                else
                    result = false;
                //结果已混杂则停止判断
                if (false == result && false == result1)
                    break;
            }
        }
        // 结果一致时返回该结果
        if (result != result1)
            return result;
        return defaultResult;
    }

    /**
     * 不跳过可修改对象的 isOwnedElementMatch
     * @param sub 建模工作项
     * @return
     */
    public static boolean allOwnedElementsMatch(ChildItem sub) {
        return isOwnedElementMatch(sub, false, false);
    }
    /**
     * 判断子工作项是否待处理,或包含工作包且所属工作包无引用对象
     * @param sub          建模工作项
     * @param skipEditable 为true,则对于可修改的工作项直接返回 defaultResult
     * @return
     */
    public static boolean isOwnedElementMatch(ChildItem sub, boolean skipEditable, boolean defaultResult) {
        if (skipEditable && canModifyBlock(sub)) {
            return defaultResult;
        }

        // Pending is checked first, so a pending child returns true even without a sub-package.
        if (sub.isPending()) {
            return true;
        }
        // 若工作项包含子工作包
        if (sub.hasSubPackage()) {
            // This is the reverse of isCollectionAttribute. A parent with no reference makes this
            // method return true, whereas isCollectionAttribute returns false in that case.
            EAProcessStepModel stepModel = sub.getParent();
            //所属工作包没有引用对象时返回true
            if (stepModel != null && stepModel.getReference() == null)
                return true;
        }

        return false;
    }


    /**
     * 判断泳道图是否可编辑,可编辑返回true
     *
     * @param phaseModel 泳道图
     */
    public static boolean isOperationEditable(EAPhaseModel phaseModel) {
        // 判断所属方案是否为特殊类型
        if (isSpecialType(getArchitecture(phaseModel)))
            return false;
        // Unlike isOperationVisible, this ignores the archive-mode lock and ProjectSchemeRules.
        return !canModifyDiagram(phaseModel);
    }

    public static boolean isOperationVisible(EAPhaseModel phaseModel) {
        //判断泳道图是否被锁定
        if (isOperationLocked(phaseModel))
            return false;
        // 判断所属方案是否为特殊类型
        if (isSpecialType(getArchitecture(phaseModel)))
            return false;

        // A null rule result counts as no objection. Only an explicit false hides the diagram.
        Boolean result = ProjectSchemeRules.checkLockedProcess(phaseModel);
        return !canModifyDiagram(phaseModel) && (result == null || result);
    }

    public static boolean isOperationArchivable(EAPhaseModel phaseModel) {
        //判断泳道图是否被锁定
        if (isOperationLocked(phaseModel))
            return false;
        // 判断所属方案是否为特殊类型
        if (isSpecialType(getArchitecture(phaseModel)))
            return false;

        Boolean result = ProjectSchemeRules.checkLockedProcessAlt(phaseModel);
        // Called with default true, allOperationParamsMatch blocks archiving when every evaluated
        // package agreed on true, when results were mixed, or when nothing was evaluated. Only a
        // uniform false lets it through. allPhaseAttributesMatch is called with default false, so
        // here an empty or mixed result does not block.
        return !canModifyDiagram(phaseModel) && !allOperationParamsMatch(phaseModel, true, true) && !allPhaseAttributesMatch(phaseModel, true, false) && (result == null || result);
    }

    /**
     * 判断工作包是否可编辑
     *
     * @param stepModel 工作包建模
     */
    public static boolean isAttributeEditable(EAProcessStepModel stepModel) {
        // 判断所属方案是否为特殊类型
        if (isSpecialType(getArchitecture(stepModel)))
            return false;

        return !canModifySection(stepModel);
    }

    public static boolean isAttributeVisible(EAProcessStepModel stepModel) {
        // 判断工作包是否被锁定
        if (isAttributeLocked(stepModel))
            return false;
        // 判断所属方案是否为特殊类型
        if (isSpecialType(getArchitecture(stepModel)))
            return false;

        Boolean result = ProjectSchemeRules.checkLockedWorkPackage(stepModel);
        return !canModifySection(stepModel) && (result == null || result);
    }

    public static boolean isAttributeArchivable(EAProcessStepModel stepModel) {
        // 判断工作包是否被锁定
        if (isAttributeLocked(stepModel))
            return false;
        // 判断所属方案是否为特殊类型
        if (isSpecialType(getArchitecture(stepModel)))
            return false;
        Boolean result = ProjectSchemeRules.checkLockedWorkPackageAlt(stepModel);
        // Called with default true, allAttributesOfTypeMatch lets this pass only when every
        // evaluated child gave false. allAttributesMatch uses default false, so it blocks only
        // when every evaluated child gave true.
        return !canModifySection(stepModel) && !allAttributesOfTypeMatch(stepModel, true, true) && !allAttributesMatch(stepModel, true, false) && (result == null || result);
    }

    /**
     * 判断子工作项是否可编辑,可编辑返回true
     *
     * @param sub 建模工作项
     */
    public static boolean isElementEditable(ChildItem sub) {
        //判断子工作项是否被锁定
        if (isElementLocked(sub))
            return false;

        // 判断所属方案是否为特殊类型
        if (isSpecialType(getArchitecture(sub)))
            return false;

        // Null from isSpecial is treated as allowed, as with the other rule checks.
        Boolean result = ProjectSchemeRules.isSpecial(sub);
        return !canModifyBlock(sub) && (result == null || result);
    }

    public static boolean isElementVisible(ChildItem sub) {
        //判断子工作项是否被锁定
        if (isElementLocked(sub))
            return false;

        // 判断所属方案是否为特殊类型
        if (isSpecialType(getArchitecture(sub)))
            return false;

        Boolean result = ProjectSchemeRules.checkLockedSchemeAlt(sub);
        // Pending children and children with a sub-package are never visible here. Those cases are
        // covered by isElementNavigable and isElementRestricted instead.
        return !canModifyBlock(sub) && !sub.isPending() && !sub.hasSubPackage() && (result == null || result);
    }

    public static boolean isElementArchivable(ChildItem sub) {
        //判断子工作项是否被锁定
        if (isElementLocked(sub))
            return false;

        // 判断所属方案是否为特殊类型
        if (isSpecialType(getArchitecture(sub)))
            return false;
        // Unlike isElementVisible, this consults no ProjectSchemeRules check and does not exclude
        // pending children.
        return !canModifyBlock(sub) && !sub.hasSubPackage();
    }

    /**
     * 归档模式下,判断泳道图是否被锁定:无所属方案、方案索引为空或不在索引首位时视为锁定
     *
     * @param phaseModel 泳道图
     * @return
     */
    public static boolean isOperationLocked(EAPhaseModel phaseModel) {
        // Outside archive mode nothing is ever locked. Inside it, a diagram with no parent
        // architecture or an empty phase index counts as locked.
        if (isArchiveMode()) {
            //获取泳道图所属的方案
            ArchitectureElement architectureElement = phaseModel.getParent();
            if (architectureElement == null)
                return true;
            //获取方案中的泳道图索引
            FormIndex formIndex = architectureElement.getPhaseIndex(false);
            if (formIndex == null || formIndex.isMetaModelElementEmpty())
                return true;
            // Only the diagram at position 0 of its architecture's phase index stays unlocked.
            // Every other position is locked.
            if (formIndex.indexOf(phaseModel) != 0)
                return true;
        }
        return false;
    }

    /**
     * 判断操作是否被锁定
     *
     * @param connectorRef 操作
     */
    public static boolean isParameterLocked(ConnectorRef connectorRef) {
        // Connector, work package, child item, deliverable and implementation link locks all end
        // in isOperationLocked. A missing parent at any level counts as locked.
        if (isArchiveMode()) {
            //获取操作所属的泳道图
            EAPhaseModel phaseModel = connectorRef.getParent();
            if (phaseModel == null)
                return true;
            if (isOperationLocked(phaseModel))
                return true;
        }

        return false;
    }

    /**
     * 判断工作包是否被锁定
     *
     * @param stepModel 工作包建模
     */
    public static boolean isAttributeLocked(EAProcessStepModel stepModel) {
        if (isArchiveMode()) {
            //获取工作包所属的操作
            ConnectorRef connectorRef = stepModel.getParent();
            if (connectorRef == null)
                return true;

            //获取操作所属的泳道图
            EAPhaseModel phaseModel = connectorRef.getParent();
            if (phaseModel == null)
                return true;

            if (isOperationLocked(phaseModel))
                return true;
        }
        return false;
    }

    /**
     * 判断子工作项是否被锁定
     *
     * @param sub 子工作项建模
     */
    public static boolean isElementLocked(ChildItem sub) {
        // The chain runs child item → work package → connector → diagram. The first missing parent
        // or locked level returns true.
        if (isArchiveMode()) {
            //获取子工作项所属的工作包
            EAProcessStepModel stepModel = sub.getParent();
            if (stepModel == null)
                return true;

            if (isAttributeLocked(stepModel))
                return true;
        }
        return false;
    }

    /**
     * 判断交付物是否被锁定
     *
     * @param deliverable
     * @return
     */
    public static boolean isAssociationLocked(ArtifactDocument deliverable) {
        if (isArchiveMode()) {
            ConnectorRef connectorRef = deliverable.getParent();
            if (connectorRef == null)
                return true;
            if (isParameterLocked(connectorRef))
                return true;
        }
        return false;
    }

    /**
     * 判断实现链接是否被锁定
     *
     * @param implIndex
     * @return
     */
    public static boolean isConnectorLocked(Classifier implIndex) {
        if (isArchiveMode()) {
            ArtifactDocument deliverable = implIndex.getParent();
            if (deliverable == null)
                return true;
            if (isAssociationLocked(deliverable))
                return true;
        }
        return false;
    }

    private static boolean isArchiveMode() {
        // Mode 2 is the only value that turns on the lock checks and part counts in this class.
        return RunMode.getInstance().getMode() == 2;
    }

    /**
     * 判断方案下的交付物是否已达到5个
     *
     * @param archElement 方案
     * @return
     */
    public static boolean hasFullParts(ArchitectureElement archElement) {
        return hasEnoughParts(archElement, true);
    }

    public static boolean hasExtraParts(ArchitectureElement archElement) {
        return hasEnoughParts(archElement, false);
    }

    private static boolean hasEnoughParts(ArchitectureElement archElement, boolean shouldBeEqual) {
        if (isArchiveMode()) {
            DeliverableCollection deliverableIndex = archElement.getDocuments(false);
            if (deliverableIndex != null && !deliverableIndex.isMetaModelElementEmpty()) {
                ArtifactDocument[] deliverables = deliverableIndex.getItems();
                // With exactly 5 deliverables, hasFullParts is true and hasExtraParts is false.
                // With 6, both are true. Outside archive mode, or with no deliverables, both are
                // false.
                if (shouldBeEqual)
                    return deliverables.length >= 5;
                else
                    return deliverables.length > 5;
            }
        }
        return false;
    }

    private static boolean isSpecialType(ArchitectureElement archElement) {
        // An enabled EnvironmentFlags instance makes no architecture special. A null architecture
        // is never special.
        if (EnvironmentFlags.getInstance().isEnabled() || archElement == null)
            return false;
        //类型为2或4时视为特殊类型
        int type = archElement.getType();
        return 2 == type || 4 == type;
    }

    /**
     * 判断无引用对象的工作包所属方案是否为类型0、1或3
     *
     * @param stepModel 判断的工作包
     * @return
     */
    public static boolean isAttributeLockedByType(EAProcessStepModel stepModel) {
        // Only work packages without a reference can be locked by type. One with a reference
        // always gives false.
        if (stepModel.getReference() == null) {
            ArchitectureElement archElement = getArchitecture(stepModel);
            if (archElement != null) {
                int type = archElement.getType();
                if (0 == type || 1 == type || 3 == type)
                    return true;
            }
        }
        return false;
    }


    /**
     * 对泳道图执行归档操作
     *
     * @param parentComponent 父组件
     * @param phaseModel      泳道图建模
     * @param changeTracker   变更记录
     */
    public static void archiveOperation(JComponent parentComponent, EAPhaseModel phaseModel, ChangeTracker changeTracker) {
        // Each pass builds its own action and collects the model again, so the root-children copy
        // and the context copy never share collected state.
        CopyAction elementIndexAction = createSyncAction(changeTracker);
        collectModule(phaseModel, elementIndexAction);
        elementIndexAction.copyRootChildren();

        // The second pass runs only after copyRootChildren has finished. Generation runs last,
        // after both copies.
        CopyAction elementCopyAction = createSyncAction(changeTracker);
        collectModule(phaseModel, elementCopyAction);
        elementCopyAction.copyWithContext(parentComponent, phaseModel.tryGetProject());
        ActionFactory.generateForModel(parentComponent, phaseModel);
    }

    /**
     * 对工作包执行归档操作
     *
     * @param parentComponent 父组件
     * @param stepModel       工作包建模
     */
    public static void archiveAttribute(JComponent parentComponent, EAProcessStepModel stepModel, ChangeTracker changeTracker) {
        CopyAction elementIndexAction = createSyncAction(changeTracker);
        collectUnit(stepModel, elementIndexAction);
        elementIndexAction.copyRootChildren();

        CopyAction elementCopyAction = createSyncAction(changeTracker);
        collectUnit(stepModel, elementCopyAction);
        elementCopyAction.copyWithContext(parentComponent, stepModel.tryGetProject());
        ActionFactory.generateForDiagram(parentComponent, stepModel);
    }

    public static void archiveElement(JComponent parentComponent, ChildItem sub, ChangeTracker changeTracker) {
        CopyAction elementIndexAction = createSyncAction(changeTracker);
        collectOperation(sub, elementIndexAction);
        elementIndexAction.copyRootChildren();

        CopyAction elementCopyAction = createSyncAction(changeTracker);
        collectOperation(sub, elementCopyAction);
        elementCopyAction.copyWithContext(parentComponent, sub.tryGetProject());
        ActionFactory.generateForAttribute(parentComponent, sub);
    }

    private static CopyAction createSyncAction(ChangeTracker changeTracker) {
        return new ApplyFlagHandler(changeTracker);
    }

    /**
     * 同步子工作项
     */
    public static void syncElement(JComponent parentComponent, ChildItem sub, ChangeTracker changeTracker) {
        // Syncing uses a single pass with the revision handler, with no root-children copy first.
        CopyAction elementSyncAction = createReplaceAction(changeTracker);
        collectOperation(sub, elementSyncAction);
        elementSyncAction.copyWithContext(parentComponent, sub.tryGetProject());
        ActionFactory.generateForAttributeOwner(parentComponent, sub);
    }

    private static CopyAction createReplaceAction(ChangeTracker changeTracker) {
        return new ApplyRevisionHandler(changeTracker);
    }

    public static boolean isParameterArchivable(ConnectorRef connectorRef) {
        if (isParameterLocked(connectorRef))
            return false;
        if (isSpecialType(getArchitecture(connectorRef)))
            return false;
        if (canModifyPanel(connectorRef))
            return false;
        // An inactive connector is never archivable, whatever its children are.
        if (!connectorRef.isActive())
            return false;

        ActivityList activityIndex = connectorRef.getSteps(false);
        if (activityIndex != null && !activityIndex.isMetaModelElementEmpty()) {
            EAProcessStepModel[] steps = activityIndex.getItems();
            for (EAProcessStepModel stepModel : steps) {
                ChildList childList = stepModel.getChildren(false);
                if (childList != null && !childList.isMetaModelElementEmpty()) {
                    ChildItem[] items = childList.getItems();
                    for (ChildItem sub : items) {
                        // Editable children get false from isOwnedElementMatch here, so they pass
                        // only if isLinkedElementMatch accepts them.
                        if (isOwnedElementMatch(sub, true, false))
                            continue;
                        if (isLinkedElementMatch(sub, true, false))
                            continue;
                        return false;
                    }
                }
            }
        }
        // A connector with no work packages or no children counts as archivable.
        return true;
    }
    /**
     * 对操作下的所有子工作项执行归档
     *
     * @param parentComponent 父组件
     * @param connectorRef    操作
     */
    public static void archivePackage(JComponent parentComponent, ConnectorRef connectorRef) {
        //收集与当前操作对应的归档扩展
        ConnectorKey connectorKey = new ConnectorKey(connectorRef);
        ArrayList<ArchiveExtension> registry = new ArrayList<>();

        for (ArchiveExtension registryEntry : entryRegistry) {
            if (connectorKey.equals(registryEntry.getContext()))
                registry.add(registryEntry);
        }

        // All children are gathered before anything is changed. Every later loop therefore works
        // on the same set, even after archive records and forms are added.
        ArrayList<ChildItem> subWorkItems = new ArrayList<>();
        ActivityList activityIndex = connectorRef.getSteps(false);
        if (activityIndex != null && !activityIndex.isMetaModelElementEmpty()) {
            //获取操作下所有工作包的子工作项
            EAProcessStepModel[] steps = activityIndex.getItems();
            for (EAProcessStepModel stepModel : steps) {
                ChildList childList = stepModel.getChildren(false);
                if (childList != null && !childList.isMetaModelElementEmpty()) {
                    ChildItem[] allChildren = childList.getItems();
                    for (ChildItem sub : allChildren) {
                        subWorkItems.add(sub);
                    }
                }
            }
        }

        ChangeTracker changeTracker = new ChangeTracker(connectorRef.tryGetProject());
        // 先结束所有待处理的子工作项
        for (ChildItem subWorkItem : subWorkItems) {
            if (isElementNavigable(subWorkItem)) {
                // Tracked before setPending and deactivate change it. Only children that
                // isElementNavigable accepts, meaning pending and not locked, are finished.
                changeTracker.track(subWorkItem);
                subWorkItem.setPending(false);
                ActivationHelper.deactivate(subWorkItem);
                finishOperation(parentComponent, subWorkItem, changeTracker);
            }
        }

        // Records get the old count and the connector keeps the next one. Example: a count of 3
        // gives records indexed 3 and leaves the count at 4.
        int n = connectorRef.getArchiveCount();
        //归档序号+1
        connectorRef.setArchiveCount(n + 1);

        long timeMillis = System.currentTimeMillis();
        // One timestamp is shared by every record created in this run.
        String timeMillisId = String.valueOf(timeMillis);

        // One context is shared by all children in this pass. createRelationships runs once, after
        // every questionnaire has been copied.
        CopyContext copyContext1 = new CopyContext();
        //为每个子工作项创建归档记录,并复制其修订下的表单
        for (ChildItem sub : subWorkItems) {
            ArchiveElement archiveElement = (ArchiveElement) sub.createChild("EAArchive");
            archiveElement.setIndex(n);
            archiveElement.setTimestamp(timeMillisId);
            archiveElement.setSource(sub);
            //将归档记录加入子工作项
            sub.getArchives(true).add(archiveElement);
            TimerEventRef completion = sub.getTimerEvent();

            if (completion != null) {
                Revision revision = completion.getRevision();
                if (revision != null) {
                    ElementCollection values = revision.getValues(false);
                    if (values != null && !values.isMetaModelElementEmpty()) {
                        for (ModelElement metaModelElement : values.toMetaModelElementArray()) {
                            if (metaModelElement instanceof Questionnaire) {
                                Questionnaire questionnaire1 = (Questionnaire) metaModelElement;
                                // The copy keeps the source's model type and name, takes its
                                // definition from the source, and belongs to the new archive
                                // record.
                                Questionnaire questionnaire2 = (Questionnaire) archiveElement.createChild(questionnaire1.getModelType(), questionnaire1.getName());
                                questionnaire2.setArchive(archiveElement);
                                archiveElement.getQuestionnaires(true).addMetaModelElement(questionnaire2);
                                copyQuestionnaireComponents(questionnaire1, questionnaire2, questionnaire1.getDefinition(), null, null, null, copyContext1);
                            }
                        }
                    }
                }
            }
        }
        copyContext1.createRelationships();
        //记录含有定义的元素所在的事件
        ArrayList<TimerEventRef> completionList = new ArrayList<>();
        //key为元素的定义,value为为该定义新建的表单
        HashMap copyContextHashMap = new HashMap();
        for (ChildItem sub : subWorkItems) {
            TimerEventRef timerEventRef = sub.getTimerEvent();

            if (timerEventRef != null) {
                Revision revision = timerEventRef.getRevision();

                if (revision != null) {
                    ElementCollection elementCollection = revision.getValues(false);
                    if (elementCollection != null && !elementCollection.isMetaModelElementEmpty()) {
                        for (ModelElement metaModelElement : elementCollection.toMetaModelElementArray()) {
                            // 获取元素关联的定义
                            ModelElement elementAssociatedDef = metaModelElement.getModelPropertyAsMetaModelElement("definition");
                            if (elementAssociatedDef != null) {
                                // Each event is listed once, however many of its values have a
                                // definition.
                                if (!completionList.contains(timerEventRef)) {
                                    completionList.add(timerEventRef);
                                }

                                if (elementAssociatedDef instanceof TransitionTarget) {
                                    TransitionTarget definition = (TransitionTarget) elementAssociatedDef;
                                    //按定义新建表单
                                    Questionnaire questionnaire = ((Questionnaire) revision.createChild("EAWorkItemFormArtifact", definition.getName()));
                                    questionnaire.setDefinition(definition);
                                    questionnaire.setWorkItemRevision(revision);
                                    revision.getValues(true).addMetaModelElement(questionnaire);
                                    // If two values share a definition, the later form replaces
                                    // the earlier one in this map.
                                    copyContextHashMap.put(elementAssociatedDef, questionnaire);
                                }
                            }
                            // Runs for every value, whether or not it has a definition.
                            processElement(metaModelElement);
                        }
                    }
                }
            }
        }

        for (TimerEventRef completion : completionList) {
            //获取关联的事件
            TimerEventRefList associatedIndex = completion.getLinkedEvents(false);
            // Events in this list were added only while their revision was non-null.
            Revision revision2 = completion.getRevision();

            if (associatedIndex != null && !associatedIndex.isMetaModelElementEmpty()) {
                for (TimerEventRef associatedIndex2 : associatedIndex.toRefArray()) {
                    CommunicationDefinition timer = associatedIndex2.getOwner().getCommunicationDefinition();
                    if (timer != null) {
                        // Each linked event gets its own context, and relationships are created
                        // per linked event.
                        CopyContext copyContext = new CopyContext();
                        ElementCollection elementCollection = timer.getValues(false);
                        if (elementCollection != null && !elementCollection.isMetaModelElementEmpty()) {
                            for (ModelElement metaModelElement : elementCollection.toMetaModelElementArray()) {
                                ModelElement element = null;
                                TransitMapping copyTo = null;
                                ModelElement elementAssociatedDef = metaModelElement.getModelPropertyAsMetaModelElement("definition");
                                if (elementAssociatedDef != null) {
                                    //按copyTos映射查找已新建的目标表单
                                    TransitMappingList transitMapping = (TransitMappingList)
                                            elementAssociatedDef.getModelPropertyAsMetaModelElementCollection("copyTos", false);
                                    if (transitMapping != null && !transitMapping.isMetaModelElementEmpty()) {
                                        for (TransitMapping mapping : transitMapping.toTransitMappingArray()) {
                                            // When several mappings hit a newly created form, the
                                            // last one wins. With no hit, element stays null and
                                            // nothing is copied for this value.
                                            ModelElement po = (ModelElement) copyContextHashMap.get(mapping.getToDefinition());
                                            if (po != null) {
                                                element = po;
                                                copyTo = mapping;
                                            }
                                        }
                                    }
                                } else {
                                    // A value without a definition gets a plain copy under the
                                    // source event's revision, with no mapping or target
                                    // definition.
                                    element = revision2.createChild(metaModelElement.getModelType(), metaModelElement.getName());
                                    element.setModelPropertyAsMetaModelElement("revision", revision2);
                                    revision2.getValues(true).addMetaModelElement(element);
                                }

                                // Components are copied only when both the source value and the
                                // target are questionnaires.
                                if (metaModelElement instanceof Questionnaire && element instanceof Questionnaire) {
                                    Questionnaire questionnaire3 = (Questionnaire) metaModelElement;
                                    Questionnaire questionnaire4 = (Questionnaire) element;
                                    TransitionTarget targetDef = null;
                                    String formTemplate = null;
                                    String[] formGenericModelTypes = null;
                                    String[] formModelTypes = null;

                                    if (copyTo != null) {
                                        targetDef = (TransitionTarget) copyTo.getToDefinition();
                                        formTemplate = copyTo.getFormToFormTemplate();
                                        formGenericModelTypes = copyTo.getFormToFormGenericModelTypes();
                                        formModelTypes = copyTo.getFormToFormModelTypes();
                                    }
                                    copyQuestionnaireComponents(questionnaire3, questionnaire4, targetDef, formTemplate, formGenericModelTypes, formModelTypes, copyContext);
                                }
                            }
                        }

                        copyContext.createRelationships();
                    }
                }
            }
        }

        // Extensions run after all built-in copies, each with a fresh context.
        for (ArchiveExtension reg : registry) {
            CopyContext copyContext = new CopyContext();
            reg.render(parentComponent, connectorRef, copyContext);
            copyContext.createRelationships();
        }
        //若关联PERT任务的最早开始时间早于当天零点,则将所有任务的开始、结束时间整体后移该差值
        ActivityList stepIndex = connectorRef.getSteps(false);
        if (stepIndex != null) {
            //PERT任务
            List<PertTask> associatedIndex = new ArrayList<>();
            //PERT任务id列表
            List<String> associatedIndex2 = new ArrayList<>();
            List<ModelElement> modelElementList = new ArrayList<>();
            EAProcessStepModel[] steps = stepIndex.getItems();
            if (steps != null) {
                for (EAProcessStepModel stepModel : steps) {
                    modelElementList.add(stepModel.getReference());
                }
            }
            ArtifactDocument deliverable = connectorRef.getArtifact();
            if (deliverable != null) {
                modelElementList.add(deliverable.getModel());
            }

            for (ModelElement value : modelElementList) {
                //获取引用当前对象的列表
                ElementHolder[] sourceHoldersArray = RelationUtil.getReferrals(value);
                if (sourceHoldersArray != null) {
                    for (int index = 0; index < sourceHoldersArray.length; ++index) {
                        ElementHolder sourceHolder = sourceHoldersArray[index];
                        // Only the first PERT task referring to each element is taken. Any further
                        // referrers are ignored.
                        if (sourceHolder.getElement() != null && sourceHolder.getElement().getModelType().equals("PERTTask")) {
                            // The id is recorded even when the task lacks dates. Such tasks are
                            // notified but not shifted.
                            associatedIndex2.add(sourceHolder.getElement().getId());
                            PertTask task = (PertTask) sourceHolder.getElement();
                            if (task.getStartDate() != null && task.getEndDate() != null) {
                                associatedIndex.add(task);
                            }
                            //只取第一个PERT任务
                            break;
                        }
                    }
                }
            }

            if (!associatedIndex.isEmpty()) {
                long earliestStart = associatedIndex.get(0).getStartDate().getTime();

                for (int i = 1; i < associatedIndex.size(); ++i) {
                    long startTime = associatedIndex.get(i).getStartDate().getTime();

                    if (startTime < earliestStart) {
                        earliestStart = startTime;
                    }
                }

                long currentTimeMillis = System.currentTimeMillis();
                // The start of today is counted on UTC day boundaries of the epoch clock. Example:
                // with now at 129,600,000 and the earliest start at 50,000,000, today starts at
                // 86,400,000 and the offset is 36,400,000.
                long offset = currentTimeMillis - currentTimeMillis % 86400000L - earliestStart;
                // Tasks are only moved forward. If the earliest start is today or later, nothing
                // moves.
                if (offset > 0L) {
                    for (PertTask task : associatedIndex) {
                        Date startDate = task.getStartDate();
                        Date endDate = task.getEndDate();

                        Calendar start = Calendar.getInstance();
                        // Start and end are shifted by the same offset, so each task's duration is
                        // kept.
                        start.setTimeInMillis(startDate.getTime() + offset);
                        task.setStart(start);
                        Calendar end = Calendar.getInstance();
                        end.setTimeInMillis(endDate.getTime() + offset);
                        task.setEnd(end);
                    }
                }
            }

            if (!associatedIndex2.isEmpty()) {
                // All PERT task ids found are notified, whether or not their dates moved.
                TaskUpdateNotifier.getInstance().notifyChanged((String[]) associatedIndex2.toArray(new String[associatedIndex2.size()]));
            }

        }
    }

    public static boolean isOperationRestricted(EAPhaseModel phaseModel) {
        // 泳道图被锁定则返回false
        if (isOperationLocked(phaseModel))
            return false;

        // 判断所属方案是否为特殊类型
        if (isSpecialType(getArchitecture(phaseModel)))
            return false;
        // allPhaseAttributesMatch is called with default true here, so when results are mixed or
        // nothing is evaluated this check passes.
        return !canModifyDiagram(phaseModel) && allPhaseAttributesMatch(phaseModel, true, true);
    }

    public static boolean isAttributeRestricted(EAProcessStepModel stepModel) {
        // 工作包被锁定则返回false
        if (isAttributeLocked(stepModel))
            return false;

        // 判断所属方案是否为特殊类型
        if (isSpecialType(getArchitecture(stepModel)))
            return false;
        // With default true, this is restricted unless every evaluated child gives false from
        // isCollectionAttribute.
        return !canModifySection(stepModel) && allAttributesMatch(stepModel, true, true);
    }

    public static boolean isElementRestricted(ChildItem sub) {
        // 子工作项被锁定则返回false
        if (isElementLocked(sub))
            return false;

        // 判断所属方案是否为特殊类型
        if (isSpecialType(getArchitecture(sub)))
            return false;
        // Restricted here means the child has a sub-package, which is exactly the case
        // isElementVisible excludes.
        return !canModifyBlock(sub) && sub.hasSubPackage();
    }

    public static boolean isElementNavigable(ChildItem sub) {
        // 子工作项被锁定则返回false
        if (isElementLocked(sub))
            return false;

        // 判断所属方案是否为特殊类型
        if (isSpecialType(getArchitecture(sub)))
            return false;
        // Navigable here means pending, the other case isElementVisible excludes. archivePackage
        // finishes only these children.
        return !canModifyBlock(sub) && sub.isPending();
    }
}
