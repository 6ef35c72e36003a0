/*
 * Basic combo box delegate that uses CustomArrowButton for the drop-down button and centres each
 * item's text. Its constructor writes the brightened background into the global
 * ComboBox.background key, which affects every combo box whose defaults are installed afterwards.
 */
package ihm.component;

import java.awt.Color;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class CustomComboBoxUI extends BasicComboBoxUI
{
	private static final Color COLOR_BG = new Color(21,41,50);
	private static final Color COLOR_BTN_BASE = COLOR_BG.brighter();
	
	public CustomComboBoxUI()
	{
		UIManager.put("ComboBox.background",new ColorUIResource(COLOR_BTN_BASE));
	}

    @Override
    protected JButton createArrowButton()
    {
	   return new CustomArrowButton();
    }
    
     @Override
    protected ListCellRenderer<Object> createRenderer() {
        // A plain DefaultListCellRenderer keeps the standard selection colouring; only its
        // alignment changes.
        DefaultListCellRenderer renderer = new DefaultListCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER );
        return renderer;
    }

}
