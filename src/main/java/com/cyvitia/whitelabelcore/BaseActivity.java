/*
 * Empty subclass of com.cyvitia.ActivityClassLocator that declares no members of its own.
 */
package com.cyvitia.whitelabelcore;

public class BaseActivity extends com.cyvitia.ActivityClassLocator {
}
