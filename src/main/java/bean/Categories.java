/*
 * Fixed set of activity categories, each shown by its display label.
 */
package bean;

public enum Categories {
	CAT_NULL("Aucune"),
	CAT_OP_TEL("Opérateur Téléphonique"),
	CAT_REF_INFO("Référent Informatique"),
	CAT_AUTRES("Autres");
	
	private final String label;
	
	Categories(String label) {
		this.label = label;
	}


	/**
	 * Exact, case-sensitive match, accents included; no match, or null, returns null.
	 */
	public static Categories valueOfLabel(String label) {
		for(Categories categorie : values()) {
			if(categorie.label.equals(label)) {
				return categorie;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return this.label;
	}
}
