package ihm;

import bean.Activite;
import bean.Categories;

import controleur.ParametresControleur;

import ihm.component.CustomButton;
import ihm.component.CustomComboBox;
import ihm.dialog.CustomConfirmDialog;
import ihm.dialog.CustomErrorDialog;
import ihm.dialog.CustomMessageDialog;
import ihm.tools.ActiviteTransferHandler;
import ihm.tools.TextPrompt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Settings dialog kept as a singleton: edits happen on in-memory list models and reach the
 * controller only through Save or Reset.
 */
public class ParametresSwing {

   /* VARIABLES */

   private static ParametresSwing instance = null;

   private static final String FONT = "Segoe UI";
   private static final Font FONT_PLAIN_14 = new Font(FONT, Font.PLAIN, 14);
   private static final Font FONT_PLAIN_12 = new Font(FONT, Font.PLAIN, 12);

   private static final Color COLOR_BG = new Color(21, 41, 50);
   private static final Color COLOR_FONT = new Color(221, 225, 227);
   /**
    * brighter() and darker() derive the base and pressed shades from the background, so changing
    * COLOR_BG changes both.
    */
   private static final Color COLOR_BTN_BASE = COLOR_BG.brighter();
   private static final Color COLOR_BTN_PRESSED = COLOR_BG.darker();

   /**
    * Also written out in the message in add() and matched by the list height of 9 x 60 pixels.
    */
   private static final int MAX_ACTIVITIES = 9;

   /**
    * Static because the static getBounds reads them; they are set in the constructor, before
    * updateDisplay can run.
    */
   private static int windowWidth;
   private static int windowHeight;
   /**
    * Negative so that getBounds leaves a one-pixel gap between the parent and the dialog on either
    * side.
    */
   private static int offsetX;

   private ParametresControleur controller;

   private static final String DEFAULT_SIDE = "right";
   private String side;
   private int activeActivities;
   private List<Activite> activities;

   private DefaultListModel<Activite> modelActivite;
   private DefaultComboBoxModel<String> modelCategorie;

   /**
    * Static though it belongs to the single instance; closeUI disposes it without replacing it, so
    * later calls reuse the same dialog.
    */
   private static JDialog paramDialog;
   private JPanel panel;

   // Components
   private JList<Activite> listActivite;
   private JRadioButton rdbtnLeftSide;
   private JRadioButton rdbtnRightSide;
   private JPanel panelArrows;
   private JPanel panelActionAdv;
   private JPanel panelAdd;
   private JPanel panelUpdate;
   private JTextField tfAddLabelApp;
   private JTextField tfAddLabelOscar;
   private JTextField tfUpdateLabelApp;
   private JTextField tfUpdateLabelOscar;
   private TextPrompt tpAddLabelApp;
   private TextPrompt tpAddLabelOscar;
   private TextPrompt tpUpdateLabelApp;
   private TextPrompt tpUpdateLabelOscar;
   private CustomComboBox cbAddCategorie;
   private CustomComboBox cbUpdateCategorie;

   /* CONSTRUCTORS */

   private ParametresSwing() throws IOException {
      // Initialisation des paramètres globaux
      initGlobalParameters();

      // Initialisation des paramètres de la fenêtre
      initUIParameters();

      // Initialisation de l'interface Param
      initUIBase();
      // The models must exist before the list and combo boxes that use them, and the dialog before
      // the menu bar; selectSide runs last because it needs both radio buttons and the loaded
      // side.
      initUIModels();
      initUIMenu();
      initUIArrowsPanel();
      initUIActivitiesList();
      initUISidePanel();
      initUIActionPanel();
      initUIAddPanel();
      initUIUpdatePanel();
      selectSide();
   }

   /*
    * Initialisation des paramètres globaux *
    */
   private void initGlobalParameters() {
      // Initialisation de la largeur de la fenetre
      windowWidth = 500;
      // Initialisation de la hauteur de la fenetre
      windowHeight = 720;
      // Initialisation du déplacement X de la fenetre
      offsetX = -1;
      // Initialisation du controleur
      controller = new ParametresControleur();
   }

   /*
    * Initisalisation des paramètres de la fenêtre *
    */
   private void initUIParameters() throws IOException {
      // Initialisation du coté
      side = controller.getSideParameter();
      // Initialisation des activitées actives
      activeActivities = controller.getActiveActivitiesParameter();
      // Initialisation des activitées
      activities = controller.getActivitiesParameter();
   }

   /*
    * Initialisation de la base de la fenetre *
    */
   private void initUIBase() {
      // Initalisation de la fenetre
      paramDialog = new JDialog();
      paramDialog.setAutoRequestFocus(true);
      paramDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      paramDialog.setResizable(false);
      paramDialog.setTitle("Paramètres");
      // Undecorated, so there is no title bar or close button; the Save, Cancel and Reset menus
      // are the ways to close it.
      paramDialog.setUndecorated(true);

      // Initialisation du conteneur (panel)
      panel = new JPanel();
      panel.setBackground(COLOR_BG);
      // Absolute positioning: every child uses setBounds, and the 500 x 720 window size set in
      // initGlobalParameters must fit them. The Add and Update panels share the same bounds and
      // are never shown together.
      panel.setLayout(null);
      paramDialog.getContentPane().add(panel, BorderLayout.CENTER);
   }

   /*
    * Initialisation des modèles *
    */
   private void initUIModels() {
      // Initialisation du modèle des Activitées
      modelActivite = new DefaultListModel<>();
      // Both bounds apply: a stored active count larger than the stored list stops at the list
      // size, and entries beyond the active count are not shown. Saving passes only what the model
      // holds, so those hidden entries are not sent to the controller on the next save.
      for (int i = 0; i < activeActivities && i < activities.size(); i++) {
         modelActivite.addElement(activities.get(i));
      }

      // Initialisation du modèle des Catégories
      modelCategorie = new DefaultComboBoxModel<>();
      for (Categories categorie : Categories.values()) {
         modelCategorie.addElement(categorie.toString());
      }
   }

