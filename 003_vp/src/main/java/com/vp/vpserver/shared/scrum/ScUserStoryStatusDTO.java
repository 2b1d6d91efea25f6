package com.vp.vpserver.shared.scrum;

/**
 * A user story status of a Scrum project.
 */
public class ScUserStoryStatusDTO {

}
