/*
 * Metal button delegate whose constructor writes the light font colour into the global
 * Button.disabledText key, so disabled button text stays readable on the dark background.
 */
package ihm.component;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalButtonUI;

public class CustomButtonUI extends MetalButtonUI
{
	private static final Color COLOR_FONT = new Color(0xdd,0xe1,0xe3);
	public CustomButtonUI()
	{
		super();
		UIManager.put("Button.disabledText",new ColorUIResource(COLOR_FONT));
	}
}
