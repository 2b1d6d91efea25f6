/*
 * Opens the chart configuration dialog for a source and a target transit chart, placed relative to
 * a component, whenever the action fires; it keeps only the three values its constructor receives.
 */
package app.deliverable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.TransitChart;
import app.chart.ChartConfigDialog;

final class ArtifactActionListener implements ActionListener {
  final Component component;
  final TransitChart target;
  final TransitChart source;

  ArtifactActionListener(TransitChart source, TransitChart target, Component component) {
    this.source = source;

    this.target = target;

    this.component = component;
  }

  public void actionPerformed(ActionEvent event) {

    ChartConfigDialog.showDialog( this.source, this.target,  this.component);
  }
}
