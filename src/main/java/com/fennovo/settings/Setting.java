package com.fennovo.settings;

/**
 * Base class for all different groups of settings
 */
public abstract class Setting {

	protected FennovoSettings mRoot;
	
	/**
	 * Sets the root settings. This can be used to replace wildcards etc.
	 * @param root Root of all settings
	 */
	public void setRoot(FennovoSettings root) {
		mRoot = root;
	}
	
	/**
	 * Replaces all known wildcards in the given string.
	 * @param str A string containing replaceable wildcards.
	 * @return The string with all wildcards replaced, or null if the given string is null.
	 */
	protected String replaceWildcard(String str) {
		if (str == null) {
			return null;
		}
		// Requires mRoot from setRoot. Each of the four placeholders is replaced at every
		// occurrence; other bracketed text stays.
		return str.replace("[appname]", mRoot.getGeneral().getName())
				.replace("[serverDomainName]", mRoot.getGeneral().getServerDomainName())
				.replace("[language]", mRoot.getLanguage())
				.replace("[apikey]", mRoot.getAPIKey());
	}
}
