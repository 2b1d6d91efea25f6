/*
 * Mutable holder of three arrays set by the caller: timer event refs and two transit mapping
 * arrays.
 */
package app.archive;

import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitMapping;

class TypeBundle
{
    TimerEventRef[] types;
    TransitMapping[] attributes;
    TransitMapping[] operations;
}
