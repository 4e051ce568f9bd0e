/*
 * Opens or focuses a token game view for the active document after a chain of checks. The document
 * must be a PNEditorDocument, must carry an IEngineAdapter extension, and must pass that adapter's
 * validation. The net's transition types must also be classifiable, unless a token game view
 * already exists. An existing TokenGameView among the document's views is activated; otherwise the
 * application creates a new one. Each failed check stops the flow with an error dialog.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.DefaultViewFactory;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.app.run.BeanProvider;
import com.jaewa.jtf.widgets.actions.AbstractAction;
import com.jaewa.jtf.widgets.validation.ValidationMessage;

import it.unifi.dsi.stlab.oris2.engine.docview.IEngineAdapter;
import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.views.TokenGameView;
import it.unifi.dsi.stlab.oris2.sirio.engine.PNDefinition;
import it.unifi.dsi.stlab.oris2.sirio.utils.SirioUtils;

import java.awt.event.ActionEvent;
import java.lang.annotation.Annotation;
import java.util.List;

import javax.enterprise.inject.Instance;
import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Inject;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ShowTokenGameViewAction extends AbstractAction {

    @SuppressWarnings("unused")
	@Inject
    @Active
    private Instance<IDocument> activeDoc;

    public ShowTokenGameViewAction() {
        super("Show token game view", new ImageIcon(ShowTokenGameViewAction.class.getResource("/images/tokengame-minimal.png")));
    }

    @Override
    public void actionPerformed(ActionEvent e) {

		IDocument doc = activeDoc.get();

		// With no active document the action does nothing.
		if (doc != null) {
			// The application bean is looked up with the Active qualifier, built as an anonymous
			// AnnotationLiteral.
			Application application = BeanProvider.getBean(Application.class,
					new Annotation[] { new AnnotationLiteral<Active>() {
							private static final long serialVersionUID = 1L;
					} });
            if (!(doc instanceof PNEditorDocument)) {
				JOptionPane.showMessageDialog(null, "Unable to open the token game view. The current document is incompatible.", "Document type error", JOptionPane.ERROR_MESSAGE);
            } else {
				// Looked up before validation; the result decides later whether to reuse a view or
				// create one.
				TokenGameView view = getTokenGameView(doc);
                // Throws if the document has no engine adapter, so no dialog is shown in that
                // case.
                IEngineAdapter adapter = getAdapter( doc);
				List<ValidationMessage> messages = adapter.validatePNDefinition();
                // Only the first validation message is shown; a null or empty list counts as
                // valid.
                if (messages != null && messages.size() > 0) {
					JOptionPane.showMessageDialog(null, "Unable to open the token game view. " + messages.get(0).getMessage(), "Invalid model", JOptionPane.ERROR_MESSAGE);
                } else {
					// A fresh definition is filled from the document so the transition types can
					// be classified.
					PNDefinition pnDefinition = new PNDefinition();
					((PNEditorDocument) doc).initializePNDefinition(pnDefinition);

					SirioUtils.PetriNetType type = SirioUtils.getPetriNetType(pnDefinition);
                    // A null type blocks opening only when no token game view exists yet; an
                    // existing view is activated regardless of the type.
                    if (type == null && view == null) {
						JOptionPane.showMessageDialog(null, "Unable to open the token game view. Transitions are heterogeneous!", "Transitions type error", JOptionPane.ERROR_MESSAGE);
                    } else {
                            if (view != null) {
                                application.setActiveView(view);
                            } else {
								// Passing the document and a DefaultViewFactory lets the
								// application build and register a TokenGameView for it.
								view = (TokenGameView) application.newView(doc, new DefaultViewFactory(
                                    TokenGameView.class));
                            }
                        }
                    }
                }
            }
        }

    /**
     * Returns the document's IEngineAdapter extension, or throws Weld's
     * UnsupportedOperationException when there is none.
     */
    private IEngineAdapter getAdapter(IDocument doc) {
        IEngineAdapter adapter = doc.getExtension(IEngineAdapter.class);
        if (adapter == null) {
            throw new org.jboss.weld.exceptions.UnsupportedOperationException("Document without IEngineAdapter can't be analyzed!");
        }
        return adapter;
    }

	/**
	 * Returns the first TokenGameView attached to the document, or null if there is none.
	 */
	private TokenGameView getTokenGameView(IDocument doc) {
        for (IView view : doc.getViews()) {
            if (view instanceof TokenGameView) {
				return (TokenGameView) view;
            }
        }

        return null;
    }
}
