package app.sample;

/**
 * How closely the content written for a block must follow it: Must (the block's content as it is)
 * or in the same paragraph styles as the block.
 */
public enum StyleMode {
    Must, SameParagraphStyle
}
