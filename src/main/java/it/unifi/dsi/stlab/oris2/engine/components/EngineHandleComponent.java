/*
 * Shows one runner handle as a panel: play/stop toggles, the instance name, a delete button, a
 * progress message, a state label with icon, and a toolbar for reload, configure, log and result.
 * Play, stop, delete and configure act on the handle here. Reload, log and result get no listeners
 * here and are exposed through getters so a container can wire them. Between addNotify and
 * removeNotify the panel listens to the handle and redraws on each state change and progress
 * message. updateState derives every button's enabled flag from whether the state is a running
 * one.
 */
package it.unifi.dsi.stlab.oris2.engine.components;

import com.jaewa.jtf.widgets.JOkCancelDialog;
import com.jaewa.jtf.widgets.decorations.SidedEtchedBorder;

import it.unifi.dsi.stlab.oris2.engine.HandleState;
import it.unifi.dsi.stlab.oris2.engine.IHandleListener;
import it.unifi.dsi.stlab.oris2.engine.IRunnerHandle;
import it.unifi.dsi.stlab.oris2.engine.IValidationNotifier;
import it.unifi.dsi.stlab.oris2.engine.SwingThreadHandleListener;
import it.unifi.dsi.stlab.oris2.engine.docview.EngineAdapterImpl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class EngineHandleComponent extends JPanel { 
	
private static final ImageIcon STOP_ICON = new ImageIcon(
			EngineHandleComponent.class.getResource("/images/stop.png"));
	private static final ImageIcon PLAY_ICON = new ImageIcon(
			EngineHandleComponent.class.getResource("/images/play.png"));

	private static final ImageIcon TRASH_ICON = new ImageIcon(
			EngineHandleComponent.class.getResource("/images/trash.png"));
	private static final ImageIcon LOG_ICON = new ImageIcon(
			EngineHandleComponent.class.getResource("/images/log.png"));
	private static final ImageIcon RESULT_ICON = new ImageIcon(
			EngineHandleComponent.class.getResource("/images/result.png"));
	
	private static final ImageIcon CONFIG_ICON = new ImageIcon(
			EngineHandleComponent.class.getResource("/images/config_small.png"));
	
	private static final ImageIcon RELOAD_ICON = new ImageIcon(
			EngineHandleComponent.class.getResource("/images/reload.png"));
	
	private IRunnerHandle handle;

	
	/**
	 * Each font is derived from the look-and-feel label font when the panel is built: the title at
	 * 18 points, the state in bold, the message in italic.
	 */
	private Font titleFont = UIManager.getFont("Label.font").deriveFont(18f);
	private Font stateFont = UIManager.getFont("Label.font").deriveFont(Font.BOLD);
	private Font messageFont = UIManager.getFont("Label.font").deriveFont(Font.ITALIC);
	private JToggleButton playButton;
	private JToggleButton stopButton;
	private JButton deleteButton;
	private JLabel messageLabel;
	private JLabel stateLabel;
	private JButton logButton;
	private JButton resultButton;
	

	/**
	 * State changes go to updateState and progress messages to updateProgress. Log changes are
	 * ignored because this panel shows no log text. The wrapper is registered with the handle only
	 * while the panel is displayed.
	 */
	private SwingThreadHandleListener handleListener = new SwingThreadHandleListener(new IHandleListener() {

		public void notifyStateChange(IRunnerHandle handle, HandleState state) {
			updateState(state);
		}

		public void notifyProgress(IRunnerHandle handle, String message) {
			updateProgress(message);
				
		}

		public void notifyLogChanged(IRunnerHandle handle, String newLog) {
			// do nothing here
		}
		
	});
	private JButton configButton;
	private JButton reloadButton;
	private JLabel titleLabel;

	
	/**
	 * Construction only builds the widgets. Button states, the message and the listener are first
	 * set in addNotify, so a panel never shown keeps its default button states.
	 */
	public EngineHandleComponent(IRunnerHandle handle){
		this.handle = handle;
		createUI();
	}
	
	
	/**
	 * The top row holds the play/stop toolbar on the west, the title in the centre and the delete
	 * toolbar on the east. The message sits in the middle, and the bottom row holds the state
	 * label with the view toolbar on the east.
	 */
	private void createUI() {
		setLayout(new BorderLayout(0,5));
		
		setBorder(new SidedEtchedBorder(false, false, false, true));
		
		
		JPanel topPanel = new JPanel();
		add(topPanel, BorderLayout.NORTH);
		topPanel.setLayout(new BorderLayout(20, 0));
		
	
		JToolBar ctrlToolbar = new JToolBar();
		ctrlToolbar.setBorderPainted(false);
		ctrlToolbar.setOpaque(false);
		ctrlToolbar.setFloatable(false);
		topPanel.add(ctrlToolbar, BorderLayout.WEST);
		
		playButton = new JToggleButton(PLAY_ICON);
		playButton.setToolTipText("Start");
		playButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				// The button is not disabled here; its enabled and selected flags change when the
				// handle reports its next state.
				handle.runInstance();
				
			}
		});
		ctrlToolbar.add(playButton);
		stopButton = new JToggleButton(STOP_ICON);
		stopButton.setToolTipText("Stop");
		stopButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
	
				// Stop disables itself at once so interruption cannot be requested twice. A later
				// running-state notification turns it back on through updateState.
				handle.requestInterruption();
				stopButton.setEnabled(false);
			}
		});
		
		ctrlToolbar.add(stopButton);
		
		titleLabel = new JLabel(handle.getEngineInstance().getName());
		titleLabel.setFont(titleFont);
		
		topPanel.add(titleLabel, BorderLayout.CENTER);
		JToolBar trashToolbar = new JToolBar();
		trashToolbar.setOpaque(false);
		trashToolbar.setBorderPainted(false);
		trashToolbar.setFloatable(false);
		topPanel.add(trashToolbar, BorderLayout.EAST);
		deleteButton = new JButton(TRASH_ICON);
		deleteButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				// Only the runner is told. EngineRunnerComponent takes this panel away when the
				// runner reports the removed handle.
				handle.getRunner().removeHandle(handle);
				
			}
		});
		deleteButton.setToolTipText("Delete");
		trashToolbar.add(deleteButton);
		
		messageLabel = new JLabel();
		// The message is indented by 16 pixels plus the label's icon-text gap, the room a 16-pixel
		// icon and its gap would take.
		messageLabel.setBorder(new EmptyBorder(0,16+messageLabel.getIconTextGap(),0,0));
		messageLabel.setFont(messageFont);
		add(messageLabel, BorderLayout.CENTER);
		
		
		JPanel bottomPanel = new JPanel();
		add(bottomPanel, BorderLayout.SOUTH);
		bottomPanel.setLayout(new BorderLayout(0, 0));
		stateLabel = new JLabel();
	
		stateLabel.setFont(stateFont);
		
		bottomPanel.add(stateLabel, BorderLayout.CENTER);
		
		JToolBar viewToolbar = new JToolBar();
		viewToolbar.setOpaque(false);
		viewToolbar.setBorderPainted(false);
		viewToolbar.setFloatable(false);
		bottomPanel.add(viewToolbar, BorderLayout.EAST);

		// No listener is attached here; EngineRunnerComponent adds one through
		// getUpdateModelButton, and does the same for log and result.
		reloadButton = new JButton(RELOAD_ICON);
		reloadButton.setToolTipText("Update PN model");
		viewToolbar.add(reloadButton);
		
		configButton = new JButton(CONFIG_ICON);
		configButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				configureHandle();
			}
		});
		
		configButton.setToolTipText("Configure analysis");
		viewToolbar.add(configButton);
		
		viewToolbar.addSeparator();
		
		logButton = new JButton(LOG_ICON);
		logButton.setToolTipText("Show log");
		viewToolbar.add(logButton);
		
		resultButton = new JButton(RESULT_ICON);
		resultButton.setToolTipText("Show result");
		viewToolbar.add(resultButton);
		
		
		
	}


	/**
	 * Does nothing for a non-configurable instance or when the instance returns no configuration
	 * component. Closing the dialog without OK applies nothing. After OK the title is re-read,
	 * since applying the configuration may change the instance name.
	 */
	private void configureHandle() {
		if (handle.getEngineInstance().isConfigurable()){
		
			
			final JOkCancelDialog dlg = new JOkCancelDialog(this, "Configuration of engine");
			dlg.setSubtitleText("Configuration of "+handle.getEngineInstance().getEngine().getName());
			dlg.setSubtitleIcon(new ImageIcon(EngineAdapterImpl.class.getResource("/images/config.png")));
			

			Component configComp = handle.getEngineInstance().getConfigurationComponent(new IValidationNotifier() {
				
				public void isConfigurationValid(boolean valid) {
					// The engine's component reports validity, and the OK button follows it, so an
					// invalid configuration cannot be confirmed.
					dlg.getOkButton().setEnabled(valid);
										
				}
			});
			
			if (configComp!=null){
				dlg.getContentPane().add(configComp);
				dlg.pack();
				
				if (dlg.openDialog()){
					handle.getEngineInstance().applyConfiguration();
					titleLabel.setText(handle.getEngineInstance().getName());
				}
			}
			
		}
		
	}
	/**
	 * Asks whether to update the PN model; true if the answer is OK.
	 */
	public boolean confirmUpdateModel() {
		
		
		return JOptionPane.showConfirmDialog(this, 
		        "Do you want to update PN model?",
		        "Update PN model", 
		        JOptionPane.OK_CANCEL_OPTION)==JOptionPane.OK_OPTION;
	}
	
	
	@Override
	public void addNotify() {
		// super.addNotify runs first so the panel is displayable before it syncs with the handle.
		// removeNotify unsubscribes before super, so a detached panel is no longer updated.
		super.addNotify();
		initialize();
	}
	
	@Override
	public void removeNotify() {
		uninitialize();
		super.removeNotify();
	}
	private void initialize(){
		// The current state and an empty message are shown before subscribing, so a progress
		// message sent before the panel appeared is not displayed.
		updateState(handle.getState());
		updateProgress("");
		handle.addHandleListener(handleListener);
		
	}
	private void uninitialize(){
		handle.removeHandleListener(handleListener);
		
	}

	private void updateProgress(String message) {
		messageLabel.setText(message);
		
	}

	private void updateState(HandleState state) {
		// For a running state, play is pressed and disabled and stop is released and enabled;
		// otherwise it is the reverse. So the pressed toggle is play while running and stop at all
		// other times. Delete, reload and configure are off while running, and configure also
		// needs a configurable instance.
		playButton.setSelected(state.isRunningState());
		playButton.setEnabled(!state.isRunningState());
	
		stopButton.setSelected(!state.isRunningState());
		stopButton.setEnabled(state.isRunningState());
		deleteButton.setEnabled(!state.isRunningState());
		configButton.setEnabled(!state.isRunningState() && handle.getEngineInstance().isConfigurable());
		reloadButton.setEnabled(!state.isRunningState());
		stateLabel.setText(state.toString());
		stateLabel.setIcon(state.getIcon());
		if (state==HandleState.error){
			// The tooltip is HTML so the stack trace shows one line per frame.
			stateLabel.setToolTipText("<html><body>"+getLastErrorStackTrace()+"</body></html>");
		} else {
			stateLabel.setToolTipText(null);
		}
		logButton.setEnabled(true);
		// Results are offered only in the completed state; the log button is enabled in every
		// state.
		resultButton.setEnabled(state==HandleState.completed);
		
		
		
	}


	private String getLastErrorStackTrace() {
		Exception e = handle.getLastError();
		if (e!=null){
			StringWriter out = new StringWriter();
			PrintWriter w = new PrintWriter(out);
			e.printStackTrace(w);
			w.close();
			// The stack trace is printed into a string and each newline becomes a <br>. Any
			// carriage return before a newline stays in the text. With no stored error, the fixed
			// fallback text is returned.
			return out.toString().replaceAll("\\n", "<br>");
		}
		return "No error message";
	}


	public IRunnerHandle getHandle() {
		return handle;
	}

	public JButton getLogButton() {
		return logButton;
	}

	public JButton getDeleteButton() {
		return deleteButton;
	}
	
	public JButton getResultButton() {
		return resultButton;
	}

	public JButton getConfigButton() {
		return configButton;
	}

	/**
	 * Returns the reload button, which the container wires to the model-update request.
	 */
	public JButton getUpdateModelButton() {
		return reloadButton;
	}

}
