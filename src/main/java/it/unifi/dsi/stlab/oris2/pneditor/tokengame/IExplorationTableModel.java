package it.unifi.dsi.stlab.oris2.pneditor.tokengame;

/**
 * Interfaccia "marker" per poter avere icasting "nascosto"
 * 
 * @see TableModel
 *
 */
public interface IExplorationTableModel {
}
