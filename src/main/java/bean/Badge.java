/*
 * Pairs the moment a badge was recorded with its activity; BadgeDAO writes these as lines and
 * ParseurResultat rebuilds them.
 */
package bean;

import java.sql.Timestamp;

public class Badge {

	private Timestamp dateBadge;
	private Activite activite;
	
	public Badge(Timestamp dateBadge, Activite activite) {
		this.dateBadge = dateBadge;
		this.activite = activite;
	}

	public Timestamp getDateBadge() {
		return dateBadge;
	}

	public void setDateBadge(Timestamp dateBadge) {
		this.dateBadge = dateBadge;
	}

	public Activite getActivite() {
		return activite;
	}

	public void setActivite(Activite activite) {
		this.activite = activite;
	}
}
