/*
 * Declares a single getTarget method through which implementers expose a string value.
 */
package net.fennotia.ziyoumao.view.IndexBar.bean;

/**
 * @describe 用在特殊的用于转码成字符串等需求
 */

public interface IIndexTargetInterface {
    String getTarget();
}
