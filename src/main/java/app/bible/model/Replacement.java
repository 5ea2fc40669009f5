/*
 * Two static tables of text rewrites: an ordered list of pattern and replacement pairs, and a map
 * from one string to its substitute. The constructor is private, so the entries in the list are
 * the only instances, and both tables are built once when the class is first used.
 */
package app.bible.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Replacement {
	/**
	 * Kept as an ArrayList so the declared order is preserved for anyone applying the pairs in
	 * sequence.
	 */
	final public static List<Replacement> replacements = new ArrayList<Replacement>(Arrays.asList(
			new Replacement("", ""),
			new Replacement("", ""),
			new Replacement("", ""),
			new Replacement("", ""),
			new Replacement("", ""),
			new Replacement("", ""),
			new Replacement("", ""),
			new Replacement("", ""),
			new Replacement("", "")
	));
	/**
	 * A put with a key already present replaces the earlier value, so for a repeated key only the
	 * last put counts.
	 */
	final public static HashMap<String, String> substitutions = new HashMap<String, String>();
	static {
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
		substitutions.put("", "");
	}

	final public String pattern, replacement;
	private Replacement(String pattern, String replacement) {
		this.pattern = pattern;
		this.replacement = replacement;
	}
}
