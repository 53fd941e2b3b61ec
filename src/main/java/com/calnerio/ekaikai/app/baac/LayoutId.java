package com.calnerio.ekaikai.app.baac;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**用于设置 BasePageFragment 要显示的 layoutId 的注解
 * <br>例如：
 * <br>@LayoutId(id = R.layout.layout_main_fragment)
 * <br>public class MainFragment extends BasePageFragment{
 * <br>}
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LayoutId {
    /**
     * layoutId
     *
     * @return id
     */
    int id();

}
