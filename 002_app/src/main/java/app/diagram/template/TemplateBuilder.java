/*
 * Expands a loop or combined template into template elements. buildHandlerFrom parses the template
 * source and records the template key. When it is given a sequence of elements, it also records
 * the later ones that share the starting element's key. It then walks the root's child tags.
 * processCombined instantiates a handler for each tag from HandlerRegistry, and each handler
 * recurses into its own children through processCombined or processChecked. Handlers take the
 * collected elements through takeMatchingElement and add output through addElement, and the
 * appended list is returned with the result.
 */
package app.diagram.template;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import app.diagram.runtime.Context;
import app.util.Logger2;
import v.document.TemplateElement;
import v.document.TemplateItem;
import app.settings.VariableSettings;
import v.variables.VariableStore;
import v.keys.TemplateKey;
import app.xml.XmlDocument;
import app.xml.XmlElement;
import v.source.TemplateSource;

public class TemplateBuilder
  implements TemplateProvider
{
  private final HandlerRegistry handlers = new HandlerRegistry();
  /**
   * Names passed at construction. This set is separate from the registry's own listed set.
   */
  private final Collection<String> listedNames = new HashSet();

  private TemplateKey templateKey;
  private ArrayList<TemplateElement> repeatElements;
  private ArrayList<TemplateElement> appendedElements = new ArrayList();

  public TemplateBuilder(String[] listedNames)
  {
    if (listedNames != null)
      for (String listedName : listedNames)
        this.listedNames.add(listedName);
  }

  public final boolean containsListedName(String name)
  {
    return this.listedNames.contains(name);
  }

  public ResultHolder buildHandler(TemplateSource templateSource, String name, int kind, VariableSettings settings, Context options) {
    return buildHandlerFrom(templateSource, name, kind, settings, options, null, -1);
  }

  public ResultHolder buildHandlerFrom(TemplateSource templateSource, String name, int kind, VariableSettings settings, Context options, TemplateItem[] elements, int ix)
  {
    ResultHolder result = new ResultHolder();

    XmlElement node = new XmlDocument().parse(templateSource.getContent()).getRoot();

    // For any other root tag, the fresh ResultHolder is returned without any setter called.
    if (("LoopTemplate".equals(node.getName())) || ("CombinedTemplate".equals(node.getName())))
    {
      result.setEnabled(true);

      if ((elements != null) && (elements.length > 0))
      {
        // Collect the following elements that share the key of the element at ix
        TemplateElement first = (TemplateElement)elements[ix];
        TemplateKey key = first.getKey();
        ArrayList list = new ArrayList();
        list.add(first);

        int ix2 = ix;
        int count = elements.length;
        // Scans every later element, not only adjacent ones. Example: keys K, L, K, K with ix 0
        // collect elements 0, 2 and 3 and set count to 3. elements[ix] must be a TemplateElement,
        // or the cast fails.
        for (int i = ix + 1; i < count; i++)
        {
          TemplateItem item = elements[i];
          if ((item instanceof TemplateElement))
          {
            TemplateElement candidate = (TemplateElement)item;
            if (key.equals(candidate.getKey()))
            {
              list.add(candidate);
              ix2 = i;
            }
          }
        }
        // count is the index of the last matching element, or ix itself when none follow.
        result.setCount(ix2);
        this.repeatElements = list;
        this.templateKey = key;
      }
      else
      {
        this.templateKey = new TemplateKey(name, kind);
      }
      // A fresh store for each build. Nested readers share it through getVariables.
      VariableStore vs = new VariableStore();

      ArrayList cb = new ArrayList();
      processCombined(new AttributeReader(node, vs), new ReportContext(name, kind, options), settings, cb, templateSource);
      // Items are set only when at least one element was produced, but the appended list is always
      // attached.
      if (!cb.isEmpty()) {
        result.setItems((TemplateElement[])cb.toArray(new TemplateElement[cb.size()]));
      }
      result.setList(this.appendedElements);
    }
    return result;
  }

  final void processCombined(AttributeReader reader, ReportContext ctx, VariableSettings settings, ArrayList<TemplateElement> buf, TemplateSource templateSource)
  {
    for (Iterator it = reader.getNode().getChildren(); it.hasNext(); ) {
      XmlElement child = (XmlElement)it.next();

      String tag = child.getName();
      Evaluator handler = instantiateHandler(tag);

      // Each handler gets a reader over its own tag that shares the parent's variable store, plus
      // this builder so it can recurse.
      if (handler != null) {
        handler.process(new AttributeReader(child, reader.getVariables()), ctx, settings, buf, this, templateSource);
      }
      else
      {
        // Known tags without a handler class (e.g. "Conditions") are skipped silently
        if (this.handlers.hasHandler(child.getName())) continue; Logger2.warn(">>>> Missing combined template's handler: " + tag + ", " + handler);
      }
    }
  }

  /**
   * Runs the tag's children against the context's target unless the check rejects that target
   * (the tag of a check handler: ConditionsChecker, DefaultValueChecker ...)
   */
  final void processChecked(CheckerInterface checker, AttributeReader reader, ReportContext ctx, VariableSettings settings, ArrayList<TemplateElement> buf, TemplateSource templateSource)
  {
    if (!ctx.isRejectedBy(checker, settings))
      processCombined(reader, ctx, settings, buf, templateSource);
  }

  private Evaluator instantiateHandler(String tag) {
    Class cls = this.handlers.findHandlerClass(tag);
    if (cls != null) {
      try {
        // Any instantiation or cast failure is logged and yields null, and processCombined then
        // treats the tag as having no handler.
        return (Evaluator)cls.newInstance();
      } catch (Exception ex) {
        Logger2.warn(ex);
      }
    }return null;
  }

  public TemplateKey getTemplateKey() {
    return this.templateKey;
  }

  public TemplateElement takeMatchingElement(String modelType, String modelId, int kind)
  {
    if (this.repeatElements != null) {
      for (TemplateElement candidate : this.repeatElements) {
        // modelId and modelType must be non-null. The first match is removed and returned at once,
        // so the loop's iterator never advances over the modified list and each element is taken
        // only once.
        if ((modelId.equals(candidate.getModelId())) && (kind == candidate.getKind()) && (modelType.equals(candidate.getModelType()))) {
          this.repeatElements.remove(candidate);
          return candidate;
        }
      }
    }
    return null;
  }

  public void addElement(TemplateElement elem) {
    this.appendedElements.add(elem);
  }
}
