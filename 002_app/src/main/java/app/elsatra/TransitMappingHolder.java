/*
 * A mutable box holding one TransitMapping for package code.
 */
package app.elsatra;

import app.workitem.transit.TransitMapping;

class TransitMappingHolder {

    TransitMapping model;

}
