// Small working replacement for JBoss Cache 2.x (not served by any registry): only the calls
// InitLocalCache makes.
package org.jboss.cache;

public interface CacheFactory {

	/**
	 * Only the file-name form is declared; JBoss Cache's factory has several createCache
	 * overloads.
	 */
	public Cache createCache(String configFileName, boolean start);
}
