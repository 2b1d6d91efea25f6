package app.model;

/** The kinds of a report's items; app.render.HandlerRegistry names the handler that writes each. */
public enum ItemType {
    GroupItem, Image, PageBreak, ParagraphBreak, Table, Text, Spacing, FreeStylePageItem, TableOfContentsItem,
    HeadingResetBlockStart, HeadingResetBlockEnd
}
