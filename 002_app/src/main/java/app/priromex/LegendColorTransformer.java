/*
 * Recolors a shape icon with a legend's colors while it is painted. Each transform method counts
 * its own calls from 1. resolveColor looks for a rule whose role is that method's target and whose
 * index equals the count. The rule's colorKind picks the legend's line, foreground or background
 * color from LegendDialog; with no match, the default is returned. The counters are never reset,
 * so matches depend on every call since construction.
 */
package app.priromex;

import java.awt.Color;
import java.awt.Graphics;

import app.project.Project;
import app.workitem.transit.PriroMexModel;

class LegendColorTransformer implements ColorTransformer
{
	private final PriroMexModel legend;
	private final Project diagramContext;

	private int borderCount, foregroundCount, backgroundCount;
	private ColorRule[] rules;

	public LegendColorTransformer (PriroMexFigure figure
		, PriroMexModel legend
		, Project diagramContext
		, ColorRule... rules)
	{
		this.figure = figure;
		this.legend = legend;
		this.diagramContext = diagramContext;
		this.rules = rules;
	}

	final PriroMexFigure figure;

	public Color transformBorder (Graphics g, Color defaultColor)
	{
		this.borderCount++;
		return resolveColor (ColorTarget.BorderColor, borderCount, defaultColor);
	}

	public Color transformForeground (Graphics g, Color defaultColor)
	{
		this.foregroundCount++;
		return resolveColor (ColorTarget.Foreground, foregroundCount, defaultColor);
	}

	public Color transformBackground (Graphics g, Color defaultColor)
	{
		this.backgroundCount++;
		return resolveColor (ColorTarget.Background, backgroundCount, defaultColor);
	}

	private Color resolveColor (ColorTarget colorTarget, int nthInStack, Color defaultColor)
	{
		if (rules != null)
		{
			for (ColorRule rule : rules)
			{
				// Example: Background rules at 1, 4, 5 and 6 turn those background calls into the
				// legend's line color, while calls 2 and 3 keep their default.
				if (rule.role == colorTarget && rule.index == nthInStack)
				{
					if (rule.colorKind == ColorTarget.BorderColor)
					{
						return LegendDialog.lineColor (this.legend, this.diagramContext);
					}
					else if (rule.colorKind == ColorTarget.Foreground)
					{
						return LegendDialog.foregroundColor (this.legend, this.diagramContext);
					}
					else if (rule.colorKind == ColorTarget.Background)
					{
						return LegendDialog.backgroundColor (this.legend, this.diagramContext);
					}
				}
			}
		}
		return defaultColor;
	}
}
