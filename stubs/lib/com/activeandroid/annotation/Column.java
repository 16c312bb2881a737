// Stand-in for the ActiveAndroid ORM (not served by any registry): marks a Model field as a table column.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	/** Column name; empty means the field name. */
	String name() default "";

	boolean unique() default false;

	ConflictAction onUniqueConflict() default ConflictAction.ABORT;

	/** NO_ACTION adds no REFERENCES constraint; CASCADE adds REFERENCES ... ON DELETE CASCADE. */
	ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;

	enum ConflictAction {
		ABORT, REPLACE
	}

	enum ForeignKeyAction {
		NO_ACTION, CASCADE
	}
}
