/*
 * Tests the Paramètres dialog opened from the bar's Configuration menu. It covers adding, editing,
 * deleting and reordering activities, the side radio buttons, and the Enregistrer, Annuler and
 * Réinitialiser entries. Results are checked against the list model, config/param.cfg and the
 * Parametres singleton. Each test calls ouvrir first, since it sets the barre, parametres and
 * liste fields that the helpers read.
 */
package ihm;

import static ihm.Programme.clic;
import static ihm.Programme.repondre;
import static ihm.Programme.surEdt;
import static ihm.Programme.tous;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import bean.Activite;
import bean.Categories;
import ihm.component.CustomButton;
import ihm.component.CustomComboBox;
import ihm.tools.TextPrompt;
import param.Parametres;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

public class ParametresSwingTest {

	private static final File CONFIG = new File("config", "param.cfg");

	private JDialog barre;
	private JDialog parametres;
	private JList<Activite> liste;

	/**
	 * The Oscar label is the name prefixed with O, so "B" gives "OB". The category is always
	 * Référent Informatique.
	 */
	private static Activite activite(String nom) {
		return new Activite(nom, "O" + nom, Categories.CAT_REF_INFO);
	}

	@SuppressWarnings("unchecked")
	private void ouvrir(String... noms) throws Exception {
		List<Activite> activites = new ArrayList<>();
		for (String nom : noms) {
			activites.add(activite(nom));
		}
		barre = Programme.demarrer(activites.toArray(new Activite[0]));
		clic(Programme.menu(barre, "Configuration"));
		parametres = Programme.fenetre("Paramètres");
		liste = tous(parametres, JList.class).get(0);
	}

	private String noms() {
		List<String> noms = new ArrayList<>();
		for (int i = 0; i < liste.getModel().getSize(); i++) {
			noms.add(liste.getModel().getElementAt(i).getAppName());
		}
		return noms.toString();
	}

	private void selectionner(int ligne) throws Exception {
		// Cell bounds are relative to the list, which is the frame clic expects for its point.
		Rectangle cellule = liste.getCellBounds(ligne, ligne);
		clic(liste, new Point((int) cellule.getCenterX(), (int) cellule.getCenterY()));
	}

	/** Le panneau dont le titre est ce label. */
	private JPanel panneau(String titre) {
		// Takes the first JLabel with exactly this text and casts its direct parent to JPanel.
		// With no match, the test ends in an AssertionError.
		for (JLabel label : tous(parametres, JLabel.class)) {
			if (titre.equals(label.getText())) {
				return (JPanel) label.getParent();
			}
		}
		throw new AssertionError(titre);
	}

	/**
	 * Buttons are counted in tree order within the panel. In Actions, 0 opens the add panel, 1 the
	 * edit panel for the selected row, and 2 asks to delete that row. In Ajout and Modification, 0
	 * validates.
	 */
	private CustomButton action(String panneau, int rang) {
		return tous(panneau(panneau), CustomButton.class).get(rang);
	}

	private void remplir(String panneau, String app, String oscar, String categorie) throws Exception {
		// The first two text fields are the app and Oscar labels, and the category is chosen by
		// its displayed text. All three are set on the event thread.
		List<JTextField> champs = tous(panneau(panneau), JTextField.class);
		CustomComboBox combo = tous(panneau(panneau), CustomComboBox.class).get(0);
		surEdt(() -> {
			champs.get(0).setText(app);
			champs.get(1).setText(oscar);
			combo.setSelectedItem(categorie);
			return null;
		});
	}

	@Test
	public void ajouterUneActivite() throws Exception {
		ouvrir("A");
		clic(action("Actions", 0));
		assertTrue(panneau("Ajout").isVisible());
		remplir("Ajout", "Nouvelle", "NOUV", "Autres");
		clic(action("Ajout", 0));

		assertEquals("[A, Nouvelle]", noms());
		Activite ajoutee = liste.getModel().getElementAt(1);
		assertEquals("NOUV", ajoutee.getOscarName());
		assertSame(Categories.CAT_AUTRES, ajoutee.getCategorie());
		assertFalse(panneau("Ajout").isVisible());
	}

