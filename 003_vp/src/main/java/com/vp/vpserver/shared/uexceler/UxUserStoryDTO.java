package com.vp.vpserver.shared.uexceler;

/**
 * A user story of a project.
 */
public class UxUserStoryDTO {

}
