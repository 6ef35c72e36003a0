/*
 * Builds the small badge window: a fixed-layout Swing dialog with a menu, a "last badge" label,
 * one button per active activity and a final "Badge Sortant" button. init reads the side, the
 * count of active activities and the activity list from the Parametres singleton, sizes the dialog
 * from them, creates the controller and then builds the UI, so it must run before getOscaroSwing
 * or any action. actionButton turns an activity name into a timestamped Badge for the controller
 * and writes that name into lblLastAction, whose text the "Générer Journée" menu item later
 * checks.
 */
package ihm;

import bean.Activite;
import bean.Badge;
import bean.Categories;

import controleur.OscaroControleur;

import ihm.component.CustomButton;
import ihm.dialog.CustomErrorDialog;
import ihm.dialog.CustomMessageDialog;
import ihm.tools.ActionButtonAdapter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import param.Parametres;

public class OscaroSwing {

	// Constantes pour la police
	private static final String FONT = "Segoe UI";
	private static final Font FONT_BOLD_12 = new Font(FONT, Font.BOLD, 12);
	private static final Font FONT_PLAIN_14 = new Font(FONT, Font.PLAIN, 14);
	private static final Font FONT_PLAIN_12 = new Font(FONT, Font.PLAIN, 12);

	// Constantes pour les couleurs de l'application
	private static final Color COLOR_BG = new Color(21, 41, 50);
	private static final Color COLOR_FONT = new Color(221, 225, 227);

	// Constantes pour la hauteur de la fenêtre
	private static final int FRAME_MAX_HEIGHT = 750;

	// Paramètres
	private String side;
	/**
	 * Number of activity buttons shown; it drives both the window height and how many of the nine
	 * created buttons are placed.
	 */
	private int activeActivities;
	private List<Activite> activities;

	// Propriétés de la fenêtre
	private int windowWidth;
	/**
	 * Computed once in init and reused by getBounds and, through the dialog height, by the
	 * position of the Badge Sortant button.
	 */
	private int windowHeight;

	// Controleur
	private OscaroControleur controleur;

	// Propriétés du Listener
	private boolean isVisible;

	// Composants de l'interface graphique
	private JDialog oscaroDialog;
	/**
	 * Holds the name of the last badged activity; it is empty until the first badge, and the menu
	 * compares its text to decide whether a day can be generated.
	 */
	private JLabel lblLastAction;

	/**
	 * Initialize the contents of the frame.
	 */
	public void init() throws IOException {

		// Récupération des données dans les paramètres
		side = Parametres.getInstance().getSide();
		activeActivities = Parametres.getInstance().getActiveActivities();
		activities = Parametres.getInstance().getActivities();

		// Initialisation de la taille de la fenêtre
		windowWidth = 205;
		// Each active activity adds one 60-pixel button row, e.g. 3 activities give 180 + 3 * 60 =
		// 360 pixels.
		windowHeight = 180 + (activeActivities * 60);

		// Instanciation du contrôleur
		controleur = new OscaroControleur();

		// initializeUI reads side, windowWidth and windowHeight, so the fields above must be set
		// first.
		initializeUI();
	}

	private void initializeUI() throws IOException {

		oscaroDialog = new JDialog();
		oscaroDialog.setAutoRequestFocus(true);
		// The bounds depend on the connected screens at the moment the dialog is created; moving a
		// screen later does not reposition it.
		oscaroDialog.setBounds(getBounds(side));
		oscaroDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		oscaroDialog.setResizable(false);
		oscaroDialog.setTitle("Oscaro");

		// The menu listeners reference lblLastAction, which is created afterwards by
		// loadLastAction; this is fine because they only run after a click.
		loadMenu();

		final JPanel panel = new JPanel();
		panel.setBackground(COLOR_BG);
		oscaroDialog.getContentPane().add(panel, BorderLayout.CENTER);
		// With no layout manager, every child must be given explicit bounds or it stays invisible.
		panel.setLayout(null);

		loadLastAction(panel);
		loadButtons(panel);
	}

