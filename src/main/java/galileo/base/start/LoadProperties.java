/*
 * Reads the platform configuration XML into one static Properties table shared through the
 * singleton. load(String) takes the file name from LocalBundle's properties_galileo entry and
 * reads only while no table exists. load(ServletContext) takes the name from the web init
 * parameter and reads every time. loadAll parses the document with JDOM and sends each top-level
 * child, by its name, to a section loader that puts flat keys into the table. Later keys overwrite
 * earlier ones. get returns null and getProperties cannot answer until some load has run.
 */
package galileo.base.start;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;

public class LoadProperties {
    
    /**
     * Created lazily by getInstance and never replaced.
     */
    private static LoadProperties instance;
    /**
     * Static, so every instance shares the same table. It stays null until loadAll first runs.
     */
    private static Properties properties = null;

    /**
     * Synchronized, so concurrent first callers still share one instance.
     */
    public static synchronized LoadProperties getInstance(){
        
        if(instance == null){
            
            instance = new LoadProperties();
            
            return instance;
        }else{
            
            return instance;
        }
    }
    /**
     * Obtiene las Propiedades.
     * @return Properties. properties
     */
    public Properties get(){
        
        return properties;
    }
    
    
    /**
     * The path is joined to the file name as given, so it must end with a separator.
     */
    public void load(String path) throws Exception{
         
        LocalBundle localBundle = LocalBundle.getInstance();
        
        // Only the first call, while no table exists, reads the file. Later calls keep the values
        // already loaded.
        if(properties == null){
            
            String properties_galileo = localBundle.getParameter("properties_galileo");
            
            // A missing or blank parameter is only reported on stderr, and loading goes on with
            // that value appended.
            if(properties_galileo == null || properties_galileo.trim().equalsIgnoreCase(""))
                System.err.println("No se pudo encontrar el parámetro 'properties_galileo' en GALILEO Container");
            
            loadAll(path + properties_galileo);
        }
    }
    
    /**
     * Carga los parámetros desde el archivo indicado en el contexto.
     * @param context ServletContext
     * @throws java.lang.Exception
     */
    public void load(ServletContext context) throws Exception{
        
        // The init parameter is appended straight to the real path. There is no guard here, so
        // each call reads the file again into the existing table.
        String path = context.getRealPath("/");
        //Cargo archivo de configuración
        String properties_galileo = context.getInitParameter("properties_galileo");
        
        loadAll(path + properties_galileo);
    }
    
    private void loadAll(String path)throws Exception{
        
        DOMBuilder db = new DOMBuilder();
        try{
            
            // The table is created once. A second loadAll adds to it and overwrites matching keys
            // rather than clearing it.
            if(properties == null){
                
                properties = new Properties();
            }
            
            File rulesFile = new File(path);
            System.err.println("path "+path);
            Document doc = db.build(rulesFile);
            Element galileo = doc.getRootElement();
            
            List children = galileo.getChildren();
            Iterator iterator = children.iterator();
            // Each name is tested on its own, so unknown children are ignored and repeated
            // sections all load in document order.
            while (iterator.hasNext()){
                
                Element ele = (Element)iterator.next();
                
                if(ele.getName().equals("config"))
                    loadConfig(ele);
                if(ele.getName().equals("operating_system"))
                    loadOperatingSystem(ele);
                if(ele.getName().equals("database"))
                    loadModeDatasource(ele);
                if(ele.getName().equals("services"))
                    loadServices(ele);
                if(ele.getName().equals("container"))
                    loadContainer(ele);
                if(ele.getName().equals("parameters"))
                    loadParameter(ele);
            }
            
        }catch(JDOMException jdomEx){
            
            throw new Exception(jdomEx.getMessage());
        }catch(Throwable te){
            System.err.println(te.getMessage());
            throw new Exception(te);
        }
    }
    
