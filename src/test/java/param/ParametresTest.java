/*
 * Checks that Parametres reads back what saveParams wrote, and what loading does with empty or
 * unknown categories. Each test reaches a fresh instance through relire, as at a new start.
 */
package param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import bean.Activite;
import bean.Categories;
import ihm.Programme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ParametresTest {

	/** Une nouvelle instance relit config/param.cfg, comme au prochain démarrage. */
	private static Parametres relire() throws Exception {
		// Clearing the instance field makes getInstance build a new object, which loadparams then
		// fills from the file.
		Programme.viderSingleton(Parametres.class);
		Parametres.getInstance().loadparams();
		return Parametres.getInstance();
	}

	@Test
	public void lesParametresEnregistresSontRelusALIdentique() throws Exception {
		relire().saveParams("left", 2, new ArrayList<>(Arrays.asList(
				new Activite("Réunion", "REU", Categories.CAT_REF_INFO),
				new Activite("Appel", "APPEL", Categories.CAT_OP_TEL))));

		Parametres parametres = relire();
		assertEquals("left", parametres.getSide());
		assertEquals(2, parametres.getActiveActivities());
		List<Activite> activites = parametres.getActivities();
		// Two activities were saved, yet the reload holds nine slots, and the last one has an
		// empty app name.
		assertEquals(9, activites.size());
		assertEquals("Réunion", activites.get(0).getAppName());
		assertEquals("REU", activites.get(0).getOscarName());
		assertSame(Categories.CAT_REF_INFO, activites.get(0).getCategorie());
		assertSame(Categories.CAT_OP_TEL, activites.get(1).getCategorie());
		assertEquals("", activites.get(8).getAppName());
	}

	@Test
	public void uneCategorieVideOuInconnueDevientAucune() throws Exception {
		relire();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File("config", "param.cfg")), "UTF-8")) {
			// act_1 has an empty category, act_2 an unknown one, and slot 3 has no lines at all.
			// All three load as CAT_NULL.
			writer.write("side=right\nactive_activities=2\nact_1_app_name=A\nact_1_oscar_name=OA\nact_1_cat="
					+ "\nact_2_app_name=B\nact_2_oscar_name=OB\nact_2_cat=Bidon\n");
		}
		List<Activite> activites = relire().getActivities();
		assertSame(Categories.CAT_NULL, activites.get(0).getCategorie());
		assertSame(Categories.CAT_NULL, activites.get(1).getCategorie());
		assertSame(Categories.CAT_NULL, activites.get(2).getCategorie());
	}
}
