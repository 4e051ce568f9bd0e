package it.unifi.dsi.stlab.oris2.pneditor.tokengame;

/**
 * Interfaccia "marker" per poter avere il casting "nascosto"
 * 
 * @see TableModel
 *
 */
public interface IHistoryTableModel {
}