   /*
    * Initialisation du menu *
    */
   private void initUIMenu() {
      // Initialisation de la barre de menu
      JMenuBar mnBar = new JMenuBar();
      mnBar.setBackground(COLOR_BG);
      mnBar.setOpaque(true);
      paramDialog.setJMenuBar(mnBar);

      // Initialisation du menu "Enregistrer"
      JMenu mnEnregistrer = new JMenu("Enregistrer");
      mnEnregistrer.setFont(FONT_PLAIN_12);
      mnEnregistrer.setForeground(COLOR_FONT);
      // The menus have no items; a click on the menu title runs the action directly.
      mnEnregistrer.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent event) {
            saveParameters();
         }
      });
      mnBar.add(mnEnregistrer);

      // Initialisation du menu "Annuler"
      JMenu mnAnnuler = new JMenu("Annuler");
      mnAnnuler.setFont(FONT_PLAIN_12);
      mnAnnuler.setForeground(COLOR_FONT);
      mnAnnuler.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent event) {
            reloadParameters();
         }
      });
      mnBar.add(mnAnnuler);

      // Initialisation du menu "Reinitialiser"
      JMenu mnReinitialiser = new JMenu("Réinitialiser");
      mnReinitialiser.setFont(FONT_PLAIN_12);
      mnReinitialiser.setForeground(COLOR_FONT);
      mnReinitialiser.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent event) {
            reinitParameters();
         }
      });
      mnBar.add(mnReinitialiser);
   }

   /*
    * Initialisation du panneau de fleches *
    */
   private void initUIArrowsPanel() {
      // Initialisation du panneau "Flèches"
      panelArrows = new JPanel();
      panelArrows.setBackground(COLOR_BG);
      // The outer empty border has a left inset of -1, which pushes the black line's left side
      // outside the panel where it is clipped. Placed at x 219, the panel then shares the right
      // border line of the activity panel (25 + 195 - 1 = 219) instead of drawing a second one.
      panelArrows.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(0, -1, 0, 0),
            BorderFactory.createLineBorder(Color.BLACK, 1)));
      panelArrows.setBounds(219, 260, 40, 90);
      panelArrows.setLayout(null);
      panelArrows.setVisible(false);
      panel.add(panelArrows);

      // Initialisation du bouton de déplacement haut
      CustomButton btnArrowUp = new CustomButton("");
      btnArrowUp.setBounds(0, 10, 30, 30);
      try {
         // A missing resource makes ImageIO.read throw, and the button then stays without icon;
         // the same holds for every icon loaded below.
         BufferedImage imgArrowUp = ImageIO
               .read(getClass().getResourceAsStream("/img/arrow_up.png"));
         btnArrowUp.setIcon(new ImageIcon(imgArrowUp));
      } catch (Exception e) {
      }
      btnArrowUp.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent event) {
            selectionMoveUp();
         }
      });
      panelArrows.add(btnArrowUp);

      // Initialisation du bouton de déplacement bas
      CustomButton btnArrowDown = new CustomButton("");
      btnArrowDown.setBounds(0, 50, 30, 30);
      try {
         BufferedImage imgArrowDown = ImageIO
               .read(getClass().getResourceAsStream("/img/arrow_down.png"));
         btnArrowDown.setIcon(new ImageIcon(imgArrowDown));
      } catch (Exception e) {
      }
      btnArrowDown.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent event) {
            selectionMoveDown();
         }
      });
      panelArrows.add(btnArrowDown);
   }

   /*
    * Initialisation du panneau de liste d'activités *
    */
   private void initUIActivitiesList() {
      // Initialisation du panneau pour la "Liste des activités"
      JPanel panelListActivities = new JPanel();
      panelListActivities.setBackground(COLOR_BG);
      panelListActivities.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
      panelListActivities.setBounds(25, 20, 195, 664);
      panelListActivities.setLayout(null);
      panel.add(panelListActivities);

      // Initialisation du label "Liste des activités"
      JLabel lblListActivities = new JLabel("Liste des activités");
      lblListActivities.setBounds(10, 15, 175, 30);
      lblListActivities.setFont(FONT_PLAIN_14);
      lblListActivities.setForeground(COLOR_FONT);
      lblListActivities.setHorizontalAlignment(SwingConstants.CENTER);
      panelListActivities.add(lblListActivities);

      // Initialisation de la liste des activités
      listActivite = new JList<>();
      listActivite.setBackground(COLOR_BG);
      // The height 540 is exactly nine cells of the fixed 60-pixel height, matching
      // MAX_ACTIVITIES; raising that limit needs a taller list.
      listActivite.setBounds(20, 55, 155, 540);
      listActivite.setDragEnabled(true);
      // Drag is enabled with insert positions between rows; the drop itself is handled by
      // ActiviteTransferHandler.
      listActivite.setDropMode(DropMode.INSERT);
      listActivite.setFixedCellWidth(165);
      listActivite.setFixedCellHeight(60);
      listActivite.setLayoutOrientation(JList.VERTICAL);
      listActivite.setModel(modelActivite);
      listActivite.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      listActivite.setTransferHandler(new ActiviteTransferHandler());

      // Création du CellRenderer de la liste d'activités
      listActivite.setCellRenderer(new ListCellRenderer<Activite>() {
         // One panel and one button are reused for every row, so every property that varies by row
         // is set on each call.
         private final JPanel panelStyle = new JPanel(new BorderLayout());
         private final CustomButton buttonStyle = new CustomButton("");

         @Override
         public Component getListCellRendererComponent(JList<? extends Activite> list,
               Activite activite, int index, boolean isSelected, boolean cellHasFocus) {
            // The background is set in both branches because the shared button keeps the color of
            // the last row drawn; selected rows use the darker shade.
            if (isSelected) {
               buttonStyle.setBackground(COLOR_BTN_PRESSED);
            } else {
               buttonStyle.setBackground(COLOR_BTN_BASE);
            }
            buttonStyle.setSize(145, 50);
            buttonStyle.setText(activite.getAppName());
            panelStyle.setBorder(BorderFactory.createLineBorder(COLOR_BG, 5));
            // Adding the button that is already the panel's child replaces it in CENTER rather
            // than stacking copies.
            panelStyle.add(buttonStyle, BorderLayout.CENTER);
            return panelStyle;
         }
      });

      // Creation du Listener pour la liste d'activités
      listActivite.addListSelectionListener(new ListSelectionListener() {
         @Override
         public void valueChanged(ListSelectionEvent event) {
            // clearSelection and row removals fire this with no selected value; skipping them
            // keeps resetUI from reopening the arrow and action panels.
            if (((JList<?>) event.getSource()).getSelectedValue() != null) {
               selectActivite();
            }
         }
      });

      // Creation du Listener pour la liste d'activités (déplacement souris)
      listActivite.addMouseMotionListener(new MouseMotionListener() {
         @Override
         public void mouseMoved(MouseEvent event) {
            // getCellBounds over the first to the last index gives the union of all rows and
            // returns null when the list is empty, hence the null check. Example: five rows of 60
            // pixels cover y 0 to 299; the resize cursor shows only there.
            Rectangle cellBounds = listActivite.getCellBounds(0,
                  listActivite.getModel().getSize() - 1);
            if (cellBounds != null && cellBounds.contains(event.getX(), event.getY())) {
               listActivite.setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
            } else {
               listActivite.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
         }

         @Override
         public void mouseDragged(MouseEvent event) {
         }
      });
      panelListActivities.add(listActivite);

      // Initialisation du bouton "Badge Sortant"
      CustomButton btnBadgeSortant = new CustomButton("Badge Sortant");
      btnBadgeSortant.setBounds(25, 600, 145, 50);
      btnBadgeSortant.setEnabled(false);
      panelListActivities.add(btnBadgeSortant);
   }

   /*
    * Initialisation du panneau gauche-droite *
    */
   private void initUISidePanel() {
      // Initialisation du panneau "Alignement"
      JPanel panelSide = new JPanel();
      panelSide.setBackground(COLOR_BG);
      panelSide.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
      panelSide.setBounds(270, 20, 200, 110);
      panelSide.setLayout(null);
      panel.add(panelSide);

      // Initialisation du label "Alignement"
      JLabel lblSide = new JLabel("Alignement");
      lblSide.setBounds(20, 15, 160, 30);
      lblSide.setFont(FONT_PLAIN_14);
      lblSide.setForeground(COLOR_FONT);
      lblSide.setHorizontalAlignment(SwingConstants.CENTER);
      panelSide.add(lblSide);

      // Initialisation du groupe de boutons radio "Alignement"
      ButtonGroup btnGroupSide = new ButtonGroup();

      // Initialisation du bouton radio "Gauche"
      rdbtnLeftSide = new JRadioButton("Gauche");
      rdbtnLeftSide.setBackground(COLOR_BG);
      rdbtnLeftSide.setBounds(22, 55, 75, 30);
      rdbtnLeftSide.setCursor(new Cursor(Cursor.HAND_CURSOR));
      rdbtnLeftSide.setFocusable(false);
      rdbtnLeftSide.setFont(FONT_PLAIN_12);
      rdbtnLeftSide.setForeground(COLOR_FONT);
      rdbtnLeftSide.setHorizontalAlignment(SwingConstants.RIGHT);
      rdbtnLeftSide.setHorizontalTextPosition(SwingConstants.RIGHT);
      try {
         BufferedImage imgRadioBtnChecked = ImageIO
               .read(getClass().getResourceAsStream("/img/rb_checked.png"));
         BufferedImage imgRadioBtnUnchecked = ImageIO
               .read(getClass().getResourceAsStream("/img/rb_unchecked.png"));
         rdbtnLeftSide.setIcon(new ImageIcon(imgRadioBtnUnchecked));
         rdbtnLeftSide.setSelectedIcon(new ImageIcon(imgRadioBtnChecked));
      } catch (Exception e) {
      }
      btnGroupSide.add(rdbtnLeftSide);
      panelSide.add(rdbtnLeftSide);

      // Initialisation du label "-"
      JLabel lblSeparator = new JLabel("-");
      lblSeparator.setBounds(98, 55, 10, 30);
      lblSeparator.setFont(FONT_PLAIN_12);
      lblSeparator.setForeground(COLOR_FONT);
      lblSeparator.setHorizontalAlignment(SwingConstants.CENTER);
      panelSide.add(lblSeparator);

      // Initialisation du bouton radio "Droite"
      rdbtnRightSide = new JRadioButton("Droite");
      rdbtnRightSide.setBackground(COLOR_BG);
      rdbtnRightSide.setBounds(110, 55, 75, 30);
      rdbtnRightSide.setCursor(new Cursor(Cursor.HAND_CURSOR));
      rdbtnRightSide.setFocusable(false);
      rdbtnRightSide.setFont(FONT_PLAIN_12);
      rdbtnRightSide.setForeground(COLOR_FONT);
      rdbtnRightSide.setHorizontalAlignment(SwingConstants.LEFT);
      rdbtnRightSide.setHorizontalTextPosition(SwingConstants.LEFT);
      try {
         BufferedImage imgRadioBtnChecked = ImageIO
               .read(getClass().getResourceAsStream("/img/rb_checked.png"));
         BufferedImage imgRadioBtnUnchecked = ImageIO
               .read(getClass().getResourceAsStream("/img/rb_unchecked.png"));
         rdbtnRightSide.setIcon(new ImageIcon(imgRadioBtnUnchecked));
         rdbtnRightSide.setSelectedIcon(new ImageIcon(imgRadioBtnChecked));
      } catch (Exception e) {
      }
      btnGroupSide.add(rdbtnRightSide);
      panelSide.add(rdbtnRightSide);
   }

   /*
    * Initialisation du panneau des actions *
    */
   private void initUIActionPanel() {
      // Initialisation du panneau "Actions"
      JPanel panelAction = new JPanel();
      panelAction.setBackground(COLOR_BG);
      panelAction.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
      panelAction.setBounds(270, 140, 200, 110);
      panelAction.setLayout(null);
      panel.add(panelAction);

      // Initialisation du label "Actions"
      JLabel lblAction = new JLabel("Actions");
      lblAction.setBounds(20, 15, 160, 30);
      lblAction.setFont(FONT_PLAIN_14);
      lblAction.setForeground(COLOR_FONT);
      lblAction.setHorizontalAlignment(SwingConstants.CENTER);
      panelAction.add(lblAction);

      // Initialisation du bouton "Ajouter"
      CustomButton btnActionAdd = new CustomButton("");
      btnActionAdd.setBounds(80, 48, 40, 40);
      try {
         BufferedImage imgActionAdd = ImageIO
               .read(getClass().getResourceAsStream("/img/add.png"));
         btnActionAdd.setIcon(new ImageIcon(imgActionAdd));
      } catch (Exception e) {
      }
      btnActionAdd.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent event) {
            openAddPanel();
         }
      });
      panelAction.add(btnActionAdd);

      // Initialisation du panneau des actions avancées
      panelActionAdv = new JPanel();
      panelActionAdv.setBackground(COLOR_BG);
      panelActionAdv.setBorder(BorderFactory.createEmptyBorder());
      panelActionAdv.setBounds(20, 43, 160, 50);
      panelActionAdv.setLayout(null);
      panelActionAdv.setVisible(false);
      panelAction.add(panelActionAdv);

      // Initialisation du bouton "Modifier"
      CustomButton btnActionUpdate = new CustomButton("");
      btnActionUpdate.setBounds(5, 5, 40, 40);
      try {
         BufferedImage imgActionUpdate = ImageIO
               .read(getClass().getResourceAsStream("/img/update.png"));
         btnActionUpdate.setIcon(new ImageIcon(imgActionUpdate));
      } catch (Exception e) {
      }
      btnActionUpdate.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent event) {
            openUpdatePanel();
         }
      });
      panelActionAdv.add(btnActionUpdate);

      // Initialisation du bouton "Supprimer"
      CustomButton btnActionDelete = new CustomButton("");
      btnActionDelete.setBounds(115, 5, 40, 40);
      try {
         BufferedImage imgActionDelete = ImageIO
               .read(getClass().getResourceAsStream("/img/delete.png"));
         btnActionDelete.setIcon(new ImageIcon(imgActionDelete));
      } catch (Exception e) {
      }
      btnActionDelete.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent event) {
            delete();
         }
      });
      panelActionAdv.add(btnActionDelete);
   }

   /*
    * Initialisation du panneau "Ajout" *
    */
   private void initUIAddPanel() {
      // Initialisation du panneau
      panelAdd = new JPanel();
      panelAdd.setBackground(COLOR_BG);
      panelAdd.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
      panelAdd.setBounds(270, 260, 200, 290);
      panelAdd.setLayout(null);
      panelAdd.setVisible(false);
      panel.add(panelAdd);

      // Initialisation du label
      JLabel lblAdd = new JLabel("Ajout");
      lblAdd.setBounds(20, 15, 160, 30);
      lblAdd.setFont(FONT_PLAIN_14);
      lblAdd.setForeground(COLOR_FONT);
      lblAdd.setHorizontalAlignment(SwingConstants.CENTER);
      panelAdd.add(lblAdd);

      // Initialisation du label
      JLabel lblAddLabelApp = new JLabel("Label App");
      lblAddLabelApp.setBounds(20, 45, 160, 30);
      lblAddLabelApp.setFont(FONT_PLAIN_12);
      lblAddLabelApp.setForeground(COLOR_FONT);
      lblAddLabelApp.setHorizontalAlignment(SwingConstants.CENTER);
      panelAdd.add(lblAddLabelApp);

      // Initialisation du champs de texte
      tfAddLabelApp = new JTextField("");
      tfAddLabelApp.setBackground(COLOR_BTN_BASE);
      tfAddLabelApp.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(Color.BLACK, 1), BorderFactory.createEmptyBorder(2, 5, 2, 5)));
      tfAddLabelApp.setBounds(20, 75, 160, 30);
      tfAddLabelApp.setCaretColor(COLOR_FONT);
      tfAddLabelApp.setFont(FONT_PLAIN_12);
      tfAddLabelApp.setForeground(COLOR_FONT);
      tfAddLabelApp.setHorizontalAlignment(SwingConstants.CENTER);
      panelAdd.add(tfAddLabelApp);
      tpAddLabelApp = new TextPrompt(tfAddLabelApp, ". . .");

      // Initialisation du label
      JLabel lblAddLabelOscar = new JLabel("Label Oscar");
      lblAddLabelOscar.setBounds(20, 105, 160, 30);
      lblAddLabelOscar.setFont(FONT_PLAIN_12);
      lblAddLabelOscar.setForeground(COLOR_FONT);
      lblAddLabelOscar.setHorizontalAlignment(SwingConstants.CENTER);
      panelAdd.add(lblAddLabelOscar);

      // Initialisation du champs de texte
      tfAddLabelOscar = new JTextField("");
      tfAddLabelOscar.setBackground(COLOR_BTN_BASE);
      tfAddLabelOscar.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(Color.BLACK, 1), BorderFactory.createEmptyBorder(2, 5, 2, 5)));
      tfAddLabelOscar.setBounds(20, 135, 160, 30);
      tfAddLabelOscar.setCaretColor(COLOR_FONT);
      tfAddLabelOscar.setFont(FONT_PLAIN_12);
      tfAddLabelOscar.setForeground(COLOR_FONT);
      tfAddLabelOscar.setHorizontalAlignment(SwingConstants.CENTER);
      panelAdd.add(tfAddLabelOscar);
      tpAddLabelOscar = new TextPrompt(tfAddLabelOscar, ". . .");

      // Initialisation du label
      JLabel lblAddCategorie = new JLabel("Catégorie");
      lblAddCategorie.setBounds(20, 165, 160, 30);
      lblAddCategorie.setFont(FONT_PLAIN_12);
      lblAddCategorie.setForeground(COLOR_FONT);
      lblAddCategorie.setHorizontalAlignment(SwingConstants.CENTER);
      panelAdd.add(lblAddCategorie);

      // Initialisation de la combobox
      cbAddCategorie = new CustomComboBox();
      cbAddCategorie.setBounds(20, 195, 160, 30);
      cbAddCategorie.setModel(modelCategorie);
      panelAdd.add(cbAddCategorie);

      // Initialisation du bouton "Confirmer"
      CustomButton btnAddConfirmer = new CustomButton("");
      btnAddConfirmer.setBounds(45, 238, 40, 40);
      try {
         BufferedImage imgAddConfirmer = ImageIO
               .read(getClass().getResourceAsStream("/img/confirm.png"));
         btnAddConfirmer.setIcon(new ImageIcon(imgAddConfirmer));
      } catch (Exception e) {
      }
      btnAddConfirmer.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent event) {
            add();
         }
      });
      panelAdd.add(btnAddConfirmer);

      // Initialisation du bouton "Annuler"
      CustomButton btnAddAnnuler = new CustomButton("");
      btnAddAnnuler.setBounds(115, 238, 40, 40);
      try {
         BufferedImage imgAddAnnuler = ImageIO
               .read(getClass().getResourceAsStream("/img/cancel.png"));
         btnAddAnnuler.setIcon(new ImageIcon(imgAddAnnuler));
      } catch (Exception e) {
      }
      btnAddAnnuler.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent event) {
            resetUI();
         }
      });
      panelAdd.add(btnAddAnnuler);
   }

   /*
    * Initialisation du panneau "Modification" *
    */
   private void initUIUpdatePanel() {
      // Initialisation du panneau
      panelUpdate = new JPanel();
      panelUpdate.setBackground(COLOR_BG);
      panelUpdate.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
      panelUpdate.setBounds(270, 260, 200, 290);
      panelUpdate.setLayout(null);
      panelUpdate.setVisible(false);
      panel.add(panelUpdate);

      // Initialisation du label
      JLabel lblUpdate = new JLabel("Modification");
      lblUpdate.setBounds(20, 15, 160, 30);
      lblUpdate.setFont(FONT_PLAIN_14);
      lblUpdate.setForeground(COLOR_FONT);
      lblUpdate.setHorizontalAlignment(SwingConstants.CENTER);
      panelUpdate.add(lblUpdate);

      // Initialisation du label
      JLabel lblUpdateLabelApp = new JLabel("Label App");
      lblUpdateLabelApp.setBounds(20, 45, 160, 30);
      lblUpdateLabelApp.setFont(FONT_PLAIN_12);
      lblUpdateLabelApp.setForeground(COLOR_FONT);
      lblUpdateLabelApp.setHorizontalAlignment(SwingConstants.CENTER);
      panelUpdate.add(lblUpdateLabelApp);

      // Initialisation du champs de texte
      tfUpdateLabelApp = new JTextField("");
      tfUpdateLabelApp.setBackground(COLOR_BTN_BASE);
      tfUpdateLabelApp.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(Color.BLACK, 1), BorderFactory.createEmptyBorder(2, 5, 2, 5)));
      tfUpdateLabelApp.setBounds(20, 75, 160, 30);
      tfUpdateLabelApp.setCaretColor(COLOR_FONT);
      tfUpdateLabelApp.setFont(FONT_PLAIN_12);
      tfUpdateLabelApp.setForeground(COLOR_FONT);
      tfUpdateLabelApp.setHorizontalAlignment(SwingConstants.CENTER);
      panelUpdate.add(tfUpdateLabelApp);
      tpUpdateLabelApp = new TextPrompt(tfUpdateLabelApp, ". . .");

      // Initialisation du label
      JLabel lblUpdateLabelOscar = new JLabel("Label Oscar");
      lblUpdateLabelOscar.setBounds(20, 105, 160, 30);
      lblUpdateLabelOscar.setFont(FONT_PLAIN_12);
      lblUpdateLabelOscar.setForeground(COLOR_FONT);
      lblUpdateLabelOscar.setHorizontalAlignment(SwingConstants.CENTER);
      panelUpdate.add(lblUpdateLabelOscar);

      // Initialisation du champs de texte
      tfUpdateLabelOscar = new JTextField("");
      tfUpdateLabelOscar.setBackground(COLOR_BTN_BASE);
      tfUpdateLabelOscar.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(Color.BLACK, 1), BorderFactory.createEmptyBorder(2, 5, 2, 5)));
      tfUpdateLabelOscar.setBounds(20, 135, 160, 30);
      tfUpdateLabelOscar.setCaretColor(COLOR_FONT);
      tfUpdateLabelOscar.setFont(FONT_PLAIN_12);
      tfUpdateLabelOscar.setForeground(COLOR_FONT);
      tfUpdateLabelOscar.setHorizontalAlignment(SwingConstants.CENTER);
      panelUpdate.add(tfUpdateLabelOscar);
      tpUpdateLabelOscar = new TextPrompt(tfUpdateLabelOscar, ". . .");

      // Initialisation du label
      JLabel lblUpdateCategorie = new JLabel("Catégorie");
      lblUpdateCategorie.setBounds(20, 165, 160, 30);
      lblUpdateCategorie.setFont(FONT_PLAIN_12);
      lblUpdateCategorie.setForeground(COLOR_FONT);
      lblUpdateCategorie.setHorizontalAlignment(SwingConstants.CENTER);
      panelUpdate.add(lblUpdateCategorie);

      // Initialisation de la combobox
      cbUpdateCategorie = new CustomComboBox();
      cbUpdateCategorie.setBounds(20, 195, 160, 30);
      // Both combo boxes share one model, and a DefaultComboBoxModel holds the selected item
      // itself, so choosing a category in one box changes the other as well.
      cbUpdateCategorie.setModel(modelCategorie);
      panelUpdate.add(cbUpdateCategorie);

      // Initialisation du bouton "Confirmer"
      CustomButton btnUpdateConfirmer = new CustomButton("");
      btnUpdateConfirmer.setBounds(45, 238, 40, 40);
      try {
         BufferedImage imgUpdateConfirmer = ImageIO
               .read(getClass().getResourceAsStream("/img/confirm.png"));
         btnUpdateConfirmer.setIcon(new ImageIcon(imgUpdateConfirmer));
      } catch (Exception e) {
      }
      btnUpdateConfirmer.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent event) {
            update();
         }
      });
      panelUpdate.add(btnUpdateConfirmer);

      // Initialisation du bouton "Annuler"
      CustomButton btnUpdateAnnuler = new CustomButton("");
      btnUpdateAnnuler.setBounds(115, 238, 40, 40);
      try {
         BufferedImage imgUpdateAnnuler = ImageIO
               .read(getClass().getResourceAsStream("/img/cancel.png"));
         btnUpdateAnnuler.setIcon(new ImageIcon(imgUpdateAnnuler));
      } catch (Exception e) {
      }
      btnUpdateAnnuler.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent event) {
            resetUI();
         }
      });
      panelUpdate.add(btnUpdateAnnuler);
   }

   /*
    * Méthode d'enregistrement des paramètres *
    */
   private void saveParameters() {
      // Initialisation de la boite de dialogue
      CustomConfirmDialog dialog = new CustomConfirmDialog(paramDialog, "Confirmation",
            "Enregistrer les paramètres ?");
      if (dialog.getResult()) {
         try {
            // Mise à jour du côté
            String newSide = "left";
            if (rdbtnRightSide.isSelected()) {
               newSide = "right";
            }

            // Mise à jour des activities actives
            int newActiveActivities = modelActivite.size();

            // Mise à jour des activités
            List<Activite> newActivities = new ArrayList<>();
            for (int i = 0; i < newActiveActivities; i++) {
               newActivities.add(modelActivite.get(i));
            }

            // Enregistrement les paramètres mis à jour
            controller.saveParameters(newSide, newActiveActivities, newActivities);

            // Fermeture de la fenetre
            closeUI();
         } catch (IOException ioex) {
            // An IOException from the write or from the reload in closeUI lands here; the dialog
            // then stays open with the current edits.
            displayError(ioex, "Enregistrer");
         }
      }
   }

   /*
    * Méthode pour annuler les modifications en cours *
    */
   private void reloadParameters() {
      // Initialisation de la boite de dialogue
      CustomConfirmDialog dialog = new CustomConfirmDialog(paramDialog, "Confirmation",
            "Annuler les modifications ?");
      // Cancel writes nothing; closeUI reloads the stored parameters, discarding the edits held in
      // the models.
      if (dialog.getResult()) {
         try {
            // Fermeture de la fenetre
            closeUI();
         } catch (IOException ioex) {
            displayError(ioex, "Annuler");
         }
      }
   }

   /*
    * Méthode pour réinitialiser les paramètres de l'application *
    */
   private void reinitParameters() {
      // Initialisation de la boite de dialogue
      CustomConfirmDialog dialog = new CustomConfirmDialog(paramDialog, "Confirmation",
            "Confirmer la réinitialisation ?");
      if (dialog.getResult()) {
         try {
            // Réinitialisation des paramètres
            controller.saveParameters(DEFAULT_SIDE, 0, new ArrayList<>());

            // Fermeture de la fenetre
            closeUI();
         } catch (IOException ioex) {
            displayError(ioex, "Réinitialiser");
         }
      }
   }

   /*
    * Méthode de fermeture de la fenetre *
    */
   private void closeUI() throws IOException {
      // Mise à jour des paramètres de la fenêtre
      initUIParameters();

      // Mise à jour des modèles
      initUIModels();
      // initUIModels built new model objects, so the list and both combo boxes must be pointed at
      // them; otherwise they would keep showing the models holding the edits just saved or
      // discarded.
      listActivite.setModel(modelActivite);
      cbAddCategorie.setModel(modelCategorie);
      cbUpdateCategorie.setModel(modelCategorie);

      // Réinitialisation de l'interface
      resetUI();

      // Sélection du coté
      selectSide();

      // Fermeture de la fenetre
      paramDialog.setVisible(false);
      // The dialog is hidden and disposed but kept by the singleton; updateDisplay shows the same
      // dialog again with the reloaded models.
      paramDialog.dispose();
   }

   /*
    * Méthode de sélection d'une activité *
    */
   private void selectActivite() {
      // Mise à jour du panneau "Modification" (si ouvert)
      if (panelUpdate.isVisible()) {
         // The Update fields are refreshed only when that panel was open. Whatever was open,
         // picking a row ends with the Add and Update panels closed and the arrows and edit/delete
         // buttons shown.
         Activite selectedActivite = modelActivite.getElementAt(listActivite.getSelectedIndex());
         tfUpdateLabelApp.setText(selectedActivite.getAppName());
         tfUpdateLabelOscar.setText(selectedActivite.getOscarName());
         cbUpdateCategorie
               .setSelectedIndex(modelCategorie.getIndexOf(selectedActivite.getCategorie().toString()));
      }

      // Affichage du panneau des fleches et du panneau des actions avancées
      panelArrows.setVisible(true);
      panelActionAdv.setVisible(true);

      // Fermeture du panneau "Ajout" s'il etait ouvert
      panelAdd.setVisible(false);

      // Fermeture du panneau "Modification" s'il etait ouvert
      panelUpdate.setVisible(false);
   }

   /*
    * Méthode de déplacement de l'activité sélectionnée vers le Haut *
    */
   private void selectionMoveUp() {
      // Inserting before the selected row shifts the JList selection down by one, which is why the
      // new index is the shifted index minus two. Example: with row 3 selected, a copy goes in at
      // 2, the selection moves to 4, newIndex is 2, the original at 4 is removed and row 2 is
      // selected. The guard also rejects -1 and 0, so nothing moves without a selection or from
      // the top row. The removal fires the selection listener with no selected value, which is
      // ignored, and the re-selection then runs selectActivite.
      if (listActivite.getSelectedIndex() > 0) {
         // On insere l'activité sélectionnée à la nouvelle position (i - 1)
         modelActivite.add(listActivite.getSelectedIndex() - 1,
               modelActivite.get(listActivite.getSelectedIndex()));

         // On défini la nouvelle position (la sélection a été décalée par l'insertion)
         int newIndex = listActivite.getSelectedIndex() - 2;

         // On supprime l'activité à la position précédente
         modelActivite.remove(listActivite.getSelectedIndex());

         // On sélectionne l'activité à la nouvelle position
         listActivite.setSelectedIndex(newIndex);
      }
   }

   /*
    * Méthode de déplacement de l'activité sélectionnée vers le Bas *
    */
   private void selectionMoveDown() {
      // The copy goes in at i + 2, after the next row, so the selected index stays at i and the
      // original can be removed there. Example: with five rows and row 3 selected, the copy is
      // added at 5, row 3 is removed, and the copy now sits at 4, which is i + 1. The guard keeps
      // i + 2 no larger than the size, the last valid insert position.
      if (listActivite.getSelectedIndex() + 1 < modelActivite.toArray().length) {
         // On insere l'activité sélectionnée à la nouvelle position (i + 1)
         modelActivite.add(listActivite.getSelectedIndex() + 2,
               modelActivite.get(listActivite.getSelectedIndex()));

         // On défini la nouvelle position
         int newIndex = listActivite.getSelectedIndex() + 1;

         // On supprime l'activité à la position précédente
         modelActivite.remove(listActivite.getSelectedIndex());

         // On sélectionne l'activité à la nouvelle position
         listActivite.setSelectedIndex(newIndex);
      }
   }

   /*
    * Méthode d'ouverture du panel "Ajout" *
    */
   private void openAddPanel() {
      // resetUI runs first, so Add opens with empty fields, no row selected and the Update panel
      // closed.
      resetUI();
      panelAdd.setVisible(true);
   }

   /*
    * Méthode d'ouverture du panel "Modification" *
    */
   private void openUpdatePanel() {
      // Sélection de l'activité {@code selectedActivite}
      Activite selectedActivite = modelActivite.getElementAt(listActivite.getSelectedIndex());

      // Récuperation des champs de texte avec les valeurs de l'activité
      tfUpdateLabelApp.setText(selectedActivite.getAppName());
      tfUpdateLabelOscar.setText(selectedActivite.getOscarName());
      // Because the category model is shared, this also moves the selection of the Add combo box.
      cbUpdateCategorie.setSelectedIndex(modelCategorie.getIndexOf(selectedActivite.getCategorie().toString()));

      // Fermeture du panneau "Ajout" et ouverture du panneau "Modification"
      panelAdd.setVisible(false);
      panelUpdate.setVisible(true);
   }

   /*
    * Méthode pour ajouter une activité *
    */
   private void add() {
      // The labels are trimmed only for the emptiness check; the stored names keep any surrounding
      // spaces.
      if (tfAddLabelApp.getText().trim().isEmpty()) {
         displayMessage("Le champs 'Label App' est requis");
         tfAddLabelApp.requestFocus();
      } else if (tfAddLabelOscar.getText().trim().isEmpty()) {
         displayMessage("Le champs 'Label Oscar' est requis");
         tfAddLabelOscar.requestFocus();
      } else if (modelActivite.getSize() >= MAX_ACTIVITIES) {
         displayMessage("Capacité maximum atteinte (9 activités max.)");
      } else {
         // Création d'une nouvelle instance de la classe Activite
         String appName = tfAddLabelApp.getText();
         String oscarName = tfAddLabelOscar.getText();
         // The combo holds each constant's toString(), so valueOfLabel has to accept that text.
         Categories categorie = Categories.valueOfLabel(cbAddCategorie.getSelectedItem().toString());
         Activite newActivite = new Activite(appName, oscarName, categorie);

         // Ajout de la nouvelle activité au model
         modelActivite.addElement(newActivite);

         // Réinitialisation de l'interface
         resetUI();
      }
   }

   /*
    * Méthode pour modifier une activité *
    */
   private void update() {
      if (tfUpdateLabelApp.getText().trim().isEmpty()) {
         displayMessage("Le champs 'Label App' est requis");
         tfUpdateLabelApp.requestFocus();
      } else if (tfUpdateLabelOscar.getText().trim().isEmpty()) {
         displayMessage("Le champs 'Label Oscar' est requis");
         tfUpdateLabelOscar.requestFocus();
      } else {
         String appName = tfUpdateLabelApp.getText();
         String oscarName = tfUpdateLabelOscar.getText();
         Categories categorie = Categories.valueOfLabel(cbUpdateCategorie.getSelectedItem().toString());
         Activite currentActivite = new Activite(appName, oscarName, categorie);

         // The edited activity replaces the selected row with a new object and relies on a row
         // still being selected. No capacity check is needed since the count is unchanged.
         modelActivite.setElementAt(currentActivite, listActivite.getSelectedIndex());

         // Réinitialisation de l'interface
         resetUI();
      }
   }

   /*
    * Méthode pour supprimer une activité *
    */
   private void delete() {
      // Initialisation de la boite de dialogue
      CustomConfirmDialog dialog = new CustomConfirmDialog(paramDialog, "Confirmation",
            "Confirmer la suppression ?");
      // The row is removed only after confirmation; resetUI then clears the selection and hides
      // the edit panels.
      if (dialog.getResult()) {
         Activite selectedActivite = modelActivite.getElementAt(listActivite.getSelectedIndex());
         modelActivite.removeElement(selectedActivite);

         // Réinitialisation de l'interface
         resetUI();
      }
   }

   /*
    * Méthode pour sélectionner le côté (gauche ou droite) *
    */
   private void selectSide() {
      // Sélection du côté en fonction de sa valeur enregistrée
      if (side.equals("left")) {
         // Any stored value other than "left", including "right", selects the right side;
         // saveParameters writes only these two values.
         rdbtnLeftSide.setSelected(true);
      } else {
         rdbtnRightSide.setSelected(true);
      }
   }

   /*
    * Méthode pour réinitialiser l'interface *
    */
   private void resetUI() {
      // Suppression de la sélection dans la liste d'activités
      listActivite.clearSelection();

      // Fermeture des panneaux (Flèches, Action avancées, Ajout, Modification)
      panelArrows.setVisible(false);
      // The selection is cleared before the panels are hidden; the listener ignores the resulting
      // empty selection.
      panelActionAdv.setVisible(false);
      panelAdd.setVisible(false);
      panelUpdate.setVisible(false);

      // Réinitialisation des champs de texte
      tfAddLabelApp.setText("");
      tfAddLabelOscar.setText("");
      tfUpdateLabelApp.setText("");
      tfUpdateLabelOscar.setText("");

      // Réinitialisation des placeholder
      tpAddLabelApp = new TextPrompt(tfAddLabelApp, ". . .");
      tpAddLabelOscar = new TextPrompt(tfAddLabelOscar, ". . .");
      tpUpdateLabelApp = new TextPrompt(tfUpdateLabelApp, ". . .");
      tpUpdateLabelOscar = new TextPrompt(tfUpdateLabelOscar, ". . .");

      // Sélection de l'option par défaut dans les comboBox
      cbAddCategorie.setSelectedIndex(0);
      cbUpdateCategorie.setSelectedIndex(0);
   }

   /*
    * Méthode pour l'affichage d'un message dans une boite de dialogue *
    */
   private void displayMessage(String message) {
      // Initialisation de la boite de dialogue
      CustomMessageDialog dialog = new CustomMessageDialog(null, "Information", message);
      dialog.showDialog();
   }

   /*
    * Méthode pour l'affichage d'une erreur dans une boite de dialogue *
    */
   private void displayError(Exception ex, String action) {
      // Initialisation du message
      String message = "Une erreur est survenue pour : " + action;

      // Initialisation de la boite de dialogue
      CustomErrorDialog dialog = new CustomErrorDialog(null, "Erreur", message, ex);
      dialog.showDialog();
   }

   /*
    * Méthode pour définir les limites d'affichage de la fenetre *
    */
   private static Rectangle getBounds(Rectangle parentBounds) {
      int posX = 0;
      int posY = 0;

      // Récuperation du MIN_X et MAX_X de tous les écrans
      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      GraphicsDevice[] gs = ge.getScreenDevices();
      int minX = 0;
      int maxX = 0;
      for (int i = 0; i < gs.length; i++) {
         // minX and maxX start at 0, so the span always includes the origin; a screen placed right
         // of it raises maxX to its right edge.
         if (gs[i].getDefaultConfiguration().getBounds().getMinX() < minX) {
            minX = (int) gs[i].getDefaultConfiguration().getBounds().getMinX();
         }
         if (gs[i].getDefaultConfiguration().getBounds().getMaxX() > maxX) {
            maxX = (int) gs[i].getDefaultConfiguration().getBounds().getMaxX();
         }
      }

      // Détection coté d'apparition
      if (parentBounds.getMaxX() > maxX - windowWidth + offsetX * 2) {
         posX = (int) (parentBounds.getX() - windowWidth + offsetX);
      } else {
         posX = (int) (parentBounds.getX() + parentBounds.width - offsetX);
      }
      // The dialog shares the parent's top edge and always has the fixed windowWidth x
      // windowHeight size.
      posY = (int) parentBounds.getY();

      return new Rectangle(posX, posY, windowWidth, windowHeight);
   }

   /**
    * The bounds are computed from the parent on every call, so the dialog follows the parent's
    * current position; validate lays out the children before the dialog is shown.
    */
   public void updateDisplay(Rectangle parentBounds) {
      // On défini les bordures de la fenetre
      paramDialog.setBounds(getBounds(parentBounds));
      // On vérifie que tous les composants sont placés
      paramDialog.validate();
      // On rend visible la fenetre
      paramDialog.setVisible(true);
   }

   /*
    * Méthode pour récuperer la visibilité de la fenetre *
    */
   public boolean isVisible() {
      return paramDialog.isVisible();
   }

   /*
    * Méthode pour récuperer l'instance unique du singleton *
    */
   public static ParametresSwing getInstance() throws IOException {
      // The first call builds the dialog and loads the parameters. If construction throws an
      // IOException, instance stays null and the next call tries again.
      if (instance == null) {
         instance = new ParametresSwing();
      }
      return instance;
   }
}
