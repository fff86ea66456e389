package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public model field that BaseModel.isChanged compares when value() is true.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CompareField {
	/**
	 * Retained at runtime so reflection can read it; false leaves the field out of the comparison.
	 */
	boolean value();
}
