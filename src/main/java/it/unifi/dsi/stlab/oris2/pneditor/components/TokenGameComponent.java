/*
 * Builds the Swing view of a Petri-net token game. It holds a table of enabled transitions, a
 * path-history table, controls for automatic exploration and backtracking, and a read-only drawing
 * of the net. The constructor initializes the TokenGameAdapter first, because every panel reads
 * the adapter's exploration, table models or view document. createUI builds the panels in a fixed
 * order: the marking label must exist before the listeners receive it, and explorationListener
 * must exist before the Explore and Backtrack buttons register it. rebuildFromScratch redraws the
 * net from the view document through UpdateViewVisitor, visiting nodes before connectors and
 * satellites, and keeps the previous selection.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.ArcComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.InhibitorArcComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.JointComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.NoteComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.NoteConnectorComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNConnectorComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNNodeComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PlaceComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.TextSatelliteComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.TransitionComponent;
import it.unifi.dsi.stlab.oris2.pneditor.model.Arc;
import it.unifi.dsi.stlab.oris2.pneditor.model.IPNEntityVisitor;
import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.InhibitorArc;
import it.unifi.dsi.stlab.oris2.pneditor.model.Joint;
import it.unifi.dsi.stlab.oris2.pneditor.model.Note;
import it.unifi.dsi.stlab.oris2.pneditor.model.NoteConnector;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNConnector;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNNode;
import it.unifi.dsi.stlab.oris2.pneditor.model.Place;
import it.unifi.dsi.stlab.oris2.pneditor.model.TextSatellite;
import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;
import it.unifi.dsi.stlab.oris2.pneditor.properties.IPropertyDescriptor;
import it.unifi.dsi.stlab.oris2.pneditor.properties.PropertyDescriptorManager;
import it.unifi.dsi.stlab.oris2.pneditor.tokengame.ExplorationListener;
import it.unifi.dsi.stlab.oris2.pneditor.tokengame.HistoryListener;
import it.unifi.dsi.stlab.oris2.pneditor.tokengame.TokenGameAdapter;
import it.unifi.dsi.stlab.oris2.pneditor.utils.PNEntityComparator;
import it.unifi.dsi.stlab.oris2.sirio.tokengame.TokenGameExploration;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

import org.oristool.math.domain.DBMZone;
import org.oristool.models.pn.PetriStateFeature;
import org.oristool.models.pn.PetriSuccessionEvaluator;
import org.oristool.models.stpn.trees.StochasticStateFeature;
import org.oristool.models.stpn.trees.StochasticSuccessionEvaluator;

/**
 * Token game view
 */
public class TokenGameComponent extends JPanel {
	
	/**
	 * Marked for injection, but the constructor overwrites it with the view document's manager.
	 * That document manager is the one rebuildFromScratch passes to UpdateViewVisitor for
	 * installing property UIs.
	 */
	@Inject 
	private PropertyDescriptorManager pdManager;
	
	/**
	 * Single source of the exploration, both table models and the view document; every panel built
	 * in createUI reads from it.
	 */
	private TokenGameAdapter tokenGameAdapter;
	
	/**
	 * Created empty in the constructor and filled by rebuildFromScratch; it is displayed inside
	 * the lower scroll pane.
	 */
	private PNEditor pnEditor;
	
	/**
	 * Zone last handed to updateTimeRangeToolTip; stays null until that method runs.
	 */
	private DBMZone domain;
	
	/**
	 * Backed by the adapter's exploration model; mouse clicks on it go to explorationListener, and
	 * updateTimeRangeToolTip replaces its header.
	 */
	private JTable enabledTransitions;
	
	/**
	 * Backed by the adapter's history model, allows one selected row at a time, and sends mouse
	 * input to historyListener.
	 */
	private JTable historySteps;
	
	/**
	 * Number of random firings for automatic exploration; createAutomaticExploration starts it at
	 * "1".
	 */
	private JTextField stepsTxt;
	/**
	 * Number of steps to undo; createBacktracking starts it at "1".
	 */
	private JTextField backStepsTxt;
	/**
	 * Stop condition typed by the user; starts empty.
	 */
	private JTextField stopTxt;	
	
	/**
	 * Built in createUI once the marking label exists; it serves the enabled-transition table and
	 * also the Explore and Backtrack buttons.
	 */
	private ExplorationListener explorationListener;	
	private HistoryListener historyListener;

