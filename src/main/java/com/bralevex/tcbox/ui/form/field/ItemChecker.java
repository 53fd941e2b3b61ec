/*
 * Checks one form item and returns an ErrorInfo. CheckListener receives the item and the error
 * when a check fails.
 */
package com.bralevex.tcbox.ui.form.field;

import com.bralevex.tcbox.data.ErrorInfo;

/**
 * 表单元素检查者
 * <p>
 * 检查单项分类结果
 */

public interface ItemChecker {

    ItemChecker EMPTY = new ItemChecker() {
        @Override
        public ErrorInfo checkItem(FormItem item) {
            return null;
        }
    };

    /**
     * 检查表单项
     *
     * @param item 表单项
     * @return 检查结果
     */
    ErrorInfo checkItem(FormItem item);


    interface CheckListener {

        /**
         * No-op listener that ItemStore uses until another is set, and again whenever null is set.
         */
        CheckListener EMPTY = new CheckListener() {
            @Override
            public void onCheckError(FormItem item, ErrorInfo result) {

            }
        };

        void onCheckError(FormItem item, ErrorInfo result);
    }

}
