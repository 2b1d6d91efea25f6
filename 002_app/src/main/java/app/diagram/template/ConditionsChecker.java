/*
 * Decides whether a model element passes a condition test, both before rendering it and when the
 * template builder checks a target. ConditionsHandler sets the negation flag and the conditions.
 * render and the three rejects overloads all go through checkElement. checkElement lets a null
 * element or absent conditions pass, matches only Model-kind elements, and then combines the
 * outcome with negated.
 */
package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;

public class ConditionsChecker extends BaseRenderer
  implements CheckerInterface
{
  /**
   * Defaults to true, and ConditionsHandler overwrites it from the "flag" attribute, which also
   * defaults to true.
   */
  private boolean negated = true;
  private ResolverSupport conditions;

  void setNegated(boolean negated) {
    this.negated = negated;
  }

  void setConditions(ResolverSupport conditions) {
    this.conditions = conditions;
  }

  @Override
  public final void render(Node ctx, ModelElement me, VariableSettings settings, Context options, RenderOptions renderOptions)
  {
    // The base render runs only when checkElement returns true. Otherwise nothing is emitted for
    // this element.
    if (checkElement(me, settings, options))
      super.render(true, ctx, me, settings, options, renderOptions);
  }

  private boolean checkElement(ModelElement me, VariableSettings settings, Context options)
  {
    boolean flg;
    if (me == null)
      flg = true;
    else if (this.conditions == null) {
      flg = true;
    }
    else
    {
      // The conditions test an element's properties: a diagram or the project passes them
      flg = me.getKind() == TargetKind.Model && this.conditions.matches((ModelTarget)me, settings, null);
    }

    // The result is flg XOR negated. With negated true, a passing test gives false and a failing
    // one gives true; with negated false, the test result passes through unchanged.
    return flg != this.negated;
  }

  public boolean rejects(ModelTarget target, VariableSettings settings, Context options)
  {
    // Each overload is the negation of checkElement, so the three target types share one test.
    return !checkElement(target, settings, options);
  }

  public boolean rejects(DiagramTarget2 target, VariableSettings settings, Context options)
  {
    return !checkElement(target, settings, options);
  }

  public boolean rejects(ProjectTarget target, VariableSettings settings, Context options)
  {
    return !checkElement(target, settings, options);
  }

  public String describe()
  {
    return "<ConditionsChecker>";
  }
}
