package net.elvinia.app.library.callback;

/**
 * 标记接口
 */
public interface Marker {

}
