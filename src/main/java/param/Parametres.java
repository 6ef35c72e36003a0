/*
 * Holds the application's settings in one static Properties object backed by config/param.cfg in
 * UTF-8. It exposes them through typed getters and a list of nine Activite entries. Call
 * getInstance, then loadparams, before any getter or saveParams. Properties is filled and
 * configFile is set only there, so before that getVersion returns null and getActivities returns
 * null. loadparams creates missing folders and a default file, clearing config to mark a first
 * run. saveParams rewrites the file, mirrors the values into properties, rebuilds the list and
 * sets config back to true.
 */
package param;

import bean.Activite;
import bean.Categories;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 *
 * Singleton, instance est renvoyée avec getInstance()
 * loadparams() vérifie que les dossiers et le fichier de configuration existent,
 * sinon les crée, puis charge les paramètres
 * 
 */
public class Parametres {
    
    private static Parametres instance = null;
    private static Properties properties;
    /**
     * True after construction and after saveParams; false only when loadparams had to create a
     * default file.
     */
    private static boolean config;
    
    /**
     * Assigned only in loadparams; saveParams writes through it, so calling saveParams first
     * throws NullPointerException.
     */
    private static File configFile;
    
    private static final String WORK_DIR = "work";
    private static final String CONFIG_DIR = "config";
    private static final String CONFIG_NAME = "param.cfg";
    
    private static final String APP_VERSION = "1.0";
    
    /* valeurs à charger */
    
    private static List<Activite> activities;
    
    /**
     * Number of activity slots written and read; keys are numbered from act_1 to act_9.
     */
    private static final int MAX_ACTIVITIES = 9;
    
    private Parametres() {
        properties = new Properties();
        config = true;
    }
    
    /**
     * Charge les paramètres depuis le fichier param.cfg, ou si aucun fichier
     * n'existe, le crée avec des valeurs par défaut
     * 
     * @throws IOException 
     */
    public void loadparams() throws IOException {
        
        File workDir = new File(WORK_DIR);
        
        // Paths are relative to the process working directory, and mkdir creates only that single
        // level.
        if (workDir != null && !workDir.exists()) {
            workDir.mkdir();
        }
        
        File configDir = new File(CONFIG_DIR);
        
        if (configDir != null && !configDir.exists()) {
            configDir.mkdir();
        }
        
        configFile = new File(CONFIG_DIR, CONFIG_NAME);
        
        if (configFile != null && !configFile.exists()) {
            /* FileNotFound : création du fichier */
            createDefaultFile();
            // Loading still goes ahead from the freshly written default file, so properties gets
            // every key with empty activity values.
            config = false;
        }
        FileInputStream fis = new FileInputStream(configFile.getAbsolutePath());
        // The reader uses UTF-8 to match the writers; Properties.load on a raw stream would decode
        // as ISO-8859-1.
        properties.load(new InputStreamReader(fis, Charset.forName("UTF-8")));
        fis.close();
        loadList();
    }
    
    /**
     * Génère un fichier de configuration par défaut si aucun fichier n'existe
     * 
     * @throws IOException 
     */
    private void createDefaultFile() throws IOException
    {
        Writer writer = new BufferedWriter(new OutputStreamWriter( new FileOutputStream(configFile.getAbsoluteFile(), false), "UTF-8"));
        // The leading # makes Properties.load treat this header line as a comment.
        writer.write("### Oscaro - Fichier de configuration ###");
        writer.append("\nversion=" + APP_VERSION);
        writer.append("\nside=right");
        writer.append("\nactive_activities=0");
        for (int i=0 ; i<MAX_ACTIVITIES ; i++)
        {
            // For i = 0 this writes act_1_app_name=, which loads back as an empty string, not
            // null.
            writer.append("\nact_" + String.valueOf(i + 1) + "_app_name=");
            writer.append("\nact_" + String.valueOf(i + 1) + "_oscar_name=");
            writer.append("\nact_" + String.valueOf(i + 1) + "_cat=");
        }
        writer.close();
    }
    
