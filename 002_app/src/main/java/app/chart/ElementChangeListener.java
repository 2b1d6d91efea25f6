/*
 * Watches a relationship list for removals. When a removed element is an attribute, the table
 * model refreshes that relationship; other kinds of element, additions and general changes trigger
 * nothing.
 */
package app.chart;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionListener;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.ModelElement2;

class ElementChangeListener implements ElementCollectionListener {
    
    final ConfigureRelatedAction parent;
    ElementChangeListener(ConfigureRelatedAction parent) {
        this.parent= parent;
        }
 
    public void collectionChanged(ElementCollection c) {
        }

    public void elementRemoved(ElementCollection c, ModelElement2 removed) {
        if (removed instanceof MetaModelAttribute)
            parent.adapter.host.tableModel.refreshRelationship((MetaModelAttribute)removed);
        }

    public void elementAdded(ElementCollection c, ModelElement2 added) {
        }

    }
