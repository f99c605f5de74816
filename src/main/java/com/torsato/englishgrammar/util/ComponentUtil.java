/*
 * Declares an empty public class with no fields or methods.
 */
package com.torsato.englishgrammar.util;

public class ComponentUtil {
}