    /**
     * Carga el Id del Contenedor.
     * @param element Element
     * @throws java.lang.Exception
     */
    private void loadContainer(Element element) throws Exception{
        
        try{
            List children = element.getChildren();
            
            Iterator iterator = children.iterator();
            
            while(iterator.hasNext()){
                Element regla = (Element)iterator.next();
               
                if(regla.getName().equals("id_container")){
                    
                    // Stored under the fixed key id_container. If several exist, the last one
                    // wins.
                    properties.put("id_container", regla.getText());
                 }
            }
        }catch(Exception te){
            
            System.err.println(te.getMessage());
            throw te;
        }
    }
    
    private void loadOperatingSystem(Element element)throws Exception{
        try{
            List children = element.getChildren();
            
            Iterator iterator = children.iterator();
            
            while(iterator.hasNext()){
                Element regla = (Element)iterator.next();
                if(regla.getName().equals("os")){
                    // Stored as galileo.os. SpringLoad compares it with LINUX to choose between
                    // classpath and file-system Spring contexts.
                    properties.put("galileo.os", regla.getText());
                }
            }
        }catch(Exception te){
            System.err.println(te.getMessage());
            throw te;
        }
    }
    
    /**
     * Carga Datos de Servicios.
     * @param element Element
     * @throws java.lang.Exception
     */
    private void loadServices(Element element)throws Exception{
        
        try{
            
            List children = element.getChildren();
            
            Iterator iterator = children.iterator();
            
            while(iterator.hasNext()){
                
                Element ele = (Element)iterator.next();
                // Every child of the services section is read as an endpoint entry, whatever its
                // element name.
                loadConfigEndPoint(ele);
            }
        }catch(Exception te){
            
            System.err.println(te.getMessage());
            throw te;
        }
    }
    
    /**
     * Carga la lista de tags de la sección Config.
     * @param element Element
     * @throws java.lang.Exception
     */
    private void loadConfig(Element element)throws Exception{
        try{
            List children = element.getChildren();
            
            Iterator iterator = children.iterator();
            
            while(iterator.hasNext()){
                Element ele = (Element)iterator.next();
                // Every child of the config section is read as one path entry.
                loadConfigAttribute(ele);
            }
        }catch(Exception te){
            System.err.println(te.getMessage());
            throw te;
        }
    }
    
    
    /**
     * Carga la sección database: los elementos datalocal (acceso directo)
     * y datasource (nombre JNDI).
     * @param element Element
     * @throws java.lang.Exception
     */
    private void loadModeDatasource(Element element)throws Exception{
        
        try{
            
            List children = element.getChildren();
            
            Iterator iterator = children.iterator();
            
            while(iterator.hasNext()){
                
                Element ele = (Element)iterator.next();
                
                // Only children named datalocal and datasource are used, and any others are
                // skipped.
                if(ele.getName().equals("datalocal")){
                    
                    loadDbLocalAttribute(ele);
                }
                
                if(ele.getName().equals("datasource"))
                    loadJndi(ele);
            }
        } catch (Exception te){
            
            System.err.println(te.getMessage());
            throw te;
        }
    }
    /**
     * Carga Valores de Conexión al Pool de Conexiones.
     * @param element Element.
     * @throws java.lang.Exception
     */
    private void loadJndi(Element element) throws Exception{
        
        try {
            
            List children = element.getChildren();
            
            Iterator iterator = children.iterator();
            
            while(iterator.hasNext()){
                
                Element regla = (Element)iterator.next();
                
                if(regla.getName().equals("jndi")){
                    // Stored under the fixed key DATASOURCE.jdbc. The last jndi child wins.
                    properties.put("DATASOURCE.jdbc", regla.getText());
                }
            }
        } catch(Exception te){
            
            System.err.println(te.getMessage());
            throw te;
        }
    }
    
