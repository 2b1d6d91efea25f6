package com.vp.plugin.model;

/**
 * The trigger of a message.
 */
public interface IMessageTrigger extends IModelElement {
}
