package controleur;

import bean.Badge;

import dao.BadgeDAO;
import dao.ParseurResultat;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import output.GenerateurResultat;

/**
 * Links the screens to BadgeDAO and remembers the day file last written, so results can be opened
 * or generated from it.
 */
public class OscaroControleur {

	private BadgeDAO coucheDao = new BadgeDAO();
	private File fichier;

	private static final String WORK_DIR = "work";

	/**
	 * Permet d'enregistrer le badge sur une ligne par l'accès a
	 * <code>DAO</code>.
	 * 
	 * @param badge
	 * @return toujours <code>true</code>
	 * @throws IOException
	 */
	public boolean enregistrerBadge(Badge badge) throws IOException {
		coucheDao.setBadge(badge);
		// Keeps the file just appended to, because generateResultat reads from it.
		fichier = coucheDao.enregistrerBadge();
		return true;
	}

	/**
	 * open result file in a new program.
	 * @throws IOException
	 */
	public void openResultat() throws IOException {
		// Before any badge is recorded, this falls back to today's file, work/yyyy-MM-dd.txt, the
		// same name BadgeDAO builds.
		if (fichier == null) {
			SimpleDateFormat dateFormatDay = new SimpleDateFormat("yyyy-MM-dd");
			String strDate = dateFormatDay.format(Calendar.getInstance().getTime());
			fichier = new File(WORK_DIR, strDate + ".txt");
		}
		Desktop.getDesktop().open(fichier);
	}

	/**
	 * generate and open result file in a new program.
	 * @throws IOException
	 * @throws ParseException
	 */
	public void generateResultat() throws IOException, ParseException {
		// fichier is set by enregistrerBadge or openResultat; before either call, today's file is
		// read, as in openResultat.
		if (fichier == null) {
			fichier = new File(WORK_DIR, new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()) + ".txt");
		}
		ParseurResultat parseurResult = new ParseurResultat(fichier);
		// The HTML file shares the day file's base name, e.g. work/jour.txt gives work/jour.html.
		File fichierCible =  new File(WORK_DIR, getFileName(fichier.getAbsolutePath())+".html");
		GenerateurResultat resultatGen = new GenerateurResultat(fichierCible);
		resultatGen.generationResultatsDuJour(parseurResult.parserResultat());
		//ouvre le fichier cible
		Desktop.getDesktop().open(fichierCible);
	}

	/**
	 * @param path
	 *            : path to the file
	 * @return get <code>.txt</code> file name from his <code>path</code>.
	 */
	private String getFileName(String path) {
		String fileName = "";
		if (path != null && !path.trim().isEmpty()) {
			// Keeps the text between the last separator and the last dot, e.g. "work/jour.txt"
			// gives "jour".
			fileName = path.substring(path.lastIndexOf(File.separator) + 1, path.lastIndexOf("."));
		}
		return fileName;
	}
}
