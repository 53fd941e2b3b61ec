package com.calnerio.ekaikai.launcher.function;

/**
 * 菜单组之间的间距。
 */
public class Spacer {
}
