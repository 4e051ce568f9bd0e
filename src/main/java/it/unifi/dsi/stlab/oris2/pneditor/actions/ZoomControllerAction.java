/*
 * Registers a zoom tool for PNEditorView that is bound to the 'z' key and delegates to
 * ZoomController.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;

import it.unifi.dsi.stlab.oris2.pneditor.controllers.ZoomController;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Action(viewType = PNEditorView.class)
public class ZoomControllerAction extends AbstractControllerAction {

    public ZoomControllerAction() {
        // Passes the label, the classpath icon, the key stroke and the controller class to the
        // base controller action.
        super("Zoom", new ImageIcon(ZoomControllerAction.class.getResource("/images/zoom.png")), KeyStroke
            .getKeyStroke('z'), ZoomController.class);
    }
}
