package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class XmlEscaper {

	/**
	 * Insertion order is the search order used by entityFor.
	 */
	private static Map<String, Character> entities = new LinkedHashMap<String, Character>();

	private XmlEscaper(){
		//Prevent construction
	}

	static {
		entities.put("&amp;", '&');
		entities.put("&lt;", '<');
		entities.put("&gt;", '>');
	}

	private static String entityFor(char character) {
		String foundEntity = null;

		Iterator<String> i = entities.keySet().iterator();
		String candidate;
		boolean found = false;

		while (i.hasNext() && !found) {
			candidate = i.next();
			if (entities.get(candidate) == character) {
				found = true;
				foundEntity = candidate;
			}
		}

		return foundEntity;
	}

	public static String escape(String text) {
		// text must not be null.
		StringBuilder builder = new StringBuilder(text);

		int i = 0;
		while (i < builder.length()) {
			String entity = entityFor(builder.charAt(i));

			if (entity != null) {
				builder.replace(i, i + 1, entity);

				// Skips past the inserted entity so its own '&' is not escaped again; e.g. "a<b"
				// becomes "a&lt;b" and scanning resumes at 'b'.
				i += entity.length();
			} else {
				i++;
			}
		}

		return builder.toString();
	}
}
