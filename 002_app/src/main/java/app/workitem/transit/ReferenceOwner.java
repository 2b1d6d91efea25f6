package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A category of the business motivation model (organization unit, asset, assessment, influencing
 * organization and influencer categories, rule enforcement levels), which elements refer to.
 */
public class ReferenceOwner extends DescribedElement {
    public static final String[] MODEL_TYPES = {"BMMOrganizationUnitCategory", "BMMAssetCategory", "BMMAssessmentCategory",
            "BMMInfluencingOrganizationCategory", "BMMInfluencerCategory", "BMMBusinessRuleEnforcementLevel"};

    public ReferenceOwner(ModelContext context) {
        super(context);
    }
}
