package test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.flexgenerator.elements.FlexProperty;
import org.flexgenerator.elements.Node;
import org.flexgenerator.writer.ExportModel;
import org.lanrera.generator.FlexGenerator;

/**
 * Writes a small graph of servers and prints the data file's URL and the launch URL.
 */
public class Example extends FlexGenerator {

	/** The data of a node: its methods host() and port() give the extra attributes. */
	public record Server(String host, int port) {
	}

	@Override
	public Map<Class<?>, List<FlexProperty>> createExtraAtrributes() {
		return Map.of(Server.class, Arrays.asList(new FlexProperty("host", "host"),
				new FlexProperty("port", "port")));
	}

	public static void main(String[] args) {
		Example example = new Example();

		Node web = new Node("web", "The web server", "server", "30");
		web.setData(new Server("web.local", 80));
		Node db = new Node("db", "The database", "database", "30");
		db.setData(new Server("db.local", 5432));
		db.setParentsNode(Arrays.asList(web));
		Node app = new Node("app", "The application", "application", "25");
		app.setParentsNode(Arrays.asList(web, db));

		example.addNode(web);
		example.addNode(db);
		example.addNode(app);
		example.setGraphTitle("Servers");
		example.setOrientation(1);
		example.setGraphDepth(3);

		System.out.println(example.generate());
		System.out.println(ExportModel.getInstance().getLaunchURL());
	}
}