	/**
	 * Stays null until createPetriNetPanel runs; both listeners receive this reference, so they
	 * must be built after that method.
	 */
	private JLabel currentMarkingLabel = null;
	/**
	 * Icons are loaded from the classpath once, when the class is initialized, and are shared by
	 * every instance.
	 */
	private final static ImageIcon GO_FORWARD_ICON = 
			new ImageIcon(TokenGameComponent.class.getResource("/images/go_forward.png"));
	private final static ImageIcon GO_BACKWARD_ICON = 
			new ImageIcon(TokenGameComponent.class.getResource("/images/go_back.png"));	
	private final static ImageIcon RELOAD_ICON = 
			new ImageIcon(TokenGameComponent.class.getResource("/images/reload.png"));
	private final static ImageIcon DBM_ICON = 
			new ImageIcon(TokenGameComponent.class.getResource("/images/dbm.png"));	

	
	/**
	 * Constructor for the {@link TokenGameComponent} frame. 
	 * 
	 * @param adapter initializes the token game
	 */	
	public TokenGameComponent(TokenGameAdapter adapter) {
		
		domain = null;
		tokenGameAdapter = adapter;
		// Must run before any getter on the adapter, since every panel below reads its
		// exploration, models or document.
		tokenGameAdapter.initialize();
		
		pnEditor = new PNEditor();
		// Replaces the injected manager, so property UIs follow the view document's descriptors.
		pdManager = (tokenGameAdapter.getTokenGameViewDocument()).getPdManager();
		
		GridBagLayout gbl_contentPane = new GridBagLayout();
		gbl_contentPane.columnWidths = new int[]{0, 0};
		gbl_contentPane.rowHeights = new int[]{0, 0};
		// Column 1 (history and the right part of the net) absorbs the extra width. Spare height
		// is split 40/60 between the top row (exploration and history) and the net below.
		gbl_contentPane.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gbl_contentPane.rowWeights = new double[]{0.4, 0.6, Double.MIN_VALUE};
		setLayout(gbl_contentPane);
		
		createUI();
	}
	
	/**
	 * Order matters here: panels that hand out currentMarkingLabel or explorationListener must run
	 * after those fields are assigned.
	 */
	private void createUI() {
		
		//Exploration panel
		JPanel explorationPnl = createExploration();

		//Manual exploration panel
		JScrollPane selectedState = createManualExploration();

		// Manual exploration spans all three inner columns of row 0. Row 1 holds the net panel,
		// automatic exploration and backtracking side by side.
		GridBagConstraints gbc_selectedState = new GridBagConstraints();
		gbc_selectedState.gridwidth = 3;
		gbc_selectedState.insets = new Insets(0, 0, 0, 0);
		gbc_selectedState.fill = GridBagConstraints.BOTH;
		gbc_selectedState.gridx = 0;
		gbc_selectedState.gridy = 0;
		explorationPnl.add(selectedState, gbc_selectedState);
		
		JPanel petriNetPanel = createPetriNetPanel();
		
		GridBagConstraints gbc_petriNetPanel = new GridBagConstraints();
		gbc_petriNetPanel.fill = GridBagConstraints.BOTH;
		gbc_petriNetPanel.gridx = 0;
		gbc_petriNetPanel.gridy = 1;
		explorationPnl.add(petriNetPanel, gbc_petriNetPanel);

		// Built only after createPetriNetPanel, because it stores the value currentMarkingLabel
		// has at this moment; earlier the field would still be null.
		explorationListener = new ExplorationListener(this, tokenGameAdapter.getTokenGameExploration(), 
				(AbstractTableModel) tokenGameAdapter.getExplorationModel(), 
				(AbstractTableModel) tokenGameAdapter.getHistoryModel(),
				this.currentMarkingLabel,
				tokenGameAdapter.getTokenGameViewDocument());

		enabledTransitions.addMouseListener(explorationListener);

		//Automatic exploration panel
		JPanel automaticExploration = createAutomaticExploration();

		GridBagConstraints gbc_automaticExploration = new GridBagConstraints();
		gbc_automaticExploration.fill = GridBagConstraints.BOTH;
		gbc_automaticExploration.gridx = 1;
		gbc_automaticExploration.gridy = 1;
		explorationPnl.add(automaticExploration, gbc_automaticExploration);

		//Backtracking panel
		JPanel backtracking = createBacktracking();
		
		GridBagConstraints gbc_backtracking = new GridBagConstraints();
		gbc_backtracking.fill = GridBagConstraints.BOTH;
		gbc_backtracking.insets = new Insets(0, 0, 0, 5);
		gbc_backtracking.gridx = 2;
		gbc_backtracking.gridy = 1;
		explorationPnl.add(backtracking, gbc_backtracking);
		
		//History panel
		JScrollPane history = createHistory();
		
		// The history table sits in outer row 0, column 1, next to the exploration panel, which
		// occupies column 0.
		GridBagConstraints gbc_history = new GridBagConstraints();
		gbc_history.insets = new Insets(0, 0, 5, 0);
		gbc_history.fill = GridBagConstraints.BOTH;
		gbc_history.gridx = 1;
		gbc_history.gridy = 0;
		add(history, gbc_history);

		//Petri net panel
		JScrollPane petriNet = new JScrollPane(pnEditor);
		
		// The net spans both outer columns in row 1, and its weights of 1.0 give it the spare
		// space in both directions.
		GridBagConstraints gbc_petriNet = new GridBagConstraints();
		gbc_petriNet.weightx = 1.0;
		gbc_petriNet.weighty = 1.0;
		gbc_petriNet.gridwidth = 2;
		gbc_petriNet.fill = GridBagConstraints.BOTH;
		gbc_petriNet.gridx = 0;
		gbc_petriNet.gridy = 1;
		add(petriNet, gbc_petriNet);

		// The editor is filled first so that adjustPadding works on real components.
		// setNetCentered then positions the viewport from the document's coordinates.
		rebuildFromScratch();
		pnEditor.adjustPadding();
		setNetCentered(petriNet);
		repaint();
	}

