package com.calnerio.ekaikai.account;

public final class R {

  public static final class string {


    public static final int abc_action_bar_home_description = 2131689472;

    public static final int abc_action_bar_up_description = 2131689473;

    public static final int abc_action_menu_overflow_description = 2131689474;

    public static final int abc_action_mode_done = 2131689475;

    public static final int abc_activity_chooser_view_see_all = 2131689476;

    public static final int abc_activitychooserview_choose_application = 2131689477;

    public static final int abc_capital_off = 2131689478;

    public static final int abc_capital_on = 2131689479;

    public static final int abc_search_hint = 2131689492;

    public static final int abc_searchview_description_clear = 2131689493;

    public static final int abc_searchview_description_query = 2131689494;

    public static final int abc_searchview_description_search = 2131689495;

    public static final int abc_searchview_description_submit = 2131689496;

    public static final int abc_searchview_description_voice = 2131689497;

    public static final int abc_shareactionprovider_share_with = 2131689498;

    public static final int abc_shareactionprovider_share_with_application = 2131689499;

    public static final int abc_toolbar_collapse_description = 2131689500;

    public static final int add = 2131689509;

    public static final int album_view = 2131689516;

    public static final int app_name = 2131689523;

    public static final int crop__cancel = 2131689571;

    public static final int crop__done = 2131689572;

    public static final int crop__pick_error = 2131689573;

    public static final int crop__saving = 2131689574;

    public static final int crop__wait = 2131689575;

    public static final int error_null_cursor = 2131689630;

    public static final int grant_permission = 2131689648;

    public static final int image_view = 2131689666;

    public static final int limit_exceeded = 2131689735;

    public static final int msg_compress_failed = 2131689767;

    public static final int msg_crop_canceled = 2131689768;

    public static final int msg_crop_failed = 2131689769;

    public static final int msg_operation_canceled = 2131689770;

    public static final int permission_denied = 2131689811;

    public static final int permission_denied_albums = 2131689812;

    public static final int permission_denied_images = 2131689813;

    public static final int selected = 2131689865;

    public static final int status_bar_notification_info_overflow = 2131689892;

    public static final int tip_compress = 2131689914;

    public static final int tip_compress_failed = 2131689915;

    public static final int tip_no_camera = 2131689916;

    public static final int tip_permission_camera = 2131689917;

    public static final int tip_permission_camera_storage = 2131689918;

    public static final int tip_permission_storage = 2131689919;

    public static final int tip_tips = 2131689920;

    public static final int tip_type_not_image = 2131689921;
  }
}
