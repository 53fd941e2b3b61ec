/*
 * Empty marker that FuncGroupList inserts between groups and before footers.
 */
package com.calnerio.ekaikai.launcher.menu;

public class DividerBarItem {}
