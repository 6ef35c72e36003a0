package exec;

import ihm.OscaroSwing;
import ihm.dialog.CustomErrorDialog;
import ihm.tools.OverlayListener;

import java.awt.EventQueue;
import java.io.IOException;

import param.Parametres;

public class Launcher {

	public static OscaroSwing window;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// All start-up work runs on the event dispatch thread, so the Swing objects below are
		// built on that thread.
		EventQueue.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					// Chargement du fichier de configuration
					Parametres.getInstance().loadparams();
					
					// init fenêtre Oscaro
					window = new OscaroSwing();
					// init() creates the dialog; getOscaroSwing() returns null before this call.
					window.init();
					
					// initialisation du listener Overlay
					final OverlayListener overlay = new OverlayListener(window);
					
					// options de la fenêtre Oscaro
					window.getOscaroSwing().setUndecorated(true);
					window.getOscaroSwing().setAlwaysOnTop(true);
					
					// affichage de la fenêtre Oscaro
					window.getOscaroSwing().setVisible(true);
					// This only sets the flag that isVisible() returns; the dialog itself is shown
					// by the line above.
					window.setVisible(true);
					// démarrage listener Overlay
					overlay.chargerOverlay();					
					
				} catch (IOException ioex) {
					displayError(ioex);
					// Any start-up failure ends the process with status 1 once the error dialog
					// closes.
					System.exit(1);
				} catch (Exception ex) {
					displayError(ex);
					System.exit(1);
				}
			}
		});
	}
	
	private static void displayError(final Exception ex) {
		CustomErrorDialog dialog = new CustomErrorDialog(null, "Erreur", ex.getMessage(), ex);
		dialog.showDialog();
	}

}
