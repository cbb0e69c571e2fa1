/*
 * Declares an empty final class with no fields or methods.
 */
package com.evberio.commonzp.data;

public final class EmptyHolder {
}
