package com.fennovo.settings;

import unnamed.FieldInfo;
import unnamed.SkipStrategy;

public class ExcludeRoot implements SkipStrategy {
	
	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return false;
	}
	
	@Override
	public boolean shouldSkipField(FieldInfo fieldInfo) {
		// Skips only fields declared in Setting itself; fields of subclasses are still handled.
		return fieldInfo.field.getDeclaringClass() == Setting.class;
	}

}
