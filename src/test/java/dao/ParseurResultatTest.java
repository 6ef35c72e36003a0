package dao;

import static org.junit.Assert.assertEquals;

import bean.Resultat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ParseurResultatTest {

	@Test
	public void chaqueBadgeDureJusquAuSuivantEtLesTotauxSontTriesDuPlusLong() throws Exception {
		File fichier = new File("parseur.txt");
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(fichier), "UTF-8")) {
			writer.write("Prise d'appel;APPEL;Opérateur Téléphonique;2026-12-17 08:00:00.0\n");
			writer.write("Réunion projet;REU;Autres;2026-12-17 08:30:00.0\n");
			writer.write("Prise d'appel;APPEL;Opérateur Téléphonique;2026-12-17 09:00:00.0\n");
			writer.write("Reunion;REUNION;Inconnue;2026-12-17 10:15:59.25\n");
			writer.write("Badge Sortant;BADGE_SORTANT;Aucune;2026-12-17 11:15:59.3\n");
		}
		List<String> lignes = new ArrayList<>();
		for (Resultat resultat : new ParseurResultat(fichier).parserResultat().getResultats()) {
			lignes.add(resultat.getActivite() + "=" + resultat.getTemps());
		}

		// 30 min + 1 h 15 min 59 s (secondes tronquées) ; 59.25 -> 59.3 : 250 ms et 300 ms, soit 1 h 0 min 0,05 s ;
		// le dernier badge compte zéro ;
		// un nom hors Activites a sa ligne ; chaque label d'Activites figure, à 00:00 sans badge
		assertEquals("[Prise d'appel=01:45, Reunion=01:00, Réunion projet=00:30]", lignes.subList(0, 3).toString());
		assertEquals(9, lignes.size());
		for (String autre : new String[] { "Echeances", "Referent Informatique", "Veille Docu", "Mail Empl",
				"Formation", "Badge Sortant" }) {
			assertEquals(autre, true, lignes.subList(3, 9).contains(autre + "=00:00"));
		}
	}
}
