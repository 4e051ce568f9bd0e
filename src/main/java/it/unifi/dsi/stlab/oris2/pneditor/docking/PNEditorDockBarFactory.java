/*
 * Supplies the dock bar factory for PNEditorDocument as one application-scoped CDI bean. Its
 * create and destroy hooks are empty, so this document type adds no dock bars and has nothing to
 * remove. It reports itself as contextual.
 */
package it.unifi.dsi.stlab.oris2.pneditor.docking;

import com.jaewa.jtf.app.docview.docking.AbstractDockingUIManager;
import com.jaewa.jtf.app.utils.DocumentDockBarFactory;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;

import javax.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class PNEditorDockBarFactory extends DocumentDockBarFactory<PNEditorDocument> {

    @Override
    protected void createDockBars(AbstractDockingUIManager uiManager) {
        // no dock bars are created for this document type
    }

    @Override
    protected void destroyDockBars(AbstractDockingUIManager uiManager) {
        // nothing to destroy
    }

    @Override
    protected boolean isContextual() {
        return true;
    }

    @Override
    protected Class<PNEditorDocument> getDocumentClass() {
        // Pairs with the type parameter to bind this factory to PNEditorDocument.
        return PNEditorDocument.class;
    }
}
