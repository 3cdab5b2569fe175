package com.zalronor.app.sys;

/**
 * The software update check of the settings; MaxAppScreen only holds one.
 */
final class SoftUpdateChecker {
}
