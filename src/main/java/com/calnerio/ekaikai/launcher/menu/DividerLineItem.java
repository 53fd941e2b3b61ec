/*
 * Empty marker that FuncGroupList inserts between items inside a group.
 */
package com.calnerio.ekaikai.launcher.menu;

public class DividerLineItem {}
