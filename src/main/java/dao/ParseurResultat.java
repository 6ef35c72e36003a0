/*
 * Reads a day file written by BadgeDAO and builds per-activity time totals. Each line becomes a
 * Badge in file order. Each badge is credited with the time until the next one, so the last badge
 * adds nothing. Totals are keyed by application name, turned into "HH:mm" Resultat entries and
 * sorted longest first.
 */
package dao;

import bean.Activite;
import bean.Activites;
import bean.Badge;
import bean.Categories;
import bean.Resultat;
import bean.Resultats;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseurResultat {

	private File fichier;

	private Resultats resultats;

	public ParseurResultat(File fichier) {
		this.fichier = fichier;
		resultats = new Resultats();
	}

	public Resultats parserResultat() throws IOException, ParseException {
		// BadgeDAO writes the day file in UTF-8.
		InputStreamReader fr = new InputStreamReader(new FileInputStream(fichier), "UTF-8");
		BufferedReader br = new BufferedReader(fr);
		String line = null;
		List<Badge> lesBadges = new ArrayList<>();
		try {
			while ((line = br.readLine()) != null) {
				// Each line needs at least four fields; fewer throw ArrayIndexOutOfBoundsException. A
				// bad date throws IllegalArgumentException.
				String[] contenu = line.split(";");
				String appName = contenu[0];
				String oscaroName = contenu[1];
				Categories cat = Categories.valueOfLabel(contenu[2]);
				String timestmpSt = contenu[3];

				Activite activite = new Activite(appName, oscaroName, cat);
				// Timestamp.valueOf reads the fraction as BadgeDAO wrote it (".25" is 250 ms).
				Timestamp timestamp = Timestamp.valueOf(timestmpSt);
				Badge badgeTempo = new Badge(timestamp, activite);
				lesBadges.add(badgeTempo);
			}
		} finally {
			br.close();
			fr.close();
		}

		// On parcours tous les badges
		Map<String, Long> map = new HashMap<String, Long>();
		// The eight labels are seeded at zero so each appears in the output even with no badge;
		// other application names add extra entries.
		map.put(Activites.ACTI_BADGESORTANT.toString(), 0L);
		map.put(Activites.ACTI_FORMATION.toString(), 0L);
		map.put(Activites.ACTI_REFINFO.toString(), 0L);
		map.put(Activites.ACTI_APPEL.toString(), 0L);
		map.put(Activites.ACTI_ECHEANCE.toString(), 0L);
		map.put(Activites.ACTI_VEILLEDOCU.toString(), 0L);
		map.put(Activites.ACTI_REUNION.toString(), 0L);
		map.put(Activites.ACTI_MAILEMPL.toString(), 0L);

		for (int i = 0; i < lesBadges.size(); i++) {
			Activite acti = lesBadges.get(i).getActivite();
			Timestamp timeStp = lesBadges.get(i).getDateBadge();
			long millisecDiff = 0L;
			// Lines are taken in file order; e.g. badges at 9:00 and 9:45 credit 2,700,000 ms to
			// the first activity.
			if (i < lesBadges.size() - 1) { // Si on est pas à la fin de la liste
				Timestamp timeStpNext = lesBadges.get(i + 1).getDateBadge();
				millisecDiff = timeStpNext.getTime() - timeStp.getTime();
			}
			// Additionne le temps de cette activite avec l'ancien
			long milliEnMap;
			// A name seen for the first time starts from zero, and a repeated one adds to its
			// running total.
			if (map.get(acti.getAppName()) != null) {
				milliEnMap = map.get(acti.getAppName());
			} else {
				milliEnMap = 0L;
			}
			long milliAdditionnee = milliEnMap + millisecDiff;
			map.put(acti.getAppName(), milliAdditionnee);
		}

		// HashMap iteration order is arbitrary; trierList sets the final order.
		for (Map.Entry<String, Long> entry : map.entrySet()) {
			// 1- convert millisec of entry to seconde
			long milliseconds = entry.getValue();
			// The cast applies before the division, so the int range caps a total at about 24.8
			// days; e.g. 5,400,000 ms gives 5400 s, 1 h, 30 min.
			int seconds = (int) milliseconds / 1000;
			int hours = seconds / 3600;
			int minutes = (seconds % 3600) / 60;
			// Leftover seconds are not shown, so minutes are truncated, not rounded; 59 s add
			// nothing.
			seconds = (seconds % 3600) % 60;
			// 2- conversion en format xx:xx
			NumberFormat formatter = new DecimalFormat("00");
			// "00" pads to two digits, giving "01:30"; 100 hours or more print three digits.
			Resultat result = new Resultat(entry.getKey(), formatter.format(hours) + ":" + formatter.format(minutes));
			resultats.addResultat(result);
		}
		resultats.trierList();
		return resultats;
	}

	public File getFichier() {
		return fichier;
	}

	public void setFichier(File fichier) {
		this.fichier = fichier;
	}
}
