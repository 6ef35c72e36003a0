/*
 * Creates a string combo box styled like CustomButton, with a black line border, hand cursor,
 * plain 12-point font and brightened background. Painting is handed to CustomComboBoxUI, which
 * adds the custom arrow button and centred items.
 */
package ihm.component;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;

public class CustomComboBox extends JComboBox<String>
{
	private static final long serialVersionUID = 1L;
	private static final String FONT = "Segoe UI";
	private static final Font FONT_PLAIN_12 = new Font(FONT,Font.PLAIN,12);
	private static final Color COLOR_BG = new Color(21,41,50);
	private static final Color COLOR_FONT = new Color(221,225,227);
	private static final Color COLOR_BTN_BASE = COLOR_BG.brighter();
	
	public CustomComboBox()
	{
		super();
		
		// appearence
		super.setBackground(COLOR_BTN_BASE);
		super.setBorder(BorderFactory.createLineBorder(Color.BLACK,1));
		super.setCursor(new Cursor(Cursor.HAND_CURSOR));
		super.setFocusable(false);
		super.setFont(FONT_PLAIN_12);
		super.setForeground(COLOR_FONT);
		// Opaque, so the background colour fills the whole box.
		super.setOpaque(true);
		
		super.setUI(new CustomComboBoxUI());
	}
	
}
