/*
 * Handles the token game's Backtrack and Explore commands and double-clicks on the
 * enabled-transition table. Each one drives the shared `TokenGameExploration` and then calls
 * `update`. `update` copies the selected state's marking into the editor document's places,
 * matching each net place to the document place whose text satellite carries its name. It then
 * rebuilds the token game view, refreshes the marking label and makes both tables reload. Any
 * other action command is ignored.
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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.oristool.models.pn.PetriStateFeature;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.MarkingCondition;
import org.oristool.petrinet.Place;

public class ExplorationListener implements ActionListener, MouseListener {

  private TokenGameComponent tgc;
  private TokenGameExploration tge;
  private AbstractTableModel explorationModel;
  private AbstractTableModel historyModel;
  private JLabel currentMarkingLabel;
  private PNEditorDocument document;

  public ExplorationListener(TokenGameComponent tgc, TokenGameExploration tge, 
		  					 AbstractTableModel explorationModel, AbstractTableModel historyModel,
		  					 JLabel currentMarkingLabel, PNEditorDocument document) {
    this.tgc = tgc;
    this.tge = tge;
    this.explorationModel = explorationModel;
    this.historyModel = historyModel;
    this.currentMarkingLabel = currentMarkingLabel;
    this.document = document;
  }

  public void actionPerformed(ActionEvent e) {
	if (e.getActionCommand() == "Backtrack") {
		// An empty step field makes the action do nothing. Non-numeric text makes
		// `Integer.parseInt` throw `NumberFormatException`.
		if (!tgc.getBackStepsTxt().getText().equals("")) {
			if (tge.getTokenGameHistory().getHistorySteps().size() == 0) {
			    JOptionPane.showMessageDialog(null, "Backtracking unavaible. The path history is empty.", 
			    							  "Backtracking unavailable", JOptionPane.WARNING_MESSAGE);
			} else {
				// The same parsed count is given both to `setBacktrackSteps` and to
				// `backtracking`.
				tge.setBacktrackSteps(Integer.parseInt(tgc.getBackStepsTxt().getText()));
				tge.backtracking(Integer.parseInt(tgc.getBackStepsTxt().getText()));
				update();
			}
		}
	} else if (e.getActionCommand() == "Explore") {
		if (!tgc.getStepsTxt().getText().equals("")) {
			int n = 0;
			// An empty stop field clears any stop condition. Otherwise `tge` parses the text as a
			// marking condition.
			if (tgc.getStopTxt().getText().equals(""))
				tge.setCondition(MarkingCondition.NONE);
			else
				tge.setConditionFromString(tgc.getStopTxt().getText());
		    // A nonzero step gap causes exploration to overwrite the last history steps. The
		    // dialog names the range from max − gap + 1 to max; for example, max 10 and gap 3 give
		    // steps 8-10.
		    if (tge.getStepGap() != 0) {
		    	// With only one step in the history, the singular wording is used instead of a
		    	// range.
		    	if (tge.getTokenGameHistory().getMaxStep() == 1) {
					n = JOptionPane.showConfirmDialog(null, "Exploration will erase the first history step, are you sure?", 
													  "Automatic exploration warning", JOptionPane.OK_CANCEL_OPTION);
		    	} else {
					n = JOptionPane.showConfirmDialog(null, "Exploration will erase history steps " + (tge.getTokenGameHistory().getMaxStep() - tge.getStepGap() + 1) + "-" 
							+ tge.getTokenGameHistory().getMaxStep() + ", are you sure?", "Automatic exploration warning", JOptionPane.OK_CANCEL_OPTION);
		    	}
		    	// Cancelling or closing the dialog leaves the history, the marking and the view
		    	// untouched.
		    	if (n == JOptionPane.OK_OPTION) {
		    		tge.automaticExploration(Integer.parseInt(tgc.getStepsTxt().getText()));
					update();
		    	}
		    } else {
		    	tge.automaticExploration(Integer.parseInt(tgc.getStepsTxt().getText()));
				update();
		    }	
	    }
	}
  }

  public void mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2) {
		JTable target = (JTable) e.getSource();
		int row = target.getSelectedRow();
		// The bounds check skips clicks made while no row is selected (−1). The row is used as an
		// index into `getEnabledTransitions()`, which is the same list the exploration table
		// models read their rows from.
		if (row >= 0 && row < target.getModel().getRowCount()) {
			tge.manualExploration(tge.getEnabledTransitions().get(row));
			update();
		}
    }
  }

  public void mousePressed(MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  
  public void update() {
	  // The marking is read from the state `tge` currently has selected, so this must run after
	  // the exploration call has changed it.
	  Marking m = tge.getSelectedState().getFeature(PetriStateFeature.class).getMarking();
	  Collection<Place> places = tgc.getTokenGameAdapter().getTokenGameFactory().getPnDefinition().getPetriNet().getPlaces();
	  Iterator<Place> pItr = places.iterator();
	  while (pItr.hasNext()) {
		  Place p = pItr.next();
		  // Every document place whose text satellite equals the net place's name receives that
		  // place's token count; entities with no match keep their property.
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
	  // Runs after the marking properties are written, so the rebuilt view shows the new token
	  // counts.
	  tgc.rebuildFromScratch();
	  currentMarkingLabel.setText("Current marking: " + tge.getSelectedState().getFeature(PetriStateFeature.class).getMarking());
	  // The models read `tge` live on each call, so firing data changes makes the tables fetch the
	  // new rows.
	  explorationModel.fireTableDataChanged();
	  historyModel.fireTableDataChanged();
  }
}
