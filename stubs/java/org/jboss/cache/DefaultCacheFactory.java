// Small working replacement for JBoss Cache 2.x (not served by any registry): createCache reads
// the XML configuration file it is named (a missing or unreadable file throws), and the cache
// moves from instantiated to created to started.
package org.jboss.cache;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class DefaultCacheFactory implements CacheFactory {

	public Cache createCache(String configFileName, boolean start) {
		Document configuracion;
		try {
			configuracion = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(configFileName));
		} catch (Exception e) {
			throw new IllegalArgumentException("No se pudo leer la configuración de la cache " + configFileName, e);
		}
		Cache cache = new CacheLocal(configFileName, configuracion);
		if (start) {
			cache.start();
		}
		return cache;
	}

	private static class CacheLocal implements Cache {

		private String nombre;
		private Document configuracion;
		private String estado = "INSTANTIATED";

		CacheLocal(String nombre, Document configuracion) {
			this.nombre = nombre;
			this.configuracion = configuracion;
		}

		public void create() {
			if (estado.equals("INSTANTIATED")) {
				estado = "CREATED";
			}
		}

		public void start() {
			create();
			if (estado.equals("CREATED")) {
				estado = "STARTED";
				// Prints a start line to standard error, which JBoss Cache does not do;
				// ModoEscritorioTest reads this line.
				System.err.println("Cache " + configuracion.getDocumentElement().getNodeName() + " iniciada desde " + nombre);
			}
		}
	}
}