	@Test
	public void ajoutRefuseSansLabelsOuAuDelaDeNeufActivites() throws Exception {
		ouvrir("1", "2", "3", "4", "5", "6", "7", "8", "9");
		clic(action("Actions", 0));
		clic(action("Ajout", 0));
		assertEquals("Le champs 'Label App' est requis", repondre("Information", "Ok"));

		// A blank " " Oscar label counts as missing, like the empty app label before it.
		remplir("Ajout", "Dix", " ", "Aucune");
		clic(action("Ajout", 0));
		assertEquals("Le champs 'Label Oscar' est requis", repondre("Information", "Ok"));

		remplir("Ajout", "Dix", "DIX", "Aucune");
		clic(action("Ajout", 0));
		// The capacity check comes only once both labels pass. Nine is the limit, and the list
		// stays at nine.
		assertEquals("Capacité maximum atteinte (9 activités max.)", repondre("Information", "Ok"));
		assertEquals(9, liste.getModel().getSize());
	}

	@Test
	public void leTexteIndicatifSuitLeContenuDuChampEtNeSEmpilePas() throws Exception {
		ouvrir("A");
		// The add panel is opened and closed by its second button three times, then opened once
		// more. Each field must still carry a single TextPrompt, because a new one removes the one
		// already on its field.
		for (int tour = 0; tour < 3; tour++) {
			clic(action("Actions", 0));
			clic(action("Ajout", 1));
		}
		clic(action("Actions", 0));
		for (JTextField champ : tous(panneau("Ajout"), JTextField.class)) {
			List<TextPrompt> indicatifs = tous(champ, TextPrompt.class);
			assertEquals(1, indicatifs.size());
			TextPrompt indicatif = indicatifs.get(0);
			assertEquals(". . .", indicatif.getText());
			assertTrue(indicatif.isVisible());
			// The placeholder tracks the document length: text hides it, and emptying the field
			// shows it again.
			surEdt(() -> { champ.setText("x"); return null; });
			assertFalse(indicatif.isVisible());
			surEdt(() -> { champ.setText(""); return null; });
			assertTrue(indicatif.isVisible());
		}
	}

	@Test
	public void modifierUneActivite() throws Exception {
		ouvrir("A", "B");
		selectionner(1);
		clic(action("Actions", 1));
		List<JTextField> champs = tous(panneau("Modification"), JTextField.class);
		assertEquals("B", champs.get(0).getText());
		assertEquals("OB", champs.get(1).getText());

		remplir("Modification", "B2", "OB2", "Autres");
		clic(action("Modification", 0));
		assertEquals("[A, B2]", noms());
		assertEquals("OB2", liste.getModel().getElementAt(1).getOscarName());
		assertSame(Categories.CAT_AUTRES, liste.getModel().getElementAt(1).getCategorie());
	}

	@Test
	public void supprimerApresConfirmation() throws Exception {
		ouvrir("A", "B");
		selectionner(0);
		clic(action("Actions", 2));
		// Non leaves the list unchanged. Oui then removes the selected row A.
		assertEquals("Confirmer la suppression ?", repondre("Confirmation", "Non"));
		assertEquals("[A, B]", noms());

		clic(action("Actions", 2));
		repondre("Confirmation", "Oui");
		assertEquals("[B]", noms());
	}

	@Test
	public void deplacerAvecLesFleches() throws Exception {
		ouvrir("A", "B", "C");
		List<CustomButton> fleches = new ArrayList<>();
		for (CustomButton bouton : tous(parametres, CustomButton.class)) {
			// The arrow buttons are the ones 30 pixels wide. The first moves the selection up, the
			// second moves it down.
			if (bouton.getWidth() == 30) {
				fleches.add(bouton);
			}
		}
		selectionner(2);
		clic(fleches.get(0));
		// Trace: C moves from row 2 to row 1. Two more ups take it to row 0, the second having no
		// effect at the top. The selection follows the moved row, and down mirrors this.
		assertEquals("[A, C, B]", noms());
		assertEquals(1, liste.getSelectedIndex());
		clic(fleches.get(0));
		clic(fleches.get(0));
		assertEquals("[C, A, B]", noms());
		assertEquals(0, liste.getSelectedIndex());

		clic(fleches.get(1));
		assertEquals("[A, C, B]", noms());
		clic(fleches.get(1));
		clic(fleches.get(1));
		assertEquals("[A, B, C]", noms());
		assertEquals(2, liste.getSelectedIndex());
	}

