/*
 * Base for mouse and key handlers linked into a singly linked chain, where each handler acts on
 * the events it wants and passes the rest on to the next one through the default forwarding
 * methods. The document and editor set on the head are passed down the whole chain. concat appends
 * at the tail, and collectDescription and newInstance walk every link. Subclasses override event
 * methods and call super to pass unhandled events down the chain.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.SwingUtilities;

public abstract class AbstractHandler implements IHandler {
	/**
	 * Next handler in the chain; null at the tail, where forwarded events stop.
	 */
	private AbstractHandler next;
	private PNEditorDocument document;
	private PNEditor editor;
	
	/**
	 * Recurses so every handler already in the chain shares the same document; handlers appended
	 * by a later concat do not receive it.
	 */
	public void setDocument(PNEditorDocument document) {
		this.document = document;
		if(next != null) {
			next.setDocument(document);
		}
	}

	public void setEditor(PNEditor editor) {
		this.editor = editor;
		if(next != null) {
			next.setEditor(editor);
		}
	}

	/**
	 * Registers only this handler with the component for all four listener kinds; the rest of the
	 * chain sees events only when they are forwarded from here.
	 */
	public void installInto(Component into) {
		into.addMouseListener(this);
		into.addMouseMotionListener(this);
		into.addMouseWheelListener(this);
		into.addKeyListener(this);
	}
	
	public void uninstallFrom(Component from) {
		from.removeMouseListener(this);
		from.removeMouseMotionListener(this);
		from.removeMouseWheelListener(this);
		from.removeKeyListener(this);
	}

	/**
	 * Walks recursively to the tail and links there, then returns this head, so
	 * a.concat(b).concat(c) builds a, b, c in that order.
	 */
	public AbstractHandler concat(AbstractHandler next) {
		if(this.next != null) {
			this.next.concat(next);
		}
		else {
			this.next = next;
		}
		return this;
	}
	
	public PNEditor getPNEditor() {
		return editor;
	}
	
	public PNEditorDocument getDocument() {
		return document;
	}
	
	/**
	 * Returns null when the event source is not a PNComponent, for example when the editor itself
	 * is the source.
	 */
	public PNComponent getPNComponent(MouseEvent e) {
		if(e.getComponent() instanceof PNComponent) {
			return (PNComponent)e.getComponent();
		}
		return null;
	}
	
	/**
	 * For a component placed at (100, 50) directly inside the editor, a press at (5, 5) in its
	 * coordinates maps to (105, 55); sources that are neither the editor nor a PNComponent give
	 * null.
	 */
	public Point getPointRelativeToEditor(MouseEvent e) {
		if(e.getComponent() instanceof PNEditor) {
			return e.getPoint();
		}
		if(e.getComponent() instanceof PNComponent) {
			return SwingUtilities.convertPoint(
					e.getComponent(), 
					e.getPoint(), 
					((PNComponent)e.getComponent()).getEditor());
		}
		return null;
	}
	
	
	/**
	 * Default for every event method below: pass the event to the next handler, or drop it at the
	 * tail.
	 */
	public void keyTyped(KeyEvent e) {
		if(next != null) {
			next.keyTyped(e);
		}
	}
	public void mouseWheelMoved(MouseWheelEvent e) {
		if(next != null) {
			next.mouseWheelMoved(e);
		}
	}
	public void keyPressed(KeyEvent e) {
		if(next != null) {
			next.keyPressed(e);
		}
	}
	public void mouseDragged(MouseEvent e) {
		if(next != null) {
			next.mouseDragged(e);
		}
	}
	public void mouseClicked(MouseEvent e) {
		if(next != null) {
			next.mouseClicked(e);
		}
	}
	public void keyReleased(KeyEvent e) {
		if(next != null) {
			next.keyReleased(e);
		}
	}
	public void mousePressed(MouseEvent e) {
		if(next != null) {
			next.mousePressed(e);
		}
	}
	public void mouseReleased(MouseEvent e) {
		if(next != null) {
			next.mouseReleased(e);
		}
	}
	public void mouseEntered(MouseEvent e) {
		if(next != null) {
			next.mouseEntered(e);
		}
	}
	public void mouseMoved(MouseEvent e) {
		if(next != null) {
			next.mouseMoved(e);
		}
	}
	public void mouseExited(MouseEvent e) {
		if(next != null) {
			next.mouseExited(e);
		}
	}
	
	/**
	 * Final so every subclass contributes its own lines first and then the rest of the chain
	 * follows, in chain order.
	 */
	@Override
	public final void collectDescription(HandlerDescriptionCollector c) {
		collectDescriptionImpl(c);
		if(next != null) {
			next.collectDescription(c);
		}
	}

	protected void collectDescriptionImpl(HandlerDescriptionCollector c) {}

	/**
	 * Copies the whole chain link by link in the same order. Document and editor are set after
	 * concat so that setDocument and setEditor reach every copied link.
	 */
	@Override
	public AbstractHandler newInstance() {
		AbstractHandler ret = createNew();
		if(next != null) {
			ret = ret.concat(next.newInstance());
		}
		ret.setDocument(document);
		ret.setEditor(editor);
		return ret;
	}
	
	/**
	 * Uses the no-arg constructor by reflection, so a subclass without one must override this, as
	 * EditorAddTransitionWithFeatureHandler does; failures are printed and rethrown as
	 * IllegalStateException.
	 */
	protected AbstractHandler createNew() {
		try {
			return getClass().newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}
}
