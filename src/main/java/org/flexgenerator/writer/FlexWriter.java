package org.flexgenerator.writer;

import java.io.File;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Writes the generated documents into the files of the ExportModel.
 */
public class FlexWriter {

	private static Logger log = Logger.getLogger(FlexWriter.class.getName());

	/**
	 * @param doc the graph document
	 * @return the URL of the data file, null on an error
	 */
	public static URL writeXMLDocument(Document doc) {
		return write(doc, ExportModel.getInstance().getDataFile());
	}

	/**
	 * @param doc the configuration document
	 * @return the URL of the configuration file, null on an error
	 */
	public static URL writeXMLConfDocument(Document doc) {
		return write(doc, ExportModel.getInstance().getConfFile());
	}

	private static URL write(Document doc, File file) {
		try {
			file.getParentFile().mkdirs();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(file));
			log.info("Written : " + file);
			return file.toURI().toURL();
		} catch (Exception e) {
			log.severe("Cannot write " + file + " : " + e);
			return null;
		}
	}
}
