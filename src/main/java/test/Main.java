/*
 * Prints the launch URL reported by the ExportModel obtained through getInstance.
 */
package test;

import org.flexgenerator.writer.ExportModel;

public class Main {
	public static void main(String[] args) {
		
		ExportModel mod = ExportModel.getInstance();
		
		System.out.println(mod.getLaunchURL());
		
	}
}
