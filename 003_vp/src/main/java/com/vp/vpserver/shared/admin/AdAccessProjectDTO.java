package com.vp.vpserver.shared.admin;

/**
 * A project that a member or a group has access to.
 */
public class AdAccessProjectDTO extends AdProjectBasicDTO {

}
