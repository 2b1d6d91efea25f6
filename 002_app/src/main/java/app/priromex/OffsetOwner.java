package app.priromex;

/** What holds an TopOffsetCalculator: the layout whose boxes it places below an origin. */
interface OffsetOwner {
}
