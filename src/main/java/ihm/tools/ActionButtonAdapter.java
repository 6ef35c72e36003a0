/*
 * Forwards a click on a CustomButton to OscaroSwing.actionButton, passing the button's current
 * text, and reports any IOException from that call through OscaroSwing.displayError with the same
 * text.
 */
package ihm.tools;

import ihm.OscaroSwing;
import ihm.component.CustomButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

public class ActionButtonAdapter extends MouseAdapter{
	
	private final OscaroSwing oscaroSwing;
	private final CustomButton button;
	
	public ActionButtonAdapter(final OscaroSwing oscaroSwing,final CustomButton button){
		this.oscaroSwing = oscaroSwing;
		this.button = button;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
            try
            {
                // The text is read at click time, so renaming the button changes what is sent.
                oscaroSwing.actionButton(button.getText());
            } catch (IOException ioex)
            {
                oscaroSwing.displayError(ioex, button.getText());
            }
	}
}
