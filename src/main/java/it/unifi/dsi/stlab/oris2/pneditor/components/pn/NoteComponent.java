/*
 * Sticky-note node: a yellow panel holding a wrapping text area, with a border that paints an
 * outline with a folded top-left corner. Each document edit sends the full text to the editor.
 * Dragging near the bottom-right corner resizes the panel, with a minimum size scaled by zoom, and
 * reports the final size on release. While resizing, translateComponent does nothing, so the same
 * drag does not also move the note. reboundFromModel takes position and size from the Note entity,
 * scales them by zoom and adds the translation.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import it.unifi.dsi.stlab.oris2.pneditor.model.Note;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class NoteComponent extends PNNodeComponent {

	private static final Point ORIGIN = new Point(0, 0);
	private static final Color BG = new Color(255, 255, 128);

	/**
	 * Scaled by zoom; the corner sets both the outline inset and the size of the fold, and the
	 * insets are twice it.
	 */
	private static final int CORNER = 12;

	private JTextArea textArea;

	/**
	 * Set on a left press near the resize point and cleared one event cycle after release; read by
	 * mouseMoved and translateComponent.
	 */
	private boolean resizing = false;

	private final class MouseHandler extends MouseAdapter {

		/**
		 * At zoom 0.5 the minimum side becomes 50.
		 */
		private static final int MIN_SIZE = 100;
		private Point startDragPoint;

		@Override
		public void mouseClicked(MouseEvent e) {
			requestFocusInWindow();
		}

		@Override
		public void mousePressed(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e) && isNearResizePoint(e.getPoint())) {
				resizing = true;
				startDragPoint = e.getPoint();
			}
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			// Keeps the resize cursor for the whole resize, even when the pointer has moved away
			// from the corner.
			if (resizing || isNearResizePoint(e.getPoint())) {
				setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
			} else {
				setCursor(Cursor.getDefaultCursor());
			}
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			if (resizing) {
				resize(e.getPoint(), false);
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (resizing) {
				resize(e.getPoint(), true);
				// Clearing the flag later keeps it true for anything else handling this same
				// release, so that release still does not move the note.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						resizing = false;
					}
				});
				startDragPoint = null;
			}
		}

		private void resize(Point point, boolean notify) {
			int minSize = (int) Math.round(getEditor().getZoom() * MIN_SIZE);
			NoteComponent comp = NoteComponent.this;
			// The change since the last event is added to the current size, and startDragPoint
			// then moves on, so each step is incremental; width 200, start x 50 and pointer x 70
			// give 220.
			int width = comp.getWidth() + point.x - startDragPoint.x;
			int height = comp.getHeight() + point.y - startDragPoint.y;

			// Each side is clamped separately to the minimum.
			comp.setSize(Math.max(minSize, width), Math.max(minSize, height));
			startDragPoint = point;

			// The editor hears only about the final size on release, not every drag step.
			if (notify) {
				getEditor().fireNoteSizeModified(comp);

			}
		}

	}

	private static class NoteBorder implements Border {

		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			Shape shape = getShape(c);
			g.setColor(BG);
			g2.fill(shape);

			g.setColor(Color.black);
			g2.draw(shape);

			int corner = getCorner(c);
			// Draws the fold's two inner edges; with corner 12 these run from (12, 24) to (24, 24)
			// and from (24, 12) to (24, 24).
			g2.drawLine(corner, corner * 2, corner * 2, corner * 2);
			g2.drawLine(corner * 2, corner, corner * 2, corner * 2);
		}

		@Override
		public Insets getBorderInsets(Component c) {
			// Insets of twice the corner on every side keep the text area clear of the outline and
			// the fold.
			int dim = getCorner(c) * 2;
			return new Insets(dim, dim, dim, dim);
		}

		private int getCorner(Component c) {
			NoteComponent nsc = (NoteComponent) c;
			return (int) Math.round(nsc.getEditor().getZoom() * CORNER);
		}

		@Override
		public boolean isBorderOpaque() {
			return true;
		}

		private Shape getShape(Component c) {
			int corner = getCorner(c);
			Area area = new Area(
					new Rectangle2D.Double(corner, corner, c.getWidth() - corner * 2 - 1, c.getHeight() - corner * 2 - 1));
			Polygon polygon = new Polygon();
			polygon.addPoint(corner, corner);
			polygon.addPoint(corner, corner * 2);
			polygon.addPoint(corner * 2, corner);
			// Cutting out the triangle (c,c), (c,2c), (2c,c) leaves the diagonal fold at the
			// top-left.
			area.subtract(new Area(polygon));
			return area;
		}

		public Point getResizePoint(Component c) {
			Rectangle rectangle = getShape(c).getBounds();
			// The bottom-right of the outline's bounds; the cut only touches the top-left, so with
			// corner 12 and width 200 this x is 12 + 175 = 187.
			return new Point(rectangle.x + rectangle.width, rectangle.y + rectangle.height);
		}
	}

	public NoteComponent(Note entity) {
		super(entity);
		setLayout(new BorderLayout());
		textArea = new JTextArea(entity.getText());
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		textArea.setBackground(BG);

		JScrollPane scrollPane = new JScrollPane(textArea);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		add(scrollPane, BorderLayout.CENTER);

		setFocusable(true);
		setBackground(BG);
		setBorder(new NoteBorder());

		// Every insert, removal or attribute change, including ones made in code, sends the whole
		// document text.
		textArea.getDocument().addDocumentListener(new DocumentListener() {

			public void removeUpdate(DocumentEvent e) {
				update(e);
			}

			public void insertUpdate(DocumentEvent e) {
				update(e);
			}

			public void changedUpdate(DocumentEvent e) {
				update(e);
			}

			private void update(DocumentEvent e) {
				try {
					notifyTextChange(e.getDocument().getText(0, e.getDocument().getLength()));
				} catch (BadLocationException e1) {
					// A bad location is only printed; the editor gets no text update.
					e1.printStackTrace();
				}
			}

		});

		MouseAdapter mouseHandler = new MouseHandler();
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
	}

	private void notifyTextChange(String newText) {
		getEditor().fireNoteTextModified(this, newText);
	}

	private boolean isNearResizePoint(Point pt) {
		Point rp = ((NoteBorder) getBorder()).getResizePoint(this);
		// Only points strictly closer than 6 pixels to the corner count.
		return pt.distance(rp) < 6.0;
	}

	@Override
	protected void reboundFromModel(double zoom, Dimension translation) {
		// The font is taken from the editor's default on every rebound.
		textArea.setFont(getEditor().getDefaultFont());

		Note entity = (Note) getEntity();
		// Size is rounded while position is truncated, and the translation is added unscaled; at
		// zoom 1.5, x 21 becomes 31 plus the translation and width 150 becomes 225.
		int width = (int) Math.round(entity.getWidth() * zoom);
		int height = (int) Math.round(entity.getHeight() * zoom);
		setBounds((int) (entity.getX() * zoom) + translation.width, (int) (entity.getY() * zoom) + translation.height,
				width, height);
	}

	public String getText() {
		return textArea.getText();
	}

	@Override
	public void translateComponent(int dx, int dy, Set<PNComponent> movedComponents) {
		// Moves are ignored while resizing.
		if (!resizing) {
			super.translateComponent(dx, dy, movedComponents);
		}
	}

	@Override
	public Point getOriginOffset() {
		return ORIGIN;
	}

	public void startEditing() {
		// Puts the keyboard focus in the text area so typing starts at once.
		textArea.requestFocusInWindow();
	}

}
