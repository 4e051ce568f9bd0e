/*
 * History entry that holds at most one undo command, each addCommand replacing the previous one,
 * along with the note and text last recorded through setLastContext. Undo and redo do nothing and
 * getHistoryName returns null while no command has been added, and getSize reports 0 or 1 to
 * match.
 */
package it.unifi.dsi.stlab.oris2.pneditor.utils;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryCommand;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import it.unifi.dsi.stlab.oris2.pneditor.model.Note;

public class NoteSatelliteTextHistoryComposite implements IHistoryComposite {

    private IHistoryCommand command;
    private String lastText;
    /**
     * Null until setLastContext is called.
     */
    private Note lastSatellite;
    
    public NoteSatelliteTextHistoryComposite() {       
        this.lastText = "";
    }


    @Override
    public void undo() throws HistoryException {
        if (command != null)
            command.undo();
    }

    @Override
    public void redo() throws HistoryException {
        if (command != null)
            command.redo();
    }

    @Override
    public String getHistoryName() {
        return (command != null) ? command.getHistoryName() : null;
    }

    @Override
    public void addCommand(IHistoryCommand command) {
        // Replaces rather than appends, so only the latest command is undone or redone.
        this.command = command;
    }

    public String getLastText() {
        return lastText;
    }
    
    public void setLastContext(Note lastSatellite, String lastText) {
        this.lastSatellite = lastSatellite;
        this.lastText = lastText;
    }
    
    public Note getLastSatellite() {
        return lastSatellite;
    }

    @Override
    public int getSize() {
        return (command != null) ? 1:0;
    }
    
}
