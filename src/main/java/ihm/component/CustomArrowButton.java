/*
 * Supplies the drop-down arrow button that CustomComboBoxUI installs, drawing a downward arrow in
 * the light font colour on a brightened shade of the dark background. Each time the UI is
 * refreshed, it swaps the look-and-feel spinner border for a one-pixel line in the background
 * colour.
 */
package ihm.component;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicArrowButton;

public class CustomArrowButton extends BasicArrowButton
{
	private static final long serialVersionUID = 1L;
	private static final Color COLOR_BG = new Color(0x15,0x29,0x32);
	private static final Color COLOR_FONT = new Color(0xdd,0xe1,0xe3);
	private static final Color COLOR_BTN_BASE = COLOR_BG.brighter();
	
	public CustomArrowButton()
	{
		// The arguments are direction, background, shadow, dark shadow and highlight;
		// BasicArrowButton draws an enabled arrow with the dark shadow, so that slot gets the font
		// colour.
		super(BasicArrowButton.SOUTH,COLOR_BTN_BASE,COLOR_BTN_BASE,COLOR_FONT,COLOR_BTN_BASE);
	}
	
	@Override
	public void updateUI()
	{
		super.updateUI();
		Border buttonBorder = UIManager.getBorder("Spinner.arrowButtonBorder");
        // A UIResource border came from the look and feel and is replaced; a border put into
        // UIManager explicitly is kept unchanged.
        if (buttonBorder instanceof UIResource) {
            // replace the look and feel border with our custom border
            setBorder(BorderFactory.createLineBorder(COLOR_BG, 1));
        } else {
            setBorder(buttonBorder);
        }
        setInheritsPopupMenu(true);
	}
}
