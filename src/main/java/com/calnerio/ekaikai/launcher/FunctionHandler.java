package com.calnerio.ekaikai.launcher;

/**
 * Returns false for ids it does not handle, so callers can fall through.
 */
public interface FunctionHandler {
    /**
     * 启动指定功能。
     * @param funcId 功能标识
     * @param param 自定义参数
     * @return 是否启动了该功能
     */
    boolean openFunction(String funcId, Object param);

    /**
     * 空的处理器，打开任何功能都返回false。
     */
    FunctionHandler EMPTY = new FunctionHandler() {
        @Override
        public boolean openFunction(String funcId, Object param) {
            return false; // 总是返回不成功
        }
    };
}
