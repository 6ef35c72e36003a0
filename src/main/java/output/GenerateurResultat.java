package output;

import bean.Resultat;
import bean.Resultats;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Ecrit les résultats du jour (temps par activité) dans une page HTML en UTF-8.
 */
public class GenerateurResultat {

	private File fichierCible;

	public GenerateurResultat(File fichierCible) {
		this.fichierCible = fichierCible;
	}

	/**
	 * Ecrase fichierCible avec un tableau d'une ligne par résultat, dans l'ordre de la liste.
	 */
	public void generationResultatsDuJour(Resultats resultats) throws IOException {
		Writer writer = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream(fichierCible, false), "UTF-8"));
		writer.write("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n<title>Résultats du jour</title>\n</head>\n<body>\n");
		writer.write("<h1>Résultats du jour</h1>\n<table border=\"1\">\n<tr><th>Activité</th><th>Temps</th></tr>\n");
		for (Resultat resultat : resultats.getResultats()) {
			writer.write("<tr><td>" + resultat.getActivite() + "</td><td>" + resultat.getTemps() + "</td></tr>\n");
		}
		writer.write("</table>\n</body>\n</html>\n");
		writer.close();
	}
}
