package app.priromex;

/** What holds an OffsetCalculator2: the layout whose boxes it places below an origin. */
interface OffsetOwner {
}
