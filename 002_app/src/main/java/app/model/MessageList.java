package app.model;

import java.util.ArrayList;

/** The messages a lookup gathers as it goes (the parts of a path it could not find ...), in order. */
public class MessageList extends ArrayList<String> {
}
