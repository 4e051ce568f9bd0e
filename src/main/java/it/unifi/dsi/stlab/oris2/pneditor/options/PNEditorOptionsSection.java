/*
 * Builds the options panel that edits the grid size and snap tolerance. Each text field is tied by
 * its binding name to the matching property of the default bean class. The constructor only
 * creates the widgets and lays them out under a "Layout" separator. The superclass constructor
 * receives the title, the description, the large icon and the bean class.
 */
package it.unifi.dsi.stlab.oris2.pneditor.options;

import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.bindings.annotations.DefaultBeanClass;
import com.jaewa.jtf.bindings.annotations.PropertyBinding;
import com.jaewa.jtf.bindings.annotations.Range;
import com.jaewa.jtf.options.AbstractBindingOptionsSection;

import javax.inject.Inject;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.JXTitledSeparator;

/**
 * The options section available in the preference dialog to configure Oris2.
 * 
 */
@Install
@DefaultBeanClass(PNEditorOptions.class)
public class PNEditorOptionsSection extends AbstractBindingOptionsSection<PNEditorOptions> {
	
	@Inject
	@Active
	private Application application;
	
	/**
	 * The bound field accepts grid sizes from 1 to 100 inclusive (the grid and its snaps divide by
	 * it); the model default of 100 sits at the upper bound.
	 */
	@PropertyBinding(name = "gridSize")
	@Range(min=1, max=100)
	private JTextField gridSizeField;
	
	/**
	 * Bound to snapTolerance by name; unlike the grid size field, it carries no range limit.
	 */
	@PropertyBinding(name = "snapTolerance")
	private JTextField snapTolerance;
	
	public PNEditorOptionsSection() {
		
		super("PN Editor", "PN Editor options", new ImageIcon(PNEditorOptionsSection.class.getResource("/images/pneditor_large.png")), 0, PNEditorOptions.class);
		
		JLabel lblGridSize = new JLabel("Grid size");
		
		gridSizeField = new JTextField();
		gridSizeField.setColumns(10);
		
		JXTitledSeparator titledSeparator = new JXTitledSeparator();
		titledSeparator.setTitle("Layout");
		
		JLabel lblSnapTolerance = new JLabel("Snap tolerance");
		
		snapTolerance = new JTextField();
		snapTolerance.setColumns(10);
		
		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontally, the separator fills the width after a container gap. Below it, the two
		// labels form a column indented 30 pixels, followed by a 35 pixel gap and the field
		// column. That column is not resizable, so the snap field (minimum and preferred 0)
		// stretches to the grid field's preferred 64 pixels, and both render 64 wide. The trailing
		// gap of at least 213 takes any extra width.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addContainerGap()
							.addComponent(titledSeparator, GroupLayout.PREFERRED_SIZE, 438, Short.MAX_VALUE))
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(30)
							.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(lblGridSize)
								.addComponent(lblSnapTolerance))
							.addGap(35)
							.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addComponent(snapTolerance, 0, 0, Short.MAX_VALUE)
								.addComponent(gridSizeField, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE))
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 213, Short.MAX_VALUE)))
					.addContainerGap())
		);
		// Vertically: the separator at its preferred height, 18 pixels, the grid row, 16 pixels,
		// the snap row, then a gap of at least 202 that grows. Each row aligns its label and field
		// on their text baseline.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addComponent(titledSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(lblGridSize)
						.addComponent(gridSizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(16)
					.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(snapTolerance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblSnapTolerance))
					.addContainerGap(202, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
	}
	
	
}
