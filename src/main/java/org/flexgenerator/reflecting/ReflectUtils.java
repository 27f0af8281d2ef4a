package org.flexgenerator.reflecting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

/**
 * Reads values from an object through its public methods.
 */
public class ReflectUtils {

	private static Logger log = Logger.getLogger(ReflectUtils.class.getName());

	/**
	 * Calls each named public method without arguments on data, in order.
	 * 
	 * @param data
	 * @param methodNames
	 * @return the String.valueOf of each result; a missing or failing method is logged and left
	 *         out
	 */
	public static List<String> getValues(Object data, Collection<String> methodNames) {
		List<String> values = new ArrayList<String>(methodNames.size());
		for (String methodName : methodNames) {
			try {
				values.add(String.valueOf(data.getClass().getMethod(methodName).invoke(data)));
			} catch (ReflectiveOperationException e) {
				log.warning("Cannot call " + methodName + " on " + data.getClass().getName()
						+ " : " + e);
			}
		}
		return values;
	}
}
