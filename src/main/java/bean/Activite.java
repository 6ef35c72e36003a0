/*
 * Holds one activity as an application label, a second label and a category, fixed at
 * construction; being serializable, it can be written out whole.
 */
package bean;

import java.io.Serializable;

public class Activite implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String app_name;
	private String oscar_name;
	private Categories categorie;
	
	public Activite(String app_name, String oscar_name, Categories categorie) {
		this.app_name = app_name;
		this.oscar_name = oscar_name;
		this.categorie = categorie;
	}
	
	/**
	 * Renders as [App='a',Oscar='b',Cat='c']; a null categorie throws NullPointerException here.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[App='");
		sb.append(this.app_name);
		sb.append("',Oscar='");
		sb.append(this.oscar_name);
		sb.append("',Cat='");
		sb.append(this.categorie.toString());
		sb.append("']");
		return sb.toString();
	}

	public String getAppName() {
		return app_name;
	}

	public String getOscarName() {
		return oscar_name;
	}

	public Categories getCategorie() {
		return categorie;
	}
}
