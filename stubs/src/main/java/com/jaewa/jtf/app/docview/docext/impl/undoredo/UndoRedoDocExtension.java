/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview.docext.impl.undoredo;

import com.jaewa.jtf.app.docview.docext.IUndoRedoDocExtension;
import com.jaewa.jtf.app.docview.docext.impl.AbstractDocumentExtension;
import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.app.run.BeanProvider;
import com.jaewa.jtf.widgets.utils.Logger;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Objects;

/**
 * Undo and redo stacks of a document. A command that fails is reported and dropped; one that
 * succeeds marks the document modified.
 */
public class UndoRedoDocExtension extends AbstractDocumentExtension implements IUndoRedoDocExtension {

	private final Deque<IHistoryCommand> undoStack = new ArrayDeque<>();
	private final Deque<IHistoryCommand> redoStack = new ArrayDeque<>();

	@Override
	public void addCommand(IHistoryCommand command) {
		undoStack.push(command);
		redoStack.clear();
		ActionFactory.scheduleUpdate();
	}

	@Override
	public void undo() {
		move(undoStack, redoStack, false);
	}

	@Override
	public void redo() {
		move(redoStack, undoStack, true);
	}

	private void move(Deque<IHistoryCommand> from, Deque<IHistoryCommand> to, boolean redo) {
		IHistoryCommand command = from.pop();
		try {
			if (redo) {
				command.redo();
			} else {
				command.undo();
			}
			to.push(command);
			getDocument().setModified(true);
		} catch (HistoryException e) {
			BeanProvider.getBean(Logger.class).showDialog(e);
		}
		ActionFactory.updateAll();
	}

	@Override
	public String getUndoName() {
		return name(undoStack);
	}

	@Override
	public String getRedoName() {
		return name(redoStack);
	}

	/** A command without a name still counts, as "". */
	private static String name(Deque<IHistoryCommand> stack) {
		return stack.isEmpty() ? null : Objects.toString(stack.peek().getHistoryName(), "");
	}
}