	@Test
	public void glisserDeposerReordonne() throws Exception {
		ouvrir("A", "B", "C");
		// Openbox pose parfois les deux fenêtres en (0, 0) : la barre, toujours au-dessus, cacherait la liste
		surEdt(() -> { barre.setVisible(false); return null; });
		Activite c = liste.getModel().getElementAt(2);
		Point origine = liste.getLocationOnScreen();
		Rectangle depart = liste.getCellBounds(2, 2);
		Rectangle arrivee = liste.getCellBounds(0, 0);

		Robot robot = new Robot();
		robot.setAutoDelay(100);
		robot.mouseMove(origine.x + (int) depart.getCenterX(), origine.y + (int) depart.getCenterY());
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// The pointer rises in 10-pixel steps, 100 ms apart. It is released 10 pixels below the
		// top of row 0, which the list takes as a drop at index 0.
		for (int y = (int) depart.getCenterY(); y > arrivee.y + 10; y -= 10) {
			robot.mouseMove(origine.x + (int) depart.getCenterX(), origine.y + y);
		}
		robot.mouseMove(origine.x + (int) depart.getCenterX(), origine.y + arrivee.y + 10);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// The drop is handled asynchronously, so the model is polled for up to 5 s.
		for (int essai = 0; essai < 50 && !noms().equals("[C, A, B]"); essai++) {
			Thread.sleep(100);
		}

		assertEquals("[C, A, B]", noms());
		// Through ActiviteTransferHandler, [A, B, C] becomes [C, A, B, C] after the insert, and
		// index 3 is then removed. The same object, not a copy, now sits at row 0.
		assertSame(c, liste.getModel().getElementAt(0));
	}

	@Test
	public void enregistrerLeCoteEtLesActivites() throws Exception {
		ouvrir("A", "B");
		AbstractButton gauche = Programme.bouton(parametres, "Gauche");
		AbstractButton droite = Programme.bouton(parametres, "Droite");
		assertTrue(droite.isSelected());
		clic(gauche);
		assertTrue(gauche.isSelected() && !droite.isSelected());

		clic(Programme.menu(parametres, "Enregistrer"));
		assertEquals("Enregistrer les paramètres ?", repondre("Confirmation", "Oui"));
		String config = Programme.lire(CONFIG);
		// The category is written by its display name.
		assertTrue(config, config.contains("\nside=left\nactive_activities=2\nact_1_app_name=A\nact_1_oscar_name=OA"
				+ "\nact_1_cat=Référent Informatique\nact_2_app_name=B\n"));
		// Saving also updates the live singleton and closes the dialog.
		assertEquals("left", Parametres.getInstance().getSide());
		assertEquals("B", Parametres.getInstance().getActivities().get(1).getAppName());
		assertFalse(parametres.isVisible());
	}

	@Test
	public void annulerAbandonneLesModifications() throws Exception {
		ouvrir("A", "B");
		String avant = Programme.lire(CONFIG);
		selectionner(0);
		clic(action("Actions", 2));
		repondre("Confirmation", "Oui");

		clic(Programme.menu(parametres, "Annuler"));
		assertEquals("Annuler les modifications ?", repondre("Confirmation", "Oui"));
		assertFalse(parametres.isVisible());
		// Annuler writes nothing: the file is unchanged, and the deleted A is back in the list.
		assertEquals(avant, Programme.lire(CONFIG));
		assertEquals("[A, B]", noms());
	}

	@Test
	public void reinitialiserEcritLesValeursParDefaut() throws Exception {
		ouvrir("A", "B");
		clic(Programme.menu(parametres, "Réinitialiser"));
		assertEquals("Confirmer la réinitialisation ?", repondre("Confirmation", "Oui"));

		String config = Programme.lire(CONFIG);
		// Reset writes side right, zero active activities and empty slots, and empties the list.
		assertTrue(config, config.contains("\nside=right\nactive_activities=0\nact_1_app_name=\n"));
		assertEquals(0, Parametres.getInstance().getActiveActivities());
		assertEquals("[]", noms());
	}

	@Test
	public void lesIconesSontChargees() throws Exception {
		ouvrir("A");
		int icones = 0;
		for (CustomButton bouton : tous(parametres, CustomButton.class)) {
			// Buttons without text are icon-only, and exactly nine of them must have a loaded
			// icon.
			if (bouton.getText().isEmpty()) {
				assertNotNull(bouton.getIcon());
				icones++;
			}
		}
		assertEquals(9, icones);
		for (String cote : new String[] { "Gauche", "Droite" }) {
			AbstractButton radio = Programme.bouton(parametres, cote);
			assertNotNull(radio.getIcon());
			// Each side radio button needs both its normal and its selected icon.
			assertNotNull(radio.getSelectedIcon());
		}
	}
}
