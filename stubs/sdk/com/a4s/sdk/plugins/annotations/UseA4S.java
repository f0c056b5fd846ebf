// Stand-in for the Accengage SDK's com.a4s.sdk.plugins.annotations.UseA4S (SDK not served by any
// registry): the marker annotation on the activities that report to Accengage (BaseActivity).
package com.a4s.sdk.plugins.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UseA4S
{
}
