/* Replacement for the afinal library's @Id (not served): marks the primary key field of a bean stored by FinalDb. */
package net.tsz.afinal.db.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
	/** Column name; empty means the field name. */
	String column() default "";
}
