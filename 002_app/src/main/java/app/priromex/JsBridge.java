package app.priromex;

/** One axis of a layout, reading a box's bounds along it. */
enum JsBridge {
    HORIZONTAL, VERTICAL;

    /** Where the box begins along the axis. */
    double lowerBound(MappingUtil box) {
        return this == HORIZONTAL ? box.getMinX() : box.getMinY();
    }

    /** Where the box ends along the axis. */
    double upperBound(MappingUtil box) {
        return this == HORIZONTAL ? box.getMaxX() : box.getMaxY();
    }

    /** The box's extent along the axis. */
    double getSize(MappingUtil box) {
        return this == HORIZONTAL ? box.getWidth() : box.getHeight();
    }

    /** The box's position along the axis: its far end, where a box placed after it begins. */
    double getPosition(MappingUtil box) {
        return upperBound(box);
    }
}
