/*
 * Forwards every read and save to the Parametres singleton: the side, the count of active
 * activities and the activity list.
 */
package controleur;

import bean.Activite;

import java.io.IOException;
import java.util.List;

import param.Parametres;

public class ParametresControleur {
	public String getSideParameter() throws IOException {
		return Parametres.getInstance().getSide();
	}
	
	public int getActiveActivitiesParameter() throws IOException {
		return Parametres.getInstance().getActiveActivities();
	}
	
	public List<Activite> getActivitiesParameter() throws IOException {
		return Parametres.getInstance().getActivities();
	}
	
	/**
	 * The singleton is fetched on each call; any IOException from Parametres reaches the caller
	 * unchanged.
	 */
	public void saveParameters(String side, int activeActivities, List<Activite> activities) throws IOException {
		Parametres.getInstance().saveParams(side, activeActivities, activities);
	}
}
