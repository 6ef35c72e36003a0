/*
 * Collects Resultat entries in insertion order; trierList sorts that same list in place, longest
 * time first.
 */
package bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Resultats {
	
	private List<Resultat> resultats = new ArrayList<Resultat>();
	
	public void addResultat(Resultat resultat) {
		this.resultats.add(resultat);
	}
	
	public List<Resultat> getResultats() {
		return this.resultats;
	}
	
	public void trierList() {
		 Collections.sort(this.resultats);
	}
}
