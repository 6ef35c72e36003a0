/*
 * Fades a window in when the mouse enters any of its components, and fades it out when the pointer
 * leaves the whole window. chargerOverlay installs this listener on every component under
 * window.getOscaroSwing(), and hides the window at once if the pointer is already outside.
 * overlayDisplay steps the opacity of getOscaroSwing() between minOpa and maxOpa, then sets
 * window's visible state. That state is the guard that stops a fade from being repeated. Failures
 * are shown in a CustomErrorDialog.
 */
package ihm.tools;

import ihm.OscaroSwing;
import ihm.ParametresSwing;
import ihm.dialog.CustomErrorDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 *
 * Ecouteur d'action souris sur le tout l'affichage
 */
public class OverlayListener implements MouseListener{
	
	OscaroSwing window;
	
	/**
	 * Opacity change per tick: from 0.3 to 1 this is about 14 steps, at delay 20 ms each, so a
	 * fade lasts near 280 ms.
	 */
	float intermediaireOpa = 0.05f;
	float minOpa = 0.3f;
	float maxOpa = 1f;
	int delay = 20;
	
	public OverlayListener(OscaroSwing window) {
		this.window = window;
	}
	
	@Override
	public void mouseClicked(MouseEvent e){
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		try {
			overlayDisplay(true);
		} catch (InterruptedException | IOException e1) {
                    displayError(e1);
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Moving from one child component to another also fires an exit event; getMousePosition is
		// null only when the pointer is off the window, so those internal exits do not fade it
		// out.
		if (window.getOscaroSwing().getMousePosition() == null) {
			try {
				overlayDisplay(false);
			} catch (InterruptedException | IOException e1) {
                            displayError(e1);
			}
		}
	}
	
	/**
	 * Ajoute l'écouteur à chaque component de la fenêtre puis masque
	 * l'overlay si la souris est hors de la fenêtre.
	 */
	public void chargerOverlay(){
		addActionListenerToAll(window.getOscaroSwing(),this);
		if (window.getOscaroSwing().getMousePosition() == null) {
			try {
				overlayDisplay(false);
			} catch (InterruptedException | IOException e1) {
                            displayError(e1);
			}
		}
	}
	
	/**
	 * Ajoute l'écouteur d'action souris au component et à tous
	 * les components qu'il contient
	 * @param parent : Component de départ
	 * @param listener : MouseListener à ajouter
	 */
	private void addActionListenerToAll(final Component parent, final MouseListener listener) {
		if (parent instanceof JMenu) {
            
			parent.addMouseListener(listener);
		} else if (parent instanceof JMenuBar) {
			parent.addMouseListener(listener);
		} else if(parent instanceof JMenuItem) {
			parent.addMouseListener(listener);
		}
		// Every Swing component is a Container, so the walk goes depth first through the whole
		// tree and registers the listener on children before their parent.
		if (parent instanceof Container) {
			for(Component c : ((Container) parent).getComponents()) {
				addActionListenerToAll(c, listener);
			}
                    parent.addMouseListener(listener);
                    return;
		}
	}
	
	/**
	 * Changement de visibilité de l'overlay, avec fondu de l'opacité
	 * @param visible Visibilité
	 * @throws InterruptedException
	 * @throws IOException
	 */
	private void overlayDisplay(boolean visible) throws InterruptedException, IOException {
            // Enter events from many child components arrive in a row; the visibility check makes
            // only the first one run the fade.
            if (visible && !window.isVisible()) {
                
                float actualOpa = window.getOscaroSwing().getOpacity();
                // The step is clamped at maxOpa so float accumulation can't push opacity above 1.
                while (actualOpa < maxOpa) {
                    actualOpa += intermediaireOpa;
                    if (actualOpa > maxOpa)
                        actualOpa = maxOpa;
                    window.getOscaroSwing().setOpacity(actualOpa);
                    Thread.sleep(delay);
                }

                // Visibility is flagged only after the fade completes, so the fade-out branch sees
                // the window as visible afterwards.
                window.setVisible(true);
            }
            else if (!visible && window.isVisible()) {
                // The fade-out is skipped while a ParametresSwing instance exists and is visible,
                // which keeps the window fully opaque while settings are open.
                if (ParametresSwing.getInstance() == null || (ParametresSwing.getInstance() != null && !ParametresSwing.getInstance().isVisible())) {
                    float actualOpa = window.getOscaroSwing().getOpacity();
                    while (actualOpa > minOpa) {
                        actualOpa -= intermediaireOpa;

                        if (actualOpa < minOpa)
                            actualOpa = minOpa;

                        window.getOscaroSwing().setOpacity(actualOpa);
                        Thread.sleep(delay);
                    }
                    window.setVisible(false);
                }
            }
	}
        
        private void displayError(Exception ex)
    {
        // With a null parent the dialog is not tied to any window.
        final CustomErrorDialog dialog = new CustomErrorDialog(null, "Erreur", ex.getMessage(), ex);
        dialog.showDialog();
    }
}
