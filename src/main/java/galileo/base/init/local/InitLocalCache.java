/*
 * Builds and starts a JBoss Cache from the configuration path in the configuracion_cache_path
 * bundle parameter, and exposes it through getCache.
 */
package galileo.base.init.local;

import galileo.base.start.LocalBundle;

import javax.servlet.ServletException;

import org.jboss.cache.Cache;
import org.jboss.cache.CacheFactory;
import org.jboss.cache.DefaultCacheFactory;

public class InitLocalCache {
	private static InitLocalCache instance;
	private Cache cache;
	
	public static synchronized InitLocalCache getInstance() {
		if (instance == null) {
			instance = new InitLocalCache();
			return instance;
		}
		return instance;
	}
	
	/**
	 * Each call creates and starts a new cache that replaces the stored one; getCache returns null
	 * until init succeeds, and any failure is rethrown as ServletException.
	 */
	public void init() throws ServletException {
		LocalBundle bundle = LocalBundle.getInstance();
		try {
			String configuracion = bundle.getParameter("configuracion_cache_path");
			CacheFactory factory = new DefaultCacheFactory();
			Cache cache = factory.createCache(configuracion, false);
			cache.create();
			cache.start();
			this.cache = cache;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServletException(e.getMessage(), e);
		}
	}
	
	public Cache getCache() {
		return cache;
	}
}
