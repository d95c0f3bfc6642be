/*
 * FormatStrategy with no members; PrettyLogger falls back to it.
 */
package com.zenvanix.logger;

public final class DefaultFormatStrategy implements FormatStrategy {
}
