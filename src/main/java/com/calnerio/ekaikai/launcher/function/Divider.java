package com.calnerio.ekaikai.launcher.function;

/**
 * 菜单项之间的分隔线
 */
public class Divider {
}
