/*
 * Declares an empty final class with no fields or methods.
 */
package com.dravanix.demo;

public final class EmptyStub {
}
