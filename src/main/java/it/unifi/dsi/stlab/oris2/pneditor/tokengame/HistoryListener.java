/*
 * Reacts to single clicks on the history table by selecting that history step in the shared
 * `TokenGameExploration`, then calling `update`. `update` writes the selected state's marking into
 * the document places whose text satellite matches each net place name. It then rebuilds the token
 * game view, updates the marking label and makes the enabled-transition table reload. Unlike the
 * exploration listener, it fires no change on the history model.
 */
package it.unifi.dsi.stlab.oris2.pneditor.tokengame;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.components.TokenGameComponent;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;
import it.unifi.dsi.stlab.oris2.pneditor.model.Satellite;
import it.unifi.dsi.stlab.oris2.pneditor.model.TextSatellite;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.MarkingProperty;
import it.unifi.dsi.stlab.oris2.sirio.engine.PNDefinition;
import it.unifi.dsi.stlab.oris2.sirio.tokengame.TokenGameExploration;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.oristool.models.pn.PetriStateFeature;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.Place;

public class HistoryListener implements MouseListener {

  private TokenGameComponent tgc;
  private TokenGameExploration tge;
  private AbstractTableModel explorationModel;
  private JLabel currentMarkingLabel;
  private PNEditorDocument document;

  public HistoryListener(TokenGameComponent tgc, TokenGameExploration tge, 
		               AbstractTableModel explorationModel, JLabel currentMarkingLabel,
		               PNEditorDocument document) {
    this.tgc = tgc;
    this.tge = tge;
    this.explorationModel = explorationModel;
    this.currentMarkingLabel = currentMarkingLabel;
    this.document = document;
  }

  public void mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 1) {
		JTable target = (JTable) e.getSource();
		int row = target.getSelectedRow();
		// The bounds check ignores clicks made while no row is selected (−1).
		if (row >= 0 && row < target.getModel().getRowCount()) {
			// Table rows are 0-based and history steps are passed 1-based, so row 0 selects step
			// 1.
			tge.selectHistoryStep(row + 1);
			update();
		}
    }
  }

  public void mousePressed(MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  
  /**
   * Must run after `selectHistoryStep`, because the marking copied into the document comes from
   * the state now selected.
   */
  public void update() {
	  Marking m = tge.getSelectedState().getFeature(PetriStateFeature.class).getMarking();
	  Collection<Place> places = tgc.getTokenGameAdapter().getTokenGameFactory().getPnDefinition().getPetriNet().getPlaces();
	  Iterator<Place> pItr = places.iterator();
	  while (pItr.hasNext()) {
		  Place p = pItr.next();
		  for (PNEntity et: document.getEntities()) {
			  if (et instanceof it.unifi.dsi.stlab.oris2.pneditor.model.Place) {
				  Iterator<Satellite> sItr = et.getSatellites().iterator();
				  while (sItr.hasNext()) {
					  Satellite s = sItr.next();
					  if (s instanceof TextSatellite) {
						  if (((TextSatellite) s).getText().equals(p.getName())) {
							  MarkingProperty prop = et.getProperty("default.marking", MarkingProperty.class);
							  prop.setTokenCount(m.getTokens(p));
						  }
					  }
				  }
			  }
		  }
	  }
	  PNDefinition d = new PNDefinition();
	  tgc.getTokenGameAdapter().getTokenGameViewDocument().initializePNDefinition(d);
	  // Rebuilds only after every matching marking property is set, so the view shows the selected
	  // step's tokens.
	  tgc.rebuildFromScratch();
	  currentMarkingLabel.setText("Current marking: " + tge.getSelectedState().getFeature(PetriStateFeature.class).getMarking());
	  // The enabled transitions depend on the selected state, so the exploration table is told to
	  // reload.
	  explorationModel.fireTableDataChanged();
  }
}
