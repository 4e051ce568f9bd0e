/*
 * Hosts the Petri net components in a null-layout panel and maps between logical model coordinates
 * and view pixels using two shared values, zoom and padding. setZoom clamps the zoom, derives a
 * scaled default font and makes each PNComponent re-place itself from its model through
 * reboundComponents. adjustPadding shifts all children away from the origin and adds the shift to
 * padding, so the coordinate conversions stay consistent with the new positions. Handler
 * prototypes are turned into fresh instances with newInstance, one for the editor or one per
 * component. Listener events pass through fireEvent.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import com.jaewa.jtf.widgets.JPopupMenu;

import it.unifi.dsi.stlab.oris2.pneditor.handlers.IHandler;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

public class PNEditor extends JPanel implements Scrollable {

	/**
	 * Stores IPNEditorListener entries as class/listener pairs, which fireEvent walks.
	 */
	private EventListenerList listenerList = new EventListenerList();

	private IPNEditorSelectionModel selectionModel;

	/**
	 * Prototypes registered through installComponentHandler; addPNComponent makes a new instance
	 * of each for every added component.
	 */
	private Set<IHandler> componentHandlerPrototypes = new HashSet<IHandler>();
	/**
	 * Maps each prototype to its per-component instances, so a prototype and component pair can be
	 * uninstalled later.
	 */
	private Map<IHandler, Map<Component, IHandler>> componentHandlerMap = new HashMap<IHandler, Map<Component, IHandler>>();
	/**
	 * Maps each editor-level prototype to the instance actually installed into this panel.
	 */
	private Map<IHandler, IHandler> editorHandlerMap = new HashMap<IHandler, IHandler>();

	private List<IPNEditorPaintDecorator> painters = new ArrayList<IPNEditorPaintDecorator>();
	private boolean showTooltips = true;

	/**
	 * Kept within 0.3 to 4 by setZoom; the toLogical methods divide by it.
	 */
	private double zoom;
	/**
	 * Pixel offset added after scaling in the view conversions; adjustPadding grows it, and clear
	 * or an empty editor resets it to zero.
	 */
	private Dimension padding = new Dimension(0, 0);
	/**
	 * Font scaled by the current zoom, read by node components when they rebound.
	 */
	private Font defaultFont;

	public PNEditor() {
		// Null layout: children are positioned only by setBounds and setLocation calls from
		// reboundFromModel and adjustPadding.
		super(null);
		setBackground(Color.white);
		setFocusable(true);

		selectionModel = new DefaultPNEditorSelectionModel();

		installListeners();

		// Runs after the selection model and listeners are set up; zoomPoint is null, so the
		// division by the previous zoom (still 0 here) is never reached.
		setZoom(1.0, null);
	}

	private void installListeners() {
		selectionModel.addSelectionListener(new IPNEditorSelectionListener() {
			public void selectionChanged(PNEditorSelectionEvent evt) {
				repaint();
			}
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Clicking takes keyboard focus, which the panel accepts because it is focusable.
				requestFocusInWindow();
			}
		});
	}

	/**
	 * Gives the new component its own instance of each installed component handler and records it
	 * so removePNComponent can uninstall it; padding is not adjusted here.
	 */
	public void addPNComponent(PNComponent component) {
		add(component);
		for (IHandler handlerPrototype : componentHandlerPrototypes) {
			IHandler hinstance = handlerPrototype.newInstance();
			hinstance.installInto(component);
			componentHandlerMap.get(handlerPrototype).put(component, hinstance);
		}
	}

	/**
	 * Every installed component handler must hold an entry for this component, otherwise map.remove
	 * returns null and uninstallFrom throws. The entries are dropped with the component.
	 */
	public void removePNComponent(PNComponent component) {
		for (Map<Component, IHandler> map : componentHandlerMap.values()) {
			map.remove(component).uninstallFrom(component);
		}
		// After removal adjustPadding recomputes the layout; if no children remain, padding falls
		// back to zero.
		remove(component);
		adjustPadding();
	}

	/**
	 * The installed instance is stored under the prototype, so uninstallHandler must be called
	 * with that same prototype.
	 */
	public void installHandler(IHandler handler) {
		IHandler instance = handler.newInstance();
		editorHandlerMap.put(handler, instance);
		instance.installInto(this);
	}

	public void uninstallHandler(IHandler handler) {
		IHandler instance = editorHandlerMap.get(handler);
		if (instance == null)
			throw new IllegalArgumentException("Not installed handler");
		instance.uninstallFrom(this);
		editorHandlerMap.remove(handler);
	}

	/**
	 * Installs a fresh instance into each PNComponent already present; components added later get
	 * theirs in addPNComponent.
	 */
	public void installComponentHandler(IHandler handler) {
		componentHandlerPrototypes.add(handler);
		HashMap<Component, IHandler> map = new HashMap<Component, IHandler>();
		componentHandlerMap.put(handler, map);
		for (Component c : getComponents()) {
			if (c instanceof PNComponent) {
				IHandler hinstance = handler.newInstance();
				hinstance.installInto(c);
				map.put(c, hinstance);
			}
		}
	}

	/**
	 * Uninstalls this prototype's instance from every current PNComponent, then drops the
	 * prototype's map.
	 */
	public void uninstallComponentHandler(IHandler handler) {
		componentHandlerPrototypes.remove(handler);
		Map<Component, IHandler> map = componentHandlerMap.get(handler);
		if (map == null)
			throw new IllegalArgumentException("Not installed handler");
		for (Component c : getComponents()) {
			if (c instanceof PNComponent) {
				map.get(c).uninstallFrom(c);
			}
		}
		componentHandlerMap.remove(handler);
	}

	public IPNEditorSelectionModel getSelectionModel() {
		return selectionModel;
	}

	/**
	 * Keeps the top-left child at least one parent width and height from the origin. Example:
	 * parent 800x600, leftmost x 100, topmost y 700 gives tx 700 and ty 0, so every child moves
	 * right by 700, padding.width grows by 700 and the view scrolls by 700, leaving the content
	 * where it was on screen. Padding is never reduced while children exist.
	 */
	public void adjustPadding() {
		Component parent = getParent();

		if (getComponentCount() > 0) {
			int paddingx = parent.getWidth();
			int paddingy = parent.getHeight();

			int minX = findMinX();
			int minY = findMinY();
			int tx = 0;
			int ty = 0;

			if (minX < paddingx)
				tx = paddingx - minX;
			if (minY < paddingy)
				ty = paddingy - minY;

			if (tx > 0 || ty > 0) {
				for (Component c : getComponents()) {
					c.setLocation(c.getX() + tx, c.getY() + ty);
				}
				padding = new Dimension(padding.width + tx, padding.height + ty);
				
				scrollView(tx, ty);
			}

		} else {
			padding = new Dimension(0, 0);

		}

		// Lets the scroll pane pick up the new preferred size.
		revalidate();
	}

	/**
	 * Starts from Integer.MAX_VALUE so the first child sets the minimum; returns 0 for an empty
	 * panel.
	 */
	private int findMinX() {
		if (getComponentCount() == 0)
			return 0;
		int minX = Integer.MAX_VALUE;
		for (Component c : getComponents()) {
			if (c.getX() < minX)
				minX = c.getX();
		}
		return minX;
	}

	private int findMinY() {
		if (getComponentCount() == 0)
			return 0;
		int minY = Integer.MAX_VALUE;
		for (Component c : getComponents()) {
			if (c.getY() < minY)
				minY = c.getY();
		}
		return minY;
	}

	/**
	 * Bounding box of all children plus one parent size of margin on each side. Example: children
	 * spanning x 800 to 1000 in an 800-wide parent give width 200 + 1600 = 1800; an empty panel is
	 * just twice the parent size.
	 */
	@Override
	public Dimension getPreferredSize() {
		Component parent = getParent();
		int paddingx = parent.getWidth();
		int paddingy = parent.getHeight();

		int minx = getComponentCount() > 0 ? Integer.MAX_VALUE : 0;
		int maxx = 0;
		int miny = getComponentCount() > 0 ? Integer.MAX_VALUE : 0;
		int maxy = 0;
		Rectangle rect = new Rectangle();
		for (Component c : getComponents()) {
			c.getBounds(rect);
			if (rect.x < minx)
				minx = rect.x;
			if (rect.y < miny)
				miny = rect.y;
			if (rect.x + rect.width > maxx)
				maxx = rect.x + rect.width;
			if (rect.y + rect.height > maxy)
				maxy = rect.y + rect.height;
		}
		return new Dimension(maxx - minx + paddingx * 2, maxy - miny + paddingy
				* 2);
	}

	/**
	 * Scroll step of 10 pixels; the block increment is ten steps, that is 100 pixels.
	 */
	public int getScrollableUnitIncrement() {
		return 10;
	}

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		return getScrollableUnitIncrement();
	}

	@Override
	public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		return getScrollableUnitIncrement() * 10;
	}

	@Override
	public boolean getScrollableTracksViewportWidth() {
		// Not tracking the viewport size lets the scroll pane show scrollbars once the preferred
		// size exceeds the visible area.
		return false;
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	public void addPNEditorListener(IPNEditorListener l) {
		listenerList.add(IPNEditorListener.class, l);
	}

	public void removePNEditorListener(IPNEditorListener l) {
		listenerList.remove(IPNEditorListener.class, l);
	}

	/**
	 * EventListenerList stores pairs of class and listener, so the loop steps by two from the end
	 * and notifies listeners in reverse order of registration.
	 */
	private void fireEvent(IListenerMethodInvoker invoker) {
		Object[] listeners = listenerList.getListenerList();

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == IPNEditorListener.class) {
				invoker.invoke((IPNEditorListener) listeners[i + 1]);
			}
		}
	}

	public void fireAddJointRequested(final PNConnectorComponent connector,
			final Point jointPoint) {
		fireEvent(new IListenerMethodInvoker() {
			public void invoke(IPNEditorListener l) {
				l.addJointRequested(connector, jointPoint);
			}
		});
	}

	public void fireRemoveJointRequested(final JointComponent j) {
		fireEvent(new IListenerMethodInvoker() {
			public void invoke(IPNEditorListener l) {
				l.removeJointRequested(j);
			}
		});
	}

	public void fireNoteTextModified(final NoteComponent nsc,
			final String newText) {
		fireEvent(new IListenerMethodInvoker() {
			public void invoke(IPNEditorListener l) {
				l.noteTextModified(nsc, newText);
			}
		});
	}

	public void fireNoteSizeModified(final NoteComponent nsc) {
		fireEvent(new IListenerMethodInvoker() {
			public void invoke(IPNEditorListener l) {
				l.noteSizeModified(nsc);
			}
		});
	}

	private void firePopulateContextMenu(final JPopupMenu menu) {
		fireEvent(new IListenerMethodInvoker() {
			public void invoke(IPNEditorListener l) {
				l.populateContextMenu(menu);
			}
		});
	}

	private void fireOpenProperties() {
		fireEvent(new IListenerMethodInvoker() {
			public void invoke(IPNEditorListener l) {
				l.openProperties();
			}
		});
	}

	/**
	 * Listeners fill the menu; it is shown at pt, in this panel's coordinates, only if at least
	 * one item was added.
	 */
	public void openContextMenu(Point pt) {
		JPopupMenu popupMenu = new JPopupMenu();
		firePopulateContextMenu(popupMenu);
		if (popupMenu.getComponentCount() > 0) {
			popupMenu.show(this, pt.x, pt.y);
		}
	}

	public double getZoom() {
		return zoom;
	}

	public void setZoom(double zoom, Point zoomPoint) {
		double lastZoom = this.zoom;
		// Example: a request of 5 becomes 4, and 0.1 becomes 0.3.
		this.zoom = Math.min(Math.max(0.3, zoom), 4);
		// Scales the panel's own font by the zoom so that node labels grow and shrink with the
		// drawing.
		defaultFont = getFont().deriveFont(
				AffineTransform.getScaleInstance(this.zoom, this.zoom));
		reboundComponents();
		revalidate();
		
		if(zoomPoint!=null) {
			// Uses the clamped zoom. Example: point 300 px past the padding, zoom 1 to 2, gives
			// dx = 300*1/1 = 300.
			int dx = (int) (((zoomPoint.x - padding.width)*(this.zoom - lastZoom)) / lastZoom);
			int dy = (int) (((zoomPoint.y - padding.height)*(this.zoom - lastZoom)) / lastZoom);
			scrollView(dx,dy);
		}
	}

	public Font getDefaultFont() {
		return defaultFont;
	}

	/**
	 * Inverse of toViewX. Example: padding 800 and zoom 2 map view x 1000 to (1000 - 800) / 2 =
	 * 100, and toViewX(100) gives 1000 again.
	 */
	public int toLogicalX(int x) {
		return (int) Math.round(((double) x - padding.width) / zoom);
	}

	public int toLogicalY(int y) {
		return (int) Math.round(((double) y - padding.height) / zoom);
	}

	public int toViewX(int x) {
		return (int) Math.round(x * zoom + padding.width);
	}

	public int toViewY(int y) {
		return (int) Math.round(y * zoom + padding.height);
	}

	public Point toLogicalPoint(Point pt) {
		return new Point(toLogicalX(pt.x), toLogicalY(pt.y));
	}

	public Point toViewPoint(Point pt) {
		return new Point(toViewX(pt.x), toViewY(pt.y));
	}

	/**
	 * Sizes are only scaled, because padding is an offset and does not apply to extents.
	 */
	public Dimension toLogicalSize(Dimension size) {
		return new Dimension((int) Math.round(size.width / zoom), (int) Math
				.round(size.height / zoom));
	}

	public Dimension toViewSize(Dimension size) {
		return new Dimension((int) Math.round(size.width * zoom),
				(int) Math.round(size.height * zoom));
	}

	public Rectangle toLogicalRect(Rectangle rect) {
		return new Rectangle(toLogicalPoint(rect.getLocation()),
				toLogicalSize(rect.getSize()));
	}

	public Rectangle toViewRectangle(Rectangle rect) {
		return new Rectangle(toViewPoint(rect.getLocation()),
				toViewSize(rect.getSize()));
	}

	/**
	 * Converts pt into each child's own coordinates and returns every PNComponent containing it,
	 * in child order; the result is empty if none does.
	 */
	public Collection<PNComponent> getComponentsFromPoint(Point pt) {
		Collection<PNComponent> ret = new ArrayList<PNComponent>();
		for (Component c : getComponents()) {
			Point relPt = SwingUtilities.convertPoint(this, pt, c);
			if (c instanceof PNComponent && ((PNComponent) c).contains(relPt)) {
				ret.add((PNComponent) c);
			}
		}
		return ret;
	}

	/**
	 * Moves the viewport by dx, dy and clamps the position to the range from 0 to panel size minus
	 * extent; does nothing unless the panel sits directly in a JViewport.
	 */
	public void scrollView(int dx, int dy) {
		if (getParent() instanceof JViewport) {
			JViewport viewport = (JViewport) getParent();
			Point viewPosition = viewport.getViewPosition();
			viewPosition.translate(dx, dy);
			if(viewPosition.x<0) viewPosition.x = 0;
			if(viewPosition.x>getWidth()-viewport.getExtentSize().width) viewPosition.x = getWidth()-viewport.getExtentSize().width;
			if(viewPosition.y<0) viewPosition.y = 0;
			if(viewPosition.y>getHeight()-viewport.getExtentSize().height) viewPosition.y = getHeight()-viewport.getExtentSize().height;
			viewport.setViewPosition(viewPosition);
		}
	}

	/**
	 * Only PNComponent children re-place themselves; other children keep their bounds.
	 */
	private void reboundComponents() {
		for (Component c : getComponents()) {
			if (c instanceof PNComponent) {
				((PNComponent) c).reboundFromModel(zoom, padding);
			}
		}
	}

	public void reboundComponentFromModel(PNComponent component) {
		component.reboundFromModel(zoom, padding);
	}

	public void clear() {
		removeAll();
		padding = new Dimension(0, 0);
	}

	/**
	 * Returns the first PNComponent whose entity equals the given one, or null if none matches.
	 */
	public PNComponent findComponent(PNEntity entity) {
		for (Component c : getComponents()) {
			if (c instanceof PNComponent) {
				if (((PNComponent) c).getEntity().equals(entity)) {
					return (PNComponent) c;
				}
			}
		}
		return null;
	}

	/**
	 * Wraps a single listener call so that fireEvent can reuse its iteration for every event type.
	 */
	private interface IListenerMethodInvoker {
		public void invoke(IPNEditorListener l);
	}

	public void openProperties() {
		fireOpenProperties();
	}

	public void addPaintDecorator(IPNEditorPaintDecorator d) {
		painters.add(d);
	}

	public void removePaintDecorator(IPNEditorPaintDecorator d) {
		painters.remove(d);
	}

	/**
	 * Paints the children onto an outside Graphics at logical scale with the top-left child at the
	 * origin. Example: with zoom 2 and the leftmost child at view x 800, scaling by 0.5 after
	 * translating by -800 draws that child at x 0. The caller's transform is restored afterwards.
	 */
	public void externalPaint(Graphics2D g2) {
		int minx = Integer.MAX_VALUE;
		int miny = Integer.MAX_VALUE;
		for (Component c : getComponents()) {
			if (c.getX() < minx) {
				minx = c.getX();
			}
			if (c.getY() < miny) {
				miny = c.getY();
			}
		}
		double scale = 1 / zoom;
		AffineTransform oldTransform = g2.getTransform();

		g2.scale(scale, scale);
		g2.translate(-minx, -miny);
		paintChildren(g2);
		g2.setTransform(oldTransform);
	}

	@Override
	protected void paintChildren(Graphics g) {
		// Decorators with isPrePaint are drawn beneath the children and the rest on top of them,
		// each group in the order they were added.
		for (IPNEditorPaintDecorator d : painters) {
			if (d.isPrePaint())
				d.paint((Graphics2D) g, this);
		}
		
		super.paintChildren(g);
		
		for (IPNEditorPaintDecorator d : painters) {
			if (!d.isPrePaint())
				d.paint((Graphics2D) g, this);
		}
	}

	public Dimension getPadding() {
		return padding;
	}

	/**
	 * Only stores the value; components keep their bounds until they are rebounded, for example
	 * through setZoom or reboundComponentFromModel.
	 */
	public void setPadding(Dimension padding) {
		this.padding = padding;
	}

	public boolean isShowTooltips() {
		return showTooltips;
	}

	public void setShowTooltips(boolean showTooltips) {
		this.showTooltips = showTooltips;
	}
}
