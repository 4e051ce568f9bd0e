/*
 * Document extension that keeps the token game state for a net. initialize reads the token game
 * document, picks a factory by the net's type and uses it to build one TokenGameExploration plus
 * an exploration and a history table model that both wrap it. loadCurrentPNEditorDocument, after
 * the user confirms, replaces the token game document with a new one built from the editor
 * document and swaps a fresh TokenGameComponent built on this adapter into the view. The token
 * game document must be set before initialize, and the editor document and the view before
 * loading.
 */
package it.unifi.dsi.stlab.oris2.pneditor.tokengame;

import com.jaewa.jtf.app.docview.docext.impl.AbstractDocumentExtension;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.components.TokenGameComponent;
import it.unifi.dsi.stlab.oris2.pneditor.views.TokenGameView;
import it.unifi.dsi.stlab.oris2.sirio.engine.PNDefinition;
import it.unifi.dsi.stlab.oris2.sirio.tokengame.TokenGameExploration;
import it.unifi.dsi.stlab.oris2.sirio.utils.SirioUtils;
import it.unifi.dsi.stlab.oris2.sirio.utils.SirioUtils.PetriNetType;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;

public class TokenGameAdapter extends AbstractDocumentExtension {
    // Documento dell'editor di reti
    private PNEditorDocument editorViewDocument;

    // Documento contenente la rete che è caricata dentro la componente
    // del token game
    private PNEditorDocument tokenGameViewDocument;

    // Componente principale del Token Game
    private TokenGameView tokenGameView;

    /**
     * Shared by both table models; replaced on each initialize call.
     */
    private TokenGameExploration tokenGameExploration;
    private IExplorationTableModel explorationModel;
    private IHistoryTableModel historyModel;
    /**
     * Chosen in initialize from the net type; null until then.
     */
    private ITokenGameFactory tokenGameFactory;

    public ITokenGameFactory getTokenGameFactory() {
        return tokenGameFactory;
    }

    public void setTokenGameFactory(ITokenGameFactory tokenGameFactory) {
        this.tokenGameFactory = tokenGameFactory;
    }

    public TokenGameView getTokenGameView() {
        return tokenGameView;
    }

    public void setTokenGameView(TokenGameView tokenGameView) {
        this.tokenGameView = tokenGameView;
    }

    public PNEditorDocument getEditorViewDocument() {
        return editorViewDocument;
    }

    public void setEditorViewDocument(PNEditorDocument editorViewDocument) {
        this.editorViewDocument = editorViewDocument;

    }

    public PNEditorDocument getTokenGameViewDocument() {
        return tokenGameViewDocument;
    }

    public void setTokenGameViewDocument(PNEditorDocument tokenGameViewDocument) {
        this.tokenGameViewDocument = tokenGameViewDocument;
    }

    public TokenGameExploration getTokenGameExploration() {
        return tokenGameExploration;
    }

    public void setTokenGameExploration(TokenGameExploration tokenGameExploration) {
        this.tokenGameExploration = tokenGameExploration;
    }

    public IExplorationTableModel getExplorationModel() {
        return explorationModel;
    }

    public void setExplorationModel(IExplorationTableModel explorationModel) {
        this.explorationModel = explorationModel;
    }

    public IHistoryTableModel getHistoryModel() {
        return historyModel;
    }

    public void setHistoryModel(IHistoryTableModel historyModel) {
        this.historyModel = historyModel;
    }

    public void initialize() {
        // This definition only serves to detect the type; the chosen factory fills its own from
        // the same document.
        PNDefinition pnDefinition = new PNDefinition();
        tokenGameViewDocument.initializePNDefinition(pnDefinition);
        PetriNetType type = SirioUtils.getPetriNetType(pnDefinition);

        // PN maps to the Petri factory, TPN to the timed one, and every other result, null
        // included, to the stochastic one.
        if (type == PetriNetType.PN) {
            tokenGameFactory = new PetriTokenGameFactory(tokenGameViewDocument);
        } else if (type == PetriNetType.TPN) {
            tokenGameFactory = new TimedTokenGameFactory(tokenGameViewDocument);
        } else {
            tokenGameFactory = new StochasticTokenGameFactory(tokenGameViewDocument);
        }

        // The exploration is created first because both models are built around it.
        tokenGameExploration = tokenGameFactory.createTokenGameExploration();
        explorationModel = tokenGameFactory.createExplorationTableModel(tokenGameExploration);
        historyModel = tokenGameFactory.createHistoryTableModel(tokenGameExploration);
    }

    public void loadCurrentPNEditorDocument() {
        // FIXME: controlloy che la rete
        // sia di tipo compatibile con il token game attuale

        PNDefinition pnDefinition = new PNDefinition();
        editorViewDocument.initializePNDefinition(pnDefinition);

        PetriNetType type = SirioUtils.getPetriNetType(pnDefinition);

        // A null type is reported as heterogeneous transitions and leaves the current token game
        // untouched.
        if (type == null) {
            JOptionPane.showMessageDialog(null, "Unable to load the Petri net from the editor view. Transitions are etherogeneous!", "Transitions type error", JOptionPane.ERROR_MESSAGE);
        } else {
            int n = JOptionPane.showConfirmDialog(null,
                    "This will change the Petri net in the current token game view, " + "are you sure?", "Petri net loading", JOptionPane.OK_CANCEL_OPTION);

            // Cancel or closing the dialog returns something other than OK_OPTION and keeps the
            // current net.
            if (n == JOptionPane.OK_OPTION) {
                setTokenGameViewDocument(new PNEditorDocument(getEditorViewDocument()));

                TokenGameComponent tokenGameComponent = new TokenGameComponent(this);

                // The old component is removed before the new one is added; validate then redoes
                // the layout for the changed children and repaint shows the result.
                tokenGameView.removeAll();
                tokenGameView.add(tokenGameComponent, BorderLayout.CENTER);

                tokenGameView.validate();
                tokenGameView.repaint();
            }
        }

    }

}
