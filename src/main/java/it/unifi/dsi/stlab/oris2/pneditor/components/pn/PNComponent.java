package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import it.unifi.dsi.stlab.oris2.pneditor.components.TransparentToolTip;
import it.unifi.dsi.stlab.oris2.pneditor.model.PNEntity;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * Base for everything the editor draws for a PNEntity. Selection is not stored here but in the
 * selection model of the parent PNEditor, so most behaviour needs this component to be a direct
 * child of one.
 */
public abstract class PNComponent extends JComponent {

	private static final Color selectionBackground = new Color(238, 249, 250);

	private static final Color selectionBorderColor = new Color(50, 101, 131);

	private static Composite transparencyComposite = AlphaComposite
			.getInstance(AlphaComposite.SRC_OVER, 0.4f);

	private MouseListener mouseListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			// The click point is converted into editor coordinates because the menu is opened
			// relative to the editor.
			if (SwingUtilities.isRightMouseButton(e)) {
				getEditor().openContextMenu(
						SwingUtilities.convertPoint(e.getComponent(), e
								.getPoint(), getEditor()));
			} else if (SwingUtilities.isLeftMouseButton(e)
					&& e.getClickCount() == 2) {
				getEditor().openProperties();
			}
		}
	};

	private PNEntity entity;

	private Collection<SatelliteComponent> satelliteComponents;

	private List<IPNComponentRenderer> renderers;

	public PNComponent(PNEntity entity) {
		// A set, so adding the same satellite twice keeps one entry; iteration follows insertion
		// order.
		satelliteComponents = new LinkedHashSet<SatelliteComponent>();
		renderers = new ArrayList<IPNComponentRenderer>();
		this.entity = entity;
		addMouseListener(mouseListener);
		// Registration makes Swing ask createToolTip and getToolTipText below.
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	/**
	 * Returns the PNEntity that this PNComponent represents
	 * 
	 * @return the PNEntity that this PNComponent represents
	 */
	public PNEntity getEntity() {
		return entity;
	}

	/**
	 * return true if this PNComponent is selected
	 * 
	 * @return true if this PNComponent is selected
	 */
	public boolean isSelected() {
		// Outside a PNEditor a component is never reported as selected.
		return getParent() instanceof PNEditor ? ((PNEditor) getParent())
				.getSelectionModel().getSelectedComponents().contains(this)
				: false;
	}

	/**
	 * set the flag to say if this component is selected
	 * 
	 * @param selected
	 *            the select flag
	 */
	public void setSelected(boolean selected) {
		// Outside a PNEditor this call has no effect.
		if (getParent() instanceof PNEditor) {
			if (selected) {
				((PNEditor) getParent()).getSelectionModel()
						.addSelectedComponent(this);
			} else {
				((PNEditor) getParent()).getSelectionModel()
						.removeSelectedComponent(this);
			}
		}
	}

	/**
	 * Final so that subclasses customise painting through paintPNComponent and the renderers. The
	 * selection overlay is always painted last, on top of both.
	 */
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		boolean paintDefault = true;
		for (IPNComponentRenderer r : renderers) {
			// &= evaluates every renderer, even after one has returned false. Any false skips the
			// default painting; an empty list keeps it.
			paintDefault &= r.paintComponent(g2, this, getEditor().getZoom());
		}
		if (paintDefault) {
			paintPNComponent(g2);
		}
		paintSelection(g2);
	}

	protected void paintPNComponent(Graphics2D g2) {
		// nothing by default
	}

	/**
	 * Paint the selection as transparent
	 * 
	 * @param g2
	 *            the graphics top paint at
	 */
	protected void paintSelection(Graphics2D g2) {
		if (isSelected()) {
			// The 0.4 alpha composite is restored afterwards so it does not leak into later
			// painting.
			Composite oldComposite = g2.getComposite();
			g2.setComposite(transparencyComposite);
			g2.setColor(selectionBackground);
			drawSelectionBackground(g2);
			g2.setColor(selectionBorderColor);
			drawSelectionForeground(g2);
			g2.setComposite(oldComposite);
		}
	}

	/**
	 * Draw the contour of the selection rectangle
	 * 
	 * @param g2
	 *            the graphics to paint at
	 */
	protected void drawSelectionForeground(Graphics2D g2) {
		// drawRect covers width + 1 pixels, so width 20 gives an outline on x 0..19.
		g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}

	/**
	 * Draw the rectangle to use as background for drawing the selection
	 * 
	 * @param g2
	 *            the graphics top paint at
	 */
	protected void drawSelectionBackground(Graphics2D g2) {
		g2.fillRect(0, 0, getWidth(), getHeight());
	}

	/**
	 * Get the PNEditor that this PNComponent belongs to
	 * 
	 * @return the PNEditor that this PNComponent belongs to
	 */
	public PNEditor getEditor() {
		if (getParent() instanceof PNEditor) {
			return (PNEditor) getParent();
		}
		return null;
	}

	/**
	 * Return the middle point of this PNComponent from it's width and height
	 * 
	 * @return the middle point of this PNComponent from it's width and height
	 */
	public Point getMiddlePoint() {
		// Integer division: a width of 21 gives x = 10.
		return new Point(getWidth() / 2, getHeight() / 2);
	}

	/**
	 * Translate the component with a given movement delta. All the satellite
	 * components that are not in a set passed as argument are translated too.
	 * 
	 * @param dx
	 *            the x movement delta
	 * @param dy
	 *            the y movement delta
	 * @param movedComponents
	 *            the satellite components that will not be translated
	 */
	public void translateComponent(int dx, int dy,
			Set<PNComponent> movedComponents) {
		// The base class moves only satellites, never this component itself. The shared set keeps
		// a component that is already being moved from being translated a second time through its
		// planet.
		for (SatelliteComponent s : satelliteComponents) {
			if (!movedComponents.contains(s)) {
				s.translateComponent(dx, dy, movedComponents);
			}
		}
	}

	/**
	 * Rebound this component from model when a structural change in pn happens.
	 * 
	 * @param zoom
	 *            the zoom used for rebounding
	 * @param translation
	 *            translation the translation to apply to this component before
	 *            update
	 */
	protected void reboundFromModel(double zoom, Dimension translation) {
	}

	/**
	 * Add a satellite component to this PNComponent
	 * 
	 * @param s
	 *            the satellite component to add
	 */
	public void addSatelliteComponent(SatelliteComponent s) {
		satelliteComponents.add(s);
		// The satellite is linked back to this planet; removal below clears that link even if s
		// was not held here.
		s.setPlanetComponent(this);
	}

	/**
	 * Remove a satellite component from this PNComponent
	 * 
	 * @param s
	 *            the satellite component to remove
	 */
	public void removeSatelliteComponent(SatelliteComponent s) {
		satelliteComponents.remove(s);
		s.setPlanetComponent(null);
	}

	/**
	 * Returns an unmodifiable collection of satellite components of this
	 * component
	 * 
	 * @return an unmodifiable collection of satellite components of this
	 *         component
	 */
	public Collection<SatelliteComponent> getSatelliteComponents() {
		// A read-only view, so it reflects later additions and removals.
		return Collections.unmodifiableCollection(satelliteComponents);
	}

	/**
	 * Set the location keeping the specified point fixed
	 * 
	 * @param pt
	 *            point
	 */
	public void setMiddlePointLocation(Point pt) {
		Point mp = getMiddlePoint();
		// Uses the current size, so the size must be set first. A 20x10 component placed at
		// (100,50) gets location (90,45).
		setLocation(pt.x - mp.x, pt.y - mp.y);
	}

	/**
	 * Register a new renderer for this component
	 * 
	 * @param renderer
	 *            the renderer
	 * @param onTop
	 *            true if the renderer returns on the top of sequence
	 */
	public void addRenderer(IPNComponentRenderer renderer, boolean onTop) {
		if (onTop) {
			// Index 0 is consulted first during painting.
			renderers.add(0, renderer);
		} else {
			renderers.add(renderer);
		}
	}

	// ////////////////////////////////////////////////////////////////////////////
	//
	// ToolTip management
	//
	// ////////////////////////////////////////////////////////////////////////////

	/**
	 * Create the ToolTip to be shown when mouse passes above this node
	 */
	public JToolTip createToolTip() {
		JToolTip result = new TransparentToolTip();
		result.setComponent(this);
		return result;
	}

	/**
	 * Get the tooltip to be shown when mouse passes above this component
	 */
	public String getToolTipText(MouseEvent event) {
		if (getEditor().isShowTooltips()) {
			return getEntity().getTooltipText();
		}
		// Null means Swing shows no tooltip.
		return null;
	}
}