	/**
	 * Side effect: the new panel is already added to this component at outer cell (0,0) before
	 * being returned for createUI to fill. Inner columns split extra width 30/70, and inner row 0
	 * takes all extra height.
	 */
	public JPanel createExploration() {
		JPanel exploration = new JPanel();
		exploration.setBorder(null);
		GridBagConstraints gbc_exploration = new GridBagConstraints();
		gbc_exploration.fill = GridBagConstraints.BOTH;
		gbc_exploration.insets = new Insets(0, 0, 5, 5);
		gbc_exploration.gridx = 0;
		gbc_exploration.gridy = 0;
		add(exploration, gbc_exploration);
		GridBagLayout gbl_exploration = new GridBagLayout();
		gbl_exploration.columnWidths = new int[]{0, 0, 0};
		gbl_exploration.rowHeights = new int[]{0, 0, 0};
		gbl_exploration.columnWeights = new double[]{0.3, 0.7, Double.MIN_VALUE};
		gbl_exploration.rowWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		exploration.setLayout(gbl_exploration);
		return exploration;
	}
	
	/**
	 * Called after createPetriNetPanel in createUI, so the label passed to HistoryListener is
	 * already created.
	 */
	public JScrollPane createHistory() {
		JScrollPane history = new JScrollPane();
		history.setBackground(UIManager.getColor("Button.background"));
		history.setBorder(new TitledBorder(null, "Path history", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		historySteps = new JTable((AbstractTableModel) tokenGameAdapter.getHistoryModel());
		// A tiny preferred viewport keeps the table from driving the layout, so the GridBag
		// weights decide its size.
		historySteps.setPreferredScrollableViewportSize(new Dimension(10, 10));		
		
		historyListener = new HistoryListener(this, tokenGameAdapter.getTokenGameExploration(), 
				(AbstractTableModel) tokenGameAdapter.getExplorationModel(), 
				this.currentMarkingLabel,
				tokenGameAdapter.getTokenGameViewDocument());
				
		historySteps.addMouseListener(historyListener);
		history.setViewportView(historySteps);
		historySteps.setFillsViewportHeight(true);
		historySteps.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		return history;
	}

	/**
	 * Only wraps the exploration table in a titled scroll pane; createUI attaches
	 * explorationListener to the table afterwards.
	 */
	public JScrollPane createManualExploration() {
		JScrollPane selectedState = new JScrollPane();
		// A small minimum size lets GridBagLayout shrink this pane instead of collapsing it when
		// space runs short.
		selectedState.setMinimumSize(new Dimension(10, 10));
		selectedState.setBackground(UIManager.getColor("Button.background"));
		selectedState.setBorder(new TitledBorder(null, "Manual exploration", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		
		enabledTransitions = new JTable((AbstractTableModel) tokenGameAdapter.getExplorationModel());
		enabledTransitions.setPreferredScrollableViewportSize(new Dimension(10, 10));
		selectedState.setViewportView(enabledTransitions);
		enabledTransitions.setFillsViewportHeight(true);
		return selectedState;
	}
	
	private JPanel createPetriNetPanel() {
		JPanel upperContent = new JPanel();
		upperContent.setLayout(new BoxLayout(upperContent, BoxLayout.PAGE_AXIS));
		upperContent.setBorder(new TitledBorder(null, "Petri net", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		
		// The text is computed once, from the marking of the exploration's selected state. The
		// JLabel object is then shared with both listeners through the field.
		String currentMarkingLabelValue = "Current marking: " + tokenGameAdapter.getTokenGameExploration().getSelectedState().getFeature(PetriStateFeature.class).getMarking().toString();
		currentMarkingLabel = new JLabel(currentMarkingLabelValue);
		upperContent.add(currentMarkingLabel);
		
		//DBM Button, only for stochastic analysis
		if (tokenGameAdapter.getTokenGameExploration().getSuccessionEvaluator() instanceof StochasticSuccessionEvaluator){
			// Added only when the succession evaluator is the stochastic one, because the density
			// it shows comes from StochasticStateFeature.
			JButton showDBMButton = new JButton("State density", DBM_ICON);
			showDBMButton.setPreferredSize(new Dimension(120, 27));
			showDBMButton.addActionListener(showDBMClickListener());			
			upperContent.add(showDBMButton);
		}
		
		JButton btnLoad = new JButton("Load", RELOAD_ICON);
		btnLoad.setPreferredSize(new Dimension(120, 27));
		btnLoad.setToolTipText("Load the Petri net from the editor view\n");
		btnLoad.addActionListener(new ActionListener() {	
			@Override
			public void actionPerformed(ActionEvent e) {
				// Delegates entirely to the adapter; this listener itself does not rebuild the
				// drawn net.
				tokenGameAdapter.loadCurrentPNEditorDocument();
			}
		});
		upperContent.add(btnLoad);
		return upperContent;
	}


	/**
	 * The exploration and selected state are read at click time, so the dialog reflects the state
	 * current when the button is pressed.
	 */
	private ActionListener showDBMClickListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				TokenGameExploration tge = tokenGameAdapter.getTokenGameExploration();
				// When no transition is enabled, the density is not read and the dialog is shown
				// with a null message.
				String dbmZone = null;
				if (!tge.getEnabledTransitions().isEmpty())
					dbmZone = tge.getSelectedState().getFeature(StochasticStateFeature.class).getStateDensity().toString();

				JOptionPane.showMessageDialog(null, dbmZone, "Current state density", JOptionPane.INFORMATION_MESSAGE);
			}
		};
	}
	
	/**
	 * The label and text field sit in row 0, and the button sits in row 2 spanning both columns.
	 * Must run after explorationListener is assigned.
	 */
	public JPanel createBacktracking() {
		JPanel backtracking = new JPanel();
		backtracking.setBorder(new TitledBorder(null, "Backtracking", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagLayout gbl_backtracking = new GridBagLayout();
		gbl_backtracking.columnWidths = new int[]{0, 80, 0};
		gbl_backtracking.rowHeights = new int[]{0, 0};
		gbl_backtracking.columnWeights = new double[]{0.0, 0.0, 0.0};
		gbl_backtracking.rowWeights = new double[]{0.0, 0.0};
		backtracking.setLayout(gbl_backtracking);
		
		JLabel backStepsLbl = new JLabel("Steps:");
		GridBagConstraints gbc_backStepsLbl = new GridBagConstraints();
		gbc_backStepsLbl.insets = new Insets(0, 0, 34, 5);
		gbc_backStepsLbl.anchor = GridBagConstraints.WEST;
		gbc_backStepsLbl.gridx = 0;
		gbc_backStepsLbl.gridy = 0;
		backtracking.add(backStepsLbl, gbc_backStepsLbl);
		
		backStepsTxt = new JTextField();
		backStepsTxt.setText("1");
		GridBagConstraints gbc_backStepsTxt = new GridBagConstraints();
		gbc_backStepsTxt.insets = new Insets(0, 0, 34, 5);
		gbc_backStepsTxt.fill = GridBagConstraints.HORIZONTAL;
		gbc_backStepsTxt.gridx = 1;
		gbc_backStepsTxt.gridy = 0;
		backtracking.add(backStepsTxt, gbc_backStepsTxt);
		
		JButton btnBacktrack = new JButton("Backtrack", GO_BACKWARD_ICON);
		btnBacktrack.setPreferredSize(new Dimension(120, 27));
		btnBacktrack.setToolTipText("<html>Backtrack the path history of the specified number of steps<br>" +
				"(if this is larger than the number of executed steps, the whole history is cleared)</html>");
		btnBacktrack.addActionListener(explorationListener);
		// The action command comes from the button's component name, which the listener can use to
		// tell this button from Explore.
		btnBacktrack.setActionCommand(btnBacktrack.getName());
		GridBagConstraints gbc_btnBacktrack = new GridBagConstraints();
		gbc_btnBacktrack.insets = new Insets(0, 0, 0, 0);
		gbc_btnBacktrack.gridx = 0;
		gbc_btnBacktrack.anchor = GridBagConstraints.WEST;
		gbc_btnBacktrack.gridy = 2;
		gbc_btnBacktrack.gridwidth = 2;
		backtracking.add(btnBacktrack, gbc_btnBacktrack);
		
		return backtracking;
	}

	/**
	 * Steps sit in row 0 and the stop condition in row 1; the Explore button in row 2 spans two
	 * columns and two rows. Must run after explorationListener is assigned.
	 */
	public JPanel createAutomaticExploration() {
		JPanel automaticExploration = new JPanel();
		automaticExploration.setBorder(new TitledBorder(null, "Automatic exploration", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagLayout gbl_automaticExploration = new GridBagLayout();
		gbl_automaticExploration.columnWidths = new int[]{0, 80, 0, 0, 0};
		gbl_automaticExploration.rowHeights = new int[]{0, 0};
		gbl_automaticExploration.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 1.0};
		gbl_automaticExploration.rowWeights = new double[]{1.0, 0.0};
		automaticExploration.setLayout(gbl_automaticExploration);
		
		JLabel stepsLbl = new JLabel("Steps:");
		GridBagConstraints gbc_stepsLbl = new GridBagConstraints();
		gbc_stepsLbl.anchor = GridBagConstraints.WEST;
		gbc_stepsLbl.insets = new Insets(0, 0, 5, 5);
		gbc_stepsLbl.gridx = 0;
		gbc_stepsLbl.gridy = 0;
		automaticExploration.add(stepsLbl, gbc_stepsLbl);
		
		stepsTxt = new JTextField();
		stepsTxt.setText("1");
		GridBagConstraints gbc_stepsTxt = new GridBagConstraints();
		gbc_stepsTxt.fill = GridBagConstraints.HORIZONTAL;
		gbc_stepsTxt.insets = new Insets(0, 0, 5, 5);
		gbc_stepsTxt.gridx = 1;
		gbc_stepsTxt.gridy = 0;
		automaticExploration.add(stepsTxt, gbc_stepsTxt);
		
		JButton btnExplore = new JButton("Explore", GO_FORWARD_ICON);
		btnExplore.setPreferredSize(new Dimension(120, 27));
		btnExplore.setToolTipText("<html>Fire transitions randomly until at least one of the following conditions becomes true:<br>" +
				" - Number of ransitions fired == Steps<br>" +
				" - The current marking satisfies the stop condition (e.g., p0+p1>0 && p2==0)<br>" +
				" - There are no enabled transitions</html>");
		btnExplore.setActionCommand(btnExplore.getName());
		btnExplore.addActionListener(explorationListener);
		GridBagConstraints gbc_btnExplore = new GridBagConstraints();
		gbc_btnExplore.gridheight = 2;
		gbc_btnExplore.insets = new Insets(0, 0, 0, 5);
		gbc_btnExplore.gridx = 0;
		gbc_btnExplore.gridy = 2;
		gbc_btnExplore.anchor = GridBagConstraints.WEST;
		gbc_btnExplore.gridwidth = 2;
		automaticExploration.add(btnExplore, gbc_btnExplore);
		
		JLabel stopLbl = new JLabel("Stop condition:");
		GridBagConstraints gbc_stopLbl = new GridBagConstraints();
		gbc_stopLbl.anchor = GridBagConstraints.WEST;
		gbc_stopLbl.insets = new Insets(0, 0, 0, 5);
		gbc_stopLbl.gridx = 0;
		gbc_stopLbl.gridy = 1;
		automaticExploration.add(stopLbl, gbc_stopLbl);
		
		stopTxt = new JTextField();
		GridBagConstraints gbc_stopTxt = new GridBagConstraints();
		gbc_stopTxt.fill = GridBagConstraints.HORIZONTAL;
		gbc_stopTxt.insets = new Insets(0, 0, 0, 5);
		gbc_stopTxt.gridx = 1;
		gbc_stopTxt.gridy = 1;
		automaticExploration.add(stopTxt, gbc_stopTxt);
		
		return automaticExploration;
	}
	
	/**
	 * Scrolls the viewport so that the bounding box of all entity positions sits in the middle of
	 * an area sized from the screen, not from the viewport.
	 */
	public void setNetCentered(JScrollPane pnEditorScrlPn) {
		
		Iterator<PNEntity> entityItr = tokenGameAdapter.getTokenGameViewDocument().getEntities().iterator();
		ArrayList<Integer> xCoordinates = new ArrayList<Integer>();
		ArrayList<Integer> yCoordinates = new ArrayList<Integer>();

		Comparator<Integer> intComparator = new Comparator<Integer>(){
		    @Override
		    public int compare(Integer  first, Integer  second)
		    {
		        return first.compareTo(second);
		    }
		};

		while (entityItr.hasNext()) {
			PNEntity e = entityItr.next();
			
			xCoordinates.add(e.getX());
			yCoordinates.add(e.getY());
			
			// Sorting after every insertion is redundant but harmless: after the loop, index 0
			// holds the minimum and the last index the maximum.
			xCoordinates.sort(intComparator);
			yCoordinates.sort(intComparator);
		}
		
		// With a document that has no entities, the viewport position is left unchanged.
		if (xCoordinates.size() != 0) { 
		
			// Width and height of the bounding box of entity positions; for example, x values
			// {100, 250, 300} give dx = 200.
			int dx = xCoordinates.get(xCoordinates.size()-1)-xCoordinates.get(0);   
			int dy = yCoordinates.get(yCoordinates.size()-1)-yCoordinates.get(0);
		
			// Centers the box in 98% of the screen width and 48% of the screen height. For a
			// 1920-pixel-wide screen with the example above: (1881.6 − 200) / 2 = 840.8, truncated
			// to 840, so the view x becomes 100 − 840 = −740.
			pnEditorScrlPn.getViewport().setViewPosition(new Point(xCoordinates.get(0) - (int)((Toolkit.getDefaultToolkit().getScreenSize().getWidth()*0.98-dx)/2), yCoordinates.get(0) - (int)((Toolkit.getDefaultToolkit().getScreenSize().getHeight()*0.48-dy)/2)));
		
		}
	}
	
	/**
	 * Rebuild from scratch the {@link PNComponent}s of the editor, based
	 * on the {@link PNEntity}s present in the token game view document,
	 * but preserving selection.
	 */
	public void rebuildFromScratch() {
		
		//Build a set of PNEntities, retrieving them from the current selection in the view.
		Set<PNEntity> selectedEntities = new HashSet<PNEntity>();
		// Records entities rather than components, because removeAll below discards the components
		// and new ones are created around the same entities.
		for (PNComponent component : pnEditor.getSelectionModel().getSelectedComponents()) {
			selectedEntities.add(component.getEntity());
		}
		// Cleared before removeAll so that the selection model does not keep components that are
		// about to leave the editor.
		pnEditor.getSelectionModel().clearSelection();		
		
		//Rebuild the view from scratch, and put back the previously selected components.
		pnEditor.removeAll();
		// Fixes the visiting order. Places and transitions come first, then notes, joints,
		// inhibitor arcs, arcs and note connectors, and text satellites last. Connectors need both
		// endpoint components already in the visitor's map, and satellites need their planet's
		// component in the editor.
		Set<PNEntity> entities = new TreeSet<PNEntity>(new PNEntityComparator() {
			@Override protected int getPlacePriority() { return 0; }
			@Override protected int getTransitionPriority() { return 1; }
			@Override protected int getNotePriority() { return 2; }
			@Override protected int getJointPriority() { return 3; }
			@Override protected int getInhibitorArcPriority() { return 4; }
			@Override protected int getArcPriority() { return 5; }
			@Override protected int getNoteConnectorPriority() { return 6; }
			@Override protected int getTextSatellitePriority() { return 7; }
		});

		entities.addAll(tokenGameAdapter.getTokenGameViewDocument().getEntities());
		// With both flags false, notes and note connectors are not drawn. A joint is drawn only
		// when neither of its connectors is a note connector, and it is drawn with its visibility
		// flag set to false.
		UpdateViewVisitor v = new UpdateViewVisitor(pnEditor, false, false, pdManager);
		for (PNEntity e : entities) { 
			e.accept(v); 
		}		
		
		// The re-selection is bracketed by begin and end calls so that the additions are handled
		// as one selection block.
		pnEditor.getSelectionModel().beginSelectionBlock();		
		for(Component c : pnEditor.getComponents()) {
			if (c instanceof PNComponent) {
				PNComponent tpnComp = (PNComponent) c;
				// Matching uses the HashSet of old entities, so each new component is reselected
				// when it wraps an entity object that was selected before.
				if (selectedEntities.contains(tpnComp.getEntity())) {
						pnEditor.getSelectionModel().addSelectedComponent(tpnComp);
				}
			}
		}
		pnEditor.getSelectionModel().endSelectionBlock();
		pnEditor.revalidate();
		pnEditor.repaint();
	}
	
	/**
	 * Auxiliary class that visits from scratch a PNModel and updates a PNEditor so that its
	 * view reflects the whole model.
	 */
	private static class UpdateViewVisitor implements IPNEntityVisitor {

		/**
		 * Target editor; components are added to it in visiting order.
		 */
		private PNEditor editor;
		private PropertyDescriptorManager pdManager;
		
		/**
		 * Maps model nodes to the components created during this visit. addConnector resolves
		 * endpoints only through this map, so nodes must be visited before the connectors that use
		 * them.
		 */
		private Map<PNNode, PNNodeComponent> componentMap = new HashMap<PNNode, PNNodeComponent>();
		
		private boolean showNotes;
		private boolean showJoints;

		public UpdateViewVisitor(PNEditor editor, boolean showNotes, boolean showJoints, PropertyDescriptorManager pdManager) {
			this.editor = editor;
			this.showNotes = showNotes;
			this.showJoints = showJoints;
			this.pdManager = pdManager;
		}

		@Override
		public void visitPlace(Place p) {
			addNodeComponent(p, new PlaceComponent(p));
		}

		@Override
		public void visitTransition(Transition t) {
			addNodeComponent(t, new TransitionComponent(t));
		}

		@Override
		public void visitJoint(Joint j) {
			// Parsed as showNotes || (neither connector is a NoteConnector). With notes shown,
			// every joint is drawn; otherwise only joints not attached to notes.
			if (showNotes || !(j.getInConnector() instanceof NoteConnector) && 
					!(j.getOutConnector() instanceof NoteConnector)) {
				addNodeComponent(j, new JointComponent(j,showJoints));
			}
		}
		
		/**
		 * Adds the component, sets its bounds from the model, records it for later connector
		 * lookups, and installs its property UIs. Text satellites also pass through here.
		 */
		private void addNodeComponent(PNNode node, PNNodeComponent nodeComponent) {
			editor.addPNComponent(nodeComponent);
			editor.reboundComponentFromModel(nodeComponent);
			componentMap.put(node, nodeComponent);
			installPropertiesUI(node, nodeComponent);
		}
		
		@Override
		public void visitArc(Arc a) {
			addConnector(a, new ArcComponent(a));
		}

		@Override
		public void visitInhibitorArc(InhibitorArc ia) {
			addConnector(ia, new InhibitorArcComponent(ia));
		}

		@Override
		public void visitNoteConnector(NoteConnector nc) {
			if (showNotes) {
				addConnector(nc, new NoteConnectorComponent(nc));
			}
		}

		/**
		 * Both endpoint components must already be in componentMap. Bounds are updated only after
		 * both ends are attached, and only then is the connector added to the editor.
		 */
		private void addConnector(PNConnector c, PNConnectorComponent cc) {
			PNNodeComponent fromComponent = componentMap.get(c.getFromNode());
			PNNodeComponent toComponent = componentMap.get(c.getToNode());
			fromComponent.addOutConnectorComponent(cc);
			toComponent.addInConnectorComponent(cc);
			cc.updateBounds();
			editor.addPNComponent(cc);
			installPropertiesUI(c, cc);
		}

		@Override
		public void visitTextSatellite(TextSatellite s) {
			TextSatelliteComponent satelliteComponent = new TextSatelliteComponent(s);
			addNodeComponent(s, satelliteComponent);
			// Finds the planet by searching the editor rather than componentMap. The lowest
			// priority (7) guarantees the planet was added earlier in the same rebuild.
			PNNodeComponent planetComponent = (PNNodeComponent) editor.findComponent(s.getPlanet());
			planetComponent.addSatelliteComponent(satelliteComponent);
		}
		
		@Override
		public void visitNote(Note ns) {
			if (showNotes) {
				NoteComponent noteComponent = new NoteComponent(ns);
				addNodeComponent(ns, noteComponent);
			}
		}
		
		/**
		 * For each property of the entity, the descriptor registered under the property's id
		 * installs its UI on the component.
		 */
		private void installPropertiesUI(PNEntity entity, PNComponent component) {
			for (IProperty p : entity.getProperties()) {
				IPropertyDescriptor<IProperty> pd = pdManager.getPropertyDescriptor(p.getId()) ;
				pd.installUI(p, component);
			}
		}
	}

	/**
	 * Field created in createBacktracking; it holds the backtrack step count as text.
	 */
	public JTextField getBackStepsTxt() {
		return backStepsTxt;
	}

	/**
	 * Field created in createAutomaticExploration; it holds the exploration step count as text.
	 */
	public JTextField getStepsTxt() {
		return stepsTxt;
	}

	/**
	 * Field created in createAutomaticExploration; it holds the stop-condition text.
	 */
	public JTextField getStopTxt() {
		return stopTxt;
	}
	
	/**
	 * Custom tooltip for the time range
	 * @param domain the time domain shown as tooltip of the second column
	 */
	public void updateTimeRangeToolTip(final DBMZone domain) {
		// Stored first, so getDomain returns the same zone whose text feeds the tooltip.
		this.setDomain(domain);
		
		String domainStr = null;
		if (domain != null)
			domainStr = domain.toString();
		
	    // One entry per model column of the exploration table; only model column 1 gets a tooltip.
	    // A model index of 4 or more would fall outside this array.
	    final String[] columnToolTips = { null, domainStr, null, null };
	    
	    if (tokenGameAdapter.getTokenGameExploration().getSuccessionEvaluator() instanceof PetriSuccessionEvaluator){
	    	// With the untimed Petri evaluator, the time-range column shows no tooltip even when a
	    	// zone was passed.
	    	columnToolTips[1] = null;
	    }

	    // The shown table gets the new header, and its scroll pane shows it.
	    enabledTransitions.setTableHeader(new JTableHeader(enabledTransitions.getColumnModel()) {
	      @Override
	      public String getToolTipText(MouseEvent e) {
	        Point p = e.getPoint();
	        // Converts the pointer's x position to a view column and then to a model index, so the
	        // tooltip stays with its column if the columns are reordered.
	        int index = columnModel.getColumnIndexAtX(p.x);
	        int realIndex = columnModel.getColumn(index).getModelIndex();
	        return columnToolTips[realIndex];
	      }
	    });
	    ((JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, enabledTransitions)).setColumnHeaderView(enabledTransitions.getTableHeader());
	}
	
	/**
	 * Zone last stored by updateTimeRangeToolTip or setDomain; null before either is called.
	 */
	public DBMZone getDomain() {
		return domain;
	}

	public void setDomain(DBMZone domain) {
		this.domain = domain;
	}

	public TokenGameAdapter getTokenGameAdapter() {
		return tokenGameAdapter;
	}

	/**
	 * Only swaps the field. The tables, listeners and buttons built in the constructor keep using
	 * the adapter they were given then.
	 */
	public void setTokenGameAdapter(TokenGameAdapter tokenGameAdapter) {
		this.tokenGameAdapter = tokenGameAdapter;
	}

	public PNEditor getPnEditor() {
		return pnEditor;
	}

	/**
	 * Only swaps the field. The scroll pane built in createUI keeps showing the original editor,
	 * while rebuildFromScratch would fill the new one.
	 */
	public void setPnEditor(PNEditor pnEditor) {
		this.pnEditor = pnEditor;
	}

}
