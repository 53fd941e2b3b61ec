/*
 * Maps the numeric state and authState codes of an order list entry to the text, color resource
 * ids and drawable ids shown in order status views. Each method switches on its code on its own,
 * so a caller asks for whichever attribute it needs for the same orderInfo, and no state is kept.
 * Codes without a case fall back differently per method: empty text for the status and message,
 * line_background for the background, 0 for the icon and text color, and an unknown-status label
 * for authState.
 */
package com.calnerio.ekaikai.finance.loan.display;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.loan.usecase.QueryOrderListUseCase;

public class OrderStatusHelper {
    /**
     * 根据orderstate来显示状态文字
     * case1: 审核中
     * case2: 审核通过
     * case3: 驳回
     * case4: 已取消
     * case5: 已失效
     * case6: 初审成功
     * case7: 面签成功
     *
     * @param orderInfo 贷款订单列表对象
     * @return String
     */
    public static String getOrderStatusText(QueryOrderListUseCase.OrderInfo orderInfo){
        // Starts empty, so a state outside 1–7 gives "" rather than null.
        String orderStatus = "";
        switch (orderInfo.state){
            case 1: orderStatus = "审核中";
                break;
            case 2: orderStatus = "审核通过";
                break;
            case 3: orderStatus = "已驳回";
                break;
            case 4: orderStatus = "已取消";
                break;
            case 5: orderStatus = "已失效";
                break;
            case 6: orderStatus = "初审成功";
                break;
            case 7: orderStatus = "面签成功";
                break;
        }
        return orderStatus;
    }


    /**
     * 根据state来显示状态背景色
     * 1-审核中、6-初审成功：custom_color
     * 2-审核通过、7-面签成功：pass
     * 3-驳回、4-已取消、5-已失效及其他：line_background
     *
     * @param orderInfo 贷款订单列表对象
     * @return int color资源id
     */
    public static int getStatusBackgroundColor(QueryOrderListUseCase.OrderInfo orderInfo){
        int color;
        switch (orderInfo.state){
            case 1: color = R.color.custom_color;
                break;
            case 2: color = R.color.pass;
                break;
            case 3: color = R.color.line_background;
                break;
            case 4: color = R.color.line_background;
                break;
            case 5: color = R.color.line_background;
                break;
            case 6: color = R.color.custom_color;
                break;
            case 7: color = R.color.pass;
                break;
            // Unlisted states get the same neutral color as 3, 4 and 5; this branch also makes
            // sure color is assigned on every path before the return.
            default:
                color = R.color.line_background;
        }
        return color;
    }

    /**
     * 根据state来显示文案
     * 1-审核中： 3-15个工作日回复,请耐心等待
     * 2-审核通过、5-已失效：审核通过,请保持电话畅通
     * 3-驳回：对不起,您的订单未通过
     * 4-已取消：订单已取消
     * 6-初审成功：等待签约
     * 7-面签成功：签约成功
     *
     * @param orderInfo 贷款订单列表对象
     * @return String
     */
    public static String getMessageText(QueryOrderListUseCase.OrderInfo orderInfo){
        // States without a case leave this empty string in place.
        String message = "";
        switch (orderInfo.state){
            case 1: message = "3-15个工作日回复,请耐心等待";
                break;
            case 2: message = "审核通过,请保持电话畅通";
                break;
            // State 5 reuses the state 2 text, so the message alone cannot tell these two apart,
            // while getOrderStatusText does.
            case 5: message = "审核通过,请保持电话畅通";
                break;
            case 3: message = "对不起,您的订单未通过";
                break;
            case 4: message = "订单已取消";
                break;
            case 6: message = "等待签约";
                break;
            case 7: message = "签约成功";
                break;
        }
        return message;
    }

    /**
     * 根据state来显示icon
     * 1-审核中：ic_checking
     * 2-审核通过、5-已失效：ic_finish
     * 3-驳回: ic_invalid
     * 4-已取消：ic_invalid
     * 6-初审成功：ic_checking
     * 7-面签成功：ic_finish
     *
     * @param orderInfo 贷款订单列表对象
     * @return int drawable资源id
     */
    public static int getMessageIcon(QueryOrderListUseCase.OrderInfo orderInfo){
        // States without a case return 0, which is not a valid Android resource id, so no drawable
        // is given for them.
        int message = 0;
        switch (orderInfo.state){
            case 1: message = R.drawable.ic_checking;
                break;
            // Case 2 has no statements and falls through to case 5, so both get the same icon.
            case 2:
            case 5: message = R.drawable.ic_finish;
                break;
            case 3: message = R.drawable.ic_invalid;
                break;
            case 4: message = R.drawable.ic_invalid;
                break;
            case 6: message = R.drawable.ic_checking;
                break;
            case 7: message = R.drawable.ic_finish;
                break;
        }
        return message;
    }

    /**
     * 根据state来显示文案字体颜色
     * 1-审核中：checking
     * 2-审核通过、5-已失效：pass
     * 3-驳回：invalid
     * 4-已取消：invalid
     * 6-初审成功：invalid
     * 7-面签成功：pass
     *
     * @param orderInfo 贷款订单列表对象
     * @return int  color资源id
     */
    public static int getMessageTextColor(QueryOrderListUseCase.OrderInfo orderInfo){
        // As with the icon, an unlisted state leaves 0 here instead of a color id.
        int message = 0;
        switch (orderInfo.state){
            case 1: message = R.color.checking;
                break;
            case 2:
            case 5: message = R.color.pass;
                break;
            case 3: message = R.color.invalid;
                break;
            case 4: message = R.color.invalid;
                break;
            case 6: message = R.color.invalid;
                break;
            case 7: message = R.color.pass;
                break;
        }
        return message;
    }

    /**
     * 根据authstate来显示状态文字
     * 1—待授权
     * 2—授权中
     * 3—初审成功
     * 4—授权拒绝
     * 5—授权中断
     * 6—授权失效
     * 其他值：未知状态
     *
     * @param orderInfo 贷款订单列表对象
     * @return String
     **/
    public static String getAuthStatusText(QueryOrderListUseCase.OrderInfo orderInfo){
        // authState is a separate code from state; its 3 has the same label as state 6 in
        // getOrderStatusText, and the default branch means the result is never empty.
        String authStatus;
        switch (orderInfo.authState){
            case 1: authStatus = "待授权";
                break;
            case 2: authStatus = "授权中";
                break;
            case 3: authStatus = "初审成功";
                break;
            case 4: authStatus = "授权拒绝";
                break;
            case 5: authStatus = "授权中断";
                break;
            case 6: authStatus = "授权失效";
                break;
            default:
                authStatus = "未知状态";
        }
        return authStatus;
    }
}
