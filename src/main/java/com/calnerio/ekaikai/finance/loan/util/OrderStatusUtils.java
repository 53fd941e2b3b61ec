/*
 * Maps an order's numeric state to display resources: a background colour, a message icon, a
 * message text colour and an auth-state text colour. Each method switches on order.state over 1 to
 * 6 and 8 to 10; any other value, such as 7, falls to the default branch. The results are resource
 * ids, not colour or image values.
 */
package com.calnerio.ekaikai.finance.loan.util;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;

public class OrderStatusUtils {
    /**
     * States 1, 6, 8 and 10 use custom_color and 9 uses pass; 2 to 5 share line_background with
     * the default.
     */
    public static int getStatusBackgroundColor(OrderQueryUseCase.OrderInfo order) {
        int color;
        switch (order.state){
            case 1:{
                color=R.color.custom_color;
                break;
            }
            case 2:{

                color=R.color.line_background;
                break;
            }
            case 3:{
                color=R.color.line_background;
                break;
            }
            case 4:{
                color=R.color.line_background;
                break;
            }
            case 5:{
                color=R.color.line_background;
                break;
            }
            case 6:{
                color=R.color.custom_color;
                break;
            }
            case 8:{
                color=R.color.custom_color;
                break;
            }
            case 9:{
                color=R.color.pass;
                break;
            }
            case 10:{
                color=R.color.custom_color;
                break;
            }
            default:{
                color=R.color.line_background;
                break;
            }
        }
        return color;
    }

    /**
     * States 1, 6, 8 and 10 show ic_checking, 2 to 5 show ic_invalid, and 9 shows ic_finish.
     */
    public static int getMessageIcon(OrderQueryUseCase.OrderInfo order) {
        int drawableRes;
        switch (order.state){
            case 1:{
                drawableRes=R.drawable.ic_checking;
                break;
            }
            case 2:{
                drawableRes=R.drawable.ic_invalid;
                break;
            }
            case 3:{
                drawableRes=R.drawable.ic_invalid;
                break;
            }
            case 4:{
                drawableRes=R.drawable.ic_invalid;
                break;
            }
            case 5:{
                drawableRes=R.drawable.ic_invalid;
                break;
            }
            case 6:{
                drawableRes=R.drawable.ic_checking;
                break;
            }
            case 8:{
                drawableRes=R.drawable.ic_checking;
                break;
            }
            case 9:{
                drawableRes=R.drawable.ic_finish;
                break;
            }
            case 10:{
                drawableRes=R.drawable.ic_checking;
                break;
            }
            default:{
                // An unlisted state returns 0 instead of a drawable id.
                drawableRes=0;
                break;
            }
        }
        return drawableRes;
    }

    /**
     * Grouped differently from the icon mapping: state 2 gets checking here, while 6, 8 and 10 get
     * invalid. States 3 to 5 are invalid, 9 is pass, and the default is checking.
     */
    public static int getMessageTextColor(OrderQueryUseCase.OrderInfo order) {
        int color;
        switch (order.state){
            case 1:{
                color=R.color.checking;
                break;
            }
            case 2:{
                color=R.color.checking;
                break;
            }
            case 3:{
                color=R.color.invalid;
                break;
            }
            case 4:{
                color=R.color.invalid;
                break;
            }
            case 5:{
                color=R.color.invalid;
                break;
            }
            case 6:{
                color=R.color.invalid;
                break;
            }
            case 8:{
                color=R.color.invalid;
                break;
            }
            case 9:{
                color=R.color.pass;
                break;
            }
            case 10:{
                color=R.color.invalid;
                break;
            }
            default:{
                color=R.color.checking;
                break;
            }
        }
        return color;
    }

    /**
     * Grouped differently from getMessageTextColor: 2 to 5 are not_pass, 9 is pass, and 1, 6, 8,
     * 10 and unlisted values use checking. The cases are listed out of numeric order, which does
     * not change the mapping.
     */
    public static int getAuthStateTextColor(OrderQueryUseCase.OrderInfo order) {
        int color;
        switch (order.state){
            case 9:{
                color=R.color.pass;
                break;
            }
            case 2:{
                color=R.color.not_pass;
                break;
            }
            case 3:{
                color=R.color.not_pass;
                break;
            }
            case 4:{
                color=R.color.not_pass;
                break;
            }
            case 10:{
                color=R.color.checking;
                break;
            }
            case 5:{
                color=R.color.not_pass;
                break;
            }
            case 6:{
                color=R.color.checking;
                break;
            }
            case 1:{
                color=R.color.checking;
                break;
            }
            case 8:{
                color=R.color.checking;
                break;
            }
            default:{
                color=R.color.checking;
                break;
            }
        }
        return color;
    }
}
