/*
 * A Gson exclusion strategy that skips every field declared directly in Setting, while keeping all
 * classes and all fields declared in subclasses.
 */
package com.fennovo.settings;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class ExcludeRoot implements ExclusionStrategy {
	
	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return false;
	}
	
	@Override
	public boolean shouldSkipField(FieldAttributes fieldInfo) {
		return fieldInfo.getDeclaringClass() == Setting.class;
	}

}
