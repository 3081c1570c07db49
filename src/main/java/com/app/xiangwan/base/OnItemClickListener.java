package com.app.xiangwan.base;

/**
 * An abstract class rather than an interface, so it cannot be a lambda.
 */
public abstract class OnItemClickListener<T> {

    /**
     * item点击事件
     * @param bean  item绑定数据
     * @param pos 位置
     */
    public abstract void onItemClickListener(T bean, int pos);

}
