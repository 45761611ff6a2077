/*
 * Enum of ad banner positions; the content area is the one position defined.
 */
package com.ixlerel.dev27096.app863768.ads;

/**
 * Where on a screen an ad banner stands.
 */
public enum AdPlacement {
	CONTENT
}
