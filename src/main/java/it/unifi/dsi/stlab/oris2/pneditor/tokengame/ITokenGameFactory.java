package it.unifi.dsi.stlab.oris2.pneditor.tokengame;

import it.unifi.dsi.stlab.oris2.sirio.engine.PNDefinition;
import it.unifi.dsi.stlab.oris2.sirio.tokengame.TokenGameExploration;

/**
 * Factory per la creazione dei componenti per il toke game Serve a
 * separare la creazione di nuovi token game condivisi tra le diverse classi.
 * 
 * Ogni tipo di rete avrà una implementazione dei componenti
 * 
 *
 */
public interface ITokenGameFactory {

    /**
     * Creazione dell'oggetto TokenGameExploration
     * 
     * @return TokenGameExploration
     */
    public TokenGameExploration createTokenGameExploration();

    /**
     * Creazione del ExplorationTableModel
     * 
     * @param tge
     *            Oggetto TokenGameExploration
     * @return TableModel visibile nell'editor
     */
    public IExplorationTableModel createExplorationTableModel(TokenGameExploration tge);

    /**
     * Creazione dell'HistoryTableModel
     * 
     * @param tge
     *            Oggetto TokenGameExplaration
     * @return TableModel visibile nell'editor
     */
    public IHistoryTableModel createHistoryTableModel(TokenGameExploration tge);

    /**
     * Variabile tipica
     * 
     * @return ritorna il pnDefinition
     */
    public PNDefinition getPnDefinition();
}
