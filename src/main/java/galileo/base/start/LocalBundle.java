/*
 * Reads key=value pairs from config/initconfiguration.txt under the process working directory into
 * a static Properties table, once, on first getInstance. LoadProperties.load(String) uses it to
 * find the configuration file name. If reading fails the error is only printed and the table stays
 * null, so a later load call tries again.
 */
package galileo.base.start;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class LocalBundle {
    
    private static LocalBundle instance;
    private static Properties properties = null;
    
    /**
     * Obtiene una Instancia.
     * @return LocalBundle. instance
     */
    public static LocalBundle getInstance(){
        
        // Creating the instance also loads the file, so the first caller pays for the read.
        if (instance == null){
            
            instance = new LocalBundle();
            instance.load();
            return instance;
        } else {
            
            return instance;
        }
    }
    
    /**
     * Obtiene el Parámetro configurado.
     * @param key String
     * @return String. Texto de la Propiedad cargada.
     */
    public String getParameter(String key){
        
        return properties.getProperty(key);
    }
    
    /**
     * Carga los Parámetros.
     */
    public void load(){
        
        try{
            // The guard makes later load calls do nothing once the table exists.
            if(properties == null){
                
                // The absolute path of an empty-named file is the working directory, so the result
                // depends on where the process was started.
                File file = new File("");
                InputStream is = new FileInputStream(
                new File(file.getAbsolutePath() +"/config/initconfiguration.txt"));
                properties = new Properties();
                properties.load(is);
                is.close();
                System.err.println(properties);
            }
        } catch(Exception ex){
            
            ex.printStackTrace();
        }
    }
    /** PARA TESTING*/
    public static void main(String[] a){
        
        try {
            
            LocalBundle localBundle = LocalBundle.getInstance();
            // This second load does nothing, because getInstance has already filled the table.
            localBundle.load();
            System.err.println(localBundle.getParameter("contextConfigLocation"));
        } catch(Exception ex){
            
            ex.printStackTrace();
        }
    }
}
