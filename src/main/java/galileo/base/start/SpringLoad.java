package galileo.base.start;

import galileo.base.init.local.InitLocalAdmonLog;
import galileo.base.log.LogTcc;
import galileo.base.server.TestConexion;

import java.io.File;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * Holds one static BeanFactory. Once any bindingBean overload finishes its body, inicializado
 * blocks all further loading by every overload.
 */
public class SpringLoad {
    
    private static SpringLoad instance;
    private static BeanFactory beanFactory;
    private Logger logTcc = LogTcc.getInstance().getLog("galileo.base.start.SpringLoad");
    private static boolean inicializado = false;
    
    public SpringLoad() { }
    
    /** Obtiene una Instancia
     * @return instance
     */
    public static synchronized SpringLoad getInstance(){
        
        if (instance == null){
            
            instance = new SpringLoad();
        }
        return instance;
    }
    
    /**
     * Inicializa el bean factory de spring a partir de la configuración del request.
     * @param req HttpServletRequest.
     */
    public synchronized void bindingBean(HttpServletRequest req){
        
        try {
            
            // inicializado is set even when no configuration is found, so that case is not
            // retried. An exception before it is set leaves it false, so a later call tries again.
            if(inicializado == false){
                
                ApplicationContext appContext = null;
                LoadProperties loadProperties = LoadProperties.getInstance();
                // The web init parameter is a comma-separated list, and every entry is loaded.
                String springFilesConfig = req.getSession().getServletContext().getInitParameter("contextConfigLocation");
                if(springFilesConfig != null && !springFilesConfig.equals("")){
                    
                    StringTokenizer stok = new StringTokenizer(springFilesConfig, ",");
                    String[] resource = new String[stok.countTokens()];
                    int i = 0;
                    while(stok.hasMoreTokens()){
                        String recurso = stok.nextToken().trim();
                        resource[i] = recurso;
                        i++;
                    }
                    // If galileo.os is absent, getProperties returns null and toUpperCase throws.
                    // The catch then reports it and inicializado stays false.
                    if(loadProperties.getProperties("galileo.os").toUpperCase().equals("LINUX")){
                        
                        // On LINUX the file is resolved from the classpath. Otherwise it is
                        // resolved under the web application's real path.
                        appContext = new ClassPathXmlApplicationContext(resource);
                    } else {
                        
                        String[] rutas = new String[resource.length];
                        for(i = 0; i < resource.length; i++)
                            rutas[i] = req.getRealPath("") + resource[i];
                        appContext = new FileSystemXmlApplicationContext(rutas);
                    }
                    // This logs the file-system path even when the context came from the
                    // classpath.
                    System.err.println("Ruta Config Spring "+req.getRealPath("")+resource[0]);
                    beanFactory = appContext;
                }else{
                    
                    System.err.println("No se logro cargar Spring Object");
                }
                inicializado = true;
            }
        } catch(Exception ex){
            
            System.err.println("bindingBean (req)");
            ex.printStackTrace();
        }
        
    }
    
    /**
     * Inicializa el bean factory de spring con la ruta y los recursos indicados.
     * @param path String.
     * @param resc String. Recursos separados por coma.
     */
    public synchronized void bindingBean(String path, String resc){
        
        try {
            
            if(inicializado == false){
                
                ApplicationContext appContext = null;
                LoadProperties loadProperties = LoadProperties.getInstance();
                // resc is a comma-separated list, and every entry is loaded. path is prepended
                // as-is, so it must end with a separator.
                if(resc != null && !resc.equals("")){
                    
                    StringTokenizer stok = new StringTokenizer(resc, ",");
                    String[] resource = new String[stok.countTokens()];
                    int i = 0;
                    while(stok.hasMoreTokens()){
                        String recurso = stok.nextToken().trim();
                        resource[i] = recurso;
                        i++;
                    }
                    if(loadProperties.getProperties("galileo.os").toUpperCase().equals("LINUX")){
                        logTcc.info("path Load Spring "+path+resource[0]);
                        appContext = new ClassPathXmlApplicationContext(resource);
                    } else {
                        logTcc.info("path Load Spring "+path+resource[0]);
                        String[] rutas = new String[resource.length];
                        for(i = 0; i < resource.length; i++)
                            rutas[i] = path + resource[i];
                        appContext = new FileSystemXmlApplicationContext(rutas);
                    }
                    
                    beanFactory = appContext;
                }else{
                    
                    logTcc.info("No se logro cargar Spring Object");
                }
                inicializado = true;
            }
        }catch(Exception ex){
            
            logTcc.error("bindingBean (context)");
            ex.printStackTrace();
        }
    }
    
    /**
     * Obtiene un Bean Factory desde galileo XML.
     */
    public synchronized void bindingBean(){
        
        LoadProperties loadProperties = LoadProperties.getInstance();
        try {
            if(inicializado == false){
                
                ApplicationContext appContext = null;
                // The key is read from the galileo XML parameters, not from the web context.
                String springFilesConfig = loadProperties.getProperties("contextConfigLocation");
                if(springFilesConfig != null && !springFilesConfig.equals("")){
                    
                    StringTokenizer stok = new StringTokenizer(springFilesConfig, ",");
                    String[] resource = new String[stok.countTokens()];
                    int i = 0;
                    while(stok.hasMoreTokens()){
                        String recurso = stok.nextToken().trim();
                        resource[i] = recurso;
                        i++;
                    }
                    File f = new File("");
                    logTcc.info(f.getAbsolutePath() + springFilesConfig);
                    // Every entry is loaded, as a file: URL under the working directory, so each
                    // must begin with a separator.
                    for(i = 0; i < resource.length; i++)
                        resource[i] = "file:" + f.getAbsolutePath() + resource[i];
                    beanFactory = new FileSystemXmlApplicationContext(resource);
                    
                }else{
                    
                    logTcc.info("No se logro cargar Spring Object");
                }
                inicializado = true;
            }
        }catch(Exception ex){
            
            ex.printStackTrace();
            logTcc.info(ex.getMessage()+" "+ex.getCause());
        }catch(Throwable te){
            
            logTcc.info(te.getMessage() + " " + te.getCause());
        }
    }
    
    /**
     * Obtiene un BeanFactory al Contenedor Spring.
     * @return beanFactory
     */
    public static BeanFactory getBeanFactory(){
        
        // Null until a bindingBean call succeeds.
        return beanFactory;
    }
    
    /**
     * Con conexión al servidor se usa el bean con prefijo "server_".
     * @param key recibe el nombre con el cual se registro el bean.
     * @return Object.
     */
    public static Object getBeanFactory(String key){
        
        // With a server connection the bean name gets a "server_" prefix, e.g. "dao" ->
        // "server_dao". The factory must already be bound, otherwise this throws a
        // NullPointerException.
        Object result = null;
        TestConexion testConexion = TestConexion.getInstance();
        if(testConexion.isConexion()){
            result = beanFactory.getBean("server_"+key);
        } else {
            result = beanFactory.getBean(key);
        }
        return result;
    }
    
    //------------- PARA TESTING ---------------------//
    public static void main(String[] a){
        
        try {
            
            // Logging is set up before SpringLoad is created, because its logger field is obtained
            // at construction.
            InitLocalAdmonLog log = InitLocalAdmonLog.getInstance();
            log.init();
            SpringLoad load = SpringLoad.getInstance();
            load.bindingBean();
            
        } catch(Exception ex){
            
            ex.printStackTrace();
        }
    }
    
    
}
