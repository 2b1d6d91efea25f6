package app.event;

import app.events.LogEvent;

/**
 * A plain user message, set up field by field.
 */
public class BasicLogEvent extends LogEvent {
}
