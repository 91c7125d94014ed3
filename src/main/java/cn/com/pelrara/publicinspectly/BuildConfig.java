package cn.com.pelrara.publicinspectly;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
