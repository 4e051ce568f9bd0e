/*
 * Document-level action that brings up an editor view for the active document. When pressed, it
 * looks through the document's views for the first PNEditorView and activates it. If none is
 * found, it asks the application to create one through a default view factory. It is enabled only
 * when a document is active and that document carries an IEngineAdapter extension.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.DefaultViewFactory;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.widgets.actions.AbstractAction;

import it.unifi.dsi.stlab.oris2.engine.docview.IEngineAdapter;
import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocumentTemplate;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import java.awt.event.ActionEvent;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;

/**
 * Action that activates the {@link PNEditorView} of the active {@link PNEditorDocument}, opening a new one if none exists.
 *
 */
@Action(documentType = PNEditorDocument.class)
public class ShowEditorViewAction extends AbstractAction {

    /**
     * Resolved on each get(), so every call sees whichever document is active at that moment.
     */
    @Inject
    @Active
    private Instance<IDocument> activeDoc;

    @Inject
    @Active
    private Application application;

    /**
     * Constructor.
     *
     */
    public ShowEditorViewAction() {
        super("Show editor view", PNEditorDocumentTemplate.ICON);
    }

    /*
     * (non-Javadoc)
     * @see com.jaewa.jtf.widgets.actions.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        PNEditorView view = getView();
        if (view != null) {
            application.setActiveView(view);
        }
        else {
            // Reached only when the document has no editor view, so later presses find and reuse
            // the view created here.
            application.newView(activeDoc.get(), new DefaultViewFactory(PNEditorView.class));
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jaewa.jtf.widgets.actions.AbstractAction#testEnabledState()
     */
    @Override
    public boolean testEnabledState() {
        IDocument doc = activeDoc.get();
        // The null check comes first because getView dereferences the active document.
        return doc != null && doc.getExtension(IEngineAdapter.class) != null;
    }

    /**
     * @return The first editor view of the active document, or null if there is none
     */
    private PNEditorView getView() {
        // Returns on the first match, so when several editor views exist, the earliest in the
        // document's list is activated.
        for (IView view : activeDoc.get().getViews()) {
            if (view instanceof PNEditorView) {
                return (PNEditorView) view;
            }
        }

        return null;
    }
}
