/*
 * Stand-in for the chat library's BaseConstConfig: the base of the app's ConstConfig, whose own constants are all
 * the app uses.
 */
package cn.com.im.basetlibrary.constance;

public class BaseConstConfig {
}
