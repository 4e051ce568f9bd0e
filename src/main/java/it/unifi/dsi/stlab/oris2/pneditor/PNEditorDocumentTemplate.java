/*
 * Registers the PN Editor document type with the application framework. The constructor ties
 * PNEditorDocument to PNEditorView through default factories and allows several views per
 * document. It then sets the display name, description, default name for new documents and both
 * icons. Finally it registers an xpn file filter with the file support and a menu bar builder with
 * the menu bar support, both keyed by this template.
 */
package it.unifi.dsi.stlab.oris2.pneditor;

import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.docview.AbstractDocumentTemplate;
import com.jaewa.jtf.app.docview.DefaultDocumentFactory;
import com.jaewa.jtf.app.docview.DefaultViewFactory;
import com.jaewa.jtf.app.docview.FileFilterMatcher;
import com.jaewa.jtf.app.docview.IMenuBarBuilder;
import com.jaewa.jtf.app.docview.ViewMultiplicity;
import com.jaewa.jtf.app.docview.support.MenuBarSupport;
import com.jaewa.jtf.app.docview.support.openable.FileSupport;

import it.unifi.dsi.stlab.oris2.pneditor.components.menu.PNEditorMenuBar;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import javax.inject.Inject;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.filechooser.FileNameExtensionFilter;

@Install
public class PNEditorDocumentTemplate extends AbstractDocumentTemplate {

    /**
     * Loaded once from the classpath when the class initialises; ShowEditorViewAction also uses
     * ICON as its own action icon.
     */
    public static final Icon ICON = new ImageIcon(PNEditorDocumentTemplate.class.getResource("/images/pneditor.png"));
    public static final Icon LARGE_ICON = new ImageIcon(PNEditorDocumentTemplate.class.getResource("/images/pneditor_large.png"));

    @Inject
    public PNEditorDocumentTemplate(FileSupport fileSupport, MenuBarSupport menubarSupport) {
        super(new DefaultDocumentFactory(PNEditorDocument.class),
                ViewMultiplicity.multipleView,
                new DefaultViewFactory(PNEditorView.class));

        setName("PN Editor");
        setDescription("Advanced Petri Net Editor");

        setNewDocumentName("New PN");
        setSmallIcon(ICON);
        setIcon(LARGE_ICON);

        // Files with the xpn extension are matched to this template, so the file support can
        // choose it when such a file is opened.
        fileSupport.addDocumentTemplateMatcher(this, new FileFilterMatcher(new FileNameExtensionFilter("xPN File", "xpn")));

        menubarSupport.addBuilder(this, new IMenuBarBuilder() {

            @Override
            public JMenuBar buildMenuBar() {
                // Each call builds a new PNEditorMenuBar rather than returning a shared instance.
                return new PNEditorMenuBar();
            }
        });
    }
}
