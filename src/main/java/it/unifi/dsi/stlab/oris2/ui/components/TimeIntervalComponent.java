/*
 * Swing panel that edits a time interval as two ExtBigDecimalField editors, each with a label,
 * laid out left to right. Reads and writes go straight to the two fields, and TimeInterval values
 * are built from them or split into them. Modified flags are kept per field, and
 * resetModifiedState clears both. A listener added here is registered on both fields.
 */
package it.unifi.dsi.stlab.oris2.ui.components;

import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;
import it.unifi.dsi.stlab.oris2.utils.TimeInterval;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TimeIntervalComponent extends JPanel {
	
	private ExtBigDecimalField eftComponent;
	private ExtBigDecimalField lftComponent;
	
	public TimeIntervalComponent(boolean showInfButton) {
		
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// The EFT field is always built without the infinity button; only the LFT field honours
		// showInfButton.
		eftComponent = new ExtBigDecimalField(false);
		// Capping the maximum size at the preferred size stops BoxLayout from stretching the
		// fields across the panel's width.
		eftComponent.setMaximumSize(eftComponent.getPreferredSize());
		lftComponent = new ExtBigDecimalField(showInfButton);
		lftComponent.setMaximumSize(lftComponent.getPreferredSize());
		
		add(new JLabel("EFT:"));
		add(eftComponent);
		add(Box.createRigidArea(new Dimension(10, 10)));
		add(new JLabel("LFT:"));
		add(lftComponent);
		
	}
	
	public boolean isEftModified() {
		return eftComponent.isModified();
	}
	
	public boolean isLftModified() {
		return lftComponent.isModified();
	}
	
	public ExtBigDecimal getEft() {
		return eftComponent.getValue();
	}
	
	public ExtBigDecimal getLft() {
		return lftComponent.getValue();
	}
	
	public void setEft(ExtBigDecimal eft) {
		eftComponent.setValue(eft);
	}
	
	public void setLft(ExtBigDecimal lft) {
		lftComponent.setValue(lft);
	}
	
	/**
	 * Builds a new TimeInterval from the fields' current values on each call, with no validity
	 * check.
	 */
	public TimeInterval getTimeInterval() {
		return new TimeInterval(getEft(), getLft());
	}
	
	/**
	 * ti must be non-null; EFT is set before LFT.
	 */
	public void setTimeInterval(TimeInterval ti) {
		setEft(ti.getEft());
		setLft(ti.getLft());
	}
	
	public void resetModifiedState() {
		eftComponent.setModified(false);
		lftComponent.setModified(false);
	}
	
	public ExtBigDecimalField getEftComponent() {
		return eftComponent;
	}
	
	public ExtBigDecimalField getLftComponent() {
		return lftComponent;
	}
	
	public void addValueChangeListener(IValueChangeListener l) {
		eftComponent.addValueChangeListener(l);
		lftComponent.addValueChangeListener(l);
	}
	
	/**
	 * Removes the listener from both fields, mirroring addValueChangeListener.
	 */
	public void removeValueChangeListener(IValueChangeListener l) {
		eftComponent.removeValueChangeListener(l);
		lftComponent.removeValueChangeListener(l);
	}
	
}
