/*
 * Builds multipart/form-data bodies by hand and passes them to Upload.doUpload. The tests check
 * that file parts are written into the target folder under their sent file name, that plain fields
 * land in the fields map, and that a failed write is left out of the files map. A request that is
 * not multipart gives a Content whose two maps are both null.
 */
package galileo.base.file;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;

class UploadTest {

	/**
	 * Builds one part opened by the boundary "--limite". A file name adds the filename attribute
	 * and a Content-Type header, and the empty CRLF line separates the headers from the content.
	 */
	private static String parte(String nombre, String archivo, String contenido) {
		return "--limite\r\nContent-Disposition: form-data; name=\"" + nombre + "\""
				+ (archivo == null ? "" : "; filename=\"" + archivo + "\"\r\nContent-Type: text/plain")
				+ "\r\n\r\n" + contenido + "\r\n";
	}

	@Test
	void escribeCadaArchivoYGuardaLosCampos(@TempDir File dir) throws Exception {
		// A folder named fotos, holding a file, sits exactly where the "grande" part would be
		// written.
		new File(dir, "fotos").mkdir();
		new File(dir, "fotos/foto.txt").createNewFile();
		MockHttpServletRequest req = new MockHttpServletRequest("POST", "/subir");
		req.setContentType("multipart/form-data; boundary=limite");
		req.setContent((parte("archivo1", "uno.txt", "contenido uno") + parte("archivo2", "dos.txt", "contenido dos")
				+ parte("descripcion", null, "prueba") + parte("grande", "fotos", new String(new char[2000001])) + "--limite--\r\n").getBytes("UTF-8"));
		Content content = Upload.getInstance().doUpload(req, dir.getPath());
		File uno = (File) content.getFiles().get("archivo1");
		File dos = (File) content.getFiles().get("archivo2");
		assertEquals(new File(dir, "uno.txt"), uno);
		assertEquals("contenido uno", new String(Files.readAllBytes(uno.toPath()), "UTF-8"));
		assertEquals("contenido dos", new String(Files.readAllBytes(dos.toPath()), "UTF-8"));
		assertEquals("prueba", content.getCampos().get("descripcion"));
		// Un archivo en disco con el nombre de una carpeta no se puede escribir y no figura como guardado
		assertFalse(content.getFiles().containsKey("grande"));
	}

	@Test
	void sinMultipartNoHayContenido() {
		// A GET with no multipart content type never touches the folder, so a path that does not
		// exist is fine.
		Content content = Upload.getInstance().doUpload(new MockHttpServletRequest("GET", "/subir"), "no-existe");
		assertNull(content.getFiles());
		assertNull(content.getCampos());
	}
}
