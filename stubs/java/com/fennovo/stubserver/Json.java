// Stand-in support: a minimal JSON reader/writer for the local stand-in server (StubServer),
// which runs on the plain JDK, where no JSON library is at hand.
package com.fennovo.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON text into JsonObject, ArrayList, String, Double, Boolean and null values by moving
 * one cursor i through s, and writes such values back. Unlike a strict JSON parser, value() takes
 * any run of sign, digit, dot and exponent characters as a number and leaves Double.valueOf to
 * reject it.
 */
final class Json {
	/** A JSON object. */
	@SuppressWarnings("serial")
	static final class JsonObject extends LinkedHashMap<String, Object> {
	}

	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	/** Objects become JsonObject, arrays ArrayList, numbers Double. */
	static Object parse(String text) {
		Json j = new Json(text);
		Object v = j.value();
		j.ws();
		if (j.i != text.length())
			throw new IllegalArgumentException("trailing text at " + j.i);
		return v;
	}

	private void ws() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
	}

	private char next() {
		ws();
		if (i >= s.length())
			throw new IllegalArgumentException("unexpected end");
		return s.charAt(i++);
	}

	private Object value() {
		char c = next();
		if (c == '{') {
			JsonObject m = new JsonObject();
			if (peek('}'))
				return m;
			do {
				if (next() != '"')
					throw new IllegalArgumentException("key expected at " + i);
				String k = str();
				if (next() != ':')
					throw new IllegalArgumentException(": expected at " + i);
				m.put(k, value());
			} while (sep('}'));
			return m;
		}
		if (c == '[') {
			List<Object> l = new ArrayList<>();
			if (peek(']'))
				return l;
			do {
				l.add(value());
			} while (sep(']'));
			return l;
		}
		if (c == '"')
			return str();
		i--;
		for (String w : new String[] { "true", "false", "null" })
			if (s.startsWith(w, i)) {
				i += w.length();
				return w.equals("null") ? null : Boolean.valueOf(w.equals("true"));
			}
		int start = i;
		while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0)
			i++;
		return Double.valueOf(s.substring(start, i));
	}

	private boolean peek(char c) {
		ws();
		if (i < s.length() && s.charAt(i) == c) {
			i++;
			return true;
		}
		return false;
	}

	private boolean sep(char close) {
		char c = next();
		if (c == ',')
			return true;
		if (c != close)
			throw new IllegalArgumentException(close + " expected at " + i);
		return false;
	}

	private String str() {
		StringBuilder b = new StringBuilder();
		for (char c; (c = s.charAt(i++)) != '"';) {
			if (c == '\\') {
				c = s.charAt(i++);
				if (c == 'u') {
					c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
					i += 4;
				} else if ("bfnrt".indexOf(c) >= 0)
					c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
			}
			b.append(c);
		}
		return b.toString();
	}

	static String write(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	private static void write(StringBuilder b, Object o) {
		if (o instanceof Map) {
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (b.charAt(b.length() - 1) != '{')
					b.append(',');
				write(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (o instanceof List) {
			b.append('[');
			for (Object e : (List<?>) o) {
				if (b.charAt(b.length() - 1) != '[')
					b.append(',');
				write(b, e);
			}
			b.append(']');
		} else if (o instanceof String) {
			b.append('"');
			for (char c : ((String) o).toCharArray()) {
				if (c == '"' || c == '\\')
					b.append('\\').append(c);
				else if (c < 0x20)
					b.append(String.format("\\u%04x", (int) c));
				else
					b.append(c);
			}
			b.append('"');
		} else if (o instanceof Double || o instanceof Float) {
			double d = ((Number) o).doubleValue();
			b.append(d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d));
		} else {
			b.append(o); // null, Boolean, Integer, Long
		}
	}
}
