/*
 * Declares an empty final class with no constants or other members.
 */
package com.cyvitia.resources;

public final class ResourceAttr {
}
