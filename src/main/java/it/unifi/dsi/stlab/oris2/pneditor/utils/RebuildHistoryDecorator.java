/*
 * Wraps another history command so that each undo or redo first runs the wrapped command, then
 * sends a rebuild ModelChangedEvent to the document's views with an empty view array. The history
 * name comes from the wrapped command.
 */
package it.unifi.dsi.stlab.oris2.pneditor.utils;

import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryCommand;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.events.ModelChangedEvent;

public class RebuildHistoryDecorator implements IHistoryCommand {

	private PNEditorDocument document;
	private IHistoryCommand decorated;
	
    public RebuildHistoryDecorator(final PNEditorDocument document, final IHistoryCommand decorated) {
        this.document = document;
        this.decorated = decorated;
    }

	@Override
	public String getHistoryName() {
		return decorated.getHistoryName();
	}

	@Override
	public void redo() throws HistoryException {
		decorated.redo();
		// The notification comes after the wrapped redo so that views rebuild from the model as it
		// stands after the change.
		document.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild), new IView[0]);
	}

	@Override
	public void undo() throws HistoryException {
		decorated.undo();
		document.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.rebuild), new IView[0]);
	}

}
