/*
 * A node component that shows a satellite's text in a centred label, using the editor's zoomed
 * font, in bold when the entity asks for it.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import it.unifi.dsi.stlab.oris2.pneditor.model.PNNode;
import it.unifi.dsi.stlab.oris2.pneditor.model.TextSatellite;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class TextSatelliteComponent extends SatelliteComponent {
	private JLabel textLabel;

	public TextSatelliteComponent(TextSatellite entity) {
		super(entity);
		setLayout(new BorderLayout());
		textLabel = new JLabel(entity.getText());
		textLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(textLabel, BorderLayout.CENTER);
	}

	public void setIcon(Icon icon) {
		textLabel.setIcon(icon);
	}

	/**
	 * The font is set before getPreferredSize so that the size reflects the new text metrics.
	 * Unlike in PNNodeComponent, the size is not multiplied by zoom, because the font is already
	 * scaled; the bounds are still centred on the zoomed entity point plus padding.
	 */
	protected void reboundFromModel(double zoom, Dimension translation) {
		Font font = getEditor().getDefaultFont();
		if (((TextSatellite) getEntity()).isBold())
			font = font.deriveFont(Font.BOLD);
		textLabel.setFont(font);
		PNNode entity = getEntity();
		Dimension prefSize = getPreferredSize();
		setBounds((int) (entity.getX() * zoom) + translation.width
				- prefSize.width / 2, (int) (entity.getY() * zoom)
				+ translation.height - prefSize.height / 2, prefSize.width,
				prefSize.height);
	}
}
