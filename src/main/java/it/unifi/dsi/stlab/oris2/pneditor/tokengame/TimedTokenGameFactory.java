/*
 * Supplies the token game pieces that TokenGameAdapter uses for nets of type TPN. The constructor
 * fills one PNDefinition from the document, every exploration created here shares that definition,
 * and the model methods wrap the given exploration in the timed table models, including the firing
 * range column.
 */
package it.unifi.dsi.stlab.oris2.pneditor.tokengame;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.sirio.engine.PNDefinition;
import it.unifi.dsi.stlab.oris2.sirio.tokengame.TokenGameExploration;

public class TimedTokenGameFactory implements ITokenGameFactory {

    private PNDefinition pnDefinition;
    private PNEditorDocument document;

    public TimedTokenGameFactory(PNEditorDocument document) {
        this.pnDefinition = new PNDefinition();
        this.document = document;

        // Filled only once, here, so every later exploration starts from this definition.
        document.initializePNDefinition(pnDefinition);
    }

    @Override
    public TokenGameExploration createTokenGameExploration() {
        return new TokenGameExploration(pnDefinition);
    }

    @Override
    public IExplorationTableModel createExplorationTableModel(TokenGameExploration tge) {
        return new ExplorationTableModelTimed(tge);
    }

    @Override
    public IHistoryTableModel createHistoryTableModel(TokenGameExploration tge) {
        return new HistoryTableModelTimed(tge);
    }

    @Override
    public PNDefinition getPnDefinition() {
        return pnDefinition;
    }

}
