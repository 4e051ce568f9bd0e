/*
 * Shows a handle's log in a read-only monospaced text area that scrolls to new text. On display it
 * loads the whole log from the handle and subscribes. Each later log notification appends the new
 * text, except the first one after display or after a state change, which reloads the whole log
 * instead. It unsubscribes when removed.
 */
package it.unifi.dsi.stlab.oris2.engine.components;

import it.unifi.dsi.stlab.oris2.engine.HandleState;
import it.unifi.dsi.stlab.oris2.engine.IHandleListener;
import it.unifi.dsi.stlab.oris2.engine.IRunnerHandle;
import it.unifi.dsi.stlab.oris2.engine.SwingThreadHandleListener;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;

public class EngineHandleLoggerComponent extends JPanel {

	private JTextArea textArea;
	private IRunnerHandle handle;
	/**
	 * True when the next log notification must replace the text with the handle's full log instead
	 * of appending. Example: after a state change, the next notification reloads the whole log and
	 * the ones after it append.
	 */
	private boolean firstTime;
	
	private SwingThreadHandleListener listener = new SwingThreadHandleListener(new IHandleListener() {
		
		@Override
		public void notifyStateChange(IRunnerHandle handle, HandleState state) {
			firstTime = true;
		
		}
		
		@Override
		public void notifyProgress(IRunnerHandle handle, String message) {
			// do nothing here
			
		}
		
		@Override
		public void notifyLogChanged(IRunnerHandle handle, String newLog) {
			addLog(newLog);
			
		}
	});

	public EngineHandleLoggerComponent(IRunnerHandle handle){
		super(new BorderLayout(10,10));
		this.handle = handle;
		textArea = new JTextArea();
		textArea.setFont(new Font("Courier", Font.PLAIN, 11));
		textArea.setEditable(false);
		add(new JScrollPane(textArea), BorderLayout.CENTER);
		DefaultCaret caret = (DefaultCaret)textArea.getCaret();
		// ALWAYS_UPDATE moves the caret to each inserted text, so the view keeps scrolling to the
		// newest line.
		caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
		
	}

	@Override
	public void addNotify() {
		super.addNotify();
		textArea.setText(handle.getLogString());
		handle.addHandleListener(listener);
		firstTime = true;
		
	}
	
	@Override
	public void removeNotify() {
		super.removeNotify();
		handle.removeHandleListener(listener);
	}

	private void addLog(String log) {
		if (firstTime){
			textArea.setText(handle.getLogString());
			firstTime = false;
		} else textArea.append(log);
		
	}

	public IRunnerHandle getHandle() {
		return handle;
	}
	

	
	
}
