package app.catalog;

import java.text.MessageFormat;

import app.i18n.Messages;

/** The messages that refuse a change to a process: while it is locked, or when it may not be changed. */
public class MessageCatalog {

    private static final MessageCatalog INSTANCE = new MessageCatalog();

    public final MessageFormat lockedMessage = new MessageFormat(
            Messages.get("The process is locked and cannot be changed."));

    public final MessageFormat notAllowedMessage = new MessageFormat(
            Messages.get("This process cannot be changed in this edition."));

    public static MessageCatalog getInstance() {
        return INSTANCE;
    }
}
