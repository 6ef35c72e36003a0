/*
 * Builds a flat text button in the application's dark palette that paints its own background,
 * darkened while the mouse hovers over it or presses it. The constructor fixes the border, font,
 * colours, hand cursor and CustomButtonUI delegate. paintComponent then fills the whole bounds
 * before the inherited painting draws the text on top.
 */
package ihm.component;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class CustomButton extends JButton
{
	private static final long serialVersionUID = 1L;
	private static final String FONT = "Segoe UI";
	private static final Font FONT_PLAIN_12 = new Font(FONT,Font.PLAIN,12);
	private static final Color COLOR_BG = new Color(0x15,0x29,0x32);
	private static final Color COLOR_FONT = new Color(0xdd,0xe1,0xe3);
	private static final Color COLOR_BTN_BASE = COLOR_BG.brighter();
	/**
	 * Hover and pressed use the same darker shade, so the two states look identical.
	 */
	private static final Color COLOR_BTN_HOVER = COLOR_BG.darker();
	private static final Color COLOR_BTN_PRESSED = COLOR_BG.darker();
	
	public CustomButton(String text)
	{
		super(text);
		
		// appearence
		super.setBackground(COLOR_BTN_BASE);
		// Black one-pixel outline, with 2 px above and below and 5 px left and right between the
		// outline and the text.
		super.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK,1),BorderFactory.createEmptyBorder(2,5,2,5)));
		// Calling through super skips the empty override below, so this does stop the UI delegate
		// filling the content area; later calls on the button have no effect.
		super.setContentAreaFilled(false);
		super.setCursor(new Cursor(Cursor.HAND_CURSOR));
		// Never takes keyboard focus, so it can only be activated with the mouse.
		super.setFocusable(false);
		super.setFont(FONT_PLAIN_12);
		super.setForeground(COLOR_FONT);
		super.setHorizontalAlignment(SwingConstants.CENTER);
		super.setUI(new CustomButtonUI());
	}
	
	@Override
	protected void paintComponent(Graphics graphics) {
	     // Pressed is tested first, so a button held down under the cursor gets the pressed
	     // colour.
	     if (getModel().isPressed()) {
	            graphics.setColor(COLOR_BTN_PRESSED);
	        } else if (getModel().isRollover()) {
	            graphics.setColor(COLOR_BTN_HOVER);
	        } else {
	            graphics.setColor(getBackground());
	        }
	        // The fill must come before super.paintComponent, otherwise it would cover the text.
	        graphics.fillRect(0, 0, getWidth(), getHeight());
	        super.paintComponent(graphics);
	    }
	
	  // the background is always painted by paintComponent
	  @Override
	  public void setContentAreaFilled(boolean b) {
	    }
}