    /**
     * Charge les activitées dans la liste Activite
     */
    private void loadList() {
        
        // A new list replaces the previous one on each call, so a list obtained earlier from
        // getActivities is not updated.
        activities = new ArrayList<>();
        
        for (int i=0 ; i<MAX_ACTIVITIES ; i++)
        {
            // A key absent from the file gives null here, and that null goes into the Activite.
            String appName = properties.getProperty("act_" + String.valueOf(i + 1) + "_app_name");
            String oscarName = properties.getProperty("act_" + String.valueOf(i + 1) + "_oscar_name");
            Categories categorie;
            try
            {
                // Both a null result and any exception thrown by valueOfLabel fall back to
                // CAT_NULL, so an empty category value never leaves the slot without a category.
                categorie = Categories.valueOfLabel(properties.getProperty("act_" + String.valueOf(i + 1) + "_cat"));
                if (categorie == null) {
                    categorie = Categories.CAT_NULL;
                }
            } catch (Exception ex)
            {
                categorie = Categories.CAT_NULL;
            }
            
            activities.add(new Activite(appName, oscarName, categorie));
        }
    }
    
    /**
     * Sauvegarde les paramètres dans le fichier param.cfg
     * 
     * @param side Orientation de la barre Oscaro
     * @param activeActivities : nombre de boutons actif dans Oscaro
     * @param activities : liste des activités
     * @throws IOException 
     */
    public void saveParams(String side, int activeActivities, List<Activite> activities) throws IOException {
        
        /* combles la liste des activités */
        
        int nullActivities = MAX_ACTIVITIES - activeActivities;
        
        // Pads the caller's list in place. The loops below read indices 0 to 8, so the list must
        // already hold activeActivities entries: for example, 3 entries with activeActivities 3
        // gain 6 blank ones, reaching 9.
        for (int i=0 ; i<nullActivities ; i++)
        {
            activities.add(new Activite("", "", Categories.CAT_NULL));
        }
                
        // The file is truncated and fully rewritten, not appended to.
        Writer writer = new BufferedWriter(new OutputStreamWriter( new FileOutputStream(configFile.getAbsoluteFile(), false), "UTF-8"));
        writer.write("### Oscaro - Fichier de configuration ###");
        writer.append("\nversion=" + APP_VERSION);
        writer.append("\nside=" + side);
        writer.append("\nactive_activities=" + String.valueOf(activeActivities));
        for (int i=0 ; i<MAX_ACTIVITIES ; i++)
        {
            writer.append("\nact_" + String.valueOf(i + 1) + "_app_name=" + activities.get(i).getAppName());
            writer.append("\nact_" + String.valueOf(i + 1) + "_oscar_name=" + activities.get(i).getOscarName());
            writer.append("\nact_" + String.valueOf(i + 1) + "_cat=" + activities.get(i).getCategorie().toString());
        }
        writer.close();
        
        // properties is updated to match the file so the getters reflect the save without
        // rereading it; version keeps its loaded value.
        properties.setProperty("side", side);
        properties.setProperty("active_activities", String.valueOf(activeActivities));
        
        for (int i=0 ; i<MAX_ACTIVITIES ; i++)
        {
            properties.setProperty("act_" + String.valueOf(i + 1) + "_app_name", activities.get(i).getAppName());
            properties.setProperty("act_" + String.valueOf(i + 1) + "_oscar_name", activities.get(i).getOscarName());
            properties.setProperty("act_" + String.valueOf(i + 1) + "_cat", activities.get(i).getCategorie().toString());
        }
        
        // The list is rebuilt from properties, so getActivities then returns a new list, not the
        // one passed in.
        loadList();
        
        config = true;
    }
    
    /**
     * retourne l'instance unique de Parametres
     * 
     * @return l'instance unique de Parametres
     * @throws IOException 
     */
    public static Parametres getInstance() throws IOException {
        // Created lazily on first call; later calls return the same object, whose properties
        // survive until loadparams reloads them.
        if (instance == null) {
            instance = new Parametres();
        }
        return instance;
    }
    
    public boolean isConfig() {
        return config;
    }
    
    public String getVersion()
    {
        return properties.getProperty("version");
    }
    
    public String getSide()
    {
        return properties.getProperty("side");
    }
    
    public int getActiveActivities()
    {
        // Throws NumberFormatException if the key is missing, such as before loadparams, or is not
        // an integer.
        return Integer.parseInt(properties.getProperty("active_activities"));
    }
    
    public List<Activite> getActivities()
    {
        return activities;
    }
}
