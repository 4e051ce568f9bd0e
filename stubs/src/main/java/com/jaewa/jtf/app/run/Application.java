/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.run;

import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.docview.AbstractDocumentTemplate;
import com.jaewa.jtf.app.docview.DefaultViewFactory;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.IMainWindow;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.docview.ViewMultiplicity;
import com.jaewa.jtf.app.docview.docking.AbstractDockingUIManager;
import com.jaewa.jtf.app.docview.support.MenuBarSupport;
import com.jaewa.jtf.app.docview.support.openable.FileSupport;
import com.jaewa.jtf.app.utils.DocumentDockBarFactory;
import com.jaewa.jtf.options.OptionsManager;
import com.vlsolutions.swing.docking.ui.DockingUISettings;
import com.vlsolutions.swing.toolbars.ToolBarContainer;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.enterprise.inject.Any;
import javax.enterprise.inject.Vetoed;
import javax.enterprise.inject.spi.CDI;
import javax.enterprise.util.AnnotationLiteral;
import javax.enterprise.util.TypeLiteral;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

/**
 * The application shell. It boots the container and shows the main window: toolbars around a
 * desktop with one internal frame per view, the status bar below. It keeps the open documents and
 * the active view; the menu bar, dock bars and actions follow the active document.
 */
@Vetoed
public class Application {

	private static Application current;

	private final List<AbstractDocumentTemplate> templates = new ArrayList<>();
	private final List<IDocument> documents = new ArrayList<>();
	private final List<DocumentDockBarFactory<?>> dockBarFactories = new ArrayList<>();
	private WeldContainer container;
	private JFrame frame;
	private JDesktopPane desktop;
	private ToolBarContainer toolbars;
	private final IMainWindow mainWindow = () -> frame;
	private final AbstractDockingUIManager dockingManager = new AbstractDockingUIManager() {
		@Override
		public ToolBarContainer getToolbarContainer() {
			return toolbars;
		}
	};
	private IView activeView;
	private AbstractDocumentTemplate menuTemplate;

	/** The running application, or null before start. */
	public static Application getInstance() {
		return current;
	}

	/** Boots the container and opens the main window, then the files given as arguments. */
	public void start(String[] args) {
		current = this;
		container = new Weld().initialize();
		try {
			SwingUtilities.invokeAndWait(this::createMainWindow);
		} catch (InterruptedException | InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
		// views need a laid-out desktop
		SwingUtilities.invokeLater(() -> {
			for (String arg : args) {
				BeanProvider.getBean(FileSupport.class).open(new File(arg));
			}
		});
	}

	/** The main window's title. */
	protected String getTitle() {
		return "";
	}

	/** The component shown below the desktop, or null for none. */
	protected Component createStatusBar() {
		return null;
	}

	private void createMainWindow() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			// keep the default look
		}
		DockingUISettings.getInstance().installUI();
		BeanProvider.getBean(OptionsManager.class).load();

		frame = new JFrame(getTitle());
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		toolbars = ToolBarContainer.createDefaultContainer(true, false, false, false);
		desktop = new JDesktopPane();
		toolbars.add(desktop, BorderLayout.CENTER);
		frame.add(toolbars, BorderLayout.CENTER);
		Component statusBar = createStatusBar();
		if (statusBar != null) {
			frame.add(statusBar, BorderLayout.SOUTH);
		}

		// a template registers itself with FileSupport and MenuBarSupport when made: make each once
		for (AbstractDocumentTemplate t : CDI.current().select(AbstractDocumentTemplate.class, new AnnotationLiteral<Install>() {})) {
			templates.add(t);
		}
		for (DocumentDockBarFactory<?> f : CDI.current().select(new TypeLiteral<DocumentDockBarFactory<?>>() {},
				Any.Literal.INSTANCE)) {
			dockBarFactories.add(f);
		}
		activeChanged();

