/* Stand-in for React Native (the host; its bridge and JS runtime need native libraries that no JVM
 * loads): marks a view manager's setter of a prop.
 */
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Unlike React Native's ReactProp, this one has no default-value elements such as defaultInt.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactProp {
    String name();
}
