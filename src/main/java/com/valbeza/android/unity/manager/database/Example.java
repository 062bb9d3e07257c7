/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.valbeza.android.unity.manager.database;

public class Example {
}
