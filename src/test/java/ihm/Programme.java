package ihm;

import bean.Activite;
import exec.Launcher;
import param.Parametres;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Démarre le vrai programme comme Launcher le fait, dans le dossier courant des tests, et le pilote
 * comme un utilisateur : recherche des composants dans l'arbre des fenêtres et clics souris.
 */
public final class Programme {

	public static final File FICHIER_DU_JOUR = new File("work",
			new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt");

	private Programme() {
	}

	/** Repart de dossiers vides, enregistre les activités données (côté droit), puis lance Launcher. */
	public static JDialog demarrer(Activite... activites) throws Exception {
		for (Window fenetre : Window.getWindows()) {
			if (fenetre instanceof JDialog) {
				surEdt(() -> { fenetre.dispose(); return null; });
			}
		}
		// Les écouteurs des fenêtres fermées ont fini avant que les singletons ne repartent de zéro
		Thread.sleep(300);
		synchro();
		for (String dossier : new String[] { "config", "work" }) {
			File[] fichiers = new File(dossier).listFiles();
			for (int i = 0; fichiers != null && i < fichiers.length; i++) {
				Files.delete(fichiers[i].toPath());
			}
		}
		viderSingleton(ParametresSwing.class);
		viderSingleton(Parametres.class);
		if (activites.length > 0) {
			Parametres.getInstance().loadparams();
			Parametres.getInstance().saveParams("right", activites.length, new ArrayList<>(Arrays.asList(activites)));
			viderSingleton(Parametres.class);
		}
		Launcher.main(new String[0]);
		return fenetre("Oscaro");
	}

	/** Oublie l'instance unique de cette classe : le prochain getInstance() repart de zéro. */
	public static void viderSingleton(Class<?> classe) throws Exception {
		Field instance = classe.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	public static <T> T surEdt(Callable<T> action) throws Exception {
		AtomicReference<T> resultat = new AtomicReference<>();
		AtomicReference<Exception> erreur = new AtomicReference<>();
		EventQueue.invokeAndWait(() -> {
			try {
				resultat.set(action.call());
			} catch (Exception e) {
				erreur.set(e);
			}
		});
		if (erreur.get() != null) {
			throw erreur.get();
		}
		return resultat.get();
	}

	/** Attend que la file d'événements ait traité ce qui la précède (une boîte modale la fait tourner aussi). */
	public static void synchro() throws Exception {
		surEdt(() -> null);
	}

	/** Appui, relâchement et clic au centre du composant, postés comme ceux d'une vraie souris. */
	public static void clic(Component composant) throws Exception {
		Point point = new Point(composant.getWidth() / 2, composant.getHeight() / 2);
		clic(composant, point);
	}

	public static void clic(Component composant, Point point) throws Exception {
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
			souris(composant, id, point);
		}
		synchro();
	}

	public static void souris(Component composant, int id, Point point) {
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(composant, id,
				System.currentTimeMillis(), 0, point.x, point.y, 1, false, MouseEvent.BUTTON1));
	}

	/** La fenêtre affichée qui porte ce titre, attendue jusqu'à 10 s. */
	public static JDialog fenetre(String titre) throws Exception {
		for (int essai = 0; essai < 100; essai++) {
			JDialog trouvee = affichee(titre);
			if (trouvee != null) {
				// Le gestionnaire de fenêtres peut encore la déplacer juste après son affichage
				Thread.sleep(500);
				synchro();
				return trouvee;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("Fenêtre absente : " + titre);
	}

	public static JDialog affichee(String titre) throws Exception {
		synchro();
		for (Window fenetre : Window.getWindows()) {
			if (fenetre instanceof JDialog && fenetre.isShowing() && titre.equals(((JDialog) fenetre).getTitle())) {
				return (JDialog) fenetre;
			}
		}
		return null;
	}

	/** Ferme une boîte de message ou de confirmation par son bouton, et rend son texte. */
	public static String repondre(String titre, String bouton) throws Exception {
		JDialog dialogue = fenetre(titre);
		StringBuilder texte = new StringBuilder();
		for (JLabel label : tous(dialogue, JLabel.class)) {
			texte.append(label.getText());
		}
		clic(bouton(dialogue, bouton));
		return texte.toString();
	}

	public static <T extends Component> List<T> tous(Container parent, Class<T> type) {
		List<T> trouves = new ArrayList<>();
		for (Component enfant : parent.getComponents()) {
			if (type.isInstance(enfant)) {
				trouves.add(type.cast(enfant));
			}
			if (enfant instanceof Container) {
				trouves.addAll(tous((Container) enfant, type));
			}
		}
		return trouves;
	}

	public static AbstractButton bouton(Container parent, String texte) {
		for (AbstractButton bouton : tous(parent, AbstractButton.class)) {
			if (texte.equals(bouton.getText())) {
				return bouton;
			}
		}
		throw new AssertionError("Bouton absent : " + texte);
	}

	/** Un menu de la barre, ou un élément d'un de ses menus, que ce menu ouvert affiche. */
	public static JMenuItem menu(JDialog fenetre, String texte) throws Exception {
		for (int i = 0; i < fenetre.getJMenuBar().getMenuCount(); i++) {
			JMenu menu = fenetre.getJMenuBar().getMenu(i);
			if (texte.equals(menu.getText())) {
				return menu;
			}
			for (Component element : menu.getMenuComponents()) {
				if (texte.equals(((JMenuItem) element).getText())) {
					clic(menu);
					return (JMenuItem) element;
				}
			}
		}
		throw new AssertionError("Menu absent : " + texte);
	}

	/**
	 * Vrai si le programme par défaut du bureau (stubs/) a reçu ce fichier ; il est alors fermé, car il
	 * garderait ouverts les flux du processus de test.
	 */
	public static boolean fermerVisionneuse(File fichier) throws Exception {
		for (int essai = 0; essai < 50; essai++) {
			List<ProcessHandle> visionneuses = ProcessHandle.allProcesses()
					.filter(p -> p.info().commandLine().orElse("").endsWith(" " + fichier.getAbsolutePath()))
					.collect(Collectors.toList());
			if (!visionneuses.isEmpty()) {
				visionneuses.forEach(ProcessHandle::destroy);
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	public static String lire(File fichier) throws Exception {
		return new String(Files.readAllBytes(fichier.toPath()), StandardCharsets.UTF_8);
	}
}
