/*
 * Runs Main.main with System.out captured and expects it to print only the launch page URL in the
 * folder named by flexgenerator.export. The finally block restores the real System.out even if
 * main throws.
 */
package test;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

public class MainTest {

	@Test
	public void printsTheLaunchUrlInTheExportFolder() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		File page = new File(System.getProperty("flexgenerator.export"), "index.html");
		assertEquals(page.toURI().toURL().toString(), printed.toString().trim());
	}
}
