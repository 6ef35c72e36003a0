/*
 * Drives the main bar through Programme. Each test restarts the program with its own activities
 * and clicks bar buttons or menu entries. It then checks the day's work file, the generated HTML
 * page, message dialogs, the Paramètres window or the bar's opacity.
 */
package ihm;

import static ihm.Programme.FICHIER_DU_JOUR;
import static ihm.Programme.clic;
import static ihm.Programme.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bean.Activite;
import bean.Categories;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

public class OscaroSwingTest {

	private static final Activite APPEL = new Activite("Prise d'appel", "APPEL", Categories.CAT_OP_TEL);
	private static final Activite PROJET = new Activite("Projet X", "PROJ", Categories.CAT_AUTRES);
	/**
	 * Matches the text of a java.sql.Timestamp from toString, whose fraction has a variable number
	 * of digits.
	 */
	private static final String HORODATAGE = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d+";

	/**
	 * The bar's second JLabel, in component tree order, is the one these tests read as the last
	 * badge.
	 */
	private static String dernierBadge(JDialog barre) {
		return Programme.tous(barre, JLabel.class).get(1).getText();
	}

	@Test
	public void unClicSurUneActiviteLaBadge() throws Exception {
		JDialog barre = Programme.demarrer(APPEL, PROJET);
		clic(Programme.bouton(barre, "Prise d'appel"));

		String[] lignes = Programme.lire(FICHIER_DU_JOUR).split("\n");
		// The file holds exactly this one line, since demarrer emptied the work folder beforehand.
		assertEquals(1, lignes.length);
		assertTrue(lignes[0], lignes[0].matches("Prise d'appel;APPEL;Opérateur Téléphonique;" + HORODATAGE));
		assertEquals("Prise d'appel", dernierBadge(barre));
	}

	@Test
	public void badgeSortantTermineLaJournee() throws Exception {
		JDialog barre = Programme.demarrer(APPEL);
		clic(Programme.bouton(barre, "Badge Sortant"));

		String contenu = Programme.lire(FICHIER_DU_JOUR);
		assertTrue(contenu, contenu.matches("Badge Sortant;BADGE_SORTANT;Aucune;" + HORODATAGE + "\n"));
		assertEquals("Badge Sortant", dernierBadge(barre));
	}

	@Test
	public void genererJourneeAttendLeBadgeSortantPuisEcritLesTotaux() throws Exception {
		JDialog barre = Programme.demarrer(APPEL, PROJET);
		long maintenant = System.currentTimeMillis();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(FICHIER_DU_JOUR), "UTF-8")) {
			// Trace: Prise d'appel runs from 3 h 30 s ago to 1 h 30 s ago, giving 02:00. Projet X
			// then runs through the clicked Projet X badge until Badge Sortant, about 1 h 0 min 30
			// s, shown as 01:00.
			writer.write("Prise d'appel;APPEL;Opérateur Téléphonique;" + new Timestamp(maintenant - 3 * 3600000L - 30000L) + "\n");
			writer.write("Projet X;PROJ;Autres;" + new Timestamp(maintenant - 3600000L - 30000L) + "\n");
		}
		clic(Programme.bouton(barre, "Projet X"));
		// The last badge is still Projet X, so generation is refused with a message and no page is
		// written.
		clic(menu(barre, "Générer Journée"));
		assertEquals("Il faut que votre dernier badge soit un Badge Sortant !",
				Programme.repondre("Information", "Ok"));
		// The page sits next to the work file, with the same name ending in .html instead of .txt.
		File page = new File(FICHIER_DU_JOUR.getPath().replace(".txt", ".html"));
		assertTrue(!page.exists());

		clic(Programme.bouton(barre, "Badge Sortant"));
		clic(menu(barre, "Générer Journée"));
		String html = Programme.lire(page);
		int appel = html.indexOf("<td>Prise d'appel</td><td>02:00</td>");
		int projet = html.indexOf("<td>Projet X</td><td>01:00</td>");
		// Rows come longest time first. An index above 0 also proves each row exists, since the
		// page opens with the doctype.
		assertTrue(html, appel > 0 && projet > appel);
		for (String label : new String[] { "Echeances", "Referent Informatique", "Veille Docu", "Reunion",
				"Mail Empl", "Formation", "Badge Sortant" }) {
			// Every other default label still gets a row at 00:00, placed after the activities
			// that were badged.
			assertTrue(label, html.indexOf("<td>" + label + "</td><td>00:00</td>") > projet);
		}
		assertNull(Programme.affichee("Erreur"));
		// The page was handed to the desktop's default program, which is closed here.
		assertTrue(Programme.fermerVisionneuse(page));
	}

	@Test
	public void fichierWorkOuvreLeFichierDuJour() throws Exception {
		JDialog barre = Programme.demarrer(APPEL);
		// Fichier écrit plus tôt dans la journée, avant ce démarrage
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(FICHIER_DU_JOUR), "UTF-8")) {
			writer.write("Prise d'appel;APPEL;Opérateur Téléphonique;" + new Timestamp(System.currentTimeMillis()) + "\n");
		}
		// Fichier Work hands today's file, written after startup, to the desktop's default program
		// without an error dialog.
		clic(menu(barre, "Fichier Work"));
		assertNull(Programme.affichee("Erreur"));
		assertTrue(Programme.fermerVisionneuse(FICHIER_DU_JOUR));
	}

	@Test
	public void miseAJourAfficheLaVersion() throws Exception {
		JDialog barre = Programme.demarrer();
		clic(menu(barre, "Mise à jour"));
		assertEquals("Version actuelle : 1.0", Programme.repondre("Information", "Ok"));
	}

	@Test
	public void configurationOuvreLesParametresAvecLesActivitesActives() throws Exception {
		JDialog barre = Programme.demarrer(APPEL, PROJET);
		clic(menu(barre, "Configuration"));
		JDialog parametres = Programme.fenetre("Paramètres");

		JList<?> liste = Programme.tous(parametres, JList.class).get(0);
		List<String> noms = new ArrayList<>();
		for (int i = 0; i < liste.getModel().getSize(); i++) {
			noms.add(((Activite) liste.getModel().getElementAt(i)).getAppName());
		}
		assertEquals("[Prise d'appel, Projet X]", noms.toString());
	}

	@Test
	public void laBarreSEstompeQuandLaSourisLaQuitte() throws Exception {
		JDialog barre = Programme.demarrer(APPEL);
		// Pointeur loin de la barre, quel que soit son côté ; la sortie réelle qu'il provoque est traitée avant la suite
		Robot robot = new Robot();
		robot.mouseMove(960, 1070);
		robot.waitForIdle();
		Point centre = new Point(10, 10);

		// Synthetic enter and exit events are posted at (10, 10) in the content pane. synchro then
		// waits for the bar's handler, which sets opacity to 1 on enter and 0.3 on exit.
		Programme.souris(barre.getContentPane(), MouseEvent.MOUSE_ENTERED, centre);
		Programme.synchro();
		assertEquals(1f, barre.getOpacity(), 0.001f);

		Programme.souris(barre.getContentPane(), MouseEvent.MOUSE_EXITED, centre);
		Programme.synchro();
		assertEquals(0.3f, barre.getOpacity(), 0.001f);
	}
}
