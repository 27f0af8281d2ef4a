package org.flexgenerator.writer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

/**
 * Where the export goes: the folder named by the system property flexgenerator.export (export
 * under the working directory by default), with the graph data file and the configuration file
 * that the viewer reads, and its launch page.
 */
public class ExportModel {

	private static Logger log = Logger.getLogger(ExportModel.class.getName());

	private static ExportModel instance = null;

	private final File folder = new File(System.getProperty("flexgenerator.export", "export"))
			.getAbsoluteFile();

	public static synchronized ExportModel getInstance() {
		if (instance == null)
			instance = new ExportModel();
		return instance;
	}

	public File getDataFile() {
		return new File(folder, "data.xml");
	}

	public File getConfFile() {
		return new File(folder, "config.xml");
	}

	/**
	 * @return the URL of the viewer's launch page in the export folder
	 */
	public URL getLaunchURL() {
		try {
			return new File(folder, "index.html").toURI().toURL();
		} catch (MalformedURLException e) {
			log.severe("No launch URL : " + e);
			return null;
		}
	}
}
