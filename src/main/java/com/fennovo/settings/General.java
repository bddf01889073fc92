/*
 * A Setting subclass that exposes a name, a server domain name and a language list through
 * read-only getters.
 */
package com.fennovo.settings;

public class General extends Setting{
	private String name;
	private String serverDomainName;
	private String[] languages;
	
	public String getName() {
		return name;
	}
	public String getServerDomainName() {
		return serverDomainName;
	}
	public String[] getLanguages() {
		return languages;
	}
}
