/*
 * Empty subclass of com.cyvitia.FragmentLocator that declares no members of its own.
 */
package com.cyvitia.whitelabelcore;

public class FragmentHost extends com.cyvitia.FragmentLocator {
}
