/*
 * A left click adds a note at the clicked point. The note is placed in logical coordinates, added
 * to the document inside a history composite, recorded as one undoable step and announced to the
 * views. Clicks with other buttons go down the chain.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;
import it.unifi.dsi.stlab.oris2.pneditor.events.ModelChangedEvent;
import it.unifi.dsi.stlab.oris2.pneditor.model.Note;
import it.unifi.dsi.stlab.oris2.pneditor.utils.RebuildHistoryDecorator;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class EditorAddNoteHandler extends AbstractHandler {
	
	public EditorAddNoteHandler() {}

	@Override
	public void mouseClicked(MouseEvent e) {
		if(SwingUtilities.isLeftMouseButton(e)) {
			PNEditor editor = getPNEditor();
			// The raw event point goes straight to toLogicalPoint, without
			// getPointRelativeToEditor, so it is taken as already in editor coordinates.
			Point pt = editor.toLogicalPoint(e.getPoint());
			Note n = new Note();  
			n.setLocation(pt.x, pt.y);
			HistoryComposite hc = new HistoryComposite();			
			getDocument().addNode(n, "Note added", hc);
			// The add is recorded before the views are notified, so the history already holds the
			// step when they react.
			getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));
			getDocument().notifyViews(
					new ModelChangedEvent(ModelChangedEvent.Type.add, n), new IView[0]);						
		}
		else {
			super.mouseClicked(e);
		}
	}

	@Override
	protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
		c.addDescription("add", "Click to add a note");
	}
}