	private void loadMenu() {
		final JMenuBar mnBar = new JMenuBar();
		mnBar.setBackground(COLOR_BG);
		mnBar.setOpaque(true);
		oscaroDialog.setJMenuBar(mnBar);

		final JMenu mnMenu = new JMenu("Menu");
		mnMenu.setFont(FONT_PLAIN_12);
		mnMenu.setForeground(COLOR_FONT);
		mnBar.add(mnMenu);

		final JMenuItem mnMenuItem1 = new JMenuItem("Fichier Work");
		mnMenuItem1.setBackground(COLOR_BG);
		mnMenuItem1.setFont(FONT_PLAIN_12);
		mnMenuItem1.setForeground(COLOR_FONT);
		mnMenuItem1.setOpaque(true);
		// The action runs whether the item is chosen with the mouse or the keyboard.
		mnMenuItem1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				try {
					// Any failure, checked or unchecked, is shown in an error dialog labelled with
					// the menu item name instead of escaping the event thread.
					controleur.openResultat();
				} catch (Exception ex) {
					displayError(ex, "Fichier Work");
				}
			}
		});
		mnMenu.add(mnMenuItem1);

		final JMenuItem mnMenuItem2 = new JMenuItem("Générer Journée");
		mnMenuItem2.setBackground(COLOR_BG);
		mnMenuItem2.setFont(FONT_PLAIN_12);
		mnMenuItem2.setForeground(COLOR_FONT);
		mnMenuItem2.setOpaque(true);
		mnMenuItem2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				// The comparison ignores case. Because the label starts empty, generation is
				// refused until at least one Badge Sortant click has been recorded.
				if (!lblLastAction.getText().equalsIgnoreCase("Badge Sortant")) {
					displayMessage("Il faut que votre dernier badge soit un Badge Sortant !");
				} else {
					try {
						controleur.generateResultat();
					} catch (Exception ex) {
						displayError(ex, "Générer Journée");
					}
				}
			}
		});
		mnMenu.add(mnMenuItem2);

		final JMenuItem mnMenuItem3 = new JMenuItem("Exit");
		mnMenuItem3.setBackground(COLOR_BG);
		mnMenuItem3.setFont(FONT_PLAIN_12);
		mnMenuItem3.setForeground(COLOR_FONT);
		mnMenuItem3.setOpaque(true);
		mnMenuItem3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				// Ends the whole process with status 0 without closing the dialog first.
				System.exit(0);
			}
		});
		mnMenu.add(mnMenuItem3);

		final JMenu mnParametres = new JMenu("Paramètres");
		mnParametres.setFont(FONT_PLAIN_12);
		mnParametres.setForeground(COLOR_FONT);
		mnBar.add(mnParametres);

		final JMenuItem mnParametresItem1 = new JMenuItem("Configuration");
		mnParametresItem1.setBackground(COLOR_BG);
		mnParametresItem1.setFont(FONT_PLAIN_12);
		mnParametresItem1.setForeground(COLOR_FONT);
		mnParametresItem1.setOpaque(true);
		mnParametresItem1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				try {
					// Passes the current dialog bounds so the configuration window can be placed
					// relative to this one.
					ParametresSwing.getInstance().updateDisplay(oscaroDialog.getBounds());
				} catch (Exception ex) {
					displayError(ex, "Configuration");
				}
			}
		});
		mnParametres.add(mnParametresItem1);

		final JMenuItem mnParametresItem2 = new JMenuItem("Mise à jour");
		mnParametresItem2.setBackground(COLOR_BG);
		mnParametresItem2.setFont(FONT_PLAIN_12);
		mnParametresItem2.setForeground(COLOR_FONT);
		mnParametresItem2.setOpaque(true);
		mnParametresItem2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				try {
					displayMessage("Version actuelle : " + Parametres.getInstance().getVersion());
				} catch (Exception ex) {
					displayError(ex, "Mise à jour");
				}
			}
		});
		mnParametres.add(mnParametresItem2);
	}

	private void loadLastAction(final JPanel panel) {
		final JPanel panelLastAction = new JPanel();
		panelLastAction.setBackground(COLOR_BG);
		panelLastAction.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		// The label box sits at x 30, y 20 and is 145 wide, the same column and width as the
		// buttons below it.
		panelLastAction.setBounds(30, 20, 145, 50);
		panelLastAction.setLayout(null);
		panel.add(panelLastAction);

		final JLabel lblLabelLastaction = new JLabel("Dernier badge : ");
		lblLabelLastaction.setBounds(6, 5, 130, 20);
		lblLabelLastaction.setFont(FONT_PLAIN_14);
		lblLabelLastaction.setForeground(COLOR_FONT);
		lblLabelLastaction.setHorizontalAlignment(SwingConstants.CENTER);
		panelLastAction.add(lblLabelLastaction);

		// Starts empty; actionButton sets it after each successful badge.
		lblLastAction = new JLabel("");
		lblLastAction.setBounds(6, 25, 130, 20);
		lblLastAction.setFont(FONT_BOLD_12);
		lblLastAction.setForeground(COLOR_FONT);
		lblLastAction.setHorizontalAlignment(SwingConstants.CENTER);
		panelLastAction.add(lblLastAction);
	}

	private void loadButtons(final JPanel panel) {

		// Création de la liste de boutons
		final List<CustomButton> buttons = new ArrayList<>();

		// Définition des propriétés des boutons
		final CustomButton btnActivity1 = new CustomButton(activities.get(0).getAppName());
		// Indices 0 to 8 are read whatever activeActivities is, so the activity list needs at
		// least nine entries for this method to complete.
		final CustomButton btnActivity2 = new CustomButton(activities.get(1).getAppName());
		final CustomButton btnActivity3 = new CustomButton(activities.get(2).getAppName());
		final CustomButton btnActivity4 = new CustomButton(activities.get(3).getAppName());
		final CustomButton btnActivity5 = new CustomButton(activities.get(4).getAppName());
		final CustomButton btnActivity6 = new CustomButton(activities.get(5).getAppName());
		final CustomButton btnActivity7 = new CustomButton(activities.get(6).getAppName());
		final CustomButton btnActivity8 = new CustomButton(activities.get(7).getAppName());
		final CustomButton btnActivity9 = new CustomButton(activities.get(8).getAppName());

		// Ajout des boutons à la liste
		buttons.add(btnActivity1);
		buttons.add(btnActivity2);
		buttons.add(btnActivity3);
		buttons.add(btnActivity4);
		buttons.add(btnActivity5);
		buttons.add(btnActivity6);
		buttons.add(btnActivity7);
		buttons.add(btnActivity8);
		buttons.add(btnActivity9);

		// Ajout des bouton à la fenêtre
		for (int i = 0; i < activeActivities; i++) {
			// Buttons stack from y 80 in steps of 60, e.g. the third button (i = 2) is at 80 + 2 *
			// 60 = 200 and ends at 250.
			final int posY = 80 + (i * 60);
			buttons.get(i).setBounds(30, posY, 145, 50);
			// The adapter receives this window and the button it is attached to.
			buttons.get(i).addMouseListener(new ActionButtonAdapter(this, buttons.get(i)));
			panel.add(buttons.get(i));
		}

		final CustomButton btnBadgeSortant = new CustomButton("Badge Sortant");
		// Anchored to the dialog bottom rather than to the last activity button, e.g. a 360-pixel
		// dialog puts it at y 260.
		final int posY = oscaroDialog.getHeight() - 100;
		btnBadgeSortant.setBounds(30, posY, 145, 50);
		btnBadgeSortant.addMouseListener(new ActionButtonAdapter(this, btnBadgeSortant));
		panel.add(btnBadgeSortant);
	}

	public void actionButton(final String activity) throws IOException {
		// The time is taken before the lookup and the controller call, so it marks the click
		// rather than the end of saving.
		final Timestamp dateNow = new Timestamp(new Date().getTime());
		Activite currentActivite = null;
		// The loop does not stop at a match, so with duplicate names the last matching activity is
		// used.
		for (int i = 0; i < activities.size(); i++) {
			if (activities.get(i).getAppName().equals(activity)) {
				currentActivite = activities.get(i);
			}
		}
		// Any name without a matching activity, such as the "Badge Sortant" button label, is
		// recorded as a synthetic activity with Categories.CAT_NULL.
		if (currentActivite == null) {
			currentActivite = new Activite("Badge Sortant", "BADGE_SORTANT", Categories.CAT_NULL);
		}
		final Badge badge = new Badge(dateNow, currentActivite);
		controleur.enregistrerBadge(badge);
		// Reached only if enregistrerBadge did not throw, so the label keeps the previous name
		// when saving fails.
		lblLastAction.setText(activity);
	}

	private void displayMessage(final String message) {
		final CustomMessageDialog dialog = new CustomMessageDialog(null, "Information", message);
		dialog.showDialog();
	}

	/**
	 * Shows a fixed message naming the action, with the exception attached to the dialog.
	 */
	public void displayError(final Exception ex, final String action) {
		final String message = "Une erreur est survenue pour : " + action;
		final CustomErrorDialog dialog = new CustomErrorDialog(null, "Erreur", message, ex);
		dialog.showDialog();
	}

	/**
	 * Left: walks the screens, moving posX to each one whose minX is at or left of the current
	 * posX. Otherwise: to each one whose maxX exceeds posX. With screens 0–1920 and 1920–3840, the
	 * right side gives 1920 - 205 = 1715, then 3840 - 205 = 3635. Vertically the window is centred
	 * on that screen, e.g. centre 540 and height 360 give 540 - 180 = 360.
	 */
	private Rectangle getBounds(final String side) {
		double posX = 0;
		double posY = 0;

		final GraphicsEnvironment ge =
			     GraphicsEnvironment.getLocalGraphicsEnvironment();
		final GraphicsDevice[] gs = ge.getScreenDevices();

		// Calcul de la position x et y de la fenêtre en fonction de la position configurée.
		if ((side != null) && side.equals("left")) {
			// recherche
			for (int i=0; i < gs.length; i++) {
				if (gs[i].getDefaultConfiguration().getBounds().getMinX() <= posX) {
					posX = gs[i].getDefaultConfiguration().getBounds().getMinX();
					final double maxY = gs[i].getDefaultConfiguration().getBounds().getMaxY();
					posY = gs[i].getDefaultConfiguration().getBounds().getCenterY() - (windowHeight / 2);
					// The clamp uses FRAME_MAX_HEIGHT, not windowHeight: with maxY 1080, 360 + 750
					// = 1110 exceeds it, so posY becomes 330.
					if ((posY + FRAME_MAX_HEIGHT) > maxY) {
						posY = maxY - FRAME_MAX_HEIGHT;
					}
				}
			}
		} else {
			// recherche
			for (int i=0; i < gs.length; i++) {
				if (gs[i].getDefaultConfiguration().getBounds().getMaxX() > posX) {
					posX = gs[i].getDefaultConfiguration().getBounds().getMaxX() - windowWidth;
					final double maxY = gs[i].getDefaultConfiguration().getBounds().getMaxY();
					posY = gs[i].getDefaultConfiguration().getBounds().getCenterY() - (windowHeight / 2);
					if ((posY + FRAME_MAX_HEIGHT) > maxY) {
						posY = maxY - FRAME_MAX_HEIGHT;
					}
				}
			}
		}

		// The casts truncate any fractional coordinates.
		return new Rectangle((int) posX, (int) posY, windowWidth, windowHeight);
	}

	/**
	 * Returns null until init has created the dialog.
	 */
	public JDialog getOscaroSwing() {
		return oscaroDialog;
	}

	/**
	 * Only a stored flag, set by Launcher; it is not read back from the dialog's actual
	 * visibility.
	 */
	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(final boolean isVisible) {
		this.isVisible = isVisible;
	}

}