    /**
     * Carga los Datos de Acceso Directo a las Bases de Datos .
     * @param element Element
     * @throws java.lang.Exception
     */
    private void loadDbLocalAttribute(Element element)throws Exception{
        
        try{
            
            List children = element.getChildren();
            
            Iterator iterator = children.iterator();
            
            while(iterator.hasNext()){
                
                Element regla = (Element)iterator.next();
                // Every child is stored under its own id attribute, whatever its name. Properties
                // is a Hashtable and rejects a null key, so a child without an id raises
                // NullPointerException, which is printed and rethrown.
                properties.put(regla.getAttributeValue("id"),regla.getText());
            }
        } catch(Exception te){
            
            System.err.println(te.getMessage());
            throw te;
        }
    }
    
    /**
     * Properties Configurados en la Sección Config de GALILEO Container.
     * @param element Element.
     * @throws java.lang.Exception
     */
    private void loadConfigAttribute(Element element)throws Exception{
        try{
            List children = element.getChildren();
            
            Iterator iterator = children.iterator();
            
            while(iterator.hasNext()){
                
                Element regla = (Element)iterator.next();
                
                if(regla.getName().equals("path")){
                    
                    // The key is the parent's id attribute and the value is the text of its path
                    // child. For example, an entry with id="logs" holding a path of conf/log
                    // stores logs=conf/log.
                    properties.put(element.getAttributeValue("id"),regla.getText());
                }
            }
        } catch(Exception te){
            
            System.err.println(te.getMessage());
            throw te;
        }
    }
    
    /**
    * Property End Point en Servicios.
      @param element Element
      @throws java.lang.Exception
    */
    private void loadConfigEndPoint(Element element)throws Exception{
        
        try{
            List children = element.getChildren();
            
            Iterator iterator = children.iterator();
            while(iterator.hasNext()){
                
                Element regla = (Element)iterator.next();
                
                if(regla.getName().equals("endpoint")){
                    
                    // The key is the service element's id attribute and the value is the text of
                    // its endpoint child.
                    properties.put(element.getAttributeValue("id"), regla.getText());
                }
            }
        } catch(Exception te){
            
            System.err.println(te.getMessage());
            throw te;
        }
    }
    
    /**
     * Properties de la sección Parameters de galileo Container.
     * @param element Element.
     * @throws java.lang.Exception
     */
    
    private void loadParameter(Element element)throws Exception{
        
        try{
            List children = element.getChildren();
            
            Iterator iterator = children.iterator();
            
            while(iterator.hasNext()){
                
                Element ele = (Element)iterator.next();
                
                // Every child of the parameters section is read as one id/value pair.
                loadParam(ele);
            }
        } catch (Exception te){
            
            System.err.println(te.getMessage());
            throw te;
        }
    }
    /**
     * Carga la pareja Key and Value de la sección Parameter de Galileo Container.
     * @param element Element.
     * @throws java.lang.Exception
     */
    private void loadParam(Element element)throws Exception{
        
        try{
            List children = element.getChildren();
            
            Iterator iterator = children.iterator();
            
            while(iterator.hasNext()){
                
                Element regla = (Element)iterator.next();
                
                if(regla.getName().equals("value")){
                    
                    // The key is the parent's id attribute and the value is the text of its value
                    // child. A later value child with the same id overwrites the earlier one.
                    properties.put(element.getAttributeValue("id"), regla.getText());
                }
            }
        }catch(Exception te){
            
            System.err.println(te.getMessage());
            throw te;
        }
    }
    /**
     * Returns null for an unknown key and needs a prior load to have created the table.
     */
    public String getProperties(String key){
        
        return properties.getProperty(key);
    }
    
    /**
     * Calls loadAll on a fixed file directly, bypassing both load methods and their guards, then
     * prints the whole table.
     */
    public static void main(String[] a){
        
        try {
            
            LoadProperties configGalileo = LoadProperties.getInstance();
            configGalileo.loadAll("C:/Empresa/Proyecto/arquitectura_base/CoreGalileoWeb/WebContent/WEB-INF/config/properties_galileo/galileo.xml");
            System.err.println(configGalileo.get());
        } catch(Exception ex){
            
            ex.printStackTrace();
        }
    }
}
