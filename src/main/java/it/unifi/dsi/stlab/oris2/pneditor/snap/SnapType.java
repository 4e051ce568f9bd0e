/*
 * Axis key under which SnapManager keeps at most one winning strategy.
 */
package it.unifi.dsi.stlab.oris2.pneditor.snap;

public enum SnapType {
    horizontal,
    vertical
}
