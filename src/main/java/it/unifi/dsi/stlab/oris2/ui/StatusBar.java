package it.unifi.dsi.stlab.oris2.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The program's status bar bean; the main window shows getComponent() at its bottom. It is used
 * on the event dispatch thread.
 */
@Singleton
public class StatusBar implements IStatusBar {

	private final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private final Map<String, Section> sections = new HashMap<String, Section>();

	public StatusBar() {
		panel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
		// Fixes the height at 22 pixels; the width of 0 claims no width of its own.
		panel.setPreferredSize(new Dimension(0, 22));
	}

	public JComponent getComponent() {
		return panel;
	}

	@Override
	public IStatusBarSection getSection(String id) {
		return sections.get(id);
	}

	/**
	 * Adds a section at the right end; one with the same id is replaced.
	 */
	@Override
	public IStatusBarSection createSection(String id, StatusBarConstraints constraints) {
		// A replaced section is taken out first, so the new one goes to the right end and no old
		// panel stays on screen.
		removeSection(id);
		Section section = new Section();
		sections.put(id, section);
		panel.add(section);
		panel.revalidate();
		return section;
	}

	@Override
	public void removeSection(String id) {
		Section section = sections.remove(id);
		if (section != null) {
			panel.remove(section);
			panel.revalidate();
			panel.repaint();
		}
	}

	private static class Section extends JPanel implements IStatusBarSection {

		private final Map<String, Item> items = new HashMap<String, Item>();

		Section() {
			super(new FlowLayout(FlowLayout.LEFT, 6, 3));
			// The right border draws the divider between neighbouring sections.
			setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.GRAY));
		}

		@Override
		public IStatusBarItem createItem(String id) {
			Item item = new Item();
			Item old = items.put(id, item);
			// The replaced label leaves the panel, so each id shows once; the new item goes to the
			// end.
			if (old != null) {
				remove(old);
			}
			add(item);
			revalidate();
			return item;
		}

		@Override
		public IStatusBarItem getItem(String id) {
			return items.get(id);
		}

	}

	/**
	 * JLabel already has both methods of the item.
	 */
	private static class Item extends JLabel implements IStatusBarItem {
	}

}
