/*
 * One activity's total time, kept both as "H:mm" text and as a parsed timestamp used only for
 * ordering.
 */
package bean;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Resultat implements Comparable<Resultat>{
	
	private String activite;
	private String temps;
	private Timestamp timestamp;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("H:mm");
	private boolean writed = false;

	public Resultat(String activite, String temps) throws ParseException {
		this.activite = activite;
		this.temps = temps;
		// Parsing "H:mm" gives a time on the epoch day, so "02:30" and "10:05" compare correctly;
		// text that does not match throws ParseException.
		this.timestamp = new Timestamp(dateFormat.parse(temps).getTime());
	}
	
	/**
	 * Descending order: a smaller time returns 1, so sorting puts the longest totals first; equal
	 * times return -1, never 0.
	 */
	@Override
	public int compareTo(Resultat resultat) {
		int retour = 0;
		if((timestamp.getTime()-resultat.timestamp.getTime())<0) {
			retour = 1;
		} else {
			retour = -1;
		}
		return retour;
	}

	public String getActivite() {
		return activite;
	}

	public void setActivite(String activite) {
		this.activite = activite;
	}

	public String getTemps() {
		return temps;
	}

	public void setTemps(String temps) {
		this.temps = temps;
	}

	public boolean isWrited() {
		return writed;
	}

	public void setWrited(boolean writed) {
		this.writed = writed;
	}
	
}
