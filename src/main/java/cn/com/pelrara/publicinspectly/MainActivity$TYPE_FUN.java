package cn.com.pelrara.publicinspectly;

/**
 * The kind of a nav item, stored in NavItemTag. The "更多" tab uses FUNCTION.
 */
public enum MainActivity$TYPE_FUN {FRAGMENT,FUNCTION}
