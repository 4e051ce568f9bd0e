/*
 * Paints a grey hint over an empty text field's normal painting and repaints the field whenever it
 * gains or loses focus, so the hideOnFocus rule takes effect at once.
 */
package it.unifi.dsi.stlab.oris2.sirio.utils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.JTextComponent;

/**
 * Text field look that paints a grey hint while the field is empty; with hideOnFocus the hint
 * shows only while the field has no focus.
 */
public class HintTextFieldUI extends BasicTextFieldUI implements FocusListener {

	private String hint;
	private boolean hideOnFocus;

	public HintTextFieldUI(String hint, boolean hideOnFocus) {
		this.hint = hint;
		this.hideOnFocus = hideOnFocus;
	}

	@Override
	protected void paintSafely(Graphics g) {
		super.paintSafely(g);
		JTextComponent c = getComponent();
		if (c.getText().isEmpty() && !(hideOnFocus && c.hasFocus())) {
			Insets insets = c.getInsets();
			g.setColor(Color.GRAY);
			g.setFont(c.getFont());
			// Drawn after super, so the hint sits above the background; its left edge is two
			// pixels inside the insets and its baseline one ascent below the top inset.
			g.drawString(hint, insets.left + 2, insets.top + g.getFontMetrics().getAscent());
		}
	}

	@Override
	protected void installListeners() {
		super.installListeners();
		// Paired with the removal in uninstallListeners, so a UI that gets replaced stops
		// receiving the field's focus events.
		getComponent().addFocusListener(this);
	}

	@Override
	protected void uninstallListeners() {
		super.uninstallListeners();
		getComponent().removeFocusListener(this);
	}

	@Override
	public void focusGained(FocusEvent e) {
		getComponent().repaint();
	}

	@Override
	public void focusLost(FocusEvent e) {
		getComponent().repaint();
	}
}
