/*
 * Exports the active editor view as an SVG file. After the user approves a save dialog filtered to
 * .svg, a buffered stream is opened on the chosen file. That stream and the view are handed to
 * SVGExporter to write the output. Failures raised inside the try block are shown through the
 * logger's dialog.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IMainWindow;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.widgets.actions.AbstractAction;
import com.jaewa.jtf.widgets.utils.FileChooserUtils;
import com.jaewa.jtf.widgets.utils.Logger;

import it.unifi.dsi.stlab.oris2.pneditor.exporters.svg.SVGExporter;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

@Action(viewType = PNEditorView.class)
public class SVGExportAction extends AbstractAction {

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
    public SVGExportAction() {
        super("Export as SVG...");
    }

    /*
     * (non-Javadoc)
     * @see com.jaewa.jtf.widgets.actions.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = FileChooserUtils.createFileChooser("Export as SVG", false, null, new FileFilter[]{new FileNameExtensionFilter("SVG File", "svg")});
        // Nothing is written if the dialog is cancelled.
        if (chooser.showSaveDialog(mainWindowInstance.get().getWindow()) == JFileChooser.APPROVE_OPTION) {
            try {
                // Opening a FileOutputStream creates or truncates the chosen file before the
                // export begins.
                OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(chooser.getSelectedFile()));
                // Receives the view itself, not its document as the Java export does.
                SVGExporter svgExporter = new SVGExporter((PNEditorView) activeViewInstance.get(), outputStream);
                svgExporter.export();
            } catch (Exception ex) {
                // Errors such as an unwritable file become a dialog instead of escaping the
                // handler.
                logger.showDialog(ex);
            }
        }
    }
}
