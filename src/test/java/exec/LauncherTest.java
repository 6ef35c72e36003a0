/*
 * Starts the program with empty config and work folders and no saved activity, then checks the
 * default configuration file, the work folder and the bar.
 */
package exec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ihm.Programme;
import ihm.component.CustomButton;

import java.io.File;
import java.util.List;

import javax.swing.JDialog;

import org.junit.Test;

public class LauncherTest {

	@Test
	public void demarrageSurDossierVideCreeLaConfigurationEtAfficheLaBarre() throws Exception {
		JDialog barre = Programme.demarrer();

		StringBuilder attendu = new StringBuilder("### Oscaro - Fichier de configuration ###"
				+ "\nversion=1.0\nside=right\nactive_activities=0");
		// Nine slots, each with empty app name, Oscar name and category keys.
		for (int i = 1; i <= 9; i++) {
			attendu.append("\nact_" + i + "_app_name=\nact_" + i + "_oscar_name=\nact_" + i + "_cat=");
		}
		assertEquals(attendu.toString(), Programme.lire(new File("config", "param.cfg")));
		assertTrue(new File("work").isDirectory());

		assertTrue(barre.isUndecorated() && barre.isAlwaysOnTop());
		List<CustomButton> boutons = Programme.tous(barre, CustomButton.class);
		// With no active activity, the bar holds only the Badge Sortant button.
		assertEquals(1, boutons.size());
		assertEquals("Badge Sortant", boutons.get(0).getText());
	}
}
