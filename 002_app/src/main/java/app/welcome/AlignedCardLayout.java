/*
 * Lines up the icon, title and description blocks of all cards in a LayoutGroup by stretching
 * spacer components. Laying out any one card lays out the whole group again. Every layout first
 * hides its spacers and runs the plain GridBagLayout pass, so components report their natural
 * heights. The group's tallest icon, title stack and description are then found, and each layout
 * sizes its spacers to make up its own shortfall. Finally the spacers are shown and every
 * container is laid out again.
 */
package app.welcome;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.Collection;

import javax.swing.JLabel;

class AlignedCardLayout extends GridBagLayout {
	private Container parent;
	/**
	 * Despite the name, this is the component whose height is matched across cards; ProjectCard
	 * passes the icon label here.
	 */
	private Component topGlue;
	private Collection<JLabel> labels;
	private Component descriptionLabel;
	private Component glue1;
	private Component glue2;
	private LayoutGroup group;
	private Component glue3;
	private Component glue4;

	public AlignedCardLayout(Container parent, LayoutGroup group,
			Component topGlue, Component glue1, Component glue2, Collection<JLabel> labels,
			Component glue3, Component descriptionLabel, Component glue4) {
		super();
		
		this.parent = parent;
		this.group = group;
		this.topGlue = topGlue;
		this.glue1 = glue1;
		this.glue2 = glue2;
		this.labels = labels;
		this.glue3 = glue3;
		this.descriptionLabel = descriptionLabel;
		this.glue4 = glue4;
		
		// Self-registration puts this layout's own heights among the maxima, so the differences in
		// sizeSpacers are never below zero.
		group.addLayout(this);
	}
	
	private static void layoutAll(LayoutGroup layouts)
	{
		// Hiding must finish for every card before any measuring, because getSize reads the bounds
		// set by the last layout pass.
		for (AlignedCardLayout layout : layouts.layouts) {
			layout.hideSpacers();
		}
		
		int maxGlue1Height = 0;
		int maxLabelsHeight = 0;
		int maxGlue3Height = 0;
		
		for (AlignedCardLayout layout : layouts.layouts) {
			maxGlue1Height = Math.max(maxGlue1Height, layout.topGlue.getSize().height);
			
			int totalLabelsHeights = 0;
			
			for (Component label : layout.labels) {
				totalLabelsHeights += label.getSize().height;
			}
			
			maxLabelsHeight = Math.max(maxLabelsHeight, totalLabelsHeights);
			
			maxGlue3Height = Math.max(maxGlue3Height, layout.descriptionLabel.getSize().height);
		}
		
		for (AlignedCardLayout layout : layouts.layouts) {
			layout.sizeSpacers(maxGlue1Height, maxLabelsHeight, maxGlue3Height);
		}
	}

	private void hideSpacers() {
		this.glue1.setVisible(false);
		this.glue2.setVisible(false);
		this.glue3.setVisible(false);
		this.glue4.setVisible(false);
		
		// Calls GridBagLayout directly so the overriding layoutContainer is not re-entered;
		// GridBagLayout skips invisible components, so hidden spacers take no height.
		super.layoutContainer(this.parent);
	}

	private void sizeSpacers(int maxGlue1Height, int maxLabelsHeight, int maxGlue3Height)
	{
		int thisGlue1Height = maxGlue1Height - this.topGlue.getSize().height;

		// Example: a tallest icon of 120 and this one at 75 gives 45, split 22 above and 23 below,
		// so the icon sits centred in the tallest icon's band.
		int thisGlue1a = thisGlue1Height / 2;
		int thisGlue1b = thisGlue1Height - thisGlue1a;
		
		Dimension glue1Size = new Dimension(100, thisGlue1a);
		this.glue1.setPreferredSize(glue1Size);
		this.glue1.setMinimumSize(glue1Size);
		
		Dimension glue2Size = new Dimension(100, thisGlue1b);
		this.glue2.setPreferredSize(glue2Size);
		this.glue2.setMinimumSize(glue2Size);
		
		int totalLabelsHeight = 0;
		for (Component label : this.labels) {
			totalLabelsHeight += label.getSize().height;
		}
		
		// Padding after the title stack, so every description starts at the same height.
		int glue3Height = maxLabelsHeight - totalLabelsHeight;
		Dimension glue3Size = new Dimension(10, glue3Height);
		this.glue3.setPreferredSize(glue3Size);
		this.glue3.setMinimumSize(glue3Size);
		
		int glue4Height = maxGlue3Height - this.descriptionLabel.getSize().height;
		
		Dimension glue4Size = new Dimension(10, glue4Height);
		this.glue4.setPreferredSize(glue4Size);
		this.glue4.setMinimumSize(glue4Size);
	}
	
	private static void showAll(LayoutGroup layouts)
	{
		for (AlignedCardLayout layout : layouts.layouts) {
			layout.showSpacers();
		}
	}
	
	private void showSpacers() {
		this.glue1.setVisible(true);
		this.glue2.setVisible(true);
		this.glue3.setVisible(true);
		this.glue4.setVisible(true);
		
		super.layoutContainer(this.parent);
	}
	
	@Override
	public void layoutContainer(Container parent) {
		// Every card in the group is measured and laid out again on each call, not just this
		// container.
		layoutAll(this.group);
		showAll(this.group);
	}
}
