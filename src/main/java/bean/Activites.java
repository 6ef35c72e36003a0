/*
 * Fixed set of activity kinds, each carrying the display label that toString returns and
 * valueOfLabel maps back to the constant.
 */
package bean;

public enum Activites {
	ACTI_APPEL("Prise d'appel"),
	ACTI_ECHEANCE("Echeances"),
	ACTI_REFINFO("Referent Informatique"),
	ACTI_VEILLEDOCU("Veille Docu"),
	ACTI_REUNION("Reunion"),
	ACTI_MAILEMPL("Mail Empl"),
	ACTI_FORMATION("Formation"),
	ACTI_BADGESORTANT("Badge Sortant");
	
	private final String label;
	
	Activites(String label) {
		this.label = label;
	}

	/**
	 * Exact, case-sensitive scan over all constants; an unknown or null label yields null.
	 */
	public static Activites valueOfLabel(String label) {
		for(Activites activite : values()) {
			if(activite.label.equals(label)) {
				return activite;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return this.label;
	}
}
