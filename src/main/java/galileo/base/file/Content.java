/*
 * Holds the outcome of a multipart upload: a map of saved files and a map of plain form fields.
 */
package galileo.base.file;

import java.util.HashMap;

public class Content {
	private HashMap files;
	private HashMap campos;

	public HashMap getFiles() {
		return files;
	}

	public void setFiles(HashMap files) {
		this.files = files;
	}

	public HashMap getCampos() {
		return campos;
	}

	public void setCampos(HashMap campos) {
		this.campos = campos;
	}

}
