/*
 * Integer status codes for method results: zero for success, negative values for failure and
 * connection errors.
 */
package cn.com.pelrara.publicinspectly.util.constance;

/**
 * 功能描述: 包含大多数方法的错误码
 */
public interface BaseErrorCode {
    int SUCCESS = 0;
    int FAIL = -1;
    int CONNECTION_ERROR = -999;
}
