/*
 * Parses a multipart servlet request with commons-fileupload, saves each file part into the given
 * directory and returns the saved files and the form fields together in a Content.
 */
package galileo.base.file;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;

public class Upload {
	private static Upload instance;

	private Upload() {

	}

	public static Upload getInstance() {
		if (instance == null) {
			instance = new Upload();
		}
		return instance;
	}

	/**
	 * Files are keyed by their form field name, so a repeated name keeps only the last file; a
	 * request that is not multipart returns a Content whose maps are null.
	 */
	public Content doUpload(HttpServletRequest req, String pathToUpload) {
		FileItem item = null;
		File aux = null;
		File uploadedFile = null;
		HashMap uploadFiles = new HashMap();
		HashMap uploadField = new HashMap();
		String fieldName = null;
		Content content = new Content();
		boolean isMultipart = FileUpload.isMultipartContent(req);
		if (isMultipart) {
			DiskFileUpload upload = new DiskFileUpload();
			// Parts over 2,000,000 bytes go to temporary disk storage; a request over 5,000,000
			// bytes makes parsing fail, and that also leaves both maps null.
			upload.setSizeThreshold(2000000);
			upload.setSizeMax(5000000);
			List items = null;
			try {
				items = upload.parseRequest(req);
				if (items != null) {
					Iterator iter = items.iterator();
					while (iter.hasNext()) {
						item = (FileItem) iter.next();
						if (item.isFormField()) {
							uploadField.put(item.getFieldName(), item.getString());
						} else {
							fieldName = item.getFieldName();
							aux = new File(item.getName());
							String fileName = aux.getName();

							uploadedFile = new File(pathToUpload + "/" + fileName);
							try {
								// A failed write is only printed, so that field is left out of the
								// files map while the loop goes on with the next part.
								item.write(uploadedFile);
								uploadFiles.put(fieldName, uploadedFile);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							item.delete();
						}
					}
					content.setFiles(uploadFiles);
					content.setCampos(uploadField);
				}
			} catch (FileUploadException upEx) {
				upEx.printStackTrace();
			}
		}

		return content;
	}
}
