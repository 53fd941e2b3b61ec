/*
 * Exposes generated layout ids and view ids as constants in two nested classes, so other code can
 * name these resources through one fixed class. Each constant copies the R field of the same name
 * and holds the same integer.
 */
package com.bralevex.tcbox;

public final class ResourceIds 
{
	/**
	 * Ids of layout.
	 */
	public static final class LayoutIds
	{
		/**
		 * Values are read from R when LayoutIds is initialized, and R ids can change whenever the
		 * resources are rebuilt, so use them only at run time for inflating layouts and never
		 * persist them.
		 */
		public static final int activity_viewfragment=R.layout.activity_viewfragment;
		public static final int notification_action=R.layout.notification_action;
		public static final int notification_action_tombstone=R.layout.notification_action_tombstone;
		public static final int notification_template_custom_big=R.layout.notification_template_custom_big;
		public static final int notification_template_icon_group=R.layout.notification_template_icon_group;
		public static final int notification_template_part_chronometer=R.layout.notification_template_part_chronometer;
		public static final int notification_template_part_time=R.layout.notification_template_part_time;
	}
	
	/**
	 * ViewIds.title, for example, holds the same integer as R.id.title, so a view found with
	 * either constant is the same view. The rule that ids must not be stored across builds applies
	 * here as well.
	 */
	public static final class ViewIds
	{
		public static final int action_container=R.id.action_container;
		public static final int action_divider=R.id.action_divider;
		public static final int action_image=R.id.action_image;
		public static final int action_text=R.id.action_text;
		public static final int actions=R.id.actions;
		public static final int async=R.id.async;
		public static final int blocking=R.id.blocking;
		public static final int chronometer=R.id.chronometer;
		public static final int content=R.id.content;
		public static final int forever=R.id.forever;
		public static final int icon=R.id.icon;
		public static final int icon_group=R.id.icon_group;
		public static final int info=R.id.info;
		public static final int italic=R.id.italic;
		public static final int line1=R.id.line1;
		public static final int line3=R.id.line3;
		public static final int normal=R.id.normal;
		public static final int notification_background=R.id.notification_background;
		public static final int notification_main_column=R.id.notification_main_column;
		public static final int notification_main_column_container=R.id.notification_main_column_container;
		public static final int right_icon=R.id.right_icon;
		public static final int right_side=R.id.right_side;
		public static final int text=R.id.text;
		public static final int text2=R.id.text2;
		public static final int time=R.id.time;
		public static final int title=R.id.title;
	}
}
