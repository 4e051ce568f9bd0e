/*
 * Holds value-change listeners in order of addition and calls each in turn on fireValueChanged.
 * Duplicates are kept, so a listener added twice is called twice.
 */
package it.unifi.dsi.stlab.oris2.ui.components;

import java.util.ArrayList;
import java.util.List;

public class ValueChangeSupport {

	private List<IValueChangeListener> listeners = new ArrayList<IValueChangeListener>();
	
	public void addValueChangeListener(IValueChangeListener l) {
		listeners.add(l);
	}
	
	public void removeValueChangeListener(IValueChangeListener l) {
		// Removes only the first matching occurrence.
		listeners.remove(l);
	}
	
	public void fireValueChanged() {
		for (IValueChangeListener l : listeners) {
			l.valueChanged();
		}
	}
	
}