		// selections and the like are not reported: refresh the actions after each click or key
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == MouseEvent.MOUSE_RELEASED || e.getID() == KeyEvent.KEY_RELEASED) {
				ActionFactory.scheduleUpdate();
			}
		}, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);

		frame.setSize(1024, 768);
		frame.setLocationRelativeTo(null);
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		frame.setVisible(true);
	}

	public List<AbstractDocumentTemplate> getTemplates() {
		return templates;
	}

	/** The open documents. */
	public List<IDocument> getDocuments() {
		return documents;
	}

	public IMainWindow getMainWindow() {
		return mainWindow;
	}

	public IView getActiveView() {
		return activeView;
	}

	/** The active view's document, or null. */
	public IDocument getActiveDocument() {
		return activeView == null ? null : activeView.getDocument();
	}

	/** Makes a document of the template, named "New ... n", and shows it. */
	public IDocument newDocument(AbstractDocumentTemplate template) {
		IDocument doc = template.createDocument();
		if (doc != null) {
			doc.setName(template.nextDocumentName());
			addDocument(doc);
		}
		return doc;
	}

	/** Adds an initialized document and opens its first view. */
	public void addDocument(IDocument doc) {
		documents.add(doc);
		if (newView(doc, doc.getTemplate().getViewFactory()) == null) {
			documents.remove(doc);
		}
	}

	/**
	 * Opens a view of the document in a new frame and activates it (for a single-view template, the
	 * existing view). Null if the view does not initialize.
	 */
	public IView newView(IDocument doc, DefaultViewFactory factory) {
		if (doc.getTemplate().getViewMultiplicity() == ViewMultiplicity.singleView && !doc.getViews().isEmpty()) {
			setActiveView(doc.getViews().get(0));
			return doc.getViews().get(0);
		}
		IView view = factory.createView();
		view.setDocument(doc);
		doc.addView(view);
		JInternalFrame f = new JInternalFrame(title(doc), true, true, true, true);
		f.setFrameIcon(doc.getTemplate().getSmallIcon());
		f.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		f.putClientProperty(IView.class, view);
		f.add(view.getComponent());
		f.setSize(desktop.getWidth() * 2 / 3, desktop.getHeight() * 2 / 3);
		int offset = 24 * (desktop.getAllFrames().length % 8);
		f.setLocation(offset, offset);
		desktop.add(f);
		f.setVisible(true);
		// views size themselves from the desktop: they initialize in their frame, before any activation
		if (!view.initialize()) {
			doc.removeView(view);
			f.dispose();
			return null;
		}
		f.addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameActivated(InternalFrameEvent e) {
				setActiveView(view);
			}

			@Override
			public void internalFrameClosing(InternalFrameEvent e) {
				if (doc.getViews().size() > 1) {
					closeView(view);
				} else {
					closeDocument(doc);
				}
			}
		});
		setActiveView(view);
		return view;
	}

	/** Restores and fronts the view's frame and makes it the active view (null: none). */
	public void setActiveView(IView view) {
		JInternalFrame f = view == null ? null : frameOf(view);
		if (f != null && (!f.isSelected() || f.isIcon())) {
			try {
				f.setIcon(false);
				f.setSelected(true); // comes back here through internalFrameActivated
			} catch (PropertyVetoException e) {
				return;
			}
		}
		if (view != activeView) {
			IView old = activeView;
			activeView = view;
			if (old != null) {
				old.onActivate(false);
			}
			if (view != null) {
				view.onActivate(true);
			}
			activeChanged();
		}
	}

	public <V extends IView> Collection<V> findViews(IDocument doc, Class<V> type) {
		List<V> found = new ArrayList<>();
		for (IView view : doc.getViews()) {
			if (type.isInstance(view)) {
				found.add(type.cast(view));
			}
		}
		return found;
	}

	/** Closes all views of the document, once it is saved or its changes are given up. */
	public boolean closeDocument(IDocument doc) {
		if (!BeanProvider.getBean(FileSupport.class).confirmClose(doc)) {
			return false;
		}
		documents.remove(doc);
		for (IView view : new ArrayList<>(doc.getViews())) {
			closeView(view);
		}
		return true;
	}

	/** Closes every document, unless one may not be, and ends the program. */
	public void exit() {
		for (IDocument doc : new ArrayList<>(documents)) {
			if (!closeDocument(doc)) {
				return;
			}
		}
		frame.dispose();
		container.shutdown();
		System.exit(0);
	}

	/** Refreshes the frame titles of the document's views and the actions. */
	public void documentChanged(IDocument doc) {
		for (IView view : doc.getViews()) {
			JInternalFrame f = frameOf(view);
			if (f != null) {
				f.setTitle(title(doc));
			}
		}
		ActionFactory.scheduleUpdate();
	}

	/** Detaches the view first, as views ask on closing which views their document has left. */
	private void closeView(IView view) {
		boolean wasActive = view == activeView;
		if (wasActive) {
			activeView = null; // a closed view is not deactivated
		}
		view.getDocument().removeView(view);
		view.viewClosed();
		JInternalFrame f = frameOf(view);
		if (f != null) {
			f.dispose();
		}
		if (wasActive && activeView == null) {
			JInternalFrame[] rest = desktop.getAllFrames();
			if (rest.length > 0) {
				setActiveView((IView) rest[0].getClientProperty(IView.class));
			} else {
				activeChanged();
			}
		}
	}

	/** Shows the active document's menu bar, and dock bars, and updates the actions. */
	private void activeChanged() {
		IDocument doc = getActiveDocument();
		AbstractDocumentTemplate template = doc != null ? doc.getTemplate() : templates.isEmpty() ? null : templates.get(0);
		if (frame.getJMenuBar() == null || template != menuTemplate) {
			menuTemplate = template;
			frame.setJMenuBar(BeanProvider.getBean(MenuBarSupport.class).buildMenuBar(template));
			frame.revalidate();
		}
		for (DocumentDockBarFactory<?> f : dockBarFactories) {
			f.update(doc, dockingManager);
		}
		ActionFactory.updateAll();
	}

	private static JInternalFrame frameOf(IView view) {
		return (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, view.getComponent());
	}

	private static String title(IDocument doc) {
		return doc.isModified() ? doc.getName() + " *" : doc.getName();
	}
}
