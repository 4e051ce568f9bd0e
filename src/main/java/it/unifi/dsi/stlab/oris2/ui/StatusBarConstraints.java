package it.unifi.dsi.stlab.oris2.ui;

/**
 * Layout hints for a new status bar section. Sections are placed left to right in the order they
 * are created, which is all the program asks for, so no hints are defined yet.
 */
public class StatusBarConstraints {

}
