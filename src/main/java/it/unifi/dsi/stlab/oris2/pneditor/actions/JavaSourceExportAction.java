/*
 * Exports the document of the active editor view as Java source. The user picks a target in a save
 * dialog filtered to .java files and parented on the active main window. On approval, the
 * document's entities go to a JExporter that writes to the chosen file. Any exception raised
 * inside the try block, including a missing document, is shown in the logger's error dialog.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IMainWindow;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.widgets.actions.AbstractAction;
import com.jaewa.jtf.widgets.utils.FileChooserUtils;
import com.jaewa.jtf.widgets.utils.Logger;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.exporters.java.JExporter;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

@Action(viewType = PNEditorView.class)
public class JavaSourceExportAction extends AbstractAction {

    @Inject
    @Active
    private Instance<IView> activeViewInstance;

    @Inject
    @Active
    private Instance<IMainWindow> mainWindowInstance;

    @Inject
    private Logger logger;

    /**
     * Constructor.
     *
     */
    public JavaSourceExportAction() {
        super("Export as Java Source...");
    }

    /*
     * (non-Javadoc)
     * @see com.jaewa.jtf.widgets.actions.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the Java source filter is offered, and the chosen file is later passed on
        // unchanged, with no extension appended.
        JFileChooser chooser = FileChooserUtils.createFileChooser("Export as Java Source", false, null, new FileFilter[]{new FileNameExtensionFilter("Java Source File", "java")});
        // Cancelling or closing the dialog exports nothing.
        if (chooser.showSaveDialog(mainWindowInstance.get().getWindow()) == JFileChooser.APPROVE_OPTION) {
            try {
                File file = chooser.getSelectedFile();

                PNEditorDocument document = ((PNEditorView) activeViewInstance.get()).getDocument();
                // A view without a document is turned into an exception so the catch below reports
                // it as a dialog instead of letting the exporter receive null.
                if (document == null) {
                    throw new org.jboss.weld.exceptions.IllegalArgumentException("Null Document!");
                }

                // The exporter gets the entity collection and the target file; export() then does
                // the writing.
                JExporter jExporter = new JExporter(document.getEntities(), file);
                jExporter.export();

            } catch (Exception ex) {
                // Errors are reported to the user instead of propagating out of the event handler.
                logger.showDialog(ex);
            }
        }
    }
}
