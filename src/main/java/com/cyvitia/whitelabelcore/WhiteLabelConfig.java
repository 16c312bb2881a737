/*
 * Declares a final class with no fields or methods of its own.
 */
package com.cyvitia.whitelabelcore;

public final class WhiteLabelConfig {
}
