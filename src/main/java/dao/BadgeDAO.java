/*
 * Appends one badge per line to today's day file, work/yyyy-MM-dd.txt. setBadge must be called
 * before enregistrerBadge: it stores the badge and chooses the file, which enregistrerBadge opens,
 * writes to and returns.
 */
package dao;

import bean.Badge;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BadgeDAO {

	private Badge badge;

	private File fichier;

	private final DateFormat dateFormatDay = new SimpleDateFormat("yyyy-MM-dd");

	private static final String WORK_DIR = "work";

	public File enregistrerBadge() throws IOException {

		// Append mode keeps the day's earlier badges; if the work directory is missing,
		// FileOutputStream throws.
		Writer writer = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream(fichier, true), "UTF-8"));
		try {
			// Fields are app name, second name, category label and Timestamp.toString;
			// ParseurResultat splits on ';' and reads the date back with Timestamp.valueOf.
			writer.write(badge.getActivite().getAppName() + ";" + badge.getActivite().getOscarName() + ";"
					+ badge.getActivite().getCategorie().toString() + ";" + badge.getDateBadge() + "\n");
			writer.flush();
		} finally {
			writer.close();
		}
		return fichier;
	}

	public Badge getBadge() {
		return badge;
	}

	public void setBadge(Badge badge) {
		this.badge = badge;
		String strDate = dateFormatDay.format(Calendar.getInstance().getTime());
		fichier = new File(WORK_DIR, strDate + ".txt");
	}

	public File getFichier() {
		return fichier;
	}

	public void setFichier(File fichier) {
		this.fichier = fichier;
	}

}
