package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import java.awt.Component;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

/**
 * An input handler that the editor installs on itself or on each of its components.
 */
public interface IHandler extends MouseListener, MouseMotionListener, MouseWheelListener, KeyListener {

	/**
	 * Since newInstance is used, each component gets its own handler. uninstallFrom takes that
	 * handler off the same component again.
	 */
	void installInto(Component into);

	void uninstallFrom(Component from);

	/**
	 * Adds the descriptions of the actions this handler offers.
	 */
	void collectDescription(HandlerDescriptionCollector c);

	/**
	 * Returns a fresh handler of the same kind, so each component gets its own state.
	 */
	IHandler newInstance();
}
