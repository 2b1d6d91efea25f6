package app.priromex;

/** Where a box goes along one axis of a layout: its offset from the start of that axis. */
interface AlignmentStrategy {
    double computeOffset(MappingUtil area, MappingUtil box, JsBridge axis);
}
