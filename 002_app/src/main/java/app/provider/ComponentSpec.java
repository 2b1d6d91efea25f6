package app.provider;

import java.awt.Component;

/** What a component of a window is made from (the link bar of the UeXceler window). */
public interface ComponentSpec {

    Component create();
}
