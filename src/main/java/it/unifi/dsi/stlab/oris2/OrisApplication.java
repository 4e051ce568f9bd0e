package it.unifi.dsi.stlab.oris2;

import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.app.run.BeanProvider;

import it.unifi.dsi.stlab.oris2.ui.StatusBar;
import it.unifi.dsi.stlab.oris2.utils.Version;

import java.awt.Component;

/**
 * The editor's start: the application shell with the program's title and status bar.
 */
public class OrisApplication extends Application {

	public static void main(String[] args) {
		new OrisApplication().start(args);
	}

	@Override
	protected String getTitle() {
		// The version string is appended to the title, for example "Petri net editor and analyzer
		// " followed by Version.getVersion().
		return "Petri net editor and analyzer " + Version.getVersion();
	}

	/**
	 * The status bar bean that the editor views write to.
	 */
	@Override
	protected Component createStatusBar() {
		// The bar is fetched from BeanProvider rather than created here, so it is the same
		// StatusBar bean other code obtains.
		return BeanProvider.getBean(StatusBar.class).getComponent();
	}
}
