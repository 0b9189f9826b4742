/*
 * Marks a method parameter with a string value and an encoding. Both are kept at runtime so code
 * can read them by reflection, and unset, value defaults to an empty string and encoding to
 * "binary".
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamMeta {

    String value() default "";

    String encoding() default "binary";
}
