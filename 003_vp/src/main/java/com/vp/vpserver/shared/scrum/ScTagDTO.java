package com.vp.vpserver.shared.scrum;

/**
 * A tag of a Scrum project.
 */
public class ScTagDTO {

}
