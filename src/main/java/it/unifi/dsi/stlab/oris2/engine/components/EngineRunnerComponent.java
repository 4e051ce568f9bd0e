/*
 * Lists one EngineHandleComponent per handle of a runner in a scrolling panel. While shown, it
 * keeps that list in step with the runner's add and remove events. Log, result and confirmed
 * update-model requests from each panel are forwarded to the registered
 * IEngineRunnerComponentListeners. componentMap ties each handle to its panel so a removal can
 * find it. removeNotify tears everything down and addNotify rebuilds it from the runner's current
 * handles.
 */
package it.unifi.dsi.stlab.oris2.engine.components;

import com.jaewa.jtf.widgets.layouts.PackLayout;

import it.unifi.dsi.stlab.oris2.engine.IEngineRunner;
import it.unifi.dsi.stlab.oris2.engine.IEngineRunnerListener;
import it.unifi.dsi.stlab.oris2.engine.IRunnerHandle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class EngineRunnerComponent extends JPanel {

	private IEngineRunner runner;

	/**
	 * Runner events are passed straight to addHandles and removeHandles, so each added or removed
	 * handle gains or loses its panel.
	 */
	private IEngineRunnerListener runnerListener = new IEngineRunnerListener() {
		
		public void handlesRemoved(IEngineRunner runner, Collection<IRunnerHandle> handles) {
			removeHandles(handles);
			
		}
		
		public void handlesAdded(IEngineRunner runner, Collection<IRunnerHandle> handles) {
			addHandles(handles);
		}
	};

	private List<IEngineRunnerComponentListener> listeners = new ArrayList<IEngineRunnerComponentListener>();
	private JPanel runnerPanel;
	/**
	 * Holds one entry per handle whose panel is shown. If the same handle is added twice, it gets
	 * a second panel and the map keeps only the later one.
	 */
	private	Map<IRunnerHandle,EngineHandleComponent> componentMap = new HashMap<IRunnerHandle, EngineHandleComponent>();

	public EngineRunnerComponent(IEngineRunner runner){
		this.runner = runner;
		createUI();
	}
	
	private void createUI() {
		setLayout(new BorderLayout(5, 5));
		
		runnerPanel = new JPanel();
		runnerPanel.setLayout(new PackLayout(1, 3, 1, 0));
		add(new JScrollPane(runnerPanel), BorderLayout.CENTER);
	}
	
	@Override
	public void addNotify() {
		super.addNotify();
		// Existing handles are listed before subscribing; addHandles is called with the runner's
		// collection as returned.
		addHandles(runner.getEngineHandles());
		runner.addRunnerListener(runnerListener);
	}
	
	@Override
	public void removeNotify() {
		runner.removeRunnerListener(runnerListener);
		// Panels and map entries are dropped so a later addNotify starts empty and does not list
		// any handle twice.
		runnerPanel.removeAll();
		componentMap.clear();
		super.removeNotify();
		
	}
	private void addHandles(Collection<IRunnerHandle> handles) {
		Component lastAdded=null;
		for (IRunnerHandle h : handles){
			EngineHandleComponent c = new EngineHandleComponent(h);
			installListeners(c);
			runnerPanel.add(c, "stretchx");
			componentMap.put(h, c);
			lastAdded=c;
		}
		// The scroll is deferred so that the layout asked for here has given the last panel its
		// bounds first. An empty collection scrolls nothing.
		if (lastAdded!=null){
			final Component last = lastAdded;
			runnerPanel.revalidate();
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					runnerPanel.scrollRectToVisible(last.getBounds());
					
				}
			});
			
		}
	}
	/**
	 * Only these three buttons are forwarded, the update once the panel's question is answered OK;
	 * configure and delete act inside the panel itself.
	 */
	private void installListeners(final EngineHandleComponent c) {
		c.getLogButton().addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				fireShowLog(c.getHandle());
				
			}
		});
		c.getResultButton().addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				fireShowResult(c.getHandle());
				
			}
		});
		c.getUpdateModelButton().addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				if (c.confirmUpdateModel())
					fireUpdatePNModel(c.getHandle());
				
			}
		});
	}

	/**
	 * Each handle's panel is looked up in componentMap and removed along with its map entry.
	 * Layout is revalidated once after the whole batch.
	 */
	private void removeHandles(Collection<IRunnerHandle> handles) {
		for (IRunnerHandle h : handles){
			EngineHandleComponent c = componentMap.get(h);
			runnerPanel.remove(c);
			componentMap.remove(h);
		}
		runnerPanel.revalidate();
		repaint();
		
	}

	public IEngineRunner getRunner() {
		return runner;
	}
	
	/**
	 * The plain list allows duplicates: a listener added twice is called twice per event, and
	 * remove drops only one occurrence.
	 */
	public void addEngineRunnerComponentListener(IEngineRunnerComponentListener l){
		listeners.add(l);
	}

	public void removeEngineRunnerComponentListener(IEngineRunnerComponentListener l){
		listeners.remove(l);
	}

	/**
	 * Listeners are called in the order they were added, on the thread that handled the button
	 * click.
	 */
	private void fireShowLog(IRunnerHandle h){
		for (IEngineRunnerComponentListener l : listeners){
			l.onShowLog(h);
		}
	}
	private void fireShowResult(IRunnerHandle h){
		for (IEngineRunnerComponentListener l : listeners){
			l.onShowResult(h);
		}
	}
	private void fireUpdatePNModel(IRunnerHandle h){
		for (IEngineRunnerComponentListener l : listeners){
			l.onUpdatePNModel(h);
		}
	}
	
}
