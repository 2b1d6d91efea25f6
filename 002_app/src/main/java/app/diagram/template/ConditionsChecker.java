package app.diagram.template;

import v.options.ModelOptions;
import v.document.RenderContext;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * Renders through BaseRenderer only when checkElement passes
 */
public class ConditionsChecker extends BaseRenderer
  implements CheckerInterface
{
  private boolean negated = true;
  private ResolverSupport conditions;

  void setNegated(boolean negated) {
    this.negated = negated;
  }

  void setConditions(ResolverSupport conditions) {
    this.conditions = conditions;
  }

  @Override
  public final void apply(RenderContext ctx, ModelElement me, VariableSettings settings, ModelOptions options, RenderOptions renderOptions)
  {
    if (checkElement(me, settings, options))
      super.apply(true, ctx, me, settings, options, renderOptions);
  }

  private boolean checkElement(ModelElement me, VariableSettings settings, ModelOptions options)
  {
    boolean flg;
    // A null element or absent conditions counts as a match
    if (me == null)
      flg = true;
    else if (this.conditions == null) {
      flg = true;
    }
    else
    {
      switch (me.getKind())
      {
      case Model:
        flg = this.conditions.matches((ModelTarget)me, settings, options);
        break;
      case Diagram:
        flg = this.conditions.matches((DiagramTarget)me, settings, options);
        break;
      default:
        // Any kind other than Model or Diagram must be an OtherTarget, or the cast throws
        flg = this.conditions.matches((OtherTarget)me, settings, options);
      }
    }

    // True when the match result differs from negated: with the default true, a match gives false
    // and a failed match gives true
    return flg != this.negated;
  }

  /**
   * Inverse of checkElement, so with negated true this returns the match result itself
   */
  public boolean checkModel(ModelTarget target, VariableSettings settings, ModelOptions options)
  {
    return !checkElement(target, settings, options);
  }

  public boolean checkDiagram(DiagramTarget target, VariableSettings settings, ModelOptions options)
  {
    return !checkElement(target, settings, options);
  }

  public boolean checkOther(OtherTarget target, VariableSettings settings, ModelOptions options)
  {
    return !checkElement(target, settings, options);
  }

  public String describe()
  {
    return "<ConditionsChecker>";
  }
}
